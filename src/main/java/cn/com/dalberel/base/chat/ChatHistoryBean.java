/*
 * Parses a chat-history response into a list of beans and also writes each "txt", "img" or "audio"
 * record into the local EMClient chat store as an EMMessage. For each record it first removes any
 * message with the same id from the conversation with the other party. It then builds a send or
 * receive message, depending on whether fromUser is the account stored under "yunAccount", marks
 * it read, listened and successful, and saves it. After the loop all conversations are reloaded.
 * userAccount is shared with createMessage, so json2Model sets it before building any message.
 */
package cn.com.dalberel.base.chat;

import cn.com.dalberel.base.app.AppInstance;
import cn.com.dalberel.base.baseModel.BaseListModel;
import cn.com.dalberel.base.utils.FileUtils;
import cn.com.dalberel.base.utils.PriceUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatHistoryBean extends BaseListModel<ChatHistoryBean> implements Serializable {

    private String chatType;          //单人 群聊
    private String fromUser;         //发送id
    private String thumbSecret;       //加密
    private String actionType;
    private String dTimestamp;        //发送时间戳
    private String dataLength;       //长度
    private String modified;         //修改时间
    private String toUser;           //接收id
    private String created;          //创建时间
    private String msgId;            //聊天id
    private String secret;            //内容加密
    private String filename;         //文件名
    private String msgType;          //类型
    private String uuid;
    private String thumb;

    public List<EMMessage> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<EMMessage> msgList) {
        this.msgList = msgList;
    }

     private List<EMMessage> msgList;

    /**
     * Set in json2Model and read by createMessage; it is null until json2Model has run.
     */
    private String userAccount;

    @Override
    public List<ChatHistoryBean> json2Model(String content) {
        JSONObject object=new JSONObject();
        try {
          object=new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<ChatHistoryBean> list=new ArrayList<>();
      JSONArray array=object.optJSONArray("data");
        // code comes from the base class; records are processed only when it is 0. Otherwise an
        // empty list is returned, but conversations are still reloaded.
        code=object.optInt("code");


        msgList=new ArrayList<>();


        // Read again on every call, so each record's direction follows the account currently
        // stored.
        userAccount= AppInstance.getInstance().getPrefs().getString("yunAccount");
        if(code==0) {
            for (int i = 0; i < array.length(); i++) {
                ChatHistoryBean bean = new ChatHistoryBean();
                // Each bean copies the response code; setMsg and setUrl are inherited rather than
                // declared here.
                bean.setCode(code);
                JSONObject jsonObject = array.optJSONObject(i);
                bean.setChatType(jsonObject.optString("chatType"));
                bean.setFromUser(jsonObject.optString("fromUser"));
                bean.setThumbSecret(jsonObject.optString("thumbSecret"));
                bean.setActionType(jsonObject.optString("actionType"));
                // The JSON key is lowercase "dtimestamp" while the field is dTimestamp.
                bean.setDTimestamp(jsonObject.optString("dtimestamp"));
                bean.setDataLength(jsonObject.optString("dataLength"));
                bean.setModified(jsonObject.optString("modified"));
                bean.setToUser(jsonObject.optString("toUser"));
                bean.setCreated(jsonObject.optString("created"));
                bean.setMsgId(jsonObject.optString("msgId"));
                bean.setSecret(jsonObject.optString("secret"));
                bean.setMsg(jsonObject.optString("msg"));
                bean.setUrl(jsonObject.optString("url"));
                bean.setFilename(jsonObject.optString("filename"));
                bean.setMsgType(jsonObject.optString("msgType"));
                bean.setUuid(jsonObject.optString("uuid"));
                bean.setThumb(jsonObject.optString("thumb"));
                // The bean is added before its type is checked, so records of other types still
                // appear in the returned list even though none of them is saved as a message.
                list.add(bean);
                EMMessage message;

                //已经优先获取了历史聊天记录，需要手动移除部分重复数据
                if (bean.getFromUser().equals(userAccount)) {
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(bean.getToUser());
                    if (conversation != null) {
                        conversation.removeMessage(bean.getMsgId());
                    }
                } else {
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(bean.getFromUser());
                    if (conversation != null) {
                        conversation.removeMessage(bean.getMsgId());
                    }
                }

                // Any msgType other than "txt", "img" or "audio" hits continue, which skips the
                // header setup and the save for that record.
                switch (bean.getMsgType()) {
                    case "txt":
                        message = createMessage(bean, EMMessage.Type.TXT);
                        EMTextMessageBody txtBody = new EMTextMessageBody(bean.getMsg());
                        message.addBody(txtBody);
                        break;

                    case "img":
                        // The URL is formatted by PriceUtils.formatUrl and mapped to a local path
                        // by FileUtils, and the image body points at that local file.
                        String imgUrl = PriceUtils.formatUrl(bean.getUrl());
                        String imgPath = FileUtils.getImagePath(imgUrl, bean.getFilename());
                        message = createMessage(bean, EMMessage.Type.IMAGE);
                        EMImageMessageBody imageMessageBody = new EMImageMessageBody(new File(imgPath));
                        message.addBody(imageMessageBody);
                        break;

                    case "audio":

                        String audioUrl = PriceUtils.formatUrl(bean.getUrl());
                        String audioPath = FileUtils.getVoicePath(audioUrl, bean.getFilename());
                        message = createMessage(bean, EMMessage.Type.VOICE);

                        // dataLength is parsed as an int voice length; an empty or non-numeric
                        // value throws NumberFormatException out of json2Model.
                        EMVoiceMessageBody voiceBody = new EMVoiceMessageBody(new File(audioPath), Integer.parseInt(bean.getDataLength()));
                        message.addBody(voiceBody);
                        break;
                    default:
                        continue;

                }

                // Headers are set once here for every message kind; setMsgId keeps the server id,
                // matching the id removed above.
                message.setTo(bean.getToUser());
                message.setFrom(bean.getFromUser());
                message.setMsgId(bean.getMsgId());

                message.setUnread(false);
                message.setListened(true);
                message.setStatus(EMMessage.Status.SUCCESS);
                // Every history record is saved as a one-to-one chat, whatever its chatType field
                // holds.
                message.setChatType(EMMessage.ChatType.Chat);
                // An empty timestamp keeps the time the message was created with. Otherwise the
                // value is parsed as a double and cut to a long, so "1.5E12" becomes
                // 1500000000000.
                if (!bean.getDTimestamp().equals("")) {
                    message.setMsgTime((long) Double.parseDouble(bean.getDTimestamp()));
                }

                EMClient.getInstance().chatManager().saveMessage(message);

            }
        }
        // Runs once after all saves so the chat manager reloads conversations from local storage,
        // including when code is not 0.
        EMClient.getInstance().chatManager().loadAllConversations();
        return list;
    }

    /**
     * Builds a send message when the record came from userAccount, otherwise a receive message.
     */
    private EMMessage createMessage(ChatHistoryBean chatHistoryBean,EMMessage.Type type){
        return (chatHistoryBean.getFromUser().equals(userAccount)) ? EMMessage.createSendMessage(type) :EMMessage.createReceiveMessage(type);
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getThumbSecret() {
        return thumbSecret;
    }

    public void setThumbSecret(String thumbSecret) {
        this.thumbSecret = thumbSecret;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getDTimestamp() {
        return dTimestamp;
    }

    public void setDTimestamp(String dTimestamp) {
        this.dTimestamp = dTimestamp;
    }

    public String getDataLength() {
        return dataLength;
    }

    public void setDataLength(String dataLength) {
        this.dataLength = dataLength;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
