/*
 * Part of the backend replacement (see BackendServer): the account's insured persons (data
 * "persons": account, relation "0" = self, auth, mgwId, channel "LOCAL"/"BU", payPassword), the
 * e-card channel, sign, bind and unbind, the pay password, and the hrss queries over data
 * "hrssRows" (query, personId, daysAgo = the row's date counted back from today, ext values where
 * {date}, {month} and {year} stand for that date).
 */
package com.neusoft.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class InsuranceRoutes {

    private static final int PAGE_SIZE = 10;
    private static final AtomicInteger BUSI_SEQ = new AtomicInteger(1000);

    static void register(BackendServer s) {
        s.route("/bindcard/v1\\.0/list\\.do", call -> {
            ArrayNode list = BackendServer.JSON.createArrayNode();
            for (ObjectNode person : s.find("persons", "account", call.account)) {
                list.add(view(person));
            }
            return BackendServer.ok(list);
        });
        s.route("/bindcard/v1\\.0/add\\.do", call -> {
            JsonNode req = call.json();
            String name = req.path("name").asText("").trim();
            String idCardNo = req.path("idCardNo").asText("").trim();
            if (name.isEmpty() || !idCardNo.matches("\\d{17}[\\dXx]")) {
                return BackendServer.error(-1, "请填写正确的姓名和身份证号");
            }
            boolean hasSelf = false;
            for (ObjectNode person : s.find("persons", "account", call.account)) {
                if (person.path("idCardNo").asText().equals(idCardNo)) {
                    return BackendServer.error(-1, "该参保人已添加");
                }
                hasSelf |= "0".equals(person.path("relation").asText());
            }
            ObjectNode person = s.array("persons").addObject()
                    .put("id", "p" + (s.array("persons").size() + 1)).put("account", call.account)
                    .put("name", name).put("idCardNo", idCardNo).put("relation", hasSelf ? "4" : "0")
                    .put("auth", false).put("sitype", true).put("channel", "LOCAL");
            person.putNull("mgwId");
            person.putNull("payPassword");
            return BackendServer.ok(view(person));
        });
        // the channel of an ID number: true = BU (ESSC SDK), false = local
        s.route("/bindecard/v1\\.0/isSignable\\.action", call -> {
            List<ObjectNode> found = s.find("persons", "idCardNo", call.json().path("idNo").asText(null));
            return BackendServer.ok(!found.isEmpty() && "BU".equals(found.get(0).path("channel").asText()));
        });
        // the sign string for the ESSC SDK: its serial and the person's sign number (kept or new)
        s.route("/bindecard/v2\\.0/bu/getSign/(\\w+)/(\\w+)\\.do", call -> {
            ObjectNode person = ownByIdNo(s, call.account, call.json().path("idNo").asText(null));
            if (person == null) {
                return BackendServer.error(-1, "未找到该参保人");
            }
            String signNo = person.path("mgwId").asText("");
            if (signNo.isEmpty()) {
                String idNo = person.path("idCardNo").asText();
                signNo = "SN" + idNo.substring(idNo.length() - 8);
            }
            return BackendServer.ok("busiSeq=" + BUSI_SEQ.incrementAndGet() + "&signType=" + call.group(1)
                    + "&isIndep=" + call.group(2) + "&signNo=" + signNo);
        });
        s.route("/bindecard/v3\\.0/bindCardBu\\.do", call -> {
            JsonNode req = call.json();
            ObjectNode person = s.ownPerson(call.account, req.path("id").asText(null));
            String signNo = req.path("validRequest").path("signNo").asText("");
            if (person == null || signNo.isEmpty()) {
                return BackendServer.error(-1, "绑卡失败：参保人或签发号无效");
            }
            person.put("auth", true).put("mgwId", signNo);
            return BackendServer.ok(view(person));
        });
        s.route("/bindecard/v3\\.0/unbindCard/([^/]+)\\.do", call -> {
            ObjectNode person = s.ownPerson(call.account, call.group(1));
            if (person == null) {
                return BackendServer.error(-1, "未找到该参保人");
            }
            person.put("auth", false).putNull("mgwId");
            return BackendServer.ok("OK");
        });
        // the authorised person (of any account) with this ID number, or an empty body
        s.route("/bindcard/v1\\.0/getAuthPerson/([^/]+)\\.do", call -> {
            for (ObjectNode person : s.find("persons", "idCardNo", call.group(1))) {
                if (person.path("auth").asBoolean()) {
                    return BackendServer.ok(view(person));
                }
            }
            return BackendServer.ok("");
        });
        // the pay password (RSA) of the account's self person
        s.route("/bindcard/v2\\.0/validatePayPassword/([^/]+)\\.do", call -> {
            ObjectNode self = null;
            for (ObjectNode person : s.find("persons", "account", call.account)) {
                self = "0".equals(person.path("relation").asText()) ? person : self;
            }
            if (self == null) {
                return BackendServer.error(-1, "请先添加本人参保信息");
            }
            return BackendServer.ok(BackendServer.decrypt(call.group(1)).equals(self.path("payPassword").asText(null)));
        });
        // a new pay password (RSA) for a person whose face was verified with this token
        s.route("/bindcard/v2\\.0/resetPass/([^/]+)/([^/]+)/([^/]+)\\.do", call -> {
            ObjectNode person = s.ownPerson(call.account, call.group(1));
            if (person == null) {
                return BackendServer.error(-1, "未找到该参保人");
            }
            if (!FaceRoutes.verified(s, call.group(2), person.path("idCardNo").asText())) {
                return BackendServer.error(-1, "人脸核验未通过，请重新核验");
            }
            String password = BackendServer.decrypt(call.group(3));
            if (!password.matches("\\d{6}")) {
                return BackendServer.error(-1, "支付密码须为6位数字");
            }
            person.put("payPassword", password);
            return BackendServer.ok("OK");
        });
        // the hrss queries: queryBase answers the person's one row, the others a page of the rows
        // dated within beginDate..endDate (yyyyMMdd or yyyyMM), newest first
        s.route("/api/xinxiang/query/(query\\w+)\\.do", call -> {
            JsonNode req = call.json();
            String personId = req.path("personId").asText(null);
            if (s.ownPerson(call.account, personId) == null) {
                return BackendServer.error(-1, "无权查询该参保人信息");
            }
            String begin = req.path("beginDate").asText("");
            String end = req.path("endDate").asText("99999999");
            List<JsonNode> rows = new ArrayList<>();
            for (JsonNode row : s.find("hrssRows", "query", call.group(1))) {
                String date = LocalDate.now().minusDays(row.path("daysAgo").asInt())
                        .format(DateTimeFormatter.BASIC_ISO_DATE);
                if (personId.equals(row.path("personId").asText())
                        && date.substring(0, Math.min(8, begin.length())).compareTo(begin) >= 0
                        && date.substring(0, Math.min(8, end.length())).compareTo(end) <= 0) {
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingInt(row -> row.path("daysAgo").asInt()));
            if ("queryBase".equals(call.group(1))) {
                return rows.isEmpty() ? BackendServer.ok("") : BackendServer.ok(ext(rows.get(0)));
            }
            int page = Math.max(1, req.path("page").asInt(1));
            ArrayNode list = BackendServer.JSON.createArrayNode();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
                list.add(ext(rows.get(i)));
            }
            ObjectNode reply = BackendServer.JSON.createObjectNode().put("pageNo", page);
            reply.set("list", list);
            return BackendServer.ok(reply);
        });
    }

    /** The account's person with this ID number, or null. */
    private static ObjectNode ownByIdNo(BackendServer s, String account, String idNo) {
        for (ObjectNode person : s.find("persons", "idCardNo", idNo)) {
            if (person.path("account").asText().equals(account)) {
                return person;
            }
        }
        return null;
    }

    /** A person as the app sees it: without account, channel and pay password. */
    private static ObjectNode view(ObjectNode person) {
        ObjectNode copy = person.deepCopy();
        copy.remove("account");
        copy.remove("channel");
        copy.remove("payPassword");
        return copy;
    }

    /** A row as SiExtEntity: ext1.. with the date placeholders filled in. */
    private static ObjectNode ext(JsonNode row) {
        LocalDate date = LocalDate.now().minusDays(row.path("daysAgo").asInt());
        ObjectNode entity = BackendServer.JSON.createObjectNode();
        JsonNode values = row.path("ext");
        for (int i = 0; i < values.size(); i++) {
            entity.put("ext" + (i + 1), values.get(i).asText()
                    .replace("{date}", date.toString())
                    .replace("{month}", date.format(DateTimeFormatter.ofPattern("yyyyMM")))
                    .replace("{year}", String.valueOf(date.getYear())));
        }
        return entity;
    }
}
