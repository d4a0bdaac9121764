/*
 * Holds one conversation row as returned by IMHttpApi.getConversationList and converts it into the
 * Conversation model used by the local chat database. The getters and setters only mirror the
 * fields. The static parserConversationAndSave reads the target uid, last-message time,
 * last-message content, pin flag and group flag, then builds a Conversation around one IMessage
 * for the latest message and can store it through ConversationDB. Values that arrive as strings
 * are turned into numbers with CommonUtils.parseNumber during that conversion.
 */
package com.ch999.imjiuji.model;

import android.content.Context;

import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.message.Text;
import com.beetle.bauhinia.db.model.Conversation;
import com.beetle.bauhinia.db.model.ConversationDB;
import com.ch999.jiujibase.util.CommonUtils;
import com.google.gson.JsonObject;

public class IMMyConversation {
    private String appKey;
    private String avatar;
    private long deleteMsgBeforeTs;
    private String id;
    private boolean isGroup;
    private boolean isHide;
    /**
     * Kept as raw JSON here; the conversion turns it into a Text message body through
     * Text.parseMsgBodyBean.
     */
    private JsonObject lastMsgContent;
    private String lastMsgType;
    /**
     * A numeric time carried as a string; the conversion parses it for both the message timestamp
     * and the conversation's lastMsgTime.
     */
    private String lastMsgUpdateTime;
    private int msgCount;
    private String nickname;
    private boolean offline;
    private int oldStaffId;
    private String oldStaffName;
    private long orderId;
    private String remark;
    private boolean smallShopUser;
    private int staffId;
    private String staffType;
    private boolean staffUser;
    private String targetId; // 目标id
    /**
     * String form of the peer id, parsed into the Conversation's cid; targetId is not used by the
     * conversion.
     */
    private String targetUid;
    /**
     * Pin flag, which becomes Conversation.state 1 when true and 0 when false.
     */
    private boolean top;

    public String getAppKey() {
        return appKey;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getDeleteMsgBeforeTs() {
        return deleteMsgBeforeTs;
    }

    public String getId() {
        return id;
    }

    public JsonObject getLastMsgContent() {
        return lastMsgContent;
    }

    public String getLastMsgType() {
        return lastMsgType;
    }

    public String getLastMsgUpdateTime() {
        return lastMsgUpdateTime;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOldStaffId() {
        return oldStaffId;
    }

    public String getOldStaffName() {
        return oldStaffName;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getRemark() {
        return remark;
    }

    public int getStaffId() {
        return staffId;
    }

    public String getStaffType() {
        return staffType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUid() {
        return targetUid;
    }

    public boolean isIsGroup() {
        return isGroup;
    }

    public boolean isIsHide() {
        return isHide;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isSmallShopUser() {
        return smallShopUser;
    }

    public boolean isStaffUser() {
        return staffUser;
    }

    public boolean isTop() {
        return top;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDeleteMsgBeforeTs(long deleteMsgBeforeTs) {
        this.deleteMsgBeforeTs = deleteMsgBeforeTs;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public void setIsHide(boolean isHide) {
        this.isHide = isHide;
    }

    public void setLastMsgContent(JsonObject lastMsgContent) {
        this.lastMsgContent = lastMsgContent;
    }

    public void setLastMsgType(String lastMsgType) {
        this.lastMsgType = lastMsgType;
    }

    public void setLastMsgUpdateTime(String lastMsgUpdateTime) {
        this.lastMsgUpdateTime = lastMsgUpdateTime;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setOldStaffId(int oldStaffId) {
        this.oldStaffId = oldStaffId;
    }

    public void setOldStaffName(String oldStaffName) {
        this.oldStaffName = oldStaffName;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSmallShopUser(boolean smallShopUser) {
        this.smallShopUser = smallShopUser;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public void setStaffType(String staffType) {
        this.staffType = staffType;
    }

    public void setStaffUser(boolean staffUser) {
        this.staffUser = staffUser;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /**
     * Fields other than the five it reads, such as nickname, avatar or msgCount, are not carried
     * into the Conversation. The result is returned whether or not it was saved.
     */
    public static Conversation parserConversationAndSave(Context context, IMMyConversation my, boolean isSaveDb){

        Conversation conversation = new Conversation();
        // Every converted conversation gets type 1, regardless of the row's group flag.
        conversation.type = 1;
        conversation.cid = CommonUtils.parseNumber(my.targetUid);
        IMessage message = new IMessage();
        // The same string feeds both message.timestamp and lastMsgTime below, so the two hold the
        // same parsed value, e.g. "1700" gives 1700 in both.
        message.timestamp = CommonUtils.parseNumber(my.lastMsgUpdateTime);
        message.setContent(new Text(Text.parseMsgBodyBean(my.lastMsgContent)));
        conversation.state = my.isTop() ? 1 : 0;
        conversation.setMessage(message);
        // Derives the preview text from the message just built and attached, passing the row's
        // group flag along with false and null for the other two arguments.
        conversation.lastMsgContent = IMMyMessageHelper.checkContent(context, message, false, my.isIsGroup(), null);
        conversation.lastMsgTime = CommonUtils.parseNumber(my.lastMsgUpdateTime);

        // When isSaveDb is false nothing is written, and the conversation is only returned to the
        // caller.
        if(isSaveDb){
            ConversationDB.getInstance().addConversation(conversation);
        }

        return conversation;
    }

}
