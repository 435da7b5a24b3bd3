/*
 * Holds the request addresses as strings built from BASE, which is read from a system property
 * once, when the class is first initialised, so setting the property later changes nothing. BASE
 * is not a compile-time constant, so these fields are not copied into calling classes and are all
 * built at that same moment. Constants ending in a slash are prefixes to which the caller appends
 * an id, so CANCEL_ORDER_URL plus 42 ends in /v2/order/cancel/42. CANCEL_ORDER is the same string
 * as CANCEL_ORDER_URL, so both names reach the same call.
 */
package cn.com.dalberel.base.utils;

/**
 * Server addresses of the version 2 screens. Every URL starts from BASE, which the system property
 * "dalberel.server" sets (the start command and the tests point it at the local server).
 */
public class ApiConfig {

    /** The one base address, with no trailing slash. */
    public static final String BASE = System.getProperty("dalberel.server", "http://127.0.0.1:8765");

    /** Images; joined as "%s/%s" with a relative path, so it has no trailing slash. */
    public static final String BASE_IMAGE_URL = BASE + "/img";

    /** Image captcha: {data:{captchaId, url}}, url relative to BASE_IMAGE_URL. */
    public static final String CAPTCHA_URL = BASE + "/v2/captcha";
    /** SMS code request: phone, captcha, captchaId. */
    public static final String SMS_CODE_URL = BASE + "/v2/sms/code";
    /** Log-in with phone and SMS code. */
    public static final String LOGIN_URL = BASE + "/v2/user/login";

    /** Followed by the order id. */
    public static final String CANCEL_ORDER_URL = BASE + "/v2/order/cancel/";
    /** The same cancel call, followed by the order id. */
    public static final String CANCEL_ORDER = CANCEL_ORDER_URL;
    /** Followed by the order id. */
    public static final String PAY_ORDER = BASE + "/v2/order/pay/";
    /** Followed by the doctor id; multipart with the pictures. */
    public static final String TUWEN_ORDER_URL = BASE + "/v2/order/tuwen/";
    /** Chat history with the peer yunAccount: {code, data:[{msgId, fromUser, toUser, msgType (txt, img, audio), msg, url, filename, dataLength, dtimestamp}]}. */
    public static final String CHAT_HISTORY_URL = BASE + "/v2/chat/history";
    /**
     * Has no trailing slash, so it is used as it stands with nothing appended.
     */
    public static final String SERVICE_STATUS_URL = BASE + "/v2/service/status";

    /** Search: hot keywords {data:[keyword]}. */
    public static final String HOT_SEARCH_URL = BASE + "/v2/search/hot";
    /** Doctors by keyword, province, district, hospitalId, departId, subDepartId; pageNo, pageSize. */
    public static final String SEARCH_DOCTOR_URL = BASE + "/v2/search/doctor";
    /** Areas under parentCode ("0": the provinces); districts are the leaf areas below a province. */
    public static final String AREA_LIST_URL = BASE + "/v2/area/list";
    /** Hospitals of districtCode (or of provinceCode); pageNo, pageSize. */
    public static final String HOSPITAL_LIST_URL = BASE + "/v2/hospital/list";
    /** Departments under parentId ("0": the first level). */
    public static final String DEPARTMENT_LIST_URL = BASE + "/v2/department/list";
    /** Famous doctors (MingYiYouYueActivity) by city, area, hospitalId, departId, doctorName; pageNo. */
    public static final String MINGYI_DOCTOR_URL = BASE + "/v2/mingyi/doctors";

    /** My orders: serviceId ("0": all), page from 1; J-ORD. */
    public static final String ORDER_LIST_URL = BASE + "/v2/order/list";
    /** The service names for the order filter: {data:[{srvServiceId, serviceName}]}. */
    public static final String SERVICE_NAMES_URL = BASE + "/v2/service/names";
    /** One order's detail, followed by the order id; J-ODT. */
    public static final String ORDER_INFO_URL = BASE + "/v2/order/info/";

    /** Home tab: the banners {data:[{carouselId, carouselName, doctorId, doctorName, hospitalName, imgUrl, h5Url}]}. */
    public static final String HOME_BANNER_URL = BASE + "/v2/home/banners";
    /** Home tab: the recommended doctors {code, data:[doctor]}. */
    public static final String RECOMMEND_DOCTOR_URL = BASE + "/v2/home/doctors";
    /** Doctor tab: the doctor banner, as HOME_BANNER_URL with bigUrl. */
    public static final String DOCTOR_BANNER_URL = BASE + "/v2/doctor/banners";
    /** Doctor tab: the family doctors by pageNo (from 1) and pageSize {code, data:[doctor]}. */
    public static final String FAMILY_DOCTOR_URL = BASE + "/v2/doctor/family";

    /** Mine tab: avatar upload, multipart "file": {code, obj:{url}}, url absolute. */
    public static final String USER_AVATAR_URL = BASE + "/v2/user/avatar";
    /** My doctors by type (1: served me, 2: followed), page from 1: {code, data:[doctor]}. */
    public static final String MY_DOCTORS_URL = BASE + "/v2/user/doctors";
    /** My reports (doctors I reported to) by page from 1: {code, data:[report]}. */
    public static final String MY_REPORTS_URL = BASE + "/v2/user/reports";
    /** The doctor behind a chat account (yunAccount): {code, data:[doctor]}. */
    public static final String CHAT_DOCTOR_URL = BASE + "/v2/doctor/byYunAccount";

