/*
 * Client for the live-room HTTP endpoints: every method builds one request on a new HttpClient,
 * takes its URL from one of the base addresses, adds its parameters, tags the request with the
 * passed Context and hands the callback to execute, whose generic type names the result it
 * expects. Reads use GET and changes mostly POST with form parameters, while logEntryLink posts a
 * JSON body. Apart from the static base URLs the methods share no state, so they may be called in
 * any order and each call stands on its own.
 */
package live;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.live.bean.CurrentAnchorInfo;
import com.ch999.live.bean.LiveAdvPictureBean;
import com.ch999.live.bean.LiveAnchorInfo;
import com.ch999.live.bean.LiveCouponBean;
import com.ch999.live.bean.LiveLimitCouponBean;
import com.ch999.live.bean.LiveLimitCouponResultBean;
import com.ch999.live.bean.LiveLotteryChanceBean;
import com.ch999.live.bean.LiveLotteryResultBean;
import com.ch999.live.bean.LiveNoticeBean;
import com.ch999.live.bean.LiveOnlineCount;
import com.ch999.live.bean.LiveProductListBean;
import com.ch999.live.bean.LiveQuestionBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveApi {
    /**
     * Base for the content-audit endpoint used by auditText; unlike the two bases below it is a
     * fixed literal and is not taken from HostConfig.
     */
    private static final String UPLOAD_BASE_URL = "https://upload.vendor.example/";

    /**
     * Both bases are built once, when LiveApi is first loaded, from HostConfig's hosts; static
     * finals are not recomputed, so a host that changes later does not reach these strings.
     */
    private static final String IM_API_BASE = config.HostConfig.imHost() + "/imservice/api/";
    private static final String WEB_API_BASE = config.HostConfig.webHost() + "/web/api/";

    /**
     * Posts staffId as a form parameter and the Boolean result arrives through the callback;
     * isFans and removeFans send the same single staffId to their own paths.
     */
    public void addFans(Context context, int staffId, ResultCallback<Boolean> callback) {
        new com.scorpio.baselib.http.HttpClient().post()
                .url(IM_API_BASE + "live/addFans/v1")
                .intParam("staffId", staffId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The wish text is sent unchanged as a form field next to the int staffId.
     */
    public void addLiveWish(Context context, String wishContent, int staffId, ResultCallback<Boolean> callback) {
        new com.scorpio.baselib.http.HttpClient().post()
                .url(IM_API_BASE + "liveWish/addLiveWish/v1")
                .param("wishContent", wishContent)
                .intParam("staffId", staffId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The only call on the upload base, and the only one whose callback is a JsonResponseCallback2
     * rather than a ResultCallback.
     */
    public void auditText(Context context, String content, JsonResponseCallback2<Boolean> callback) {
        new com.scorpio.baselib.http.HttpClient().post()
                .url(UPLOAD_BASE_URL + "resource-audit/auditText/v1")
                .param("content", content)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Lottery goes to the web base, not the IM base; batch and type are passed through as the
     * strings given.
     */
    public void drawLottery(Context context, int staffId, String batch, String type, ResultCallback<LiveLotteryResultBean> callback) {
        new com.scorpio.baselib.http.HttpClient().post()
                .url(WEB_API_BASE + "lottery/lottery/v1")
                .intParam("staffId", staffId)
                .param("batch", batch)
                .param("type", type)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getAdvertiseList(Context context, int staffId, ResultCallback<List<LiveAdvPictureBean>> callback) {
        new com.scorpio.baselib.http.HttpClient().get()
                .url(IM_API_BASE + "liveAdvertiseConfig/list/v1")
                .intParam("staffId", staffId)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getLiveHost(Context context, int staffId, ResultCallback<CurrentAnchorInfo> callback) {
        new com.scorpio.baselib.http.HttpClient().get()
                .url(IM_API_BASE + "live/getLiveHost/v1")
                .intParam("staffId", staffId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Filters by status instead of staffId; the int is sent as given.
     */
    public void getLiveHostList(Context context, int status, ResultCallback<List<LiveAnchorInfo>> callback) {
        new com.scorpio.baselib.http.HttpClient().get()
                .url(IM_API_BASE + "live/getLiveHostList/v1")
                .intParam("status", status)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * ruleCodes travels as one string parameter and is not split here.
     */
    public void getLimitedTimeCoupon(Context context, int staffId, String ruleCodes, ResultCallback<LiveLimitCouponBean> callback) {
        new com.scorpio.baselib.http.HttpClient().get()
                .url(WEB_API_BASE + "live/getLiveLimitedTimeCoupon/v1")
                .intParam("staffId", staffId)
                .param("ruleCodes", ruleCodes)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getLiveBoardList(Context context, int staffId, ResultCallback<List<LiveNoticeBean>> callback) {
        new com.scorpio.baselib.http.HttpClient().get()
                .url(IM_API_BASE + "liveBoard/getLiveBoardList")
                .intParam("staffId", staffId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Coupons, limited coupons and lottery all use the web base rather than the IM base.
     */
    public void getLiveCoupons(Context context, int staffId, ResultCallback<List<LiveCouponBean>> callback) {
        new com.scorpio.baselib.http.HttpClient().get()
                .url(WEB_API_BASE + "live/getLiveCoupon/v1")
                .intParam("staffId", staffId)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getLiveHostByStaffId(Context context, int staffId, ResultCallback<LiveAnchorInfo> callback) {
        new com.scorpio.baselib.http.HttpClient().get()
                .url(IM_API_BASE + "live/getLiveHostByStaffId/v1")
                .intParam("staffId", staffId)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getLiveProducts(Context context, int staffId, ResultCallback<LiveProductListBean> callback) {
        // The URL is a full literal rather than WEB_API_BASE plus a path, so it stays the same
        // whatever HostConfig.webHost() returns.
        new com.scorpio.baselib.http.HttpClient().get()
                .url("https://m.brand.example/web/api/live/getLiveProduct/v1")
                .intParam("staffId", staffId)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getLotteryChance(Context context, int staffId, ResultCallback<LiveLotteryChanceBean> callback) {
        new com.scorpio.baselib.http.HttpClient().get()
                .url(IM_API_BASE + "live/getLotteryChance/v1")
                .intParam("staffId", staffId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Unlike the other calls, staffId is a String here, posted as a form field together with
     * roomId.
     */
    public void getOnlineCount(Context context, String staffId, String roomId, ResultCallback<LiveOnlineCount> callback) {
        new com.scorpio.baselib.http.HttpClient().post()
                .url(IM_API_BASE + "live/getOnlineCount/v1")
                .param("staffId", staffId)
                .param("roomId", roomId)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getQuestionList(Context context, int staffId, ResultCallback<List<LiveQuestionBean>> callback) {
        // Sends a fixed type of 3 ahead of staffId; callers cannot choose another type through
        // this method.
        new com.scorpio.baselib.http.HttpClient().get()
                .url(IM_API_BASE + "liveQuestionConfig/getFromApp/v1")
                .intParam("type", 3)
                .intParam("staffId", staffId)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void isFans(Context context, int staffId, ResultCallback<Boolean> callback) {
        new com.scorpio.baselib.http.HttpClient().get()
                .url(IM_API_BASE + "live/isFans/v1")
                .intParam("staffId", staffId)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void removeFans(Context context, int staffId, ResultCallback<Boolean> callback) {
        new com.scorpio.baselib.http.HttpClient().post()
                .url(IM_API_BASE + "live/removeFans/v1")
                .intParam("staffId", staffId)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void logEntryLink(Context context, int staffId, String type, String uqId, ResultCallback<String> callback) {
        // The fields go into a map so they can be sent as one JSON object instead of form
        // parameters.
        Map<String, String> params = new HashMap<>();
        // Appending an empty string turns the int into its decimal text, so 42 becomes "42" and
        // the JSON carries it as a string, not a number.
        params.put("staffId", staffId + "");
        params.put("type", type);
        params.put("uqId", uqId);
        // The body is the fastjson text of the map, for example {"staffId":"42",...}; key order
        // follows the HashMap and is not fixed.
        new com.scorpio.baselib.http.HttpClient().postJson()
                .url(IM_API_BASE + "live/logEntryLink/v1")
                .content(JSON.toJSONString(params))
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Identifies the room by anchorId rather than staffId and sends likeCount as given; the reply
     * is parsed as LiveOnlineCount, the same type getOnlineCount uses.
     */
    public void thumbsUp(Context context, int anchorId, int likeCount, ResultCallback<LiveOnlineCount> callback) {
        new com.scorpio.baselib.http.HttpClient().post()
                .url(IM_API_BASE + "live/thumbsUp/v1")
                .intParam("anchorId", anchorId)
                .intParam("likeCount", likeCount)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Posts a single ruleCode, while getLimitedTimeCoupon sends the ruleCodes string.
     */
    public void sendLimitedCouponCode(Context context, String ruleCode, ResultCallback<LiveLimitCouponResultBean> callback) {
        new com.scorpio.baselib.http.HttpClient().post()
                .url(WEB_API_BASE + "products/sendLiveLimitedCouponCode/v1")
                .param("ruleCode", ruleCode)
                .tag(context)
                .build()
                .execute(callback);
    }

    /** Whether the anchor has a product pinned in the room. */
    public void getPinStatus(Context context, int staffId, ResultCallback<Boolean> callback) {
        // GET keyed by staffId; the Boolean comes back through the callback, not as a return
        // value.
        new com.scorpio.baselib.http.HttpClient().get()
                .url(IM_API_BASE + "live/getPinStatus/v1")
                .intParam("staffId", staffId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /** Whether the staff member's room is live now. */
    public void getStatus(Context context, int staffId, ResultCallback<Boolean> callback) {
        // Same request shape as getPinStatus, sent to the status path.
        new com.scorpio.baselib.http.HttpClient().get()
                .url(IM_API_BASE + "live/getStatus/v1")
                .intParam("staffId", staffId)
                .tag(context)
                .build()
                .execute(callback);
    }
}
