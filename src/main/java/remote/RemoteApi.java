/*
 * Builds each request with the shared HttpClient builder on paths under ApiUrls.baseUrl(), each
 * ending in a version suffix. Requests are tagged with the Context or Activity passed in, except
 * getCoupon, which tags with the activity on top at call time. Unlike the installment requests,
 * none of these add the user id or sign ticket as parameters.
 */
package remote;

import android.app.Activity;
import android.content.Context;

import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.topic.model.AlwaysStoreData;
import com.ch999.topic.model.FrameData;
import com.ch999.topic.model.HotClitys;
import com.ch999.topic.model.SearchCityBean;
import com.ch999.topic.model.ShopPicCommentsBean;
import com.ch999.topic.model.ShopdetailData;
import com.ch999.topic.model.StoreSearchData;
import com.ch999.topic.model.TopicActDetailsData;
import com.ch999.topic.model.TopicAreaIdData;
import com.ch999.topic.model.TopicCityData;
import com.ch999.topic.model.TopicCommData;
import com.scorpio.baselib.http.HttpClient;

import java.util.List;

import common.ApiUrls;

/**
 * Requests of the store pages, the city and store picker and the topics (articles, comments, forms). Each
 * reports only through its callback.
 */
public class RemoteApi {

    /** The stores the signed-in user visits often. */
    public void getAlwaysStores(Context context, ResultCallback<List<AlwaysStoreData>> callback) {
        // Like getCityList and getHotCities, this GET carries no parameters of its own; only the
        // path differs.
        new HttpClient().get().url(ApiUrls.baseUrl() + "store/alwaysStores/v1")
                .tag(context).build().execute(callback);
    }

    public void getCityList(Context context, ResultCallback<List<TopicCityData>> callback) {
        // The full city list, read as a list of TopicCityData.
        new HttpClient().get().url(ApiUrls.baseUrl() + "topic/cityList/v1")
                .tag(context).build().execute(callback);
    }

    public void getHotCities(Context context, ResultCallback<List<HotClitys>> callback) {
        // Hot cities come from the area path, not the topic one.
        new HttpClient().get().url(ApiUrls.baseUrl() + "area/hotCities/v1")
                .tag(context).build().execute(callback);
    }

    /** A topic form's lead: name, phone and the form's data. */
    public void submitForm(Context context, String name, String phone, String data, ResultCallback<String> callback) {
        // POST of the three fields as given; data is one string, so the form's fields must already
        // be encoded by the caller.
        new HttpClient().post().url(ApiUrls.baseUrl() + "topic/form/submit/v1")
                .param("name", name)
                .param("phone", phone)
                .param("data", data)
                .tag(context).build().execute(callback);
    }

    public void getFrame(Context context, String formId, ResultCallback<FrameData> callback) {
        // formId picks which form's layout comes back as FrameData.
        new HttpClient().get().url(ApiUrls.baseUrl() + "topic/form/v1")
                .param("formId", formId)
                .tag(context).build().execute(callback);
    }

    /** The id of the form that serves a city and region. */
    public void getFrameLocation(Context context, String cityCode, String regionCode, ResultCallback<String> callback) {
        // Both codes go out as strings, and the answer is a form id that can feed getFrame's
        // formId.
        new HttpClient().get().url(ApiUrls.baseUrl() + "topic/form/location/v1")
                .param("cityCode", cityCode)
                .param("regionCode", regionCode)
                .tag(context).build().execute(callback);
    }

    public void searchCities(Context context, String latitude, String longitude, ResultCallback<List<SearchCityBean>> callback) {
        // Coordinates go out as strings under lat and lng, latitude being the first argument.
        new HttpClient().get().url(ApiUrls.baseUrl() + "area/searchCities/v1")
                .param("lat", latitude)
                .param("lng", longitude)
                .tag(context).build().execute(callback);
    }

    public void getTopicArea(Context context, String cityCode, String areaCode, ResultCallback<TopicAreaIdData> callback) {
        // The second code goes out as areaCode, whereas getFrameLocation names it regionCode.
        new HttpClient().get().url(ApiUrls.baseUrl() + "topic/area/v1")
                .param("cityCode", cityCode)
                .param("areaCode", areaCode)
                .tag(context).build().execute(callback);
    }

