/*
 * Fetches one consultation by id and passes it to the view interface given at construction, or
 * shows a long toast saying the request failed.
 */
package cn.com.dalberel.PhoneCallConsult;

import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.RequestUtils;
import cn.com.dalberel.base.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 电话咨询步骤
 */

public class PhoneCallConsultPresenter extends BaseMVPPresenter<PhoneCallConsultActivity>{

	/**
	 * Set once in the constructor; the activity passes itself.
	 */
	public PhoneCallConsultImp phoneCallConsultImp;

	public PhoneCallConsultPresenter(PhoneCallConsultImp phoneCallConsultImp) {
		this.phoneCallConsultImp = phoneCallConsultImp;
	}

	public void getData(String consultId){
		Map<String, String> pra = new HashMap<>();
		pra.put("consultId",consultId);
		// The id goes both into the path after RequestUtils.consultation and into the parameter
		// map.
		HttpUtils.get(RequestUtils.consultation + consultId, pra, new OneModelCallBack<PhoneCallConsultModel>() {
			@Override
			public void onResponse(PhoneCallConsultModel response) {
				if(response.getCode() == RequestCode.SUCCESS){
					phoneCallConsultImp.showData(response);
				}else {
					ToastUtils.showLong("请求失败");
				}
			}

			@Override
			public Class getModel() {
				return PhoneCallConsultModel.class;
			}
		});
	}
}
