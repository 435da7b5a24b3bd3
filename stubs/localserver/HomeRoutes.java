package localserver;

import cn.com.dalberel.base.utils.ApiConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The home and doctor tabs: the home banners, the recommended doctors (those rated 5
 * stars), the quick-call service status, the doctor banner (each doctor's big picture) and the
 * family doctors page by page. The quick-call service is open unless its "services" row has
 * "open": "0"; a closed service answers code 99 with the reason.
 */
class HomeRoutes implements Routes {

    @Override
    public void register(final LocalServer server) {
        final State state = server.state;

        server.route(ApiConfig.HOME_BANNER_URL, request -> Reply.data(state.table("banners")));

        server.route(ApiConfig.RECOMMEND_DOCTOR_URL, request -> {
            JsonArray doctors = new JsonArray();
            for (JsonElement doctor : state.table("doctors")) {
                if ("5".equals(doctor.getAsJsonObject().get("docStar").getAsString())) {
                    doctors.add(doctor);
                }
            }
            return Reply.data(doctors);
        });

        server.route(ApiConfig.SERVICE_STATUS_URL, request -> {
            JsonObject quickCall = state.find("services", "serviceId", "1");
            if (quickCall.has("open") && "0".equals(quickCall.get("open").getAsString())) {
                return Reply.fail(99, "医生繁忙，请稍后再试");
            }
            return Reply.msg("服务开放");
        });

        server.route(ApiConfig.DOCTOR_BANNER_URL, request -> {
            JsonArray banners = new JsonArray();
            for (JsonElement row : state.table("doctors")) {
                JsonObject doctor = row.getAsJsonObject();
                banners.add(Reply.object("carouselId", doctor.get("doctorId"), "carouselName", doctor.get("doctorName"),
                        "doctorId", doctor.get("doctorId"), "doctorName", doctor.get("doctorName"),
                        "hospitalName", doctor.get("hospitalName"), "bigUrl", doctor.get("bigUrl"), "h5Url", ""));
            }
            return Reply.data(banners);
        });

        server.route(ApiConfig.FAMILY_DOCTOR_URL, request -> {
            int size = Math.max(Integer.parseInt("0" + request.param("pageSize")), 1);
            int skip = (Math.max(Integer.parseInt("0" + request.param("pageNo")), 1) - 1) * size;
            JsonArray doctors = state.table("doctors");
            JsonArray page = new JsonArray();
            for (int i = skip; i < Math.min(skip + size, doctors.size()); i++) {
                page.add(doctors.get(i));
            }
            return Reply.data(page);
        });
    }
}
