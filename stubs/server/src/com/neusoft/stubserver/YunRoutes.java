/*
 * Part of the backend replacement (see BackendServer): the Yun pre-login. A known code answers the person
 * (data "yunLogins"), an expired or unknown one 401, a "dropped" one (data "yunDroppedCodes") closes the
 * connection without an answer; a missing code is a bad request.
 */
package com.neusoft.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.List;

class YunRoutes {

    static void register(BackendServer s) {
        s.route("/uaa/api/third/login", call -> {
            String code = call.form("code");
            if (code == null || code.isEmpty()) {
                return BackendServer.status(400, "code required");
            }
            for (JsonNode dropped : s.array("yunDroppedCodes")) {
                if (dropped.asText().equals(code)) {
                    call.exchange.close(); // the connection ends here: sending the error reply fails
                    throw new IOException("dropped without an answer");
                }
            }
            List<ObjectNode> found = s.find("yunLogins", "code", code);
            if (found.isEmpty()) {
                return BackendServer.status(401, "login expired");
            }
            ObjectNode person = found.get(0).deepCopy();
            person.remove("code");
            return BackendServer.ok(person);
        });
    }
}
