/*
 * Backs the live-stream player screen. Each load or action method sends one request through the
 * shared LiveApi, or through a new CommonApi for the coupon-code title. Its callback wraps the
 * outcome in BaseObserverData, either success with the payload or failure with the exception, and
 * sets it on that request's MutableLiveData. bindObservers subscribes every LiveData with the
 * inherited activity as lifecycle owner and routes each value through a private dispatch method to
 * the matching activity callback, so network results reach the screen only through LiveData. The
 * record methods send statistics events, and handleStudioMessage reports through a passed-in
 * callback; neither touches LiveData.
 */
package com.ch999.live.viewMode;

import org.jetbrains.annotations.NotNull;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.message.Studio;
import com.ch999.jiujibase.aacBase.BaseViewModel;
import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.jiujibase.model.DialogBean;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.live.bean.CurrentAnchorInfo;
import com.ch999.live.bean.LiveAdvPictureBean;
import com.ch999.live.bean.LiveAnchorInfo;
import com.ch999.live.bean.LiveCouponBean;
import com.ch999.live.bean.LiveCouponDataBean;
import com.ch999.live.bean.LiveLimitCouponBean;
import com.ch999.live.bean.LiveLimitCouponResultBean;
import com.ch999.live.bean.LiveLotteryChanceBean;
import com.ch999.live.bean.LiveLotteryResultBean;
import com.ch999.live.bean.LiveNoticeBean;
import com.ch999.live.bean.LiveOnlineCount;
import com.ch999.live.bean.LiveProductListBean;
import com.ch999.live.bean.LiveQuestionBean;
import com.ch999.live.view.LivePlayerActivity;
import com.ch999.statistics.Statistics;
import com.scorpio.baselib.http.callback.DefaultCallback;
import com.scorpio.mylib.Tools.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callbacks.Callback0;
import live.LiveApi;
import okhttp3.Call;

/**
 * The type argument fixes the inherited activity field to LivePlayerActivity, which is why every
 * dispatch method can call that activity's result methods directly.
 */
public class LivePlayerViewModel extends BaseViewModel<LivePlayerActivity> {
    private static final String TAG="LivePlayerViewModel";

    /**
     * This single LiveApi instance serves every request except loadTitle's. Nothing here cancels
     * or tracks calls in flight, so if the same loader runs twice, both responses land on the same
     * LiveData and whichever arrives last is what the activity keeps.
     */
    LiveApi liveApi = new LiveApi();
    /**
     * Each MutableLiveData carries a BaseObserverData that holds either a payload or the failure
     * exception. One or more loaders write it with setValue, and bindObservers reads it. LiveData
     * keeps only the newest value, so a rapid success followed by a failure leaves only the
     * failure for an observer that was not active in between.
     */
    private MutableLiveData<BaseObserverData<LiveProductListBean>> productListData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<CurrentAnchorInfo>> currentAnchorData = new MutableLiveData<>();
    /**
     * Two loaders write this field: loadAnchorInfoList and loadAnchorInfo. Both land in
     * onAnchorInfoLoaded, so the activity cannot tell which request produced a given value.
     */
    private MutableLiveData<BaseObserverData<LiveAnchorInfo>> anchorInfoData = new MutableLiveData<>();
    /**
     * Filled by loadOnlineCountByIds and delivered to onOnlineCountByIdsLoaded. Keep it apart from
     * onlineCountResultData, which carries the same bean type from a different request to a
     * different activity method.
     */
    private MutableLiveData<BaseObserverData<LiveOnlineCount>> onlineCountData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<Boolean>> pinStatusData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<Boolean>> followStatusData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<Boolean>> statusData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<LiveCouponDataBean>> couponData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<String>> titleData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<List<LiveNoticeBean>>> noticeData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<Boolean>> anchorFollowData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<Map<String,String>>> questionSendData = new MutableLiveData<>();
    /**
     * Filled by loadOnlineCount (the thumbsUp request) and delivered to onOnlineCountLoaded, not
     * to the ByIds handler.
     */
    private MutableLiveData<BaseObserverData<LiveOnlineCount>> onlineCountResultData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<List<LiveQuestionBean>>> questionData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<List<LiveAdvPictureBean>>> advPictureData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<LiveLimitCouponBean>> limitCouponData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<LiveLimitCouponResultBean>> limitCouponResultData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<LiveLotteryChanceBean>> lotteryChanceData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<LiveLotteryResultBean>> lotteryResultData = new MutableLiveData<>();

