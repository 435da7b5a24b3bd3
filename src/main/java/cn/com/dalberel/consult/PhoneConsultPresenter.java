/*
 * Connects the consultation screen to the upload request and to iFlytek speech dictation, and
 * reports outcomes back through the PhoneConsultImp it was built with. submitConsult adds the
 * stored user id to the screen's fields, posts them with the photo paths, and routes the response
 * code to success or failed. getRecording stores the current problem text as a prefix and starts a
 * recognizer session on the shared mRecoListener. That listener appends each result's words to
 * ws_pc and sends prefix plus words to successRecording. initRecognizer starts and at once stops a
 * session on the same listener.
 */
package cn.com.dalberel.consult;

import android.os.Bundle;

import cn.com.dalberel.R;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;
import cn.com.dalberel.base.bean.PCData;
import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.JsonUtils;
import cn.com.dalberel.base.utils.LogUtils;
import cn.com.dalberel.base.utils.RequestUtils;
import cn.com.dalberel.base.utils.UIUtils;

import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 电话问诊数据处理
 */
public class PhoneConsultPresenter extends BaseMVPPresenter<PhoneConsultActivity> {


    private PhoneConsultImp mPhoneConsultImp;

    public PhoneConsultPresenter(PhoneConsultImp mPhoneConsultImp) {
        this.mPhoneConsultImp = mPhoneConsultImp;
    }

    public void submitConsult(String phone, String departId, int consultType, String consultTitle, List<String> files) {
        Map<String, String> map = new HashMap<>();

        // The user id comes from stored user info under "id", not from the screen.
        String userId = UserInfoShareP.getSp().getString("id");
        map.put("userId", userId);
        map.put("phoneNumber", phone);
        map.put("departId", departId);
        // The form map holds only strings, so the type is sent as its decimal text, "0" or "1".
        map.put("consultType", String.valueOf(consultType));
        map.put("consultTitle", consultTitle);

        HttpUtils.postFiles(RequestUtils.ADD, files, map, new OneModelCallBack<RequestData>() {
            @Override
            public void onResponse(RequestData response) {
                // 0 reports success. Any other code, and a network error, reports failure with the
                // server message; 1 also drops the stored token.
                if (response.code == RequestCode.SUCCESS) {
                    //请求成功
                    mPhoneConsultImp.success(response);
                } else if (RequestCode.FAIL == response.code) {
                    //其他异常
                    mPhoneConsultImp.failed(response.msg);
                } else if (RequestCode.DISABLEDOUT == response.code) {
                    UserInfoShareP.removeKey("token");
                }
                // Runs after the chain above, so a FAIL code reports once inside the chain and any
                // other non-success code reports here. For example, a DISABLEDOUT response first
                // drops the token and then calls failed once at this point.
                if (response.code != RequestCode.SUCCESS && RequestCode.FAIL != response.code) mPhoneConsultImp.failed(response.msg);
            }


            @Override
            public void onError(Call call, Exception e) {
                // A network error shows a fixed resource string, since there is no server message
                // to pass on.
                mPhoneConsultImp.failed(UIUtils.getString(R.string.Request_data));
            }

            @Override
            public Class<RequestData> getModel() {
                return RequestData.class;
            }
        });
    }

    /**
     * 讯飞语音转文字
     *
     * @param et_pc_problem Edituxt的内容拼接听写的内容
     */
    String et_pc_problem;
    public void getRecording(String et_pc_problem) {
        // Kept so every result can be reported as this prefix plus the dictated words.
        this.et_pc_problem = et_pc_problem;
        // Each call creates its own recognizer, set to dictation in Mandarin Chinese, and listens
        // with the shared mRecoListener.
        SpeechRecognizer mIat = SpeechRecognizer.createRecognizer(UIUtils.getContext(), null);
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        mIat.startListening(mRecoListener);
    }

    /**
     * Holds the words of every result of this session, in order.
     */
    StringBuilder ws_pc = new StringBuilder();
    private RecognizerListener mRecoListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        //开始录音
        public void onBeginOfSpeech() {
        }

        //volume音量值0~30，data音频数据
        public void onVolumeChanged(int volume) {

        }

        //结束录音
        public void onEndOfSpeech() {
            // Sends prefix plus the words so far, then ends the recording state; onResult sends
            // them again with the last result. Example: "头痛" plus "三天" gives "头痛三天".
            mPhoneConsultImp.successRecording(et_pc_problem + ws_pc.toString());
            // Tells the screen to clear its recording state and hide the ripple.
            mPhoneConsultImp.onEndOfSpeech();

        }

        //听写结果回调接口(返回Json格式结果)；
        public void onResult(RecognizerResult results, boolean isLast) {
            LogUtils.i(results.getResultString());

            // Takes the result's "ws" array; each entry has a list of candidate words, and only
            // the first candidate's w is kept. Example: entries whose first candidates are "头" and
            // "痛" append "头痛".
            String ws = JsonUtils.getFieldValue(results.getResultString(), "ws");
            List<PCData> pcList = (List<PCData>) JsonUtils.parseJsonToList(
                    ws, new TypeToken<List<PCData>>() {
            }.getType());

            for (int i = 0; i < pcList.size(); i++) {
                if (pcList.get(i).cw.get(0).w != null) {
                    ws_pc.append(pcList.get(i).cw.get(0).w);
                }
            }
            LogUtils.i("======" + et_pc_problem + ws_pc.toString());
            // Middle results only accumulate; the last result sends the full text again, now
            // including its own words.
            if (isLast) mPhoneConsultImp.successRecording(et_pc_problem + ws_pc.toString());
        }

        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        public void onError(SpeechError error) {
            // Reports the error text, then ends the recording state so the screen accepts clicks
            // again.
            mPhoneConsultImp.failedRecording(error.getPlainDescription(true));
            mPhoneConsultImp.onEndOfSpeech();
        }
    };

    /**
     * 初始化讯飞
     */
    public void initRecognizer() {
        // Starts and at once stops a session with the same settings as getRecording.
        SpeechRecognizer mIat = SpeechRecognizer.createRecognizer(UIUtils.getContext(), null);
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");
        mIat.startListening(mRecoListener);
        mIat.stopListening();
    }
}
