/*
 * Serves the doctor page from State tables, with text() reading missing or JSON-null fields as
 * empty strings. The home route copies the doctor row and adds the follow and paid-order counts
 * and the service items, filtered by type unless type is empty. Item prices are stored in cents
 * and shown by yuan, so 1990 gives 19.90; the route also adds the last review in table order.
 * Follow and unfollow share concern(), which adds or removes a row only when needed and returns
 * the new count. The relation flag is true when the user has a paid service-2 order in a state up
 * to OrderRoutes.IN_SERVICE. Tag ids join the star and the index, as in 5-0. A review needs the
 * user's own DONE order that has not been judged, a star of 1 to 5 taken from the digits of
 * judgeStar, and at least five characters of text. The review list counts stars over all reviews,
 * filters by judgeStar and goes newest first. It pages with defaults of 10 and 1, so page 2 holds
 * entries 10 to 19.
 */
package localserver;

import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.utils.RequestUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The doctor's page: the profile with its service items (table "prices"), the latest
 * review and the counts; following (table "follows": userId, doctorId, shared with the mine tab);
 * the picture-and-text order; the evaluation tags per star; evaluating an order once (table
 * "judges") and the doctor's reviews a page at a time with the count per star.
 */
class DoctorRoutes implements Routes {

    private static final String[] STAR_DESC = {"非常不满意", "不满意", "一般", "满意", "非常满意"};
    private static final String[][] STAR_TAGS = {
            {"态度冷淡", "答非所问", "回复太慢"}, {"回复较慢", "解释不清"}, {"回复及时", "建议一般"},
            {"解答耐心", "回复及时", "建议实用"}, {"医术高明", "非常耐心", "回复及时", "建议实用"}};

    @Override
    public void register(final LocalServer server) {
        final State state = server.state;

        server.route(ApiConfig.DOCTOR_HOME_URL, request -> {
            JsonObject doctor = state.find("doctors", "doctorId", request.param("doctorId"));
            if (doctor == null) {
                return Reply.fail(99, "未找到该医生");
            }
            JsonObject user = state.user(request);
            JsonObject data = doctor.deepCopy();
            data.addProperty("collectCount", count(state.table("follows"), "doctorId", text(doctor, "doctorId")));
            data.addProperty("concernFlag", user != null && follow(state, user, text(doctor, "doctorId")) != null);
            data.addProperty("buyCount", paidOrders(state, doctor, null));
            JsonArray items = new JsonArray();
            for (JsonElement row : state.table("prices")) {
                JsonObject price = row.getAsJsonObject();
                if (text(price, "doctorId").equals(text(doctor, "doctorId"))
                        && (request.param("type").isEmpty() || text(price, "serviceId").equals(request.param("type")))) {
                    items.add(Reply.object("srvItemId", text(price, "srvItemId"), "serviceType", text(price, "serviceId"),
                            "itemName", text(price, "itemName"), "itemDesc", text(price, "itemDesc"),
                            "price", yuan(price.get("presentPrice").getAsInt()), "timeLen", text(price, "timeLen")));
                }
            }
            data.add("serviceItems", items);
            JsonArray judges = judges(state, text(doctor, "doctorId"));
            data.addProperty("judgeCount", judges.size());
            if (judges.size() > 0) {
                data.add("judge", judges.get(judges.size() - 1));
            }
            return Reply.data(data);
        });

        server.route(ApiConfig.DOCTOR_RELATION_URL, request -> {
            JsonObject user = state.user(request);
            boolean open = false;
            for (JsonElement row : state.table("orders")) {
                JsonObject order = row.getAsJsonObject();
                open |= user != null && text(order, "userId").equals(text(user, "userId"))
                        && text(order, "doctorId").equals(request.param("doctorId")) && order.get("serviceId").getAsInt() == 2
                        && order.get("payState").getAsInt() == 1 && order.get("state").getAsInt() <= OrderRoutes.IN_SERVICE;
            }
            JsonObject answer = Reply.object("code", 0, "msg", "成功", "data", open);
            return Reply.json(answer);
        });

        server.route(ApiConfig.DOCTOR_FOLLOW_URL, request -> concern(state, request, true));
        server.route(ApiConfig.DOCTOR_UNFOLLOW_URL, request -> concern(state, request, false));

        server.route(ApiConfig.CONSULT_ORDER_URL, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            JsonObject price = state.find("prices", "srvItemId", request.param("serviceItemId"));
            if (price == null || !"2".equals(text(price, "serviceId"))) {
                return Reply.fail(99, "该服务不存在");
            }
            JsonObject order = OrderRoutes.newOrder(state, user, 2, text(price, "doctorId"));
            order.add("presentPrice", price.get("presentPrice"));
            order.add("realPrice", price.get("presentPrice"));
            return Reply.data(Reply.object("orderId", text(order, "ordTransId")));
        });

        server.route(ApiConfig.JUDGE_TAGS_URL, request -> {
            JsonArray stars = new JsonArray();
            for (int star = 0; star < STAR_DESC.length; star++) {
                JsonArray tags = new JsonArray();
                for (int t = 0; t < STAR_TAGS[star].length; t++) {
                    tags.add(Reply.object("tagId", (star + 1) + "-" + t, "tagName", STAR_TAGS[star][t]));
                }
                stars.add(Reply.object("sortId", star + 1, "starDesc", STAR_DESC[star], "judgeTag", tags.toString()));
            }
            return Reply.data(stars);
        });

