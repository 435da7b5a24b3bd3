package localserver;

import cn.com.dalberel.base.utils.ApiConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Quick call: a new order with its pictures, the doctor of an order (also the video
 * waiting room's), and the user's coupon for a doctor (table "coupons": userId,
 * doctorId, amount in cents, used). Cancelling is OrderRoutes' CANCEL_ORDER_URL.
 */
class QuickCallRoutes implements Routes {
    /** The quick call's fixed price in cents (the pay step shows 19.9). */
    static final int PRICE = 1990;

    @Override
    public void register(final LocalServer server) {
        final State state = server.state;

        server.route(ApiConfig.JISU_ORDER_URL, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            JsonObject order = newOrder(state, user, 1, request);
            order.addProperty("presentPrice", PRICE);
            return Reply.obj(new JsonPrimitive(order.get("ordTransId").getAsString()));
        });

        server.route(ApiConfig.ORDER_DOCTOR_URL, request -> {
            JsonObject doctor = state.find("doctors", "doctorId", request.tail);
            return doctor == null ? Reply.fail(99, "医生不存在") : Reply.data(doctor);
        });

        server.route(ApiConfig.DOCTOR_COUPON_URL, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            return Reply.obj(new JsonPrimitive(String.valueOf(coupon(state, user, request.tail))));
        });
    }

    /** The user's largest unused coupon for the doctor in cents, 0 for none; paying his quick call takes it off. */
    static long coupon(State state, JsonObject user, String doctorId) {
        long amount = 0;
        for (JsonElement row : state.table("coupons")) {
            JsonObject coupon = row.getAsJsonObject();
            if (coupon.get("userId").getAsString().equals(user.get("userId").getAsString())
                    && coupon.has("doctorId") && coupon.get("doctorId").getAsString().equals(doctorId)
                    && !(coupon.has("used") && coupon.get("used").getAsBoolean())) {
                amount = Math.max(amount, coupon.get("amount").getAsLong());
            }
        }
        return amount;
    }

    /** A new waiting order of the service with the request's description, phone, patient and pictures. */
    static JsonObject newOrder(State state, JsonObject user, int serviceId, Request request) {
        JsonObject order = OrderRoutes.newOrder(state, user, serviceId, null);
        order.addProperty("orderDesc", request.param("orderDesc"));
        order.addProperty("contactPhone", request.param("contactPhone"));
        order.addProperty("personId", request.param("personId"));
        JsonObject person = state.find("persons", "personId", request.param("personId"));
        if (person != null) {
            HomeVisitRoutes.person(order, person);
        }
        JsonArray pictures = order.getAsJsonArray("orderPics");
        for (Request.Part part : request.files.values()) {
            pictures.add("img/" + state.saveFile(part));
        }
        return order;
    }
}
