/*
 * Starts a WeChat payment. It copies the order fields of a WXPlayModel into a PayReq and sends the
 * request through an IWXAPI built from the application context and that model's appId.
 */
package cn.com.dalberel.base.aliaply;

import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.WXPlayModel;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPlayUtil {

	public static void play(WXPlayModel wxPlayModel) {
		IWXAPI api = WXAPIFactory.createWXAPI(LJHYApplication.getContext(), wxPlayModel.appId);
		PayReq req = new PayReq();
		req.appId = wxPlayModel.appId;
		req.partnerId = wxPlayModel.partnerId;
		req.prepayId = wxPlayModel.prepayId;
		req.nonceStr = wxPlayModel.noncestr;
		req.timeStamp = wxPlayModel.timestamp;
		req.packageValue = wxPlayModel.appPackage;
		req.sign = wxPlayModel.sign;
		req.extData = "app data"; // optional
		// The request is sent as soon as it is built.
		api.sendReq(req);
	}
}
