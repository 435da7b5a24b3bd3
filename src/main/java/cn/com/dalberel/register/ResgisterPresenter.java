/*
 * Server calls for registration. getCode requests a verification code for a phone and reports the
 * result, including network errors, by toast only. login checks the phone, code and password,
 * hashes the password through MD5Util, and posts it with the patient user type. It forwards the
 * outcome to the ResgisterImp given at construction.
 */
package cn.com.dalberel.register;

import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;
import cn.com.dalberel.base.baseModel.ResgistModel;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.EnumType;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.MD5Util;
import cn.com.dalberel.base.utils.RequestUtils;
import cn.com.dalberel.base.utils.StringUtils;
import cn.com.dalberel.base.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ResgisterPresenter extends BaseMVPPresenter<ResgisterActivity> {
    private ResgisterImp mResgister;

    public ResgisterPresenter(ResgisterImp mResgister) {
        this.mResgister = mResgister;
    }

    public void getCode(String phone) {
        Map<String, String> param = new HashMap();
        // The phone goes into the URL path after a slash; the param map stays empty, and the
        // activity has already checked the phone.
        HttpUtils.get(RequestUtils.getvalidCode + "/" + phone, param, new OneModelCallBack<ResgistModel>() {
            @Override
            public Class getModel() {
                return ResgistModel.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showLong("网络是不是有问题啊");
            }

            @Override
            public void onResponse(ResgistModel response) {
                if (response.getCode() == RequestCode.SUCCESS) {
                    ToastUtils.showLong("发送成功");
                } else if (response.getCode() == RequestCode.FAIL) {
                    ToastUtils.showLong(response.getMsg());
                } else {
                    ToastUtils.showLong("服务器异常");
                }
            }
        });
    }

    /**
     * False means a local check failed and failed was already called; true only means the request
     * went out. There is no second password, so there is no equality check.
     */
    public boolean login(String phone, String code, String Pw1) {
        if (!StringUtils.isPhone(phone)) {
            mResgister.failed("手机号非法");
            return false;
        }
        if (!StringUtils.isNum(code)) {
            mResgister.failed("验证码非法");
            return false;
        }
        if (!StringUtils.isPassWord(Pw1)) {
            mResgister.failed("密码只能是数字字母下划线");
            return false;
        }


        // Falls back to the plain password if hashing fails
        String md5Password = Pw1;
        try {
            md5Password = MD5Util.encodeUTF8String(Pw1);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> param = new HashMap<>();
        param.put("userPwd", md5Password);
        param.put("userPhoneNumber", phone);
        // The enum code is turned into a string by concatenation because the param map holds only
        // strings.
        param.put("userType", EnumType.UserType.PATIENT.getCode() + "");
        param.put("validCode", code);

        HttpUtils.post(RequestUtils.register, param, new OneModelCallBack<ResgistModel>() {
            @Override
            public Class getModel() {
                return ResgistModel.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                // Network failures also go through failed, so the activity's OK button is
                // re-enabled.
                mResgister.failed("网络是不是有问题啊");
            }

            @Override
            public void onResponse(ResgistModel response) {
                // Any code other than SUCCESS or FAIL is reported with a generic server-error
                // message.
                if (response.getCode() == RequestCode.SUCCESS) {
                    ToastUtils.showLong("注册成功");
                    // Hands back the plain Pw1, not the hash, so the login screen gets the
                    // password as typed.
                    mResgister.success(phone, Pw1);
                } else if (response.getCode() == RequestCode.FAIL) {
                    mResgister.failed(response.getMsg());
                } else {
                    mResgister.failed("服务器异常");
                }
            }
        });

        return true;
    }
}
