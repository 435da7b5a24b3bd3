package localserver;

import cn.com.dalberel.base.utils.ApiConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Messages. Service messages belong to a user (table "serviceMessages"; the order routes
 * add one with orderMessage when they create, pay or cancel an order) and are paged, marked read and
 * deleted here; system messages (table "systemMessages") go to everyone, and a list request returns
 * those after the client's lastId (the id of the newest system message it already keeps).
 */
public class MessageRoutes implements Routes {

    /** The push type (msgType) that opens an order's page, by serviceId; picture and text has none: the service tab. */
    private static final int[] ORDER_PAGES = {6, 1, 6, 8, 13, 20, 8, 26};

    /** A new unread service message of the user about the order; msgType names the order page. */
    public static JsonObject serviceMessage(State state, JsonObject user, int msgType, String orderId,
                                            String doctorId, String title, String content) {
        JsonObject message = message(state, msgType, title, content, "");
        message.add("userId", user.get("userId"));
        message.addProperty("orderId", orderId);
        message.addProperty("doctorId", doctorId);
        message.addProperty("audienceType", "user");
        state.table("serviceMessages").add(message);
        return message;
    }

    /** A new service message of the user that the order has changed, e.g. "订单已取消", opening the order's page. */
    public static void orderMessage(State state, JsonObject user, JsonObject order, String change) {
        serviceMessage(state, user, ORDER_PAGES[order.get("serviceId").getAsInt()], order.get("ordTransId").getAsString(),
                order.get("doctorId").getAsString(), change, "您的" + order.get("orderContent").getAsString() + change);
    }

    /** A new system message; h5Url, when not empty, is the page it opens. */
    public static JsonObject systemMessage(State state, String title, String content, String h5Url) {
        JsonObject message = message(state, 0, title, content, h5Url);
        message.addProperty("audienceType", "all");
        state.table("systemMessages").add(message);
        return message;
    }

    private static JsonObject message(State state, int msgType, String title, String content, String h5Url) {
        String id = state.nextId();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        return Reply.object("pendingOrdId", id, "pendingHisId", id, "appCode", "dalberel", "appType", "1",
                "orderId", "", "h5Url", h5Url, "userId", "", "doctorId", "", "platformType", "android",
                "audienceType", "", "audienceValue", "", "pushType", "1", "pushTitle", title,
                "pushContent", content, "msgType", String.valueOf(msgType), "pushDate", now, "state", "1",
                "hisDate", now, "errMsg", "", "createDate", now, "doneDate", now, "isRead", "0", "isDelete", "0");
    }

    @Override
    public void register(final LocalServer server) {
        final State state = server.state;
        if (state.table("systemMessages").size() == 0) {
            systemMessage(state, "欢迎使用", "欢迎使用大伯乐，在这里找医生、约服务。", "");
        }

        server.route(ApiConfig.MESSAGE_LIST_URL, request -> {
            JsonArray system = state.table("systemMessages");
            JsonArray page = new JsonArray();
            if ("2".equals(request.param("type"))) {
                long lastId = Long.parseLong("0" + request.param("lastId"));
                for (JsonElement message : system) {
                    if (Long.parseLong(message.getAsJsonObject().get("pendingHisId").getAsString()) > lastId) {
                        page.add(message);
                    }
                }
                return Reply.data(page);
            }
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            int skip = (Math.max(Integer.parseInt("0" + request.param("page")), 1) - 1) * OrderRoutes.PAGE_SIZE;
            JsonArray mine = state.table("serviceMessages");
            for (int i = mine.size() - 1; i >= 0 && page.size() < OrderRoutes.PAGE_SIZE; i--) {
                JsonObject message = mine.get(i).getAsJsonObject();
                if (mine(message, user) && skip-- <= 0) {
                    page.add(message);
                }
            }
            return Reply.data(page);
        });

        server.route(ApiConfig.MESSAGE_READ_URL, request -> change(state, request, false));
        server.route(ApiConfig.MESSAGE_DELETE_URL, request -> change(state, request, true));
    }

    /** Marks read or deletes the user's message pendingHisId, or all of them. */
    private static Reply change(State state, Request request, boolean delete) {
        JsonObject user = state.user(request);
        if (user == null) {
            return Reply.relogin();
        }
        String id = request.param("pendingHisId");
        JsonArray messages = state.table("serviceMessages");
        boolean found = false;
        for (int i = messages.size() - 1; i >= 0; i--) {
            JsonObject message = messages.get(i).getAsJsonObject();
            if (mine(message, user) && ("all".equals(id) || message.get("pendingHisId").getAsString().equals(id))) {
                found = true;
                if (delete) {
                    messages.remove(i);
                } else {
                    message.addProperty("isRead", "1");
                }
            }
        }
        return found || "all".equals(id) ? Reply.msg(delete ? "删除成功" : "已读") : Reply.fail(99, "消息不存在");
    }

    private static boolean mine(JsonObject message, JsonObject user) {
        return message.get("userId").getAsString().equals(user.get("userId").getAsString());
    }
}
