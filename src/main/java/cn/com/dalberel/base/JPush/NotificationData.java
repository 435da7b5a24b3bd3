/*
 * Holds the order-related fields a push notification carries so they can travel as one
 * Serializable object; the JSON constructor fills them from the notification extras, and the empty
 * constructor leaves them at their defaults.
 */
package cn.com.dalberel.base.JPush;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The extras of a push notification: which order page to open.
 */
public class NotificationData implements Serializable {

    public int type;
    public int msgType;
    public String doctorId;
    public String orderId;

    public NotificationData() {
    }

    /** Reads the push extras; the type comes as "msgType" (or "type"). */
    public NotificationData(JSONObject extras) {
        // optInt falls back to "type" when "msgType" is absent or not a number, and to 0 when both
        // are; msgType then mirrors the same value.
        type = extras.optInt("msgType", extras.optInt("type"));
        msgType = type;
        doctorId = extras.optString("doctorId");
        // optString yields an empty string, not null, for a missing key.
        orderId = extras.optString("orderId");
    }
}
