/* Part of the backend replacement (see BackendServer): login and the YTJ QR upload. */
package com.neusoft.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

class CoreRoutes {

    static void register(BackendServer s) {
        s.route("/login/v1\\.0/([^/]+)/([^/]+)\\.action", call -> {
            List<ObjectNode> found = s.find("accounts", "account", call.group(1));
            if (found.isEmpty() || !found.get(0).path("password").asText().equals(call.group(2))) {
                return BackendServer.error(-1, "账号或密码错误");
            }
            ObjectNode user = BackendServer.JSON.createObjectNode()
                    .put("account", call.group(1)).put("name", found.get(0).path("name").asText());
            return s.login(call.group(1), user);
        });
        s.route("/onlinecard/v1\\.0/uploadQrData\\.do", call -> {
            JsonNode req = call.json();
            String code = req.path("qrcode").asText();
            boolean known = false;
            for (JsonNode c : s.array("ytjCodes")) {
                known |= c.asText().equals(code);
            }
            if (!known) {
                return BackendServer.error(-1, "二维码已失效");
            }
            if (!call.account.equals(req.path("useraccount").asText())) {
                return BackendServer.error(-1, "登录账号不符");
            }
            return BackendServer.ok("OK");
        });
    }
}
