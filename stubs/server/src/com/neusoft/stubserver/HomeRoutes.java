/*
 * Part of the backend replacement (see BackendServer): the home screen's data (unread count),
 * news, notices, the update check and the order lookup by QR code.
 */
package com.neusoft.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

class HomeRoutes {

    static final int PAGE_SIZE = 10;

    static void register(BackendServer s) {
        // the signed-in account's unread message count; without login there is none
        s.route("/page/v1\\.0/home/(\\d+)\\.do", call -> {
            int unread = s.find("accounts", "account", call.account).get(0).path("unread").asInt();
            return BackendServer.ok(BackendServer.JSON.createObjectNode().put("unReadMsgCnt", unread));
        });
        s.route("/page/v1\\.0/home/(\\d+)\\.action",
                call -> BackendServer.ok(BackendServer.JSON.createObjectNode().put("unReadMsgCnt", 0)));

        // the city's news, 10 a page
        s.route("/page/v1\\.0/ebDynamicList/(\\d+)/(\\d+)\\.action", call -> {
            List<ObjectNode> news = s.find("news", "cityId", call.group(1));
            int page = Integer.parseInt(call.group(2));
            ArrayNode list = BackendServer.JSON.createArrayNode();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(news.size(), page * PAGE_SIZE); i++) {
                list.add(news.get(i));
            }
            ObjectNode answer = BackendServer.JSON.createObjectNode().put("pageNo", page);
            answer.set("list", list);
            return BackendServer.ok(answer);
        });

        // the city's notice: the readme of the asking app version (type 1) when there is one,
        // else the city's daily notice (type 2), else nothing
        s.route("/notice/v1\\.0/getNormalNotice\\.action", call -> {
            JsonNode req = call.json();
            JsonNode daily = null;
            for (ObjectNode notice : s.find("notices", "cityId", req.path("cityId").asText())) {
                int type = notice.path("type").asInt();
                if (type == 1 && notice.path("version").asText().equals(req.path("version").asText(null))) {
                    return BackendServer.ok(notice);
                }
                if (type == 2 && daily == null) {
                    daily = notice;
                }
            }
            return BackendServer.ok(daily == null ? "" : daily);
        });
        // the page behind a notice's "detail" button
        s.route("/notice/detail/(\\w+)\\.html", call -> {
            List<ObjectNode> found = s.find("notices", "id", call.group(1));
            if (found.isEmpty()) {
                return BackendServer.status(404, "no such notice");
            }
            return new BackendServer.Reply(200, "<html><body><h3>" + found.get(0).path("title").asText()
                    + "</h3><p>" + found.get(0).path("content").asText() + "</p></body></html>",
                    "text/html; charset=utf-8");
        });

        // the latest version of the app when it is newer than the asking one; empty otherwise
        s.route("/app/([^/]+)/(\\d+)/checkupdate\\.action", call -> {
            List<ObjectNode> found = s.find("appVersions", "appId", call.group(1));
            if (found.isEmpty()) {
                return BackendServer.error(-1, "未知的应用");
            }
            boolean newer = found.get(0).path("versionCode").asInt() > Integer.parseInt(call.group(2));
            return BackendServer.ok(newer ? found.get(0) : "");
        });

        // the drug store order behind a scanned QR code
        s.route("/qrcode/v1\\.0/get\\.do", call -> {
            List<ObjectNode> found = s.find("storeOrders", "qrCode", call.json().path("qrCodeStr").asText());
            if (found.isEmpty()) {
                return BackendServer.error(-1, "未找到该二维码的订单");
            }
            ObjectNode order = found.get(0).deepCopy();
            order.remove("qrCode");
            ObjectNode answer = BackendServer.JSON.createObjectNode();
            answer.set("medStoreOrderEntity", order);
            return BackendServer.ok(answer);
        });
    }
}
