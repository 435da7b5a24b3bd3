package localserver;

import cn.com.dalberel.base.utils.ApiConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Doctor search: hot keywords (the most searched, then sub-department names), doctors by
 * keyword, area, hospital and department a page at a time, and the lists of the search filters
 * (areas, hospitals, departments). Searched keywords are counted in the table "searchKeywords".
 */
class SearchRoutes implements Routes {

    private static final int HOT_COUNT = 6;

    @Override
    public void register(final LocalServer server) {
        final State state = server.state;

        server.route(ApiConfig.HOT_SEARCH_URL, request -> {
            JsonArray hot = new JsonArray();
            List<JsonObject> counted = rows(state.table("searchKeywords"));
            counted.sort((a, b) -> b.get("count").getAsInt() - a.get("count").getAsInt());
            for (JsonObject row : counted) {
                add(hot, row.get("keyword").getAsString());
            }
            for (JsonObject depart : rows(state.table("departments"))) {
                if (!"0".equals(text(depart, "parentId"))) {
                    add(hot, text(depart, "departName"));
                }
            }
            return Reply.data(hot);
        });

        server.route(ApiConfig.SEARCH_DOCTOR_URL, request -> {
            String keyword = request.param("keyword");
            if ("all".equals(keyword)) {
                keyword = "";
            }
            if (!keyword.isEmpty()) {
                JsonObject row = state.find("searchKeywords", "keyword", keyword);
                if (row == null) {
                    state.table("searchKeywords").add(row = Reply.object("keyword", keyword, "count", 0));
                }
                row.addProperty("count", row.get("count").getAsInt() + 1);
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject doctor : rows(state.table("doctors"))) {
                JsonObject hospital = state.find("hospitals", "hospitalId", text(doctor, "hospitalId"));
                String area = hospital == null ? "" : text(hospital, "districtCode");
                if (contains(doctor, keyword)
                        && within(state, area, request.param("province"))
                        && within(state, area, request.param("district"))
                        && matches(doctor, "hospitalId", request.param("hospitalId"))
                        && matches(doctor, "oneDepartId", request.param("departId"))
                        && matches(doctor, "thirdDepartId", request.param("subDepartId"))) {
                    found.add(doctor);
                }
            }
            return Reply.data(page(found, request));
        });

        server.route(ApiConfig.AREA_LIST_URL, request -> {
            String parent = request.param("parentCode");
            JsonArray areas = new JsonArray();
            if ("0".equals(parent)) {
                areas.add(Reply.object("districtCode", "", "districtName", "全部", "parentCode", "0"));
            }
            for (JsonObject area : rows(state.table("areas"))) {
                String code = text(area, "districtCode");
                boolean leaf = state.find("areas", "parentCode", code) == null;
                if ("0".equals(parent) ? "0".equals(text(area, "parentCode"))
                        : leaf && !code.equals(parent) && within(state, code, parent)) {
                    areas.add(area);
                }
            }
            return Reply.data(areas);
        });

        server.route(ApiConfig.HOSPITAL_LIST_URL, request -> {
            String district = request.param("districtCode");
            String area = district.isEmpty() ? request.param("provinceCode") : district;
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject hospital : rows(state.table("hospitals"))) {
                if (within(state, text(hospital, "districtCode"), area)) {
                    found.add(hospital);
                }
            }
            return Reply.data(page(found, request));
        });

        server.route(ApiConfig.DEPARTMENT_LIST_URL, request -> {
            JsonArray departs = new JsonArray();
            for (JsonObject depart : rows(state.table("departments"))) {
                if (text(depart, "parentId").equals(request.param("parentId"))) {
                    departs.add(depart);
                }
            }
            return Reply.data(departs);
        });
    }

    /** Page pageNo (from 1) of pageSize rows (10 when absent). */
    private static JsonArray page(List<JsonObject> rows, Request request) {
        int size = request.param("pageSize").isEmpty() ? 10 : Integer.parseInt(request.param("pageSize"));
        int no = request.param("pageNo").isEmpty() ? 1 : Integer.parseInt(request.param("pageNo"));
        JsonArray page = new JsonArray();
        for (int i = (no - 1) * size; i >= 0 && i < rows.size() && i < no * size; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    /** Whether the area is the given one or lies below it; an empty choice takes every area. */
    private static boolean within(State state, String area, String chosen) {
        for (String code = area; !chosen.isEmpty(); ) {
            if (code.equals(chosen)) {
                return true;
            }
            JsonObject row = state.find("areas", "districtCode", code);
            if (row == null) {
                return false;
            }
            code = text(row, "parentCode");
        }
        return true;
    }

    private static boolean contains(JsonObject doctor, String keyword) {
        for (String field : new String[]{"doctorName", "hospitalName", "departName", "docFeats"}) {
            if (text(doctor, field).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(JsonObject row, String field, String chosen) {
        return chosen.isEmpty() || text(row, field).equals(chosen);
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static void add(JsonArray hot, String keyword) {
        if (hot.size() < HOT_COUNT && !hot.contains(new JsonPrimitive(keyword))) {
            hot.add(keyword);
        }
    }

    private static List<JsonObject> rows(JsonArray table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }
}
