package localserver;

import cn.com.dalberel.base.utils.ApiConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Orders of every service: my orders page by page with the service filter, the service
 * names, one order's detail, and cancelling. The orders live in the shared table "orders"; the
 * areas that create orders make each one with newOrder, the one place that lists the record's fields.
 */
public class OrderRoutes implements Routes {

    static final int PAGE_SIZE = 10;

    /** Order states; payState 1 paid, judgeState 1 evaluated. Only a waiting order can be cancelled. */
    public static final int WAITING = 0, IN_SERVICE = 1, DONE = 2, CANCELLED = 3, REJECTED = 4;

    /**
     * A new waiting, unpaid order of the user for the service (serviceId 1 quick call, 2 picture and
     * text, 3 phone, 4 home visit, 5 appointment, 6 consult, 7 video) with the doctor (null: none yet),
     * added to the "orders" table. The caller fills the fields of its service. Fields: ordTransId,
     * userId, serviceId, state, payState, judgeState, createDate, doneDate (ms), doctorId, doctorName,
     * headUrl, yunAccount, hospitalName, orderContent (the service name), orderDesc, personId, personName,
     * personSex ("1" male), personBirthday (ms), contactName, contactPhone, contactAddress,
     * bookingTime, timeSlot, homeTime, presentPrice, realPrice (cents), replyContent (the doctor's
     * summary), replySuggest (the doctor's guidance), orderPics (image paths under the host, e.g.
     * "img/u/3-a.jpg"). The user gets a service message of it.
     */
    public static JsonObject newOrder(State state, JsonObject user, int serviceId, String doctorId) {
        JsonObject doctor = doctorId == null ? new JsonObject() : state.find("doctors", "doctorId", doctorId);
        JsonObject service = state.find("services", "serviceId", String.valueOf(serviceId));
        JsonObject order = Reply.object("ordTransId", state.nextId(), "userId", user.get("userId"),
                "serviceId", serviceId, "state", WAITING, "payState", 0, "judgeState", 0,
                "createDate", System.currentTimeMillis(), "doneDate", 0,
                "doctorId", text(doctor, "doctorId"), "doctorName", text(doctor, "doctorName"),
                "headUrl", text(doctor, "headUrl"), "yunAccount", text(doctor, "yunAccount"),
                "hospitalName", text(doctor, "hospitalName"), "orderContent", text(service, "serviceTitle"),
                "orderDesc", "", "personName", "", "personSex", "", "personBirthday", 0,
                "contactName", "", "contactPhone", "", "contactAddress", "", "bookingTime", "",
                "timeSlot", "", "homeTime", "", "presentPrice", 0, "realPrice", 0,
                "replyContent", "", "replySuggest", "", "orderPics", new JsonArray());
        state.table("orders").add(order);
        MessageRoutes.orderMessage(state, user, order, "订单已提交");
        return order;
    }

    @Override
    public void register(final LocalServer server) {
        final State state = server.state;

        server.route(ApiConfig.ORDER_LIST_URL, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            String serviceId = request.param("serviceId");
            int skip = (Math.max(Integer.parseInt("0" + request.param("page")), 1) - 1) * PAGE_SIZE;
            JsonArray page = new JsonArray();
            JsonArray orders = state.table("orders");
            // newest first
            for (int i = orders.size() - 1; i >= 0 && page.size() < PAGE_SIZE; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                if (mine(order, user) && ("0".equals(serviceId) || "".equals(serviceId)
                        || order.get("serviceId").getAsString().equals(serviceId)) && skip-- <= 0) {
                    page.add(order);
                }
            }
            return Reply.data(page);
        });

        server.route(ApiConfig.SERVICE_NAMES_URL, request -> {
            JsonArray names = new JsonArray();
            for (JsonElement service : state.table("services")) {
                names.add(Reply.object("srvServiceId", text(service.getAsJsonObject(), "serviceId"),
                        "serviceName", text(service.getAsJsonObject(), "serviceTitle")));
            }
            return Reply.data(names);
        });

        server.route(ApiConfig.ORDER_INFO_URL, request -> {
            JsonObject user = state.user(request);
            JsonObject order = state.find("orders", "ordTransId", request.tail);
            return user == null || order == null || !mine(order, user) ? Reply.status(404) : Reply.data(order);
        });

        server.route(ApiConfig.CANCEL_ORDER_URL, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            JsonObject order = state.find("orders", "ordTransId", request.tail);
            if (order == null || !mine(order, user)) {
                return Reply.fail(99, "订单不存在");
            }
            if (order.get("state").getAsInt() != WAITING) {
                return Reply.fail(99, "该订单不能取消");
            }
            order.addProperty("state", CANCELLED);
            order.addProperty("doneDate", System.currentTimeMillis());
            MessageRoutes.orderMessage(state, user, order, "订单已取消");
            return Reply.msg("订单已取消");
        });
    }

    private static boolean mine(JsonObject order, JsonObject user) {
        return order.get("userId").getAsString().equals(user.get("userId").getAsString());
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
