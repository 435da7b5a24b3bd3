/*
 * Seeds orders straight into the local server's state for the order-screen tests and reads their
 * ids back.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import com.google.gson.JsonObject;

import localserver.LocalServer;
import localserver.OrderRoutes;

/** Orders on the local server for the order screens' tests. */
public final class OrderTestSupport {

    private OrderTestSupport() {
    }

    /** A new order of the user for the service, with doctor d1, in the given state. */
    public static JsonObject order(LocalServer server, JsonObject user, int serviceId, int state, int payState, int judgeState) {
        // The returned object is the server's own record, since tests later read its state after
        // cancelling, so the properties set below change what the server answers.
        JsonObject order = OrderRoutes.newOrder(server.state, user, serviceId, "d1");
        order.addProperty("state", state);
        order.addProperty("payState", payState);
        order.addProperty("judgeState", judgeState);
        // The description ends with the order id, so every seeded order gets a different text.
        order.addProperty("orderDesc", "头痛" + order.get("ordTransId").getAsString());
        return order;
    }

    /**
     * ordTransId is the id the screens receive as their orderId extra.
     */
    public static String id(JsonObject order) {
        return order.get("ordTransId").getAsString();
    }
}
