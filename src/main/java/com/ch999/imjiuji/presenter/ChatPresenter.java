/*
 * Connects the chat, browsing-history and order-list screens to IMHttpApi. Most public methods
 * start one request whose ResultCallback either hands the parsed result to a view interface,
 * stores it in a cache (ProductCache, OrderCache, StaffInfoCache, UserInfoCache), or only logs it.
 * Message delete and recall also update the local group or peer message tables. The upload methods
 * move an entry in UploadTaskManager through numeric states and, on success, build a Text message
 * that the chat view sends. A presenter holds only the one view its constructor received, so
 * callers must use the constructor that matches the callbacks they need.
 */
package com.ch999.imjiuji.presenter;

import cache.OrderCache;
import cache.ProductCache;
import cache.StaffInfoCache;
import cache.UploadTaskManager;
import cache.UserInfoCache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beetle.bauhinia.controller.ImChatItemControllerBase;
import com.beetle.bauhinia.db.GroupMessageDB;
import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.PeerMessageDB;
import com.beetle.bauhinia.db.message.Text;
import com.beetle.bauhinia.entity.IMEvaluateTagBean;
import com.beetle.bauhinia.entity.IMMyMessage;
import com.beetle.bauhinia.entity.IMUserComment;
import com.beetle.bauhinia.helper.IMHelper;
import com.ch999.commonUI.AlertHelper;
import com.ch999.commonUI.ToastHelper;
import com.ch999.im.imui.kulakeyboard.data.IMCommonWordsBean;
import com.ch999.imjiuji.helper.IMHttpApi;
import com.ch999.imjiuji.model.EmployeeWorkStatusBean;
import com.ch999.imjiuji.model.IMExclusiveWelcomeBean;
import com.ch999.imjiuji.model.IMMyMessageHelper;
import com.ch999.imjiuji.model.IMOrderDataListBean;
import com.ch999.imjiuji.model.IMOrderListNewBean;
import com.ch999.imjiuji.model.IMWatchRecordListNewBean;
import com.ch999.imjiuji.realm.object.IMFileDataBean;
import com.ch999.imjiuji.realm.object.IMProductDataBean;
import com.ch999.imjiuji.realm.object.IMStaffInfo;
import com.ch999.imjiuji.realm.object.IMUserInfo;
import com.ch999.jiujibase.data.FileResultBean;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.util.AndroidQUtils;
import com.scorpio.baselib.http.callback.JsonGenericParser;
import com.scorpio.mylib.Tools.Logs;

