/*
 * Holds the endpoint urls as static strings, each built from BASE once when the class is
 * initialised.
 */
package cn.com.dalberel.base.utils;

/**
 * Server addresses of the older screens, from the same base address as ApiConfig. Constants that
 * end in "/" take an id appended; "%s" ones are String.format templates.
 */
public class RequestUtils {

    /**
     * Copied when this class loads, so every url below shares one base.
     */
    private static final String BASE = ApiConfig.BASE;

    public static final String login = BASE + "/user/login";
    public static final String register = BASE + "/user/register";
    public static final String resetProssWard = BASE + "/user/resetPassword";
    /** Followed by "/" and the phone number. */
    public static final String getvalidCode = BASE + "/user/validCode";
    /**
     * Followed directly by an id, for example SHOW + "42".
     */
    public static final String SHOW = BASE + "/user/show/";
    public static final String LOGOUT = BASE + "/user/logout/";
    /** Profile form, and the avatar upload (file part "file"). */
    public static final String GETPERFECT = BASE + "/user/perfect";
    public static final String ACTIVE = BASE + "/user/activate";
    public static final String FEEDBACK = BASE + "/user/feedback";
    /** Takes the user id. */
    public static final String adressList = BASE + "/user/address/%s";
    /** Latest app version, with appType. */
    public static final String appType = BASE + "/app/version";

    public static final String pullOrder = BASE + "/order/submit";
    public static final String myorders = BASE + "/order/list";
    public static final String orderDateil = BASE + "/order/detail";
    public static final String prepay = BASE + "/order/prepay";

    public static final String doctorCollect = BASE + "/doctor/collect";
    public static final String doctorDetail = BASE + "/doctor/detail";
    /**
     * Takes an id appended after the slash.
     */
    public static final String getDocDetail = BASE + "/doctor/info/";
    /** Takes the department id. */
    public static final String getDoctorList = BASE + "/doctor/list/%s";
    public static final String judge = BASE + "/judge/add";
    public static final String judgeList = BASE + "/judge/list";

    /**
     * Takes a consultation id appended after the slash.
     */
    public static final String consultation = BASE + "/consult/info/";
    public static final String consultHistory = BASE + "/consult/history";
    /** Multipart consult with its files. */
    public static final String ADD = BASE + "/consult/add";
}
