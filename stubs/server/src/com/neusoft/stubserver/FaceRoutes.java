/*
 * Part of the backend replacement (see BackendServer): the face server (check and compare), the
 * authorisation of a person by face token and the pay password change (persons: InsuranceRoutes).
 * The compare is a plain stand-in: it accepts an upload holding the parts its face type needs and
 * refuses one that does not; no face is compared.
 */
package com.neusoft.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FaceRoutes {

    private static final String COOKIE = "FACESESSION";
    /** Parts the compare needs, by face type ("0" face, "1" ST). */
    private static final List<String> FACE_PARTS = Arrays.asList("bestf", "envf", "delta", "action2", "action1");
    private static final List<String> ST_PARTS = Arrays.asList("action2", "delta", "action1");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    static void register(BackendServer s) {
        // face check: the face type for the person of tokenParam ({"name","idNo"}; data "faceTypes"
        // maps an ID number to "1" for ST, else "0") and a new face token; the cookie ties the
        // compare to it
        s.route("/commsiface/v1\\.0/check", call -> {
            JsonNode param = BackendServer.JSON.readTree(String.valueOf(call.form("tokenParam")));
            String name = param.path("name").asText("");
            String idNo = param.path("idNo").asText("");
            if (name.isEmpty() || idNo.isEmpty()) {
                return BackendServer.error(-1, "缺少核验人员的姓名或身份证号");
            }
            String token = UUID.randomUUID().toString();
            String type = s.data.path("faceTypes").path(idNo).asText("0");
            s.array("faceTokens").addObject().put("token", token).put("name", name).put("idNo", idNo)
                    .put("type", type).put("verified", false);
            ObjectNode resp = BackendServer.JSON.createObjectNode().put("type", type).put("face_token", token);
            BackendServer.Reply reply = BackendServer.ok(resp);
            reply.cookie = COOKIE + "=" + token + "; Path=/";
            return reply;
        });
        // face compare: a multipart upload of the check's session; verifies the face token
        s.route("/commsiface/v1\\.0/compare", call -> {
            List<ObjectNode> found = s.find("faceTokens", "token", cookie(call));
            if (found.isEmpty()) {
                return BackendServer.error(-2, "人脸核验已失效，请重新核验");
            }
            ObjectNode face = found.get(0);
            List<String> missing = new ArrayList<>("1".equals(face.path("type").asText()) ? ST_PARTS : FACE_PARTS);
            missing.removeAll(parts(call));
            if (!missing.isEmpty()) {
                return BackendServer.error(-1, "人脸比对失败：缺少" + String.join("、", missing));
            }
            face.put("verified", true);
            return BackendServer.ok(BackendServer.JSON.createObjectNode().put("face_token", face.path("token").asText()));
        });
        // authorisation of the account's person by a face token verified for its ID number; refused
        // while another account has the same ID number authorised
        s.route("/face/v1\\.0/updateAuthFlag/([^/]+)/([^/]+)\\.do", call -> {
            ObjectNode person = s.ownPerson(call.account, call.group(1));
            if (person == null) {
                return BackendServer.error(-1, "未找到该参保人");
            }
            String idNo = person.path("idCardNo").asText();
            if (!verified(s, call.group(2), idNo)) {
                return BackendServer.error(-1, "人脸核验未通过，请重新核验");
            }
            for (ObjectNode other : s.find("persons", "idCardNo", idNo)) {
                if (other != person && other.path("auth").asBoolean()) {
                    return BackendServer.error(-1, "该人员已被其他账号授权");
                }
            }
            person.put("auth", true);
            ObjectNode view = person.deepCopy();
            view.remove(Arrays.asList("account", "channel", "payPassword"));
            return BackendServer.ok(view);
        });
        // the pay password change of the account's person: old and new, each RSA
        s.route("/bindcard/v2\\.0/updatePass/([^/]+)/([^/]+)/([^/]+)\\.do", call -> {
            ObjectNode person = s.ownPerson(call.account, call.group(1));
            if (person == null) {
                return BackendServer.error(-1, "未找到该参保人");
            }
            if (!BackendServer.decrypt(call.group(2)).equals(person.path("payPassword").asText(null))) {
                return BackendServer.error(-1, "原支付密码错误");
            }
            String password = BackendServer.decrypt(call.group(3));
            if (!password.matches("\\d{6}")) {
                return BackendServer.error(-1, "支付密码须为6位数字");
            }
            person.put("payPassword", password);
            return BackendServer.ok("OK");
        });
    }

    /** Whether the face token was verified by a compare for the person with this ID number. */
    static boolean verified(BackendServer s, String token, String idNo) {
        for (ObjectNode face : s.find("faceTokens", "token", token)) {
            if (face.path("verified").asBoolean() && face.path("idNo").asText().equals(idNo)) {
                return true;
            }
        }
        return false;
    }

    private static String cookie(BackendServer.Call call) {
        List<String> headers = call.exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String part : header.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(COOKIE)) {
                        return kv[1];
                    }
                }
            }
        }
        return null;
    }

    /** Names of the non-empty parts of a multipart/form-data body. */
    private static List<String> parts(BackendServer.Call call) {
        List<String> names = new ArrayList<>();
        String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return names;
        }
        // ISO-8859-1 keeps one char per byte, so binary parts survive the split
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + type.substring(b + 9).trim())) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            Matcher m = PART_NAME.matcher(part.substring(0, head));
            String content = part.substring(head + 4);
            if (m.find() && content.length() > "\r\n".length()) {
                names.add(m.group(1));
            }
        }
        return names;
    }
}
