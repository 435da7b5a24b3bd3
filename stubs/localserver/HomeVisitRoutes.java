package localserver;

import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.utils.RequestUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Home visit, phone consult and paying: the user's patients (table "persons":
 * personId, userId, personName, personSex "1" male / "2", personBirthday yyyy-MM-dd), the saved
 * addresses (those of the user's home-visit orders), the home-visit doctors and service items
 * (catalogue "prices"), new home-visit and phone-consult orders, coupon codes (table "coupons" rows
 * with couponCode, userId, amount in cents, used, orderId) and paying an order: it records the method
 * and coupon and hands out the payment app's payload; the order stays unpaid until the payment is
 * confirmed, which nothing here does. A coupon paid with is taken for that order (used, orderId):
 * no other order can use it, and paying that order again can.
 */
class HomeVisitRoutes implements Routes {

    @Override
    public void register(final LocalServer server) {
        final State state = server.state;

        server.route(ApiConfig.PERSON_LIST_URL, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            JsonArray persons = new JsonArray();
            for (JsonElement person : state.table("persons")) {
                if (mine(person.getAsJsonObject(), user)) {
                    persons.add(person);
                }
            }
            return Reply.data(persons);
        });

        server.route(ApiConfig.PERSON_ADD_URL, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            JsonObject person = Reply.object("personId", state.nextId(), "userId", user.get("userId"));
            String refused = fill(person, request);
            if (refused != null) {
                return Reply.fail(99, refused);
            }
            state.table("persons").add(person);
            return Reply.obj(person.get("personId"));
        });

        server.route(ApiConfig.PERSON_UPDATE_URL, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            JsonObject person = state.find("persons", "personId", request.param("personId"));
            if (person == null || !mine(person, user)) {
                return Reply.fail(99, "问诊对象不存在");
            }
            JsonObject changed = person.deepCopy();
            String refused = fill(changed, request);
            if (refused != null) {
                return Reply.fail(99, refused);
            }
            for (String field : new String[]{"personName", "personSex", "personBirthday"}) {
                person.add(field, changed.get(field));
            }
            return Reply.msg("修改成功");
        });

        // the older envelope {code, obj:[{addrHomeAddr}]}; the user is the token's
        server.route(RequestUtils.adressList.replace("%s", ""), request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            JsonArray addresses = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonElement row : state.table("orders")) {
                JsonObject order = row.getAsJsonObject();
                String address = order.get("contactAddress").getAsString();
                if (mine(order, user) && order.get("serviceId").getAsInt() == 4 && !address.isEmpty() && seen.add(address)) {
                    addresses.add(Reply.object("addrHomeAddr", address));
                }
            }
            return Reply.obj(addresses);
        });

        server.route(ApiConfig.HOME_DOCTOR_URL, request -> {
            int skip = (Math.max(Integer.parseInt("0" + request.param("page")), 1) - 1) * OrderRoutes.PAGE_SIZE;
            JsonArray page = new JsonArray();
            for (JsonElement row : state.table("prices")) {
                JsonObject item = row.getAsJsonObject();
                JsonObject doctor = state.find("doctors", "doctorId", item.get("doctorId").getAsString());
                if (!"4".equals(item.get("serviceId").getAsString()) || doctor == null || skip-- > 0
                        || page.size() == OrderRoutes.PAGE_SIZE) {
                    continue;
                }
                page.add(Reply.object("doctorId", doctor.get("doctorId"), "doctorName", doctor.get("doctorName"),
                        "headUrl", doctor.get("headUrl"), "label", doctor.get("label"), "itemName", item.get("itemName"),
                        "srvItemId", item.get("srvItemId"), "buyNum", DoctorRoutes.paidOrders(state, doctor, "4")));
            }
            return Reply.data(page);
        });

        server.route(ApiConfig.SERVICE_ITEM_URL, request -> {
            JsonObject item = state.find("prices", "srvItemId", request.tail);
            if (item == null) {
                return Reply.fail(99, "服务不存在");
            }
            // the page shows and hands on to pay its "originalPrice": the price an order charges
            JsonObject data = item.deepCopy();
            data.add("originalPrice", item.get("presentPrice"));
            return Reply.data(data);
        });

        server.route(ApiConfig.HOME_ORDER_URL, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            String homeTime = request.param("homeTime");
            if (homeTime == null || homeTime.isEmpty() || request.param("contactPhone") == null) {
                return Reply.fail(99, "请选择上门时间");
            }
            JsonObject order = newOrder(state, user, "4", request);
            if (order.has("refused")) {
                return Reply.fail(99, order.get("refused").getAsString());
            }
            order.addProperty("contactName", text(request.param("contactName")));
            order.addProperty("contactAddress", text(request.param("contactAddress")));
            order.addProperty("bookingTime", homeTime);
            return Reply.obj(order.get("ordTransId"));
        });

        server.route(ApiConfig.PHONE_ORDER_URL, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            JsonObject order = newOrder(state, user, "3", request);
            if (order.has("refused")) {
                return Reply.fail(99, order.get("refused").getAsString());
            }
            JsonArray pics = order.getAsJsonArray("orderPics");
            for (Request.Part part : request.files.values()) {
                pics.add("img/" + state.saveFile(part));
            }
            return Reply.obj(order.get("ordTransId"));
        });

        server.route(ApiConfig.COUPON_CHECK_URL, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            JsonObject coupon = coupon(state, user, request.param("couponCode"), request.param("orderId"));
            return coupon == null ? Reply.fail(99, "优惠券无效")
                    : Reply.data(Reply.object("amount", coupon.get("amount")));
        });

        server.route(ApiConfig.PAY_ORDER, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            JsonObject order = state.find("orders", "ordTransId", request.tail);
            if (order == null || !mine(order, user)) {
                return Reply.fail(99, "订单不存在");
            }
            if (order.get("payState").getAsInt() == 1 || order.get("state").getAsInt() != OrderRoutes.WAITING) {
                return Reply.fail(99, "该订单不能支付");
            }
            String method = request.param("paymentCode");
            if (!"AIPAY".equals(method) && !"WEBCHAT".equals(method)) {
                return Reply.fail(99, "支付方式无效");
            }
            String code = request.param("couponCode");
            long price = order.get("presentPrice").getAsLong();
            if (!code.isEmpty() && !"null".equals(code)) {
                JsonObject coupon = coupon(state, user, code, request.tail);
                if (coupon == null) {
                    return Reply.fail(99, "优惠券无效");
                }
                coupon.addProperty("used", true);
                coupon.addProperty("orderId", request.tail);
                price = Math.max(0, price - coupon.get("amount").getAsLong());
            } else if (order.get("serviceId").getAsInt() == 1) {
                // the quick call's pay step shows the user's coupon for its doctor taken off
                price = Math.max(0, price - QuickCallRoutes.coupon(state, user, order.get("doctorId").getAsString()));
            }
            order.addProperty("realPrice", price);
            order.addProperty("paymentCode", method);
            MessageRoutes.orderMessage(state, user, order, "订单支付确认中");
            String tradeNo = order.get("ordTransId").getAsString() + "-" + state.digits(8);
            // Unlike the payload a real WeChat Pay order gets from WeChat's servers, appid and
            // partnerid here are the fixed "local", and prepayid, noncestr and sign are made
            // locally, with sign being random digits rather than a signature. The Alipay string
            // likewise carries only out_trade_no and total_fee and no signature. So neither
            // payment app can complete the payment, and the order is left unpaid.
            JsonObject data = "AIPAY".equals(method)
                    ? Reply.object("alipay", "out_trade_no=" + tradeNo + "&total_fee=" + String.format(Locale.US, "%.2f", price / 100.0))
                    : Reply.object("appid", "local", "partnerid", "local", "prepayid", tradeNo, "package", "Sign=WXPay",
                    "noncestr", state.digits(16), "timestamp", System.currentTimeMillis() / 1000, "sign", state.digits(32));
            return Reply.data(data);
        });
    }

    /** A new order of the service item for the user's patient, or an object with "refused". */
    private static JsonObject newOrder(State state, JsonObject user, String serviceId, Request request) {
        JsonObject item = state.find("prices", "srvItemId", text(request.param("serviceItemId")));
        JsonObject person = state.find("persons", "personId", text(request.param("personId")));
        String desc = text(request.param("orderDesc"));
        if (item == null || !serviceId.equals(item.get("serviceId").getAsString())) {
            return Reply.object("refused", "服务不存在");
        }
        if (person == null || !mine(person, user)) {
            return Reply.object("refused", "请选择问诊对象");
        }
        if (desc.length() < 10) {
            return Reply.object("refused", "病情描述不少于10个字");
        }
        JsonObject order = OrderRoutes.newOrder(state, user, Integer.parseInt(serviceId), item.get("doctorId").getAsString());
        order.addProperty("orderContent", item.get("itemName").getAsString());
        order.addProperty("orderDesc", desc);
        person(order, person);
        order.addProperty("contactPhone", text(request.param("contactPhone")));
        order.add("presentPrice", item.get("presentPrice"));
        order.add("realPrice", item.get("presentPrice"));
        return order;
    }

    /** Copies the patient into the order: personId, name, sex and birthday (ms). */
    static void person(JsonObject order, JsonObject person) {
        order.add("personId", person.get("personId"));
        order.add("personName", person.get("personName"));
        order.add("personSex", person.get("personSex"));
        try {
            order.addProperty("personBirthday", new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    .parse(person.get("personBirthday").getAsString()).getTime());
        } catch (java.text.ParseException e) {
            order.addProperty("personBirthday", 0);
        }
    }

    /** Fills name, sex and birthday from the request; the refusal's message, or null. */
    private static String fill(JsonObject person, Request request) {
        String name = text(request.param("personName")).trim();
        String birthday = text(request.param("personBirthday")).replace('/', '-');
        if (name.isEmpty()) {
            return "请输入姓名";
        }
        if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return "请选择出生日期";
        }
        person.addProperty("personName", name);
        person.addProperty("personSex", "男".equals(request.param("personSex")) ? "1" : "2");
        person.addProperty("personBirthday", birthday);
        return null;
    }

    /** The user's coupon of the code that is unused or was taken for the order, or null. */
    private static JsonObject coupon(State state, JsonObject user, String code, String orderId) {
        for (JsonElement row : state.table("coupons")) {
            JsonObject coupon = row.getAsJsonObject();
            if (coupon.has("couponCode") && coupon.get("couponCode").getAsString().equals(code) && mine(coupon, user)
                    && (!(coupon.has("used") && coupon.get("used").getAsBoolean())
                    || coupon.has("orderId") && coupon.get("orderId").getAsString().equals(orderId))) {
                return coupon;
            }
        }
        return null;
    }

    private static boolean mine(JsonObject row, JsonObject user) {
        return row.get("userId").getAsString().equals(user.get("userId").getAsString());
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