        server.route(ApiConfig.JUDGE_ADD_URL, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            JsonObject order = state.find("orders", "ordTransId", request.param("orderId"));
            int star = Integer.parseInt("0" + request.param("judgeStar").replaceAll("\\D", ""));
            if (order == null || !text(order, "userId").equals(text(user, "userId"))) {
                return Reply.fail(99, "订单不存在");
            }
            if (order.get("judgeState").getAsInt() == 1) {
                return Reply.fail(99, "该订单已评价");
            }
            if (order.get("state").getAsInt() != OrderRoutes.DONE) {
                return Reply.fail(99, "服务完成后才能评价");
            }
            if (star < 1 || star > 5 || request.param("judgeContent").length() < 5) {
                return Reply.fail(99, "请选择星级并至少写5个字");
            }
            order.addProperty("judgeState", 1);
            JsonArray tags = new JsonArray();
            for (String tag : request.param("judgeTags").split(",")) {
                if (!tag.isEmpty()) {
                    tags.add(Reply.object("tagName", tag));
                }
            }
            String name = text(user, "userName").isEmpty() ? "匿名用户" : text(user, "userName");
            state.table("judges").add(Reply.object("judgeId", state.nextId(), "orderId", text(order, "ordTransId"),
                    "doctorId", text(order, "doctorId"), "userId", text(user, "userId"), "userName", name,
                    "headUrl", text(user, "url"), "serverName", text(order, "orderContent"), "judgeStar", star,
                    "content", request.param("judgeContent"), "tags", tags,
                    "time", new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
            return Reply.msg("评价成功");
        });

        server.route(RequestUtils.judgeList, request -> {
            JsonArray all = judges(state, request.param("judgeDoctorId"));
            JsonObject data = Reply.object("count", all.size());
            int[] stars = new int[6];
            JsonArray chosen = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject judge = all.get(i).getAsJsonObject();
                stars[judge.get("judgeStar").getAsInt()]++;
                if (request.param("judgeStar").isEmpty() || text(judge, "judgeStar").equals(request.param("judgeStar"))) {
                    chosen.add(judge);
                }
            }
            for (int star = 1; star <= 5; star++) {
                data.addProperty("star" + star, stars[star]);
            }
            int size = Integer.parseInt(request.param("pageSize").isEmpty() ? "10" : request.param("pageSize"));
            int no = Integer.parseInt(request.param("pageNo").isEmpty() ? "1" : request.param("pageNo"));
            JsonArray page = new JsonArray();
            for (int i = (no - 1) * size; i >= 0 && i < chosen.size() && i < no * size; i++) {
                page.add(chosen.get(i));
            }
            data.add("judges", page);
            return Reply.data(data);
        });
    }

    private static Reply concern(State state, Request request, boolean on) {
        JsonObject user = state.user(request);
        if (user == null) {
            return Reply.relogin();
        }
        String doctorId = request.param("doctorId");
        if (state.find("doctors", "doctorId", doctorId) == null) {
            return Reply.fail(99, "未找到该医生");
        }
        JsonObject row = follow(state, user, doctorId);
        if (on && row == null) {
            state.table("follows").add(Reply.object("userId", text(user, "userId"), "doctorId", doctorId));
        } else if (!on && row != null) {
            state.table("follows").remove(row);
        }
        return Reply.data(Reply.object("collectCount", count(state.table("follows"), "doctorId", doctorId)));
    }

    private static JsonObject follow(State state, JsonObject user, String doctorId) {
        for (JsonElement row : state.table("follows")) {
            if (text(row.getAsJsonObject(), "userId").equals(text(user, "userId"))
                    && text(row.getAsJsonObject(), "doctorId").equals(doctorId)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The doctor's reviews, oldest first. */
    private static JsonArray judges(State state, String doctorId) {
        JsonArray found = new JsonArray();
        for (JsonElement row : state.table("judges")) {
            if (text(row.getAsJsonObject(), "doctorId").equals(doctorId)) {
                found.add(row);
            }
        }
        return found;
    }

    private static int count(JsonArray table, String field, String value) {
        int n = 0;
        for (JsonElement row : table) {
            n += text(row.getAsJsonObject(), field).equals(value) ? 1 : 0;
        }
        return n;
    }

    /** How many paid orders the doctor has, of the service or (null) of any. */
    static int paidOrders(State state, JsonObject doctor, String serviceId) {
        int paid = 0;
        for (JsonElement order : state.table("orders")) {
            paid += sameDoctor(order, doctor) && order.getAsJsonObject().get("payState").getAsInt() == 1
                    && (serviceId == null || serviceId.equals(text(order.getAsJsonObject(), "serviceId"))) ? 1 : 0;
        }
        return paid;
    }

    private static boolean sameDoctor(JsonElement order, JsonObject doctor) {
        return text(order.getAsJsonObject(), "doctorId").equals(text(doctor, "doctorId"));
    }

    static String yuan(int cents) {
        return String.format("%.2f", cents / 100.0);
    }

    static String text(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
