/*
 * Asks a new DoctorModel for the doctor's info by type and chat account. The answer goes straight
 * to the caller's callback, and nothing is kept here.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import cn.com.dalberel.model.DoctorModel;

import com.zhy.http.okhttp.callback.Callback;

/**
 * Looks up the doctor behind a chat account before the chat opens.
 */
public class CallManager {

    public void call(int type, String yunAccount, Callback callback) {
        new DoctorModel().getDoctorInfo(type, yunAccount, callback);
    }
}
