/*
 * Holds one message row and turns a list response into MessageModel items. json2Model reads the
 * top-level code and msg into this object, and only when code equals RequestCode.SUCCESS does it
 * walk the data array, copying each item's string fields and building a NotificationData that the
 * fragment later hands to JPushReceiver to open a page. The _id field is not set by parsing; it
 * comes from the constructors or set_id, and the fragment uses it for local read and delete.
 */
package cn.com.dalberel.version_2.home.message;

import cn.com.dalberel.base.JPush.NotificationData;
import cn.com.dalberel.base.baseModel.BaseListModel;
import cn.com.dalberel.base.code.RequestCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageModel extends BaseListModel<MessageModel> implements Serializable {

	/**
	 * Built during parsing from doctorId, msgType and orderId; not filled by the constructors.
	 */
	private NotificationData jPushModel;
	/**
	 * Boxed and null until set; the fragment unboxes it with longValue() for database calls.
	 */
	private Long _id;
	/**
	 * All are kept as the server's strings, including flags such as isRead and isDelete and the
	 * type compared against "6".
	 */
	private String pendingOrdId, pendingHisId, appCode, appType, orderId, userId, doctorId, platformType, audienceType,
			audienceValue, pushType, pushTitle, pushContent, msgType, pushDate, state, hisDate, errMsg, createDate,
			doneDate, isRead, isDelete, h5Url;

	/**
	 * Used by json2Model for each parsed item.
	 */
	public MessageModel() {
	}

	/**
	 * Builds a model carrying only its database id.
	 */
	public MessageModel(Long id) {
		this._id = id;
	}

	/**
	 * Sets every field except jPushModel.
	 */
	public MessageModel(Long id, String pendingOrdId, String pendingHisId, String appCode, String appType,
			String orderId, String userId, String doctorId, String platformType, String audienceType,
			String audienceValue, String pushType, String pushTitle, String pushContent, String msgType,
			String pushDate, String state, String hisDate, String errMsg, String createDate, String doneDate,
			String isRead, String isDelete, String h5Url) {
		this._id = id;
		this.pendingOrdId = pendingOrdId;
		this.pendingHisId = pendingHisId;
		this.appCode = appCode;
		this.appType = appType;
		this.orderId = orderId;
		this.userId = userId;
		this.doctorId = doctorId;
		this.platformType = platformType;
		this.audienceType = audienceType;
		this.audienceValue = audienceValue;
		this.pushType = pushType;
		this.pushTitle = pushTitle;
		this.pushContent = pushContent;
		this.msgType = msgType;
		this.pushDate = pushDate;
		this.state = state;
		this.hisDate = hisDate;
		this.errMsg = errMsg;
		this.createDate = createDate;
		this.doneDate = doneDate;
		this.isRead = isRead;
		this.isDelete = isDelete;
		this.h5Url = h5Url;
	}

	@Override
	public List<MessageModel> json2Model(String json) {
		JSONObject jsonObject;
		// Created before parsing, so a parse error still returns a list.
		List<MessageModel> list = new ArrayList<>();
		jsonObject = new JSONObject();
		try {
			jsonObject = new JSONObject(json);
			this.code = jsonObject.optInt("code");
			this.msg = jsonObject.optString("msg");
			if (this.code == RequestCode.SUCCESS) {
				JSONArray dataArray = jsonObject.optJSONArray("data");
				// If any item lacks a key read with getString, the JSONException ends the loop and
				// the items already added are returned.
				for (int i = 0; i < dataArray.length(); i++) {
					MessageModel messageModel = new MessageModel();
					// Every item carries a copy of the response's code and msg.
					messageModel.setCode(this.code);
					messageModel.setMsg(this.msg);
					JSONObject itemObject = dataArray.optJSONObject(i);
					// 自定义一个类似于JPush接收到的Notification的对象，通过这数据打开指定的界面。
					NotificationData notificationData = new NotificationData();
					notificationData.doctorId = itemObject.optString("doctorId");
					// The same parsed number is stored as both type and msgType of the
					// notification, while the model keeps the original string.
					notificationData.type = notificationData.msgType = Integer.parseInt(itemObject.optString("msgType"));
					// orderId is read twice, into the notification and into the model.
					notificationData.orderId = itemObject.getString("orderId");
					messageModel.setPendingOrdId(itemObject.getString("pendingOrdId"));
					messageModel.setPendingHisId(itemObject.getString("pendingHisId"));
					messageModel.setAppCode(itemObject.getString("appCode"));
					messageModel.setAppType(itemObject.getString("appType"));
					messageModel.setOrderId(itemObject.getString("orderId"));
					// h5Url is required here; the fragment opens a web page only when it is
					// non-empty.
					messageModel.setH5Url(itemObject.getString("h5Url"));
					messageModel.setUserId(itemObject.getString("userId"));
					messageModel.setDoctorId(itemObject.getString("doctorId"));
					messageModel.setPlatformType(itemObject.getString("platformType"));
					messageModel.setAudienceType(itemObject.getString("audienceType"));
					messageModel.setAudienceValue(itemObject.getString("audienceValue"));
					messageModel.setPushType(itemObject.getString("pushType"));
					messageModel.setPushTitle(itemObject.getString("pushTitle"));
					messageModel.setPushContent(itemObject.getString("pushContent"));
					messageModel.setMsgType(itemObject.getString("msgType"));
					messageModel.setPushDate(itemObject.getString("pushDate"));
					messageModel.setState(itemObject.getString("state"));
					messageModel.setHisDate(itemObject.getString("hisDate"));
					messageModel.setErrMsg(itemObject.getString("errMsg"));
					messageModel.setCreateDate(itemObject.getString("createDate"));
					messageModel.setDoneDate(itemObject.getString("doneDate"));
					messageModel.setIsRead(itemObject.getString("isRead"));
					messageModel.setIsDelete(itemObject.getString("isDelete"));
					messageModel.setjPushModel(notificationData);
					list.add(messageModel);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Null for models not produced by json2Model.
	 */
	public NotificationData getjPushModel() {
		return jPushModel;
	}

	public void setjPushModel(NotificationData jPushModel) {
		this.jPushModel = jPushModel;
	}

	/**
	 * Read by the fragment; a null or empty value means no web page is opened.
	 */
	public String getH5Url() {
		return h5Url;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getDoneDate() {
		return doneDate;
	}

	public void setDoneDate(String doneDate) {
		this.doneDate = doneDate;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public String getHisDate() {
		return hisDate;
	}

	public void setHisDate(String hisDate) {
		this.hisDate = hisDate;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPushDate() {
		return pushDate;
	}

	public void setPushDate(String pushDate) {
		this.pushDate = pushDate;
	}

	/**
	 * Returned as the raw string; the fragment compares it with "6" after handling a click.
	 */
	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getPushContent() {
		return pushContent;
	}

	public void setPushContent(String pushContent) {
		this.pushContent = pushContent;
	}

	public String getPushTitle() {
		return pushTitle;
	}

	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}

	public String getPushType() {
		return pushType;
	}

	public void setPushType(String pushType) {
		this.pushType = pushType;
	}

	public String getAudienceValue() {
		return audienceValue;
	}

	public void setAudienceValue(String audienceValue) {
		this.audienceValue = audienceValue;
	}

	public String getAudienceType() {
		return audienceType;
	}

	public void setAudienceType(String audienceType) {
		this.audienceType = audienceType;
	}

	public String getPlatformType() {
		return platformType;
	}

	public void setPlatformType(String platformType) {
		this.platformType = platformType;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	/**
	 * Sent to the server as the key of a single mark-read or delete.
	 */
	public String getPendingHisId() {
		return pendingHisId;
	}

	public void setPendingHisId(String pendingHisId) {
		this.pendingHisId = pendingHisId;
	}

	public String getPendingOrdId() {
		return pendingOrdId;
	}

	public void setPendingOrdId(String pendingOrdId) {
		this.pendingOrdId = pendingOrdId;
	}

	/**
	 * Local database id; the fragment passes it to DatabaseHelper to mark a stored message read or
	 * delete it.
	 */
	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}
}
