/*
 * Answers the older consult and doctor routes; doctor() renames the doctor fields, and text()
 * reads a missing or JSON-null field as an empty string. A new consult goes to the first doctor
 * whose oneDepartId matches, else the table's first doctor, and keeps only the digits of
 * consultType, so an empty value becomes 0. History walks the user's matching consults from the
 * end: with five matches, pageSize 2 and pageNo 2 it takes indices 2 and 1. Doctor detail counts
 * the doctor's follows and all its orders, and lists only the last matching review, its date
 * turned into milliseconds. Following deletes every row of that user and doctor, then adds one
 * back when collectStatus is 1.
 */
package localserver;

import cn.com.dalberel.base.utils.RequestUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;

/**
 * The older consult screens, in the older envelope {code, msg, obj}: one consult record
 * (table "consults": consultId, userId, consultType 0 online / 1 phone, consultTitle, consultDate
 * (ms), consultStatus, departId, doctorId, guide {doctorDirect, doctorSuggest}, consultationFiles
 * [{fileUrl}]) with its doctor; doctor profiles and the doctors of a department in the older field
 * names; following a doctor (table "follows", shared with the doctor's page). A new consult goes to a
 * doctor of its department (the online one answers in the chat of the doctor's yunAccount); the
 * history lists the user's consults of one type, newest first, a page at a time; the 1.5 doctor
 * detail counts the doctor's orders and followers and gives the latest review.
 */
class ConsultRoutes implements Routes {

    @Override
    public void register(final LocalServer server) {
        final State state = server.state;

        server.route(RequestUtils.consultation, request -> {
            JsonObject user = state.user(request);
            JsonObject consult = state.find("consults", "consultId", request.tail);
            if (user == null || consult == null || !text(consult, "userId").equals(text(user, "userId"))) {
                return Reply.fail(99, "咨询记录不存在");
            }
            JsonObject record = consult.deepCopy();
            record.add("doctor", doctor(state.find("doctors", "doctorId", text(consult, "doctorId"))));
            return Reply.obj(record);
        });

        server.route(RequestUtils.ADD, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            JsonObject doctor = state.find("doctors", "oneDepartId", request.param("departId"));
            if (doctor == null) {
                doctor = state.table("doctors").get(0).getAsJsonObject();
            }
            JsonArray files = new JsonArray();
            for (Request.Part part : request.files.values()) {
                files.add(Reply.object("fileUrl", "img/" + state.saveFile(part)));
            }
            JsonObject consult = Reply.object("consultId", state.nextId(), "userId", text(user, "userId"),
                    "consultType", Integer.parseInt("0" + request.param("consultType").replaceAll("\\D", "")),
                    "consultTitle", request.param("consultTitle"), "consultDate", System.currentTimeMillis(),
                    "consultStatus", 0, "departId", request.param("departId"), "phoneNumber", request.param("phoneNumber"),
                    "doctorId", text(doctor, "doctorId"), "yunAccount", text(doctor, "yunAccount"), "consultationFiles", files);
            state.table("consults").add(consult);
            return Reply.obj(Reply.object("consultId", text(consult, "consultId"),
                    "yunAccount", text(consult, "yunAccount"), "consultTitle", text(consult, "consultTitle")));
        });

        server.route(RequestUtils.consultHistory, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            JsonArray mine = new JsonArray();
            for (JsonElement row : state.table("consults")) {
                JsonObject consult = row.getAsJsonObject();
                if (text(consult, "userId").equals(text(user, "userId"))
                        && text(consult, "consultType").equals(request.param("consultType"))) {
                    mine.add(consult);
                }
            }
            int size = Integer.parseInt("0" + request.param("pageSize")), page = Integer.parseInt("0" + request.param("pageNo"));
            JsonArray list = new JsonArray();
            for (int i = mine.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) {
                list.add(mine.get(i));
            }
            return Reply.obj(Reply.object("total", mine.size(), "list", list));
        });

        server.route(RequestUtils.doctorDetail, request -> {
            JsonObject doctor = state.find("doctors", "doctorId", request.param("doctorId"));
            if (doctor == null) {
                return Reply.fail(99, "未找到该医生");
            }
            JsonObject user = state.user(request);
            int collects = 0, orders = 0;
            boolean collected = false;
            for (JsonElement row : state.table("follows")) {
                if (text(row.getAsJsonObject(), "doctorId").equals(text(doctor, "doctorId"))) {
                    collects++;
                    collected |= user != null && text(row.getAsJsonObject(), "userId").equals(text(user, "userId"));
                }
            }
            for (JsonElement row : state.table("orders")) {
                orders += text(row.getAsJsonObject(), "doctorId").equals(text(doctor, "doctorId")) ? 1 : 0;
            }
            JsonArray latest = new JsonArray();
            int total = 0;
            for (JsonElement row : state.table("judges")) {
                JsonObject judge = row.getAsJsonObject();
                if (text(judge, "doctorId").equals(text(doctor, "doctorId"))) {
                    total++;
                    latest = new JsonArray();
                    latest.add(Reply.object("judgeContent", text(judge, "content"), "userName", text(judge, "userName"),
                            "judgeCreateTime", new SimpleDateFormat("yyyy-MM-dd").parse(text(judge, "time")).getTime()));
                }
            }
            JsonObject detail = doctor(doctor);
            detail.addProperty("total", total);
            detail.addProperty("selectedCount", orders);
            detail.addProperty("sumCollect", collects);
            detail.addProperty("isCollect", collected ? "1" : "0");
            detail.add("list", latest);
            return Reply.obj(detail);
        });

        server.route(RequestUtils.getDocDetail, request -> {
            JsonObject doctor = state.find("doctors", "doctorId", request.tail);
            return doctor == null ? Reply.fail(99, "未找到该医生") : Reply.obj(doctor(doctor));
        });

        server.route(String.format(RequestUtils.getDoctorList, ""), request -> {
            JsonArray doctors = new JsonArray();
            for (JsonElement row : state.table("doctors")) {
                if (text(row.getAsJsonObject(), "oneDepartId").equals(request.tail)) {
                    doctors.add(doctor(row.getAsJsonObject()));
                }
            }
            return Reply.obj(doctors);
        });

        server.route(RequestUtils.doctorCollect, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            String doctorId = request.param("elementId");
            JsonArray follows = state.table("follows");
            for (int i = follows.size() - 1; i >= 0; i--) {
                JsonObject follow = follows.get(i).getAsJsonObject();
                if (text(follow, "userId").equals(text(user, "userId")) && text(follow, "doctorId").equals(doctorId)) {
                    follows.remove(i);
                }
            }
            if ("1".equals(request.param("collectStatus"))) {
                follows.add(Reply.object("userId", text(user, "userId"), "doctorId", doctorId));
            }
            return Reply.msg("成功");
        });
    }

    /** A doctor in the older field names. */
    static JsonObject doctor(JsonObject doctor) {
        return Reply.object("userId", text(doctor, "doctorId"), "userName", text(doctor, "doctorName"),
                "doc_title", text(doctor, "docTitle"), "doc_hospital", text(doctor, "hospitalName"),
                "doc_introduction", text(doctor, "docIntroduction"), "doc_feats", text(doctor, "docFeats"),
                "doc_star", text(doctor, "docStar"), "url", text(doctor, "headUrl"),
                "departId", text(doctor, "oneDepartId"), "yunAccount", text(doctor, "yunAccount"));
    }

    static String text(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
