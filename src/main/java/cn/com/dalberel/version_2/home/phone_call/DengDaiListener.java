package cn.com.dalberel.version_2.home.phone_call;

/**
 * The host of the waiting step (PhoneCallActivity).
 */
public interface DengDaiListener {
}