    private void dispatchProductList(BaseObserverData<LiveProductListBean> result) {
        activity.onProductListLoaded(result);
    }

    private void dispatchCurrentAnchor(BaseObserverData<CurrentAnchorInfo> result) {
        activity.onCurrentAnchorLoaded(result);
    }

    private void dispatchAnchorFollow(BaseObserverData<Boolean> result) {
        activity.onAnchorFollowResult(result);
    }

    private void dispatchQuestionSend(BaseObserverData<Map<String,String>> result) {
        activity.onQuestionSendResult(result);
    }

    /**
     * Routes the thumbsUp response to onOnlineCountLoaded. Swapping this with dispatchOnlineCount
     * would send each count to the wrong handler, because both carry LiveOnlineCount.
     */
    private void dispatchOnlineCountResult(BaseObserverData<LiveOnlineCount> result) {
        activity.onOnlineCountLoaded(result);
    }

    private void dispatchQuestions(BaseObserverData<List<LiveQuestionBean>> result) {
        activity.onQuestionsLoaded(result);
    }

    private void dispatchAdvPictures(BaseObserverData<List<LiveAdvPictureBean>> result) {
        activity.onAdvPicturesLoaded(result);
    }

    private void dispatchLimitCoupon(BaseObserverData<LiveLimitCouponBean> result) {
        activity.onLimitCouponLoaded(result);
    }

    private void dispatchLimitCouponResult(BaseObserverData<LiveLimitCouponResultBean> result) {
        activity.onLimitCouponResultLoaded(result);
    }

    private void dispatchLotteryChance(BaseObserverData<LiveLotteryChanceBean> result) {
        activity.onLotteryChanceLoaded(result);
    }

    private void dispatchLotteryResult(BaseObserverData<LiveLotteryResultBean> result) {
        activity.onLotteryResultLoaded(result);
    }

    /**
     * Receives values from both anchor loaders, including the success-with-null case that
     * loadAnchorInfoList produces for an empty list.
     */
    private void dispatchAnchorInfo(BaseObserverData<LiveAnchorInfo> result) { activity.onAnchorInfoLoaded(result); }

    private void dispatchOnlineCount(BaseObserverData<LiveOnlineCount> result) {
        activity.onOnlineCountByIdsLoaded(result);
    }

    private void dispatchPinStatus(BaseObserverData<Boolean> result) { activity.onPinStatusLoaded(result); }

    private void dispatchFollowStatus(BaseObserverData<Boolean> result) { activity.onFollowStatusLoaded(result); }

    private void dispatchStatus(BaseObserverData<Boolean> result) {
        activity.onStatusLoaded(result);
    }

    private void dispatchCoupons(BaseObserverData<LiveCouponDataBean> result) {
        activity.onCouponsLoaded(result);
    }

    private void dispatchTitle(BaseObserverData<String> result) {
        activity.onTitleLoaded(result);
    }

    private void dispatchNotices(BaseObserverData<List<LiveNoticeBean>> result) {
        activity.onNoticesLoaded(result);
    }
    /**
     * Sends a click-view statistics event whose value is the JSON of a one-key map. For example,
     * staffId 42 gives value {"staffId":"42"}. The same label is passed both as the log "name" and
     * as the event name argument.
     */
    public void recordAttentionAlertExposure(Context context, int staffId) {
        Map<String, String> map = new HashMap<>();
        map.put("staffId", staffId + "");
        Map<String, String> log = new HashMap<>();
        log.put("tag", "showAttentionAlert");
        log.put("name", "关注弹窗曝光");
        log.put("value", JSON.toJSONString(map));
        Statistics.getInstance().recordClickView(context, "关注弹窗曝光", log);
    }

