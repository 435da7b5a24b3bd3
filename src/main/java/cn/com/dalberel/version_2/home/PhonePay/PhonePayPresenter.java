/*
 * Only binds PhonePayActivity to the base presenter. It holds no state and sends no requests.
 */
package cn.com.dalberel.version_2.home.PhonePay;

import cn.com.dalberel.base.mvp.BasePresenter;

/**
 * Presenter of the pay host; the pay itself runs in the shared pay form (BasePayFragment).
 */
public class PhonePayPresenter extends BasePresenter {
    public PhonePayPresenter(PhonePayActivity view) {
        super(view);
    }
}
