package cn.com.dalberel.consult;

import cn.com.dalberel.base.bean.RequestData;

/**
 * 电话问诊数据更改接口
 */
public interface PhoneConsultImp {
    /**
     * 网络请求成功
     * @param msg
     */
    void success(RequestData msg);
    /**
     * 网络请求数据错误
     * @param msg
     */
    void failed(String msg);
    /**
     * 语音转文字成功
     * @param msg
     */
    void successRecording(String msg);
    /**
     * 语音转文字失败
     * @param err
     */
    void failedRecording(String err);
    /**
     * 语音转文字录放完毕
     */
    void onEndOfSpeech();
}
