/*
 * Collects an evaluation's message, star rating, order id and doctor id with the stored user id
 * into a form, posts it to the judge endpoint, and tells the attached activity once a response
 * arrives.
 */
package cn.com.dalberel.usereValuation;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.utils.RequestUtils;

import java.util.HashMap;
import java.util.Map;

public class UsereValuationPresenter extends BaseMVPPresenter<UsereValuationActivity>{
    public UsereValuationPresenter(UsereValuationActivity ac) {
        super(ac);
    }
    public void updateData(String msg,String starNum,String orderId,String judgeDoctorId){
        Map<String,String> map = new HashMap<>();
        // The user id is read from shared preferences under the key "id".
        map.put("userId",UserInfoShareP.getInstance().getSP().getString("id"));
        map.put("judgeDoctorId",judgeDoctorId);
        // Strips a decimal point and any zeros after it, so a rating of "4.0" is sent as "4".
        map.put("judgeStar",starNum.replaceAll("\\.0*", ""));
        map.put("judgeContent",msg);
        map.put("judgeElementId", orderId);
        HttpUtils.post(RequestUtils.judge, map, new OneModelCallBack<UserEvaluationMode>() {
            @Override
            public void onResponse(UserEvaluationMode response) {
                // The response content is unused; its arrival alone marks submission.
                getView().onEvaluationSubmitted();
            }
            @Override
            public Class getModel() {
                return UserEvaluationMode.class;
            }
        });
    }


}
