package localserver;

import cn.com.dalberel.base.utils.ApiConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The mine tab: the avatar, the doctors who served me (the doctors of my
 * completed orders), the doctors I follow (table "follows": userId, doctorId, newest last), my
 * reports (table "reports": userId, doctorId, createDate) and the doctor behind a chat account.
 */
class MineRoutes implements Routes {

    @Override
    public void register(final LocalServer server) {
        final State state = server.state;

        server.route(ApiConfig.USER_AVATAR_URL, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            Request.Part file = request.files.get("file");
            if (file == null) {
                return Reply.fail(99, "请选择图片");
            }
            String path = state.saveFile(file);
            user.addProperty("url", "img/" + path);
            return Reply.obj(Reply.object("url", server.address() + "/img/" + path));
        });

        server.route(ApiConfig.MY_DOCTORS_URL, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            List<String> ids = new ArrayList<>();
            if ("1".equals(request.param("type"))) {
                JsonArray orders = state.table("orders");
                for (int i = orders.size() - 1; i >= 0; i--) {
                    JsonObject order = orders.get(i).getAsJsonObject();
                    if (mine(order, user) && order.get("state").getAsInt() == OrderRoutes.DONE) {
                        ids.add(order.get("doctorId").getAsString());
                    }
                }
            } else {
                ids = doctorIds(state.table("follows"), user);
            }
            return Reply.data(page(state, ids, request, null));
        });

        server.route(ApiConfig.MY_REPORTS_URL, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            return Reply.data(page(state, doctorIds(state.table("reports"), user), request, user));
        });

        server.route(ApiConfig.CHAT_DOCTOR_URL, request -> {
            JsonObject doctor = state.find("doctors", "yunAccount", request.param("yunAccount"));
            return doctor == null ? Reply.fail(99, "未找到该医生") : Reply.data(array(doctor));
        });
    }

    /** The doctor ids of the user's rows, newest first. */
    private static List<String> doctorIds(JsonArray table, JsonObject user) {
        List<String> ids = new ArrayList<>();
        for (int i = table.size() - 1; i >= 0; i--) {
            JsonObject row = table.get(i).getAsJsonObject();
            if (mine(row, user)) {
                ids.add(row.get("doctorId").getAsString());
            }
        }
        return ids;
    }

    /** The requested page of the distinct doctors; a report row also carries the user and its date. */
    private static JsonArray page(State state, List<String> ids, Request request, JsonObject user) {
        List<String> distinct = new ArrayList<>();
        for (String id : ids) {
            if (!distinct.contains(id)) {
                distinct.add(id);
            }
        }
        int from = (Math.max(Integer.parseInt("0" + request.param("page")), 1) - 1) * OrderRoutes.PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = from; i < distinct.size() && page.size() < OrderRoutes.PAGE_SIZE; i++) {
            JsonObject doctor = state.find("doctors", "doctorId", distinct.get(i));
            if (doctor != null) {
                doctor = doctor.deepCopy();
                if (user != null) {
                    doctor.add("userId", user.get("userId"));
                }
                page.add(doctor);
            }
        }
        return page;
    }

    private static JsonArray array(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static boolean mine(JsonObject row, JsonObject user) {
        return row.get("userId").getAsString().equals(user.get("userId").getAsString());
    }
}
