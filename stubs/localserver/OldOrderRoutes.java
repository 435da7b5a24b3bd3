package localserver;

import cn.com.dalberel.base.utils.RequestUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The older screens' home-visit orders, kept in the shared "orders" table as home-visit
 * (serviceId 4) orders: submit, my orders page by page, one order's detail and the prepay answer,
 * in the older envelope {code, obj}. Cancelling is OrderRoutes' cancel. The older fields:
 * subsBatchId is ordTransId; subsStatus 0 unpaid, 1 paid and waiting, 2 a doctor assigned, 3 done,
 * 5 cancelled, 6 refused; judgeStatus 41 not yet evaluated, 42 evaluated; prices in yuan; times in ms.
 */
class OldOrderRoutes implements Routes {

    @Override
    public void register(final LocalServer server) {
        final State state = server.state;

        server.route(RequestUtils.pullOrder, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            long day = millis(request.param("subsOrderTime"), "yyyy-MM-dd");
            long birth = millis(request.param("subsPersionBirth"), "yyyy/MM/dd");
            long price = 100L * Integer.parseInt("0" + request.param("subsFinalPrice").replaceAll("\\D", ""));
            if (day == 0 || birth == 0 || request.param("subsPersonName").trim().isEmpty()
                    || request.param("subsHomeAddr").trim().isEmpty()) {
                return Reply.fail(99, "订单信息不完整");
            }
            JsonObject order = OrderRoutes.newOrder(state, user, 4, null);
            order.addProperty("bookingTime", day);
            order.addProperty("personBirthday", birth);
            order.addProperty("personName", request.param("subsPersonName"));
            order.addProperty("contactName", request.param("subsPersonName"));
            order.addProperty("contactPhone", request.param("subsPersionPhone"));
            order.addProperty("contactAddress", request.param("subsHomeAddr"));
            order.addProperty("orderDesc", request.param("subsNeedAdvice"));
            order.addProperty("presentPrice", price);
            order.addProperty("realPrice", price);
            order.addProperty("itemIds", request.param("serviceId"));
            order.addProperty("picUrl", request.param("servicePicUrl"));
            return Reply.obj(order.get("ordTransId"));
        });

        server.route(RequestUtils.myorders, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            int size = Integer.parseInt("0" + request.param("pageSize"));
            int skip = (Math.max(Integer.parseInt("0" + request.param("pageNo")), 1) - 1) * size;
            JsonArray list = new JsonArray();
            JsonArray orders = state.table("orders");
            for (int i = orders.size() - 1; i >= 0 && list.size() < size; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                if (homeVisitOf(order, user) && skip-- <= 0) {
                    list.add(older(order));
                }
            }
            return Reply.obj(Reply.object("list", list));
        });

        server.route(RequestUtils.orderDateil, request -> {
            JsonObject user = state.user(request);
            JsonObject order = state.find("orders", "ordTransId", request.param("subsBatchId"));
            return user == null ? Reply.relogin()
                    : order == null || !homeVisitOf(order, user) ? Reply.fail(99, "订单不存在") : Reply.obj(older(order));
        });

        // the payment app's payload under "data", as WXPlayModel reads it; paying itself confirms nothing
        server.route(RequestUtils.prepay, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            JsonObject order = state.find("orders", "ordTransId", request.param("orderId"));
            String type = request.param("paymentType");
            if (order == null || !homeVisitOf(order, user)) {
                return Reply.fail(99, "订单不存在");
            }
            if (order.get("payState").getAsInt() == 1 || order.get("state").getAsInt() != OrderRoutes.WAITING) {
                return Reply.fail(99, "该订单不能支付");
            }
            if (!"alipay".equals(type) && !"wechat".equals(type)) {
                return Reply.fail(99, "支付方式无效");
            }
            order.addProperty("paymentCode", "alipay".equals(type) ? "AIPAY" : "WEBCHAT");
            MessageRoutes.orderMessage(state, user, order, "订单支付确认中");
            String tradeNo = order.get("ordTransId").getAsString() + "-" + state.digits(8);
            long price = order.get("realPrice").getAsLong();
            // The Alipay string carries only out_trade_no and total_fee with no sign field, and
            // the WeChat fields use the fixed appid and partnerid "local" and a sign from
            // state.digits(32). The real Alipay and WeChat Pay services hand the app order strings
            // signed with the merchant's key, and their SDKs check that signature.
            return Reply.data("alipay".equals(type)
                    ? Reply.object("alipay", "out_trade_no=" + tradeNo + "&total_fee=" + String.format(Locale.US, "%.2f", price / 100.0))
                    : Reply.object("appid", "local", "partnerid", "local", "prepayid", tradeNo, "package", "Sign=WXPay",
                    "noncestr", state.digits(16), "timestamp", System.currentTimeMillis() / 1000, "sign", state.digits(32)));
        });
    }

    /** The order in the older fields. */
    private static JsonObject older(JsonObject order) {
        int state = order.get("state").getAsInt();
        int status = state == OrderRoutes.CANCELLED ? 5 : state == OrderRoutes.REJECTED ? 6
                : state == OrderRoutes.DONE ? 3 : state == OrderRoutes.IN_SERVICE ? 2
                : order.get("payState").getAsInt() == 1 ? 1 : 0;
        String paid = order.has("paymentCode") && order.get("payState").getAsInt() == 1
                ? ("AIPAY".equals(order.get("paymentCode").getAsString()) ? "2" : "1") : "-1";
        String price = String.valueOf(order.get("realPrice").getAsLong() / 100);
        return Reply.object("subsBatchId", order.get("ordTransId"), "userId", order.get("userId"),
                "subsElementTitle", order.get("orderContent"), "subsStatus", status,
                "judgeStatus", order.get("judgeState").getAsInt() == 1 ? 42 : 41,
                "subsOriginalPrice", String.valueOf(order.get("presentPrice").getAsLong() / 100),
                "subsPresentPrice", String.valueOf(order.get("presentPrice").getAsLong() / 100),
                "subsFinalPrice", price, "subsPaymentType", paid, "createTime", order.get("createDate"),
                "subsOrderTime", order.get("bookingTime"), "subsHomeAddr", order.get("contactAddress"),
                "subsPersonName", order.get("contactName"), "subsPersionPhone", order.get("contactPhone"),
                "subsPersionBirth", order.get("personBirthday"), "subsNeedAdvice", order.get("orderDesc"),
                "doctorId", order.get("doctorId"), "doctorName", order.get("doctorName"),
                "doctorUrl", order.get("headUrl"), "servicePicUrl", order.has("picUrl") ? order.get("picUrl") : "",
                "userUrl", "", "doctorTitle", "");
    }

    private static boolean homeVisitOf(JsonObject order, JsonObject user) {
        return order.get("serviceId").getAsInt() == 4
                && order.get("userId").getAsString().equals(user.get("userId").getAsString());
    }

    private static long millis(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
