package cn.com.dalberel.version_2.home.phone_call;

/**
 * The host of the "doctor will call" step (PhoneCallActivity).
 */
public interface GouTongListener {
}
