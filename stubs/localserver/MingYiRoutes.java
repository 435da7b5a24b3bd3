package localserver;

import cn.com.dalberel.base.utils.ApiConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Famous-doctor appointments. A doctor with an appointment item (a "prices" row of
 * serviceId 5) sits in the week from tomorrow in the slots of his row in the table "mingyiSchedules"
 * (doctorId, srvItemId, timeString: "1" where he sits, one character per SERVICE_TIMES entry,
 * freeArea, srvFreeTimeId), seeded for every such item. An appointment order (serviceId 5) takes
 * its day (bookingTime, ms) and slot (timeSlot) until it is cancelled.
 */
class MingYiRoutes implements Routes {

    static final String[] SERVICE_TIMES = {"08:00-09:00", "09:00-10:00", "10:00-11:00", "14:00-15:00"};
    private static final int DAYS = 7;

    @Override
    public void register(final LocalServer server) {
        final State state = server.state;
        for (JsonElement row : state.table("prices")) {
            JsonObject price = row.getAsJsonObject();
            JsonObject doctor = state.find("doctors", "doctorId", DoctorRoutes.text(price, "doctorId"));
            if ("5".equals(DoctorRoutes.text(price, "serviceId")) && doctor != null) {
                state.table("mingyiSchedules").add(Reply.object("doctorId", DoctorRoutes.text(price, "doctorId"),
                        "srvItemId", DoctorRoutes.text(price, "srvItemId"), "timeString", "1101",
                        "freeArea", DoctorRoutes.text(doctor, "hospitalName") + " 专家门诊",
                        "srvFreeTimeId", "a" + state.nextId()));
            }
        }

        server.route(ApiConfig.MINGYI_DOCTOR_URL, request -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement row : state.table("mingyiSchedules")) {
                JsonObject schedule = row.getAsJsonObject();
                JsonObject doctor = state.find("doctors", "doctorId", DoctorRoutes.text(schedule, "doctorId"));
                JsonObject hospital = state.find("hospitals", "hospitalId", DoctorRoutes.text(doctor, "hospitalId"));
                String area = DoctorRoutes.text(hospital, "districtCode");
                if (within(state, area, request.param("city")) && within(state, area, request.param("area"))
                        && matches(doctor, "hospitalId", request.param("hospitalId"))
                        && matches(doctor, "oneDepartId", request.param("departId"))
                        && matches(doctor, "thirdDepartId", request.param("thirdDepartId"))) {
                    JsonObject item = doctor.deepCopy();
                    item.addProperty("srvItemId", DoctorRoutes.text(schedule, "srvItemId"));
                    item.addProperty("timeValue", firstFreeDay(state, schedule));
                    item.addProperty("orderTime", "");
                    found.add(item);
                }
            }
            int no = Math.max(Integer.parseInt("0" + request.param("pageNo")), 1);
            JsonArray page = new JsonArray();
            for (int i = (no - 1) * OrderRoutes.PAGE_SIZE; i < found.size() && page.size() < OrderRoutes.PAGE_SIZE; i++) {
                page.add(found.get(i));
            }
            return Reply.data(page);
        });

        server.route(ApiConfig.MINGYI_DAYS_URL, request -> {
            JsonObject schedule = state.find("mingyiSchedules", "doctorId", request.param("doctorId"));
            JsonArray days = new JsonArray();
            JsonArray addrList = new JsonArray();
            JsonArray times = new JsonArray();
            if (schedule != null) {
                for (long day : days()) {
                    days.add(Reply.object("orderDate", String.valueOf(day),
                            "addrString", DoctorRoutes.text(schedule, "timeString").replaceAll(".", "0"),
                            "timeString", free(state, schedule, day)));
                }
                addrList.add(Reply.object("freeArea", DoctorRoutes.text(schedule, "freeArea"),
                        "srvFreeTimeId", DoctorRoutes.text(schedule, "srvFreeTimeId")));
                for (String time : SERVICE_TIMES) {
                    times.add(time);
                }
            }
            return Reply.data(Reply.object("freeTimeList", days, "addrList", addrList, "serviceTimes", times));
        });

        server.route(ApiConfig.MINGYI_SLOTS_URL, request -> {
            JsonObject schedule = state.find("mingyiSchedules", "srvItemId", request.param("serviceItemId"));
            if (schedule == null) {
                return Reply.fail(99, "该服务不存在");
            }
            return Reply.data(new com.google.gson.JsonPrimitive(
                    free(state, schedule, Long.parseLong("0" + request.param("orderDate")))));
        });

        server.route(ApiConfig.MINGYI_ORDER_URL, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            JsonObject schedule = state.find("mingyiSchedules", "srvItemId", request.param("serviceItemId"));
            int index = Integer.parseInt("0" + request.param("timeIndex").replaceAll("\\D", ""));
            long day = -1;
            try {
                day = new SimpleDateFormat("yyyy-MM-dd").parse(request.param("orderDate")).getTime();
            } catch (java.text.ParseException e) {
                // an unknown day is refused below
            }
            if (schedule == null || !days().contains(day) || index >= SERVICE_TIMES.length
                    || !DoctorRoutes.text(schedule, "srvFreeTimeId").equals(request.param("addsId"))) {
                return Reply.fail(99, "预约时间不存在");
            }
            if (free(state, schedule, day).charAt(index) != '1') {
                return Reply.fail(99, "该时段已被预约，请重新选择");
            }
            JsonObject person = state.find("persons", "personId", request.param("personId"));
            if (person == null || !DoctorRoutes.text(person, "userId").equals(DoctorRoutes.text(user, "userId"))) {
                return Reply.fail(99, "请选择问诊对象");
            }
            JsonObject price = state.find("prices", "srvItemId", DoctorRoutes.text(schedule, "srvItemId"));
            JsonObject order = OrderRoutes.newOrder(state, user, 5, DoctorRoutes.text(schedule, "doctorId"));
            order.addProperty("bookingTime", String.valueOf(day));
            order.addProperty("timeSlot", SERVICE_TIMES[index]);
            HomeVisitRoutes.person(order, person);
            order.addProperty("orderDesc", request.param("orderDesc"));
            order.addProperty("contactPhone", request.param("contactPhone"));
            order.addProperty("contactAddress", DoctorRoutes.text(schedule, "freeArea"));
            order.add("presentPrice", price.get("presentPrice"));
            order.add("realPrice", price.get("presentPrice"));
            JsonArray pics = new JsonArray();
            for (Request.Part part : request.files.values()) {
                pics.add("img/" + state.saveFile(part));
            }
            order.add("orderPics", pics);
            return Reply.data(Reply.object("orderId", DoctorRoutes.text(order, "ordTransId")));
        });
    }

    /** The bookable days: local midnights from tomorrow on. */
    private static List<Long> days() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        List<Long> days = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            days.add(day.getTimeInMillis());
        }
        return days;
    }

    /** "1" for each slot of the day that the doctor sits and no open order has taken. */
    private static String free(State state, JsonObject schedule, long day) {
        StringBuilder free = new StringBuilder(DoctorRoutes.text(schedule, "timeString"));
        for (JsonElement row : state.table("orders")) {
            JsonObject order = row.getAsJsonObject();
            for (int i = 0; i < free.length(); i++) {
                if (order.get("serviceId").getAsInt() == 5 && order.get("state").getAsInt() != OrderRoutes.CANCELLED
                        && DoctorRoutes.text(order, "doctorId").equals(DoctorRoutes.text(schedule, "doctorId"))
                        && DoctorRoutes.text(order, "bookingTime").equals(String.valueOf(day))
                        && SERVICE_TIMES[i].equals(DoctorRoutes.text(order, "timeSlot"))) {
                    free.setCharAt(i, '0');
                }
            }
        }
        return free.toString();
    }

    private static String firstFreeDay(State state, JsonObject schedule) {
        for (long day : days()) {
            if (free(state, schedule, day).contains("1")) {
                return new SimpleDateFormat("yyyy-MM-dd").format(day);
            }
        }
        return "";
    }

    /** Whether the area is the chosen one or lies below it; an empty choice takes every area. */
    private static boolean within(State state, String area, String chosen) {
        for (String code = area; !chosen.isEmpty(); ) {
            if (code.equals(chosen)) {
                return true;
            }
            JsonObject row = state.find("areas", "districtCode", code);
            if (row == null) {
                return false;
            }
            code = DoctorRoutes.text(row, "parentCode");
        }
        return true;
    }

    private static boolean matches(JsonObject row, String field, String chosen) {
        return chosen.isEmpty() || DoctorRoutes.text(row, field).equals(chosen);
    }
}