    /** Messages: type (1 service, 2 system), page from 1, lastId: J-MSG. */
    public static final String MESSAGE_LIST_URL = BASE + "/v2/message/list";
    /** Marks read the message pendingHisId, or "all": {code, msg, sysDate}. */
    public static final String MESSAGE_READ_URL = BASE + "/v2/message/read";
    /** Deletes the message pendingHisId, or "all": {code, msg, sysDate}. */
    public static final String MESSAGE_DELETE_URL = BASE + "/v2/message/delete";

    /** Home visit, patients, addresses and pay. Coupon check: orderId, couponCode: {code, msg, data:{amount (cents)}}. */
    public static final String COUPON_CHECK_URL = BASE + "/v2/coupon/check";
    /** Saved patients: {code, data:[{personId, personName, personSex (1 male), personBirthday}]}. */
    public static final String PERSON_LIST_URL = BASE + "/v2/person/list";
    /** New patient: personName, personSex, personBirthday: {code, msg, data:{personId}}. */
    public static final String PERSON_ADD_URL = BASE + "/v2/person/add";
    /** Changed patient: personId, personName, personSex, personBirthday: {code, msg}. */
    public static final String PERSON_UPDATE_URL = BASE + "/v2/person/update";
    /** Home-visit doctors by page from 1: {code, data:[{doctorId, doctorName, headUrl, itemName, buyNum, label}]}. */
    public static final String HOME_DOCTOR_URL = BASE + "/v2/homevisit/doctors";
    /** Followed by the service item id: {code, data:{itemName, itemDesc, originalPrice, presentPrice}}. */
    public static final String SERVICE_ITEM_URL = BASE + "/v2/service/item/";
    /** Home-visit order: serviceItemId, personId, orderDesc, contactName, contactPhone, contactAddress, homeTime: {code, msg, obj: orderId}. */
    public static final String HOME_ORDER_URL = BASE + "/v2/order/homevisit";
    /** Phone-consult order, multipart with the pictures: serviceItemId, personId, orderDesc, contactPhone: {code, msg, obj: orderId}. */
    public static final String PHONE_ORDER_URL = BASE + "/v2/order/phone";

    /** Quick call: a new order, multipart with the pictures, personId, contactPhone, orderDesc; {obj: orderId}. */
    public static final String JISU_ORDER_URL = BASE + "/v2/jisu/order";
    /** The user's coupon for a doctor, followed by the doctor id: {obj: amount in cents, 0 for none}. */
    public static final String DOCTOR_COUPON_URL = BASE + "/v2/coupon/doctor/";
    /** The doctor of an order (quick call, video), followed by the doctor id; as the doctor page's data. */
    public static final String ORDER_DOCTOR_URL = BASE + "/v2/order/doctor/";
    /** Video consult: a new order, multipart with the pictures, departId, personId, orderDesc, contactPhone; {obj: orderId}. */
    public static final String VIDEO_ORDER_URL = BASE + "/v2/video/order";
    /** The user's identity record {data:{userName, userSex, userBirth, userAddr, userCardNo, userStatus}}. */
    public static final String USER_INFO_URL = BASE + "/v2/user/info";
    /** Saves the identity record: userName, userBirth, userAddr, userSex, userCardNo. */
    public static final String USER_INFO_SAVE_URL = BASE + "/v2/user/info/save";

    /** Doctor page: doctorId, type (the serviceId of the items shown; none: all) {code, msg, data:doctor with serviceItems, judge, concernFlag}. */
    public static final String DOCTOR_HOME_URL = BASE + "/v2/doctor/home";
    /** Whether the user has a paid, open order with doctorId: {msg, data:boolean}. */
    public static final String DOCTOR_RELATION_URL = BASE + "/v2/doctor/relation";
    /** Follow doctorId: {code, msg, data:{collectCount}}. */
    public static final String DOCTOR_FOLLOW_URL = BASE + "/v2/doctor/follow";
    /** Unfollow doctorId: {code, msg, data:{collectCount}}. */
    public static final String DOCTOR_UNFOLLOW_URL = BASE + "/v2/doctor/unfollow";
    /** Picture-and-text order: serviceItemId {code, msg, data:{orderId}}. */
    public static final String CONSULT_ORDER_URL = BASE + "/v2/order/consult";
    /** Evaluation tags per star: {data:[{sortId, starDesc, judgeTag (JSON text of [{tagId, tagName}])}]}, star 1 first. */
    public static final String JUDGE_TAGS_URL = BASE + "/v2/judge/tags";
    /** Evaluates an order once: orderId, judgeStar (1-5), judgeContent (5 characters at least), judgeTags (comma-separated) {code, msg}. */
    public static final String JUDGE_ADD_URL = BASE + "/v2/judge/add";
    /** Appointments: the bookable days of doctorId {data:{freeTimeList:[{orderDate, addrString, timeString}], addrList:[{freeArea, srvFreeTimeId}], serviceTimes:[slot text]}}. */
    public static final String MINGYI_DAYS_URL = BASE + "/v2/mingyi/days";
    /** The free slots of serviceItemId on orderDate (ms): {data:"1" free / "0" taken, one character a slot}. */
    public static final String MINGYI_SLOTS_URL = BASE + "/v2/mingyi/slots";
    /** Appointment order, multipart with the pictures: serviceItemId, personId, orderDesc, contactPhone, addsId, orderDate (yyyy-MM-dd), timeIndex {code, msg, data:{orderId}}. */
    public static final String MINGYI_ORDER_URL = BASE + "/v2/order/mingyi";
}
