/*
 * Both routes need a logged-in user. The consult form fills the first waiting, paid service-2
 * order of that user and doctor, stores the uploaded pictures and moves the order to in service.
 * Chat history returns the rows sent either way between the user's yunAccount and the peer.
 */
package localserver;

import cn.com.dalberel.base.utils.ApiConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Picture-and-text consults and chat: the consult form of a paid picture-and-text order
 * with the doctor (the user's oldest such order still waiting), with its pictures; and the chat
 * history between the user's chat account and a peer, from table "chats" (fromUser, toUser, msgId,
 * msgType, msg, url, filename, dataLength, dtimestamp).
 */
class ChatRoutes implements Routes {

    @Override
    public void register(final LocalServer server) {
        final State state = server.state;

        server.route(ApiConfig.TUWEN_ORDER_URL, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            for (JsonElement row : state.table("orders")) {
                JsonObject order = row.getAsJsonObject();
                if (text(order, "userId").equals(text(user, "userId")) && text(order, "doctorId").equals(request.tail)
                        && order.get("serviceId").getAsInt() == 2 && order.get("state").getAsInt() == OrderRoutes.WAITING
                        && order.get("payState").getAsInt() == 1) {
                    JsonArray pics = new JsonArray();
                    for (Request.Part part : request.files.values()) {
                        pics.add("img/" + state.saveFile(part));
                    }
                    order.addProperty("personId", request.param("personId"));
                    order.addProperty("orderDesc", request.param("orderDesc"));
                    order.add("orderPics", pics);
                    order.addProperty("state", OrderRoutes.IN_SERVICE);
                    return Reply.msg("提交成功");
                }
            }
            return Reply.fail(99, "没有已支付的图文咨询订单");
        });

        server.route(ApiConfig.CHAT_HISTORY_URL, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            String me = text(user, "yunAccount");
            String peer = request.param("yunAccount");
            JsonArray rows = new JsonArray();
            for (JsonElement row : state.table("chats")) {
                JsonObject chat = row.getAsJsonObject();
                if (text(chat, "fromUser").equals(me) && text(chat, "toUser").equals(peer)
                        || text(chat, "fromUser").equals(peer) && text(chat, "toUser").equals(me)) {
                    rows.add(chat);
                }
            }
            return Reply.data(rows);
        });
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