    /** Stores whose name or address holds the text. */
    public void searchStores(Context context, String keyword, ResultCallback<StoreSearchData> callback) {
        // keyword is sent unchanged; no trimming or empty check happens here.
        new HttpClient().get().url(ApiUrls.baseUrl() + "store/search/v1")
                .param("keyword", keyword)
                .tag(context).build().execute(callback);
    }

    public void getShopComment(Context context, String store, ResultCallback<ShopdetailData.ShopCommentBean> callback) {
        // The store argument is sent as storeId.
        new HttpClient().get().url(ApiUrls.baseUrl() + "store/comment/v1")
                .param("storeId", store)
                .tag(context).build().execute(callback);
    }

    public void getShopDetail(Context context, int type, String code, String regionid, ResultCallback<ShopdetailData> callback) {
        // type is sent as an int, code as storeId and regionid as regionId.
        new HttpClient().get().url(ApiUrls.baseUrl() + "store/detail/v1")
                .intParam("type", type)
                .param("storeId", code)
                .param("regionId", regionid)
                .tag(context).build().execute(callback);
    }

    /** The signed-in user's visits to the store. */
    public void getHistory(Context context, int storeId, ResultCallback<Object> callback) {
        // storeId is an int here but a string in the other store calls, and the answer is left
        // untyped as Object.
        new HttpClient().get().url(ApiUrls.baseUrl() + "store/history/v1")
                .intParam("storeId", storeId)
                .tag(context).build().execute(callback);
    }

    public void getPhone(Context context, String store, ResultCallback<String> callback) {
        // The store's phone comes back as a plain string.
        new HttpClient().get().url(ApiUrls.baseUrl() + "store/phone/v1")
                .param("storeId", store)
                .tag(context).build().execute(callback);
    }

    /** The coupons a store offers. */
    public void getCoupon(String storeId, JsonResponseCallback2<ShopdetailData.CouponListBean> callback) {
        // Takes no Context: the tag is whichever activity is on top when the call is made. It also
        // answers through JsonResponseCallback2 rather than ResultCallback.
        new HttpClient().get().url(ApiUrls.baseUrl() + "store/coupons/v1")
                .param("storeId", storeId)
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity()).build().execute(callback);
    }

    public void getPicComments(Context context, String store, int page, ResultCallback<ShopPicCommentsBean> callback) {
        // page goes out as an int alongside storeId, so picture comments come one page at a time.
        new HttpClient().get().url(ApiUrls.baseUrl() + "store/picComments/v1")
                .param("storeId", store)
                .intParam("page", page)
                .tag(context).build().execute(callback);
    }

    public void getActDetails(Context context, int type, String topicTypeId, ResultCallback<TopicActDetailsData> callback) {
        // topicTypeId is sent as topicId, and type as an int.
        new HttpClient().get().url(ApiUrls.baseUrl() + "topic/detail/v1")
                .intParam("type", type)
                .param("topicId", topicTypeId)
                .tag(context).build().execute(callback);
    }

    public void submitComment(Context context, String topicId, String data, ResultCallback<TopicCommData.CommentEntity> callback) {
        // The comment text is sent under comment, and the answer is read as a CommentEntity.
        new HttpClient().post().url(ApiUrls.baseUrl() + "topic/comment/add/v1")
                .param("topicId", topicId)
                .param("comment", data)
                .tag(context).build().execute(callback);
    }

    /** Adds an uploaded image to a comment. */
    public void submitCommentImage(Activity activity, String imgid, String imgUrl, ResultCallback<String> callback) {
        // imgid is sent as commentId, naming the comment the image joins.
        new HttpClient().post().url(ApiUrls.baseUrl() + "topic/comment/image/v1")
                .param("commentId", imgid)
                .param("imgUrl", imgUrl)
                .tag(activity).build().execute(callback);
    }

    public void getTopicComments(Activity activity, String topicId, ResultCallback<TopicCommData> callback) {
        // Tagged with the activity rather than a plain Context; topicId selects the topic.
        new HttpClient().get().url(ApiUrls.baseUrl() + "topic/comments/v1")
                .param("topicId", topicId)
                .tag(activity).build().execute(callback);
    }
}
