/*
 * Copies a JSON array of service time strings into a list in array order, so list index i is slot
 * index i; optString turns each entry into text instead of throwing, and an empty array gives an
 * empty list.
 */
package cn.com.dalberel.version_2.home.mingYiYouYueSelectTimeActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The doctor's service times ("08:00-09:00", ...), one per slot index.
 */
public class ServiceTimeParser {
    private final JSONArray serviceTimes;

    public ServiceTimeParser(JSONArray serviceTimes) {
        this.serviceTimes = serviceTimes;
    }

    public List<String> parse() {
        List<String> times = new ArrayList<>();
        for (int i = 0; i < serviceTimes.length(); i++) {
            times.add(serviceTimes.optString(i));
        }
        return times;
    }
}