    /**
     * Same shape as recordAttentionAlertExposure, with a different tag and label. The two events
     * differ only in these strings, so keep them distinct when editing.
     */
    public void recordAttentionAlertClick(Context context,int staffId){
        Map<String, String> map = new HashMap<>();
        map.put("staffId", staffId + "");
        Map<String, String> log = new HashMap<>();
        log.put("tag", "followAttentionAlertToAdd");
        log.put("name", "关注弹窗点击关注");
        log.put("value", JSON.toJSONString(map));
        Statistics.getInstance().recordClickView(context, "关注弹窗点击关注", log);
    }
    /**
     * Posts the question through logEntryLink and reports through questionSendData.
     */
    public void askQuestion(Context context, int staffId, String id, String name) {
        // Both name and id must be non-empty. If either is empty, no request is made and
        // questionSendData is not touched, so the activity gets no callback at all for that
        // attempt.
        if (!StringUtil.isEmpty(name)&&!StringUtil.isEmpty(id)) {
            // logEntryLink takes name (its type) before id, the reverse of this method's parameter order.
            liveApi.logEntryLink(context, staffId, name, id, new ResultCallback<String>(context,new DefaultCallback()) {
                @Override
                public void onError(@NotNull Call call, @NotNull Exception exception, int i) {
                    questionSendData.setValue(BaseObserverData.obtainFailData(exception));
                }

                @Override
                public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String successMessage, @org.jetbrains.annotations.Nullable String resultStr, int code) {
                    // The success map combines the server's string with the caller's inputs. For
                    // example, with id "12" and name "price", the map is question = the returned
                    // string, uqid = "12", type = "price". The cast assumes the payload is a
                    // String; any other type throws inside onSucc.
                    Map<String, String> result = new HashMap<>();
                    result.put("question", (String) data);
                    result.put("uqid", id);
                    result.put("type", name);
                    questionSendData.setValue(BaseObserverData.obtainSuccData(result));
                }
            });
        }
    }

    /**
     * Calls liveApi.thumbsUp, passing staffId and type through unchanged, and publishes the
     * LiveOnlineCount it returns on onlineCountResultData.
     */
    public void loadOnlineCount(Context context, int staffId, int type) {
        liveApi.thumbsUp(context, staffId, type, new ResultCallback<LiveOnlineCount>(context,new DefaultCallback()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int i) {
                onlineCountResultData.setValue(BaseObserverData.obtainFailData(exception));
            }

            @Override
            public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String successMessage, @org.jetbrains.annotations.Nullable String resultStr, int code) {
                onlineCountResultData.setValue(BaseObserverData.obtainSuccData((LiveOnlineCount) data));
            }
        });

    }

    /**
     * The value map starts with staffId and then copies every entry of extra. An extra key named
     * "staffId" therefore overwrites the numeric one. For example, staffId 7 with extra
     * {"sku":"a"} logs {"staffId":"7","sku":"a"}. extra must not be null, because HashMap.putAll
     * throws on null.
     */
    public void recordProductEnterPopClick(Context context, int staffId, Map<String, String> extra) {
        Map<String, String> map = new HashMap<>();
        map.put("staffId", staffId + "");
        map.putAll(extra);
        Map<String, String> log = new HashMap<>();
        log.put("tag", "liveProductEnterPop");
        log.put("name", "商品页进入直播气泡");
        log.put("value", JSON.toJSONString(map));
        Statistics.getInstance().recordClickView(context, "商品页进入直播气泡", log);

    }

    /**
     * The value JSON uses the keys uqid for id, question for name and type for type. These are the
     * same key names askQuestion's result map uses, though here question holds the caller's name
     * rather than a server reply.
     */
    public void recordProductWantToKnow(Context context, int staffId, String type, String id, String name) {
        Map<String, String> map = new HashMap<>();
        map.put("staffId", staffId + "");
        map.put("uqid", id);
        map.put("question", name);
        map.put("type",type);
        Map<String, String> log = new HashMap<>();
        log.put("tag", "liveProductWantToKnow");
        log.put("name", "直播商品想了解");
        log.put("value", JSON.toJSONString(map));
        Statistics.getInstance().recordClickView(context, "直播商品想了解", log);

    }

    /**
     * Like recordProductWantToKnow, except the id goes under "questionId" and the text under
     * "content".
     */
    public void recordQuickQuestionClick(Context context, int staffId, String type, String id, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("staffId", staffId + "");
        map.put("questionId", id);
        map.put("content", content);
        map.put("type", type);
        Map<String, String> log = new HashMap<>();
        log.put("tag", "liveCommentQuickQuestion");
        log.put("name", "直播评论快捷提问");
        log.put("value", JSON.toJSONString(map));
        Statistics.getInstance().recordClickView(context, "直播评论快捷提问", log);
    }

    /**
     * Asks isFans whether the user follows staffId. The payload must be a Boolean, and it is
     * forwarded to onFollowStatusLoaded.
     */
    public void loadFollowStatus(Context context,int staffId){
        liveApi.isFans(context,staffId,new ResultCallback<Boolean>(context,new DefaultCallback()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int i) {
                followStatusData.setValue(BaseObserverData.obtainFailData(exception));
            }

            @Override
            public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String successMessage, @org.jetbrains.annotations.Nullable String resultStr, int code) {
                followStatusData.setValue(BaseObserverData.obtainSuccData((Boolean) data));
            }
        });

    }

    /**
     * Sends addFans for staffId and publishes the returned Boolean on anchorFollowData. Only
     * staffId is passed to the request.
     */
    public void setAnchorFollow(Context context, String liveId, int staffId) {
        liveApi.addFans(context, staffId, new ResultCallback<Boolean>(context, new DefaultCallback()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int code) {
                anchorFollowData.setValue(BaseObserverData.obtainFailData(exception));
            }

            @Override
            public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String successMessage, @org.jetbrains.annotations.Nullable String otherMsg, int code) {
                anchorFollowData.setValue(BaseObserverData.obtainSuccData((Boolean) data));
            }
        });
    }

    /**
     * Decides whether callback0 runs for an incoming message. Non-studio messages, and all
     * messages while hasStudioConfirmLoaded is false, pass straight through. Studio content is
     * held back until the text audit answers.
     */
    public void handleStudioMessage(Context context, Boolean hasStudioConfirmLoaded, IMessage iMessage, Callback0 callback0) {
        // hasStudioConfirmLoaded is unboxed, so it must not be null. Because && short-circuits,
        // iMessage.content is read only when the flag is true.
        if (hasStudioConfirmLoaded&&iMessage.content instanceof Studio) {
            // The Studio's content string is the text sent for audit. This callback type delivers
            // an already typed Boolean, so no cast is needed.
            liveApi.auditText(context, ((Studio) iMessage.content).content, new JsonResponseCallback2<Boolean>(context) {
                @Override
                public void onSucc(Boolean data, @Nullable String successMessage, @Nullable String otherMsg, int code) {
                    // callback0 runs only when the audit returns true. A false result, or an error
                    // through the onError below, leaves callback0 not invoked, so the message is
                    // never passed on.
                    if (data) {
                        callback0.invoke();
                    }
                }

                @Override
                public void onError(@NonNull Call call, @NonNull Exception exception, int code) {

                }
            });
        } else {
            // Runs synchronously on the caller's thread, unlike the audited branch, where the
            // callback fires later from the response.
            callback0.invoke();
        }
    }

    /**
     * Sends drawLottery with staffId, uqid and type and publishes the LiveLotteryResultBean.
     * Drawing chances are fetched separately by loadLotteryChance on their own channel.
     */
    public void loadLottery(Context context, int staffId, String uqid, String type) {
        liveApi.drawLottery(context, staffId, uqid, type, new ResultCallback<LiveLotteryResultBean>(context,new DefaultCallback()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int code) {
                lotteryResultData.setValue(BaseObserverData.obtainFailData(exception));
            }

            @Override
            public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String successMessage, @org.jetbrains.annotations.Nullable String resultStr, int code) {
                lotteryResultData.setValue(BaseObserverData.obtainSuccData((LiveLotteryResultBean) data));
            }
        });

    }

    /**
     * Publishes the advertise list as returned. An empty list is still a success, and the activity
     * decides what to show.
     */
    public void loadAdvPictures(Context context, int staffId) {
        liveApi.getAdvertiseList(context, staffId, new ResultCallback<List<LiveAdvPictureBean>>(context,new DefaultCallback()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int code) {
                advPictureData.setValue(BaseObserverData.obtainFailData(exception));
            }

            @Override
            public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String successMessage, @org.jetbrains.annotations.Nullable String resultStr, int code) {
                advPictureData.setValue(BaseObserverData.obtainSuccData((List<LiveAdvPictureBean>) data));
            }
        });
    }

    /**
     * Fetches the current host through getLiveHost and publishes it on currentAnchorData. This is
     * a separate channel from anchorInfoData.
     */
    public void loadCurrentAnchor(Context context, int staffId) {
        liveApi.getLiveHost(context, staffId, new ResultCallback<CurrentAnchorInfo>(context,new DefaultCallback()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int code) {
                currentAnchorData.setValue(BaseObserverData.obtainFailData(exception));
            }

            @Override
            public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String successMessage, @org.jetbrains.annotations.Nullable String resultStr, int code) {
                currentAnchorData.setValue(BaseObserverData.obtainSuccData((CurrentAnchorInfo) data));
            }
        });

    }


    /**
     * Reduces the host list to a single anchor, so callers see the same shape as from
     * loadAnchorInfo.
     */
    public void loadAnchorInfoList(Context context, int staffId) {
        liveApi.getLiveHostList(context, staffId, new ResultCallback<List<LiveAnchorInfo>>(context, new DefaultCallback()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int code) {
                anchorInfoData.setValue(BaseObserverData.obtainFailData(exception));
            }

            @Override
            public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String successMessage, @org.jetbrains.annotations.Nullable String resultStr, int code) {
                List<LiveAnchorInfo> list = (List<LiveAnchorInfo>) data;
                // The first element is taken and any others are dropped. For example, a list of
                // three hosts publishes only index 0, while an empty list publishes a success
                // whose data is null, so the activity must handle null. A null list would throw
                // here.
                if (list.size() > 0) {
                    anchorInfoData.setValue(BaseObserverData.obtainSuccData(list.get(0)));
                } else {
                    anchorInfoData.setValue(BaseObserverData.obtainSuccData(null));
                }
            }
        });
    }

    /**
     * Requests the limited-time coupon for staffId and unique. Claiming it is a separate call,
     * loadLimitCouponResult, which needs only unique.
     */
    public void loadLimitCoupon(Context context, int staffId, String unique) {
        liveApi.getLimitedTimeCoupon(context, staffId, unique, new ResultCallback<LiveLimitCouponBean>(context,new DefaultCallback()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int code) {
                limitCouponData.setValue(BaseObserverData.obtainFailData(exception));
            }

            @Override
            public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String successMessage, @org.jetbrains.annotations.Nullable String resultStr, int code) {
                limitCouponData.setValue(BaseObserverData.obtainSuccData((LiveLimitCouponBean) data));
            }
        });
    }

    /**
     * Despite feeding titleData, this asks CommonApi.getCouponCode, using a fresh CommonApi for
     * each call.
     */
    public void loadTitle(Context context, String unique) {
        new CommonApi().getCouponCode(context, unique, new ResultCallback<String>(context, new DefaultCallback()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int code) {
                titleData.setValue(BaseObserverData.obtainFailData(exception));
            }

            @Override
            public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String resultStr, @org.jetbrains.annotations.Nullable String otherMsg, int code) {
                // Publishes the second string argument of onSucc rather than the data object, so
                // the title comes from that message string and data is ignored.
                titleData.setValue(BaseObserverData.obtainSuccData(resultStr));
            }
        });
    }

    /**
     * Builds a LiveCouponDataBean that pairs the coupon list with an optional dialog parsed from
     * the raw response.
     */
    public void loadCoupons(Context context, int staffId) {
        liveApi.getLiveCoupons(context, staffId, new ResultCallback<List<LiveCouponBean>>(context,new DefaultCallback()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int code) {
                couponData.setValue(BaseObserverData.obtainFailData(exception));
            }

            @Override
            public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String resultStr, @org.jetbrains.annotations.Nullable String otherMsg, int code) {
                // A fresh bean per response, so a dialog from an earlier load never carries over
                // into a later one.
                LiveCouponDataBean couponDataBean = new LiveCouponDataBean();
                try {
                    // The second onSucc string is parsed as a JSON object here, and only its
                    // "dialog" key is read.
                    JSONObject jsonObject = JSON.parseObject(resultStr);
                    if (jsonObject.containsKey("dialog")) {
                        DialogBean dialog = JSON.parseObject(jsonObject.getString("dialog"), DialogBean.class);
                        // The dialog is kept only when both its title and confirm link are
                        // non-empty. For example, a dialog with a title but an empty confirmLink
                        // is dropped and the bean's dialog stays unset.
                        if (!StringUtil.isEmpty(dialog.getTitle())&&!StringUtil.isEmpty(dialog.getConfirmLink())) {
                            couponDataBean.setDialog(dialog);
                        }
                    }

                } catch (Exception e) {
                    // the dialog is optional; a missing or malformed one is ignored
                }
                // The list is set and published after the try block, so coupons still reach the
                // activity whatever happened while reading the dialog. The cast assumes the
                // payload is a list of LiveCouponBean.
                couponDataBean.setData((List<LiveCouponBean>) data);
                couponData.setValue(BaseObserverData.obtainSuccData(couponDataBean));
            }
        });
    }

    /**
     * Fetches one host by staffId and writes to the same anchorInfoData as loadAnchorInfoList.
     * Whichever of the two responds last decides what the activity holds.
     */
    public void loadAnchorInfo(Context context, int staffId) {

            liveApi.getLiveHostByStaffId(context, staffId, new ResultCallback<LiveAnchorInfo>(context,new DefaultCallback()) {
                @Override
                public void onError(@NotNull Call call, @NotNull Exception exception, int code) {
                    anchorInfoData.setValue(BaseObserverData.obtainFailData(exception));
                }

                @Override
                public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String successMessage, @org.jetbrains.annotations.Nullable String resultStr, int code) {
                    anchorInfoData.setValue(BaseObserverData.obtainSuccData((LiveAnchorInfo) data));

                }
            });

    }

    /**
     * Sends the limited coupon code for unique and publishes the LiveLimitCouponResultBean on
     * limitCouponResultData.
     */
    public void loadLimitCouponResult(Context context, String unique) {
        liveApi.sendLimitedCouponCode(context, unique, new ResultCallback<LiveLimitCouponResultBean>(context,new DefaultCallback()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int code) {
                limitCouponResultData.setValue(BaseObserverData.obtainFailData(exception));
            }

            @Override
            public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String successMessage, @org.jetbrains.annotations.Nullable String resultStr, int code) {
                limitCouponResultData.setValue(BaseObserverData.obtainSuccData((LiveLimitCouponResultBean) data));
            }
        });
    }

    /**
     * Registers one observer per LiveData, with the activity as lifecycle owner. LiveData delivers
     * only while the activity is active and drops observers when it is destroyed. A value set
     * before this runs is delivered once the observer attaches, but only the newest one.
     */
    @Override
    protected void bindObservers() {
        // Each lambda only forwards to its dispatch method. Every field needs its own observe call
        // here; a LiveData left out would still be written by its loader, but nothing would ever
        // reach the activity.
        productListData.observe(activity, result -> {
            dispatchProductList(result);
        });

        currentAnchorData.observe(activity, result -> {
            dispatchCurrentAnchor(result);
        });

        anchorInfoData.observe(activity, result -> {
            dispatchAnchorInfo(result);
        });

        onlineCountData.observe(activity, result -> {
            dispatchOnlineCount(result);
        });

        pinStatusData.observe(activity, result -> {
            dispatchPinStatus(result);
        });
        followStatusData.observe(activity, result -> {
            dispatchFollowStatus(result);
        });

        statusData.observe(activity, result -> {
            dispatchStatus(result);
        });

        couponData.observe(activity, result -> {
            dispatchCoupons(result);
        });

        titleData.observe(activity, result -> {
            dispatchTitle(result);
        });

        noticeData.observe(activity, result -> {
            dispatchNotices(result);
        });
        anchorFollowData.observe(activity, result -> {
            dispatchAnchorFollow(result);
        });
        questionSendData.observe(activity, result -> {
            dispatchQuestionSend(result);
        });
        onlineCountResultData.observe(activity, result -> {
            dispatchOnlineCountResult(result);
        });
        questionData.observe(activity, result -> {
            dispatchQuestions(result);
        });
        advPictureData.observe(activity, result -> {
            dispatchAdvPictures(result);
        });
        limitCouponData.observe(activity, result -> {
            dispatchLimitCoupon(result);
        });

        limitCouponResultData.observe(activity, result -> {
            dispatchLimitCouponResult(result);
        });

        lotteryChanceData.observe(activity, result -> {
            dispatchLotteryChance(result);
        });

        lotteryResultData.observe(activity, result -> {
            dispatchLotteryResult(result);
        });
    }

    /**
     * Loads the notice board list for staffId and publishes it unchanged on noticeData.
     */
    public void loadNotices(Context context, int staffId) {
        liveApi.getLiveBoardList(context, staffId, new ResultCallback<List<LiveNoticeBean>>(context, new DefaultCallback()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int code) {
                noticeData.setValue(BaseObserverData.obtainFailData(exception));
            }

            @Override
            public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String successMessage, @org.jetbrains.annotations.Nullable String resultStr, int code) {
                noticeData.setValue(BaseObserverData.obtainSuccData((List<LiveNoticeBean>) data));

            }
        });
    }


    /**
     * Fetches the product list bean for staffId. The cast assumes the payload is a
     * LiveProductListBean.
     */
    public void loadProductList(Context context, int staffId) {
        liveApi.getLiveProducts(context, staffId, new ResultCallback<LiveProductListBean>(context, new DefaultCallback()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int code) {
                productListData.setValue(BaseObserverData.obtainFailData(exception));
            }

            @Override
            public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String successMessage, @org.jetbrains.annotations.Nullable String resultStr, int code) {
                productListData.setValue(BaseObserverData.obtainSuccData((LiveProductListBean) data));

            }
        });
    }

    /**
     * Fetches how many lottery draws are available and publishes the bean on lotteryChanceData.
     * The draw itself goes through loadLottery.
     */
    public void loadLotteryChance(Context context, int staffId) {
        liveApi.getLotteryChance(context, staffId, new ResultCallback<LiveLotteryChanceBean>(context,new DefaultCallback()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int code) {
                lotteryChanceData.setValue(BaseObserverData.obtainFailData(exception));
            }

            @Override
            public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String successMessage, @org.jetbrains.annotations.Nullable String resultStr, int code) {
                lotteryChanceData.setValue(BaseObserverData.obtainSuccData((LiveLotteryChanceBean) data));
            }
        });

    }

    /**
     * Passes both id strings to getOnlineCount as given, without checking them here, and publishes
     * the count on onlineCountData.
     */
    public void loadOnlineCountByIds(Context context, String studioLiveIds, String studioIds) {
        liveApi.getOnlineCount(context, studioLiveIds, studioIds, new ResultCallback<LiveOnlineCount>(context,new DefaultCallback()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int code) {
                onlineCountData.setValue(BaseObserverData.obtainFailData(exception));
            }

            @Override
            public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String successMessage, @org.jetbrains.annotations.Nullable String resultStr, int code) {
                onlineCountData.setValue(BaseObserverData.obtainSuccData((LiveOnlineCount) data));
            }
        });
    }

    /**
     * Loads the question list for staffId and publishes it on questionData, which reaches
     * onQuestionsLoaded.
     */
    public void loadQuestions(Context context, int staffId) {
        liveApi.getQuestionList(context, staffId, new ResultCallback<List<LiveQuestionBean>>(context,new DefaultCallback()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int code) {
                questionData.setValue(BaseObserverData.obtainFailData(exception));
            }

            @Override
            public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String successMessage, @org.jetbrains.annotations.Nullable String resultStr, int code) {
                questionData.setValue(BaseObserverData.obtainSuccData((List<LiveQuestionBean>) data));
            }
        });
    }

    /**
     * Publishes the Boolean from getPinStatus. setValue is used, so the response callback must
     * arrive on the main thread, as LiveData requires for setValue.
     */
    public void loadPinStatus(Context context, int staffId) {
        liveApi.getPinStatus(context, staffId, new ResultCallback<Boolean>(context,new DefaultCallback()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int code) {
                pinStatusData.setValue(BaseObserverData.obtainFailData(exception));
            }

            @Override
            public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String successMessage, @org.jetbrains.annotations.Nullable String resultStr, int code) {
                pinStatusData.setValue(BaseObserverData.obtainSuccData((Boolean) data));
            }
        });
    }

    /**
     * Same pattern as loadPinStatus, using getStatus and statusData. A failure is published too,
     * so the activity always receives a value for each response.
     */
    public void loadStatus(Context context, int staffId) {
        liveApi.getStatus(context, staffId, new ResultCallback<Boolean>(context,new DefaultCallback()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int code) {
                statusData.setValue(BaseObserverData.obtainFailData(exception));
            }

            @Override
            public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String successMessage, @org.jetbrains.annotations.Nullable String resultStr, int code) {
                statusData.setValue(BaseObserverData.obtainSuccData((Boolean) data));
            }
        });
    }

}
