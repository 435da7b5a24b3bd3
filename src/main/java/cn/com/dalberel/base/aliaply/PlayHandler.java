/*
 * Turns a payment result message into user feedback. A message whose what is 1 carries a raw
 * result string that PayResult parses into a status. On success it opens the order list and shows
 * a toast; otherwise it shows a pending or a failure toast. A batch ID and a paid amount are held
 * as plain properties with getters and setters.
 */
package cn.com.dalberel.base.aliaply;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.orderList.OrderListActivity;

public class PlayHandler extends Handler {
	private static final int SDK_PAY_FLAG = 1;
	private String subsBatchId; // 分批 ID
	private String subsFinalPrice;// 实付金额

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case SDK_PAY_FLAG: {
			// msg.obj must be a String here, or the cast throws ClassCastException.
			PayResult payResult = new PayResult((String) msg.obj);
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
			if (TextUtils.equals(resultStatus, "9000")) {
				Intent intent = new Intent(LJHYApplication.getContext(), OrderListActivity.class);
				// The application context is not an Activity, so Android requires
				// FLAG_ACTIVITY_NEW_TASK to start an activity from it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				LJHYApplication.getContext().startActivity(intent);
				ToastUtils.showShort("支付成功");
			} else {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
				if (TextUtils.equals(resultStatus, "8000")) {
					ToastUtils.showShort("支付结果确认中");

				} else {
					// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
					ToastUtils.showShort("支付失败");
				}
			}
			break;
		}
		default:
			break;
		}
	};

	public String getSubsBatchId() {
		return subsBatchId;
	}

	public void setSubsBatchId(String subsBatchId) {
		this.subsBatchId = subsBatchId;
	}

	public String getSubsFinalPrice() {
		return subsFinalPrice;
	}

	public void setSubsFinalPrice(String subsFinalPrice) {
		this.subsFinalPrice = subsFinalPrice;
	}
}
