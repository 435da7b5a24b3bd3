package localserver;

import cn.com.dalberel.base.utils.ApiConfig;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Video consult: the departments with their charges (table "videoDepartments":
 * departId, departName, charge in cents), a new order in a department at its charge, and the user's
 * identity record (read and saved). An ID card already bound to another user is
 * refused. The order's detail and cancelling are OrderRoutes'; its doctor is QuickCallRoutes'.
 */
class VideoRoutes implements Routes {

    @Override
    public void register(final LocalServer server) {
        final State state = server.state;
        if (state.table("videoDepartments").size() == 0) {
            state.table("videoDepartments").add(Reply.object("departId", "v1", "departName", "儿科", "charge", 2990));
            state.table("videoDepartments").add(Reply.object("departId", "v2", "departName", "全科", "charge", 2990));
        }

        server.route(ApiConfig.VIDEO_ORDER_URL, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            JsonObject department = state.find("videoDepartments", "departId", request.param("departId"));
            if (department == null) {
                return Reply.fail(99, "科室不存在");
            }
            JsonObject order = QuickCallRoutes.newOrder(state, user, 7, request);
            order.addProperty("departId", request.param("departId"));
            order.add("presentPrice", department.get("charge"));
            order.add("realPrice", department.get("charge"));
            return Reply.obj(new JsonPrimitive(order.get("ordTransId").getAsString()));
        });

        server.route(ApiConfig.USER_INFO_URL, request -> {
            JsonObject user = state.user(request);
            return user == null ? Reply.relogin() : Reply.data(user);
        });

        server.route(ApiConfig.USER_INFO_SAVE_URL, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            String card = request.param("userCardNo");
            for (JsonObject other : state.users.values()) {
                if (other != user && other.has("userCardNo") && other.get("userCardNo").getAsString().equalsIgnoreCase(card)) {
                    return Reply.fail(99, "该身份证号已被其他账号绑定");
                }
            }
            for (String field : new String[]{"userName", "userSex", "userBirth", "userAddr", "userCardNo"}) {
                user.addProperty(field, request.param(field));
            }
            return Reply.msg("保存成功");
        });
    }
}