import image.ImageUtils;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class ChatPresenter {
    /**
     * Shared by IMHttpApi and every ResultCallback, and used directly for toasts and alerts in the
     * delete, recall and upload callbacks.
     */
    private Context context;
    /**
     * Set only by the ChatView constructor. The chat methods report through it, so they need a
     * presenter built with that constructor.
     */
    private ChatView view;
    /**
     * Set only by the BrowsingHistoryView constructor. Only getUserBrowsingHistory reads it.
     */
    private BrowsingHistoryView browsingView;
    /**
     * Set only by the OrderListView constructor. Only getUserOrderByType reads it.
     */
    private OrderListView orderView;
    private IMHttpApi api;

    /**
     * Each constructor builds its own IMHttpApi from the context and fills exactly one of the
     * three view fields; the other two stay null.
     */
    public ChatPresenter(Context context, ChatView view){
        this.context = context;
        api = new IMHttpApi(context);
        this.view = view;
    }

    public ChatPresenter(Context context, BrowsingHistoryView view){
        this.context = context;
        api = new IMHttpApi(context);
        this.browsingView = view;
    }

    public ChatPresenter(Context context, OrderListView view){
        this.context = context;
        api = new IMHttpApi(context);
        this.orderView = view;
    }

    /**
     * Callbacks the chat screen implements. Most are driven by a single request method here;
     * refreshData is shared by the product and order cache loads.
     */
    public interface ChatView {
        /**
         * 显示错误信息
         * @param msg 错误信息
         */
        void showError(String msg);
        /**
         * The refresh flag is passed through unchanged from getHistoryMsg.
         */
        void showHistoryMessages(List<IMMyMessage> list, boolean refresh);
        /**
         * The type argument carries the session id that getCommonWords was called with.
         */
        void showCommonWords(List<IMCommonWordsBean> list, int type);
        void showEvaluateTags(int type, List<IMEvaluateTagBean> list);
        void showUserComments(List<IMUserComment> list);
        /**
         * isStaff and forResult receive getUserInfoByUsername's forStaffInfo and isRefresh
         * arguments.
         */
        void showUserInfo(IMUserInfo info,boolean isStaff, boolean forResult);
        void showExclusiveWelcome(IMExclusiveWelcomeBean info);
        void showEmployeeWorkStatus(EmployeeWorkStatusBean info);
        void refreshData();
        void onHistoryFailed(String message);
        void onChatClosed(String extra);
        void onKefuHistoryDeleted(String extra);
        void onUserInfoFailed(String message,boolean isStaff, boolean forResult);
        void onEvaluateTagsFailed(String message);
        void onStaffListEmpty();
        void onMessageDeleted(String extra, IMessage message);
        void onMessageRecalled(String extra, IMessage message);
        /**
         * The id is the message id that UploadTaskManager maps to the uploaded file's id.
         */
        void sendMessage(Text message, long id, boolean isUploadHistoryCmd);
        void onUploadFailed(long id, boolean isUploadHistoryCmd);
        /**
         * isOnline is computed by getDepartStaffInfo from the returned username.
         */
        void setDepartStaffStatus(boolean isOnline, String username);
    }

    /**
     * Callbacks for the browsing-history list, used only through getUserBrowsingHistory.
     */
    public interface BrowsingHistoryView {
        void showBrowsingHistory(IMWatchRecordListNewBean list);
        void onBrowsingHistoryFailed(String message);
    }

    /**
     * Callbacks for the order list, used only through getUserOrderByType.
     */
    public interface OrderListView {
        void showOrderList(IMOrderListNewBean list);
        void onOrderListFailed(String message);
    }


    /**
     * Loads a page of server history for one user. serverMsgId, pageSize and isAsc go to the API
     * unchanged. The refresh flag only travels back to the view, so the view decides whether to
     * replace or extend its list.
     */
    public void getHistoryMsg(long serverMsgId, int pageSize, String userName, boolean isAsc, boolean refresh){
        api.getHistoryMessages(serverMsgId, pageSize, userName, isAsc, new ResultCallback<List<IMMyMessage>>(context, new JsonGenericParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                // The failure is logged under the IM log tag before the view gets the exception's
                // localized message.
                Logs.logWithTag(IMHelper.IMOA_LOG_TAG,"getHistoryMsgFail:"+e.getLocalizedMessage());
                view.onHistoryFailed(e.getLocalizedMessage());
            }


            @Override
            public void onSucc(@NotNull Object result, @Nullable String error, @Nullable String strObject, int id) {
                Logs.logWithTag(IMHelper.IMOA_LOG_TAG,"getHistoryMsgSucc:"+error);
                // The parsed result is cast to the list type with no check for null or emptiness;
                // the view receives whatever the parser produced.
                view.showHistoryMessages((List<IMMyMessage>) result,refresh);
            }
        });
    }

    /**
     * Fetches product data into ProductCache. Only a non-empty result touches the cache, and
     * refreshData is called only when needShow is true, so the view redraws from the cache.
     */
    public void getProductInfo(String id, String channel, boolean needShow, boolean isRefresh){
        api.getProductInfo(id, channel, new ResultCallback<List<IMProductDataBean>>(context, new JsonGenericParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                // A failure is only logged; the view is not told, and cached products stay as they
                // were.
                Logs.log("jchat->getProductInfoFail:"+e.getLocalizedMessage());
            }


            @Override
            public void onSucc(@NotNull Object result, @Nullable String error, @Nullable String strObject, int id) {
                Logs.log("jchat->getProductInfoSucc:"+error);
                List<IMProductDataBean> list = (List<IMProductDataBean>) result;
                // A null or empty list skips both the save and the refresh.
                if (list != null && list.size() > 0){
                    for (IMProductDataBean bean : list){
                        // Copies uqId into ppid on every bean before saving. For example, a bean
                        // with uqId 123 is stored with ppid 123, so the cached product carries the
                        // uqId value in ppid.
                        bean.setPpid(bean.getUqId());
                    }
                    ProductCache.getInstance().saveAll(list);
                    if (needShow){
                        view.refreshData();
                    }
                }
            }
        });
    }

    /**
     * Requests orders filtered by channel, id, status and type. isFromCache goes to the API, and
     * the result or error goes to orderView, which must have been set by the OrderListView
     * constructor.
     */
    public void getUserOrderByType(String channel, String id, String status, boolean isFromCache, int type){
        api.getUserOrders(channel, id, status, isFromCache, type, new ResultCallback<IMOrderListNewBean>(context, new JsonGenericParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                Logs.log("jchat->getUserOrderByTypeFail:"+e.getLocalizedMessage());
                orderView.onOrderListFailed(e.getLocalizedMessage());
            }


            @Override
            public void onSucc(@NotNull Object result, @Nullable String error, @Nullable String strObject, int id) {
                Logs.log("jchat->getUserOrderByTypeSucc:"+error);
                IMOrderListNewBean data = (IMOrderListNewBean) result;
                orderView.showOrderList(data);
            }
        });
    }

    /**
     * Loads the orders for a channel into OrderCache. As in getProductInfo, the save and the
     * optional refreshData happen only when the returned list exists and has at least one entry.
     */
    public void getUserOrderByTypeAndIds(String channel, boolean needShow){
        api.getOrderByTypeAndUserId(channel, new ResultCallback<IMOrderDataListBean>(context, new JsonGenericParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                // Errors are only logged, so the cache keeps its previous orders.
                Logs.log("jchat->getUserOrderByTypeAndIdsFail:"+e.getLocalizedMessage());
            }


            @Override
            public void onSucc(@NotNull Object result, @Nullable String error, @Nullable String strObject, int id) {
                Logs.log("jchat->getUserOrderByTypeAndIdsSucc:"+error);
                IMOrderDataListBean data = (IMOrderDataListBean) result;
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    OrderCache.getInstance().saveAll(data.getList());
                    if (needShow){
                        view.refreshData();
                    }
                }
            }
        });
    }

    /**
     * Requests one page of a user's browsing history. Both success and failure are routed to
     * browsingView, not to the chat view.
     */
    public void getUserBrowsingHistory(String id, int page){
        api.getBrowsingHistory(id, page, new ResultCallback<IMWatchRecordListNewBean>(context, new JsonGenericParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                Logs.log("jchat->getUserBrowsingHistoryFail:"+e.getLocalizedMessage());
                browsingView.onBrowsingHistoryFailed(e.getLocalizedMessage());
            }


            @Override
            public void onSucc(@NotNull Object result, @Nullable String error, @Nullable String strObject, int id) {
                Logs.log("jchat->getUserBrowsingHistorySucc:"+error);
                IMWatchRecordListNewBean data = (IMWatchRecordListNewBean) result;
                browsingView.showBrowsingHistory(data);
            }
        });
    }

    /**
     * Refreshes StaffInfoCache from the server. The chat view hears of it only when the cache was
     * empty.
     */
    public void getStaffList(){
        api.getStaffList(new ResultCallback<List<IMStaffInfo>>(context, new JsonGenericParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                // On failure the cache is left untouched and no callback fires.
                Logs.log("getStaffListFail:"+e.getLocalizedMessage());
            }


            @Override
            public void onSucc(@NotNull Object result, @Nullable String error, @Nullable String strObject, int id) {
                Logs.log("getStaffListSucc:"+error);
                // The list is taken from the cache before the response is saved. The emptiness
                // check below then runs on that list, not on the response.
                List<IMStaffInfo> list = StaffInfoCache.getInstance().getAll();
                StaffInfoCache.getInstance().saveAll((List<IMStaffInfo>) result);
                // If the list obtained before saving has size 0, onStaffListEmpty fires even when
                // the response itself held staff.
                if (list.size() == 0){
                    view.onStaffListEmpty();
                }
            }
        });
    }

    /**
     * Loads one user's profile from the given host. The two flags are not sent; they are handed
     * back to both view callbacks so the view can tell which request answered.
     */
    public void getUserInfoByUsername(String host, String username, boolean forStaffInfo, boolean isRefresh){
        api.getUserInfo(context, host, username, new ResultCallback<IMUserInfo>(context, new JsonGenericParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                Logs.logWithTag(IMHelper.IMOA_LOG_TAG,"getUserInfoByUsernameFail:"+e.getLocalizedMessage());
                view.onUserInfoFailed(e.getLocalizedMessage(), forStaffInfo, isRefresh);
            }


            @Override
            public void onSucc(@NotNull Object result, @Nullable String error, @Nullable String strObject, int id) {
                Logs.logWithTag(IMHelper.IMOA_LOG_TAG,"getUserInfoByUsernameSucc:"+error);
                // The view is shown the profile first, and only then is it stored in
                // UserInfoCache.
                view.showUserInfo((IMUserInfo) result, forStaffInfo, isRefresh);
                UserInfoCache.getInstance().save((IMUserInfo) result);
            }
        });
    }

    /**
     * Same request as getUserInfoByUsername, but the caller's callback handles the result, so
     * nothing is shown or cached here.
     */
    public void fetchUserInfo(String host, String username, ResultCallback callback) {
        api.getUserInfo(context, host, username, callback);
    }

    /**
     * Fetches the welcome data for pid and passes it to the view. Failures are only logged.
     */
    public void getExclusiveWelcomes(String pid){
        api.getExclusiveWelcomes(pid, new ResultCallback<IMExclusiveWelcomeBean>(context, new JsonGenericParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                Logs.log("jchat->getExclusiveWelecomesFail:"+e.getLocalizedMessage());
            }


            @Override
            public void onSucc(@NotNull Object result, @Nullable String error, @Nullable String strObject, int id) {
                Logs.log("jchat->getExclusiveWelecomesSucc:"+error);
                IMExclusiveWelcomeBean data = (IMExclusiveWelcomeBean) result;
                view.showExclusiveWelcome(data);
            }
        });
    }

    /**
     * Asks for the work status of staff sid. On success the parsed bean goes straight to the view;
     * errors are only logged.
     */
    public void getEmployeeWorkStatus(int sid){
        api.getEmployeeWorkStatus(sid, new ResultCallback<EmployeeWorkStatusBean>(context, new JsonGenericParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                Logs.log("jchat->getEmployeeWorkStatusFail:"+e.getLocalizedMessage());
            }


            @Override
            public void onSucc(@NotNull Object result, @Nullable String error, @Nullable String strObject, int id) {
                Logs.log("jchat->getEmployeeWorkStatusSucc:"+error);
                EmployeeWorkStatusBean data = (EmployeeWorkStatusBean) result;
                view.showEmployeeWorkStatus(data);
            }
        });
    }

    /**
     * Loads the common-words list for a session. The session id is passed back as the type so the
     * view can match the list to its session.
     */
    public void getCommonWords(int kefuSessionId){
        api.getCommonWords(kefuSessionId, new ResultCallback<List<IMCommonWordsBean>>(context, new JsonGenericParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                Logs.log("jchat->getCommonWordsFail:"+e.getLocalizedMessage());
            }


            @Override
            public void onSucc(@NotNull Object result, @Nullable String error, @Nullable String strObject, int id) {
                Logs.log("jchat->getCommonWordsSucc:"+error);
                List<IMCommonWordsBean> data = (List<IMCommonWordsBean>) result;
                view.showCommonWords(data, kefuSessionId);
            }
        });
    }


    /**
     * Looks up a department staff member and decides whether they count as online from the
     * returned username.
     */
    public void getDepartStaffInfo(int staffId){
        api.getDepartStaffInfo(staffId, new ResultCallback<IMUserInfo>(context, new JsonGenericParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                Logs.log("jchat->getDepartStaffInfoFail:"+e.getLocalizedMessage());
            }


            @Override
            public void onSucc(@NotNull Object result, @Nullable String error, @Nullable String strObject, int id) {
                Logs.log("jchat->getDepartStaffInfoSucc:"+error);
                IMUserInfo data = (IMUserInfo) result;
                // isOnline is false only when the username equals "n_staff_" followed by staffId.
                // For staffId 42, a username of "n_staff_42" gives false, and any other name gives
                // true. The username is passed along in both cases.
                view.setDepartStaffStatus((!("n_staff_"+staffId).equals(data.getUsername())), data.getUsername());
            }
        });
    }

    /**
     * Loads the current user's comments. An error is shown only when the extra data does not mark
     * it as code 1004.
     */
    public void getUserComments(){
        api.getCurrentUserComments(new ResultCallback<List<IMUserComment>>(context, new JsonGenericParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The callback's extra data is parsed as JSON to read a "code" field.
                JSONObject obj = JSON.parseObject(getExtraData());
                // The error is shown when no JSON object is parsed, or when "code" is present and
                // not 1004. An object whose code is 1004, or one with no "code" key, shows
                // nothing.
                if (obj == null || (obj.containsKey("code") && obj.getIntValue("code") != 1004)) {
                    view.showError(e.getLocalizedMessage());
                }
            }


            @Override
            public void onSucc(Object result, String error, String strObject, int id) {
                List<IMUserComment> data = (List<IMUserComment>) result;
                view.showUserComments(data);
            }
        });
    }

    /**
     * Fetches evaluation tags for a session. The session id is handed back with the list so the
     * view can match the tags to it.
     */
    public void getEvaluateTags(int sessionId){
        api.getKefuComments(sessionId, new ResultCallback<List<IMEvaluateTagBean>>(context, new JsonGenericParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onEvaluateTagsFailed(e.getLocalizedMessage());
            }


            @Override
            public void onSucc(Object result, String error, String strObject, int id) {
                List<IMEvaluateTagBean> data = (List<IMEvaluateTagBean>) result;
                view.showEvaluateTags(sessionId, data);
            }
        });
    }

    /**
     * Submits a customer-service rating with score, tag ids, remark, sign and question. The
     * caller's callback receives the outcome, so nothing is shown or logged here.
     */
    public void queryWithCallback(int id, int score, String tagsIds, String remark, String sign,
                                  int question, ResultCallback callback){
        api.addKefuComment(id, score, tagsIds, remark, sign, question, callback);
    }

    /**
     * Closes the current dialogue. On success the view gets strObject, the unparsed string, not
     * the parsed result.
     */
    public void closeChat(){
        api.closeDialogue(new ResultCallback<String>(context, new JsonGenericParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                Logs.log("jchat->closeChatFail:"+e.getLocalizedMessage());
                view.showError(e.getLocalizedMessage());
            }


            @Override
            public void onSucc(@NotNull Object result, @Nullable String error, @Nullable String strObject, int id) {
                Logs.log("jchat->closeChatSucc:"+error);
                view.onChatClosed(strObject);
            }
        });
    }

    /**
     * Deletes customer-service history by id. Like closeChat, it reports strObject to the view,
     * and on failure it shows the error through showError.
     */
    public void deleteKefuHistory(long id){
        api.deleteKefuMessage(id, new ResultCallback<String>(context, new JsonGenericParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logs.log("deleteKefuHistoryFail:"+e.getLocalizedMessage());
                view.showError(e.getLocalizedMessage());
            }


            @Override
            public void onSucc(Object result, String error, String strObject, int id) {
                Logs.log("deleteKefuHistorySucc:"+error);
                view.onKefuHistoryDeleted(strObject);
            }
        });
    }

    /**
     * Deletes one message. A failed message is removed only locally with no request; any other
     * message is deleted on the server first and then marked in the local table.
     */
    public void deleteMessage(final IMessage msg, final boolean isGroup, String userId){
        if (msg.isFailure()){
            // A local id of 0 means the message has no database row yet, so only its
            // UploadTaskManager entry, keyed by fid, is removed.
            if (msg.msgLocalID == 0) {
                UploadTaskManager.getInstance().remove(msg.fid);
            } else {
                if (isGroup){
                    // isGroup picks the table holding the row: GroupMessageDB for group chats,
                    // PeerMessageDB otherwise.
                    GroupMessageDB.getInstance().removeMessage(msg.msgLocalID);
                }else {
                    PeerMessageDB.getInstance().removeMessage(msg.msgLocalID);
                }
                // The local id is turned into a string and checked against the send-failure
                // records for userId.
                ImChatItemControllerBase.checkAndRemoveSendFail(msg.msgLocalID+"", userId);
            }

            // The local path reports the fixed text "删除成功" ("delete succeeded") right away, with
            // no server round trip.
            view.onMessageDeleted("删除成功", msg);
        }else{
            // Sent messages are deleted on the server by UUID; the local state changes only after
            // the server reports success.
            api.deleteMessages(msg.getUUID(), new ResultCallback<String>(context, new JsonGenericParser()) {
                @Override
                public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                    Logs.log("jchat->deleteMessageFail:"+e.getLocalizedMessage());
                    // A server failure shows a toast and does not call the view, so the message
                    // stays in the list.
                    ToastHelper.show(context, e.getLocalizedMessage());
                }


                @Override
                public void onSucc(@NotNull Object result, @Nullable String error, @Nullable String strObject, int id) {
                    Logs.log("jchat->deleteMessageSucc:"+error);
                    if (isGroup){
                        // Stats value 1 is written after a delete; recallMessage writes 2 for the
                        // same message id.
                        GroupMessageDB.getInstance().setMessageStats(msg.msgLocalID, 1);
                    }else {
                        PeerMessageDB.getInstance().setMessageStats(msg.msgLocalID, 1);
                    }
                    // The view receives the parsed result cast to String, unlike closeChat, which
                    // passes strObject.
                    view.onMessageDeleted((String) result, msg);
                }
            });
        }
    }

    /**
     * Recalls a sent message on the server by UUID. The local table and the view are updated only
     * after success.
     */
    public void recallMessage(final IMessage msg, final boolean isGroup){
        api.recallMessages(msg.getUUID(), new ResultCallback<String>(context, new JsonGenericParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                Logs.log("jchat->recallMessageFail:"+e.getLocalizedMessage());
                // On failure only a toast is shown and the local message keeps its state.
                ToastHelper.show(context, e.getLocalizedMessage());
            }


            @Override
            public void onSucc(@NotNull Object result, @Nullable String error, @Nullable String strObject, int id) {
                Logs.log("jchat->recallMessageSucc:"+error);
                // The recall is recorded in the table of the message's chat, and the view
                // receives the parsed result.
                if (isGroup) {
                    GroupMessageDB.getInstance().setMessageStats(msg.msgLocalID, 2);
                } else {
                    PeerMessageDB.getInstance().setMessageStats(msg.msgLocalID, 2);
                }
                view.onMessageRecalled((String) result, msg);
            }
        });
    }

    /**
     * Sends the exclusive report request; the outcome is only logged.
     */
    public void reportExclusive(){
        api.getExclusiveReportInfo(new ResultCallback<String>(context, new JsonGenericParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logs.log("reportExclusive:"+e.getLocalizedMessage());
            }


            @Override
            public void onSucc(Object result, String error, String strObject, int id) {
                Logs.log("reportExclusive:"+error);
            }
        });
    }

    /**
     * Reports an order with its type and channel; success and failure are only logged, and nothing
     * calls back to a view.
     */
    public void addOrderInfo(String orderId,int type,int channel){
        api.addOrderInfo(orderId, type, channel, new ResultCallback<String>(context, new JsonGenericParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logs.log("addOrderInfoFail:"+e.getLocalizedMessage());
            }


            @Override
            public void onSucc(Object result, String error, String strObject, int id) {
                Logs.log("addOrderInfoSucc:"+error);
            }
        });
    }

    /**
     * Reports the entry point id and type; the values are logged before sending, and the outcome
     * is only logged.
     */
    public void uploadEntrance(String id, String type){
        Logs.log("uploadEntrance:"+id+":"+type);
        api.uploadEntrance(id, type, new ResultCallback<String>(context, new JsonGenericParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logs.log("uploadEntranceFail:"+e.getLocalizedMessage());
            }


            @Override
            public void onSucc(Object result, String error, String strObject, int id) {
                Logs.log("uploadEntranceSucc:"+error);
            }
        });
    }

    /**
     * Marks the history with targetId on the channel as read on the server. The result is only
     * logged, so nothing local changes.
     */
    public void setHistoryAsRead(String channel, String targetId){
        api.setHistoryAsRead(channel, targetId, new ResultCallback<String>(context, new JsonGenericParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                Logs.log("jchat->setHistoryAsRead:"+e.getLocalizedMessage());
            }


            @Override
            public void onSucc(@NotNull Object result, @Nullable String error, @Nullable String strObject, int id) {
                Logs.log("jchat->setHistoryAsRead:"+error);
            }
        });
    }

    /**
     * Uploads an image file and, on success, turns the returned file path into a message that the
     * chat view sends. UploadTaskManager is set to state 1 before the upload, 3 on failure, and 2
     * then 4 on success.
     */
    public void uploadImage(IMFileDataBean fileDataBean, IMUserInfo me, IMUserInfo aim, long time, boolean isUploadHistoryCmd){
        UploadTaskManager.getInstance().setState(fileDataBean.getId(), 1);
        // isUri picks exactly one source: a Uri parsed from the file path, or a File for that
        // path, with null for the other.
        api.uploadFile(fileDataBean.isUri() ? null : new File(fileDataBean.getFilePath()), fileDataBean.isUri() ? Uri.parse(fileDataBean.getFilePath()) : null, new ResultCallback<FileResultBean>(context, new JsonGenericParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                Logs.logWithTag(IMHelper.IMOA_LOG_TAG,"uploadFail:"+fileDataBean.toString());
                // The alert "图片上传失败" ("image upload failed") appears before the state changes to 3
                // and the view learns of the failure.
                AlertHelper.show(context, "图片上传失败");
                UploadTaskManager.getInstance().setState(fileDataBean.getId(), 3);
                // The view is told the message id that UploadTaskManager maps to this file id,
                // plus the history-command flag passed in.
                view.onUploadFailed(UploadTaskManager.getInstance().getMessageId(fileDataBean.getId()), isUploadHistoryCmd);
            }


            @Override
            public void onSucc(@NotNull Object result, @Nullable String error, @Nullable String strObject, int id) {
                Logs.logWithTag(IMHelper.IMOA_LOG_TAG,"uploadSucc:"+fileDataBean.toString());
                UploadTaskManager.getInstance().setState(fileDataBean.getId(), 2);
                // The decoded width and height come from the local source, read through
                // AndroidQUtils for a Uri and through ImageUtils for a plain path.
                BitmapFactory.Options options;
                if (fileDataBean.isUri()){
                    options = AndroidQUtils.get(context, Uri.parse(fileDataBean.getFilePath()));
                }else {
                    options = ImageUtils.getOptions(fileDataBean.getFilePath());
                }
                FileResultBean data = (FileResultBean) result;
                // Builds the outgoing message with the first numeric argument 1 (uploadVideo
                // passes 6, uploadVoice 2), the server path from the upload result, the local size
                // and duration, and the local width and height.
                Text chatMsg = IMMyMessageHelper.createTextMessage(context, 1, "",
                        data.getFilePath(),
                        "",
                        fileDataBean.getFsize(),
                        options.outWidth, options.outHeight, fileDataBean.getDuration(),
                        0, "", 0, "", "", 0, "", me, aim, time);
                // The message is sent under the id UploadTaskManager maps to this file, and state
                // 4 is set only after the view returns.
                view.sendMessage(chatMsg, UploadTaskManager.getInstance().getMessageId(fileDataBean.getId()), isUploadHistoryCmd);
                UploadTaskManager.getInstance().setState(fileDataBean.getId(), 4);
            }
        });
    }

    /**
     * Works like uploadImage but always reports false for the history-command flag, and reads its
     * dimensions from the poster image.
     */
    public void uploadVideo(IMFileDataBean fileDataBean, IMUserInfo me, IMUserInfo aim, long time){
        UploadTaskManager.getInstance().setState(fileDataBean.getId(), 1);
        api.uploadFile(fileDataBean.isUri() ? null : new File(fileDataBean.getFilePath()), fileDataBean.isUri() ? Uri.parse(fileDataBean.getFilePath()) : null, new ResultCallback<FileResultBean>(context, new JsonGenericParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                Logs.logWithTag(IMHelper.IMOA_LOG_TAG,"uploadFail:"+fileDataBean.toString());
                // The alert "视频上传失败" ("video upload failed") is shown, then state 3 is set and the
                // view is told with the history-command flag false.
                AlertHelper.show(context, "视频上传失败");
                UploadTaskManager.getInstance().setState(fileDataBean.getId(), 3);
                view.onUploadFailed(UploadTaskManager.getInstance().getMessageId(fileDataBean.getId()), false);
            }


            @Override
            public void onSucc(@NotNull Object result, @Nullable String error, @Nullable String strObject, int id) {
                Logs.logWithTag(IMHelper.IMOA_LOG_TAG,"uploadSucc:"+fileDataBean.toString());
                UploadTaskManager.getInstance().setState(fileDataBean.getId(), 2);
                BitmapFactory.Options options;
                // Width and height come from the local poster file, not from the video itself.
                options = ImageUtils.getOptions(fileDataBean.getPoster());
                FileResultBean data = (FileResultBean) result;
                // The thumbnail URL appends ".jpg?ss=0" to the uploaded path. For example,
                // "v/a.mp4" becomes "v/a.mp4.jpg?ss=0".
                Text chatMsg = IMMyMessageHelper.createTextMessage(context, 6, "",
                        data.getFilePath(),
                        data.getFilePath() + ".jpg?ss=0",
                        fileDataBean.getFsize(),
                        options.outWidth, options.outHeight, fileDataBean.getDuration(),
                        0, "", 0, "", "", 0, "", me, aim, time);
                view.sendMessage(chatMsg, UploadTaskManager.getInstance().getMessageId(fileDataBean.getId()), false);
                UploadTaskManager.getInstance().setState(fileDataBean.getId(), 4);
            }
        });
    }

    /**
     * Uploads a voice recording. The source is always a File, so isUri is not checked; otherwise
     * it follows the same state sequence as the other uploads.
     */
    public void uploadVoice(IMFileDataBean fileDataBean, IMUserInfo me, IMUserInfo aim, long time){
        UploadTaskManager.getInstance().setState(fileDataBean.getId(), 1);
        api.uploadFile(new File(fileDataBean.getFilePath()), null, new ResultCallback<FileResultBean>(context, new JsonGenericParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                Logs.logWithTag(IMHelper.IMOA_LOG_TAG,"uploadFail:"+fileDataBean.toString());
                // The alert "语音上传失败" ("voice upload failed") is shown before the failure state 3
                // is recorded and reported.
                AlertHelper.show(context, "语音上传失败");
                UploadTaskManager.getInstance().setState(fileDataBean.getId(), 3);
                view.onUploadFailed(UploadTaskManager.getInstance().getMessageId(fileDataBean.getId()), false);
            }


            @Override
            public void onSucc(@NotNull Object result, @Nullable String error, @Nullable String strObject, int id) {
                Logs.logWithTag(IMHelper.IMOA_LOG_TAG,"uploadSucc:"+fileDataBean.toString());
                UploadTaskManager.getInstance().setState(fileDataBean.getId(), 2);
                FileResultBean data = (FileResultBean) result;
                // Voice messages carry no image size, so width and height are passed as 0 along
                // with the recorded duration and size.
                Text chatMsg = IMMyMessageHelper.createTextMessage(context, 2, "",
                        data.getFilePath(),
                        "",
                        fileDataBean.getFsize(),
                        0, 0, fileDataBean.getDuration(),
                        0, "", 0, "", "", 0, "", me, aim, time);
                view.sendMessage(chatMsg, UploadTaskManager.getInstance().getMessageId(fileDataBean.getId()), false);
                UploadTaskManager.getInstance().setState(fileDataBean.getId(), 4);
            }
        });
    }
}
