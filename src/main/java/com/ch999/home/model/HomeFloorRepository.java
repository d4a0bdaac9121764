/*
 * Fetches home-page floor data and other home-screen resources over HTTP, and turns floor JSON
 * into maps of beans for a DataListener. loadFloors is the main path. For page one it first
 * replays the cached response, then requests fresh data, stores the raw response under the same
 * cache key and parses it again. Both parses run through parseFloorDataAsync on an IO thread and
 * deliver on the main thread, and the single subscription field lets a newer parse cancel an older
 * one that has not finished. The other public methods are thin request wrappers that pass the
 * response to the caller's callback.
 */
package com.ch999.home.model;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.ch999.home.model.bean.AreaIdData;
import com.ch999.home.model.bean.BgHomeModelBean;
import com.ch999.home.model.bean.CommonProductBean;
import com.ch999.home.model.bean.DeepLinkBean;
import com.ch999.home.model.bean.DropDownFloatBean;
import com.ch999.home.model.bean.HoldayCountBean;
import com.ch999.home.model.bean.HomeCommentsBean;
import com.ch999.home.model.bean.HomeFloorExtraBean;
import com.ch999.home.model.bean.HomeLabelBean;
import com.ch999.home.model.bean.HomeMemberCardBean;
import com.ch999.home.model.bean.HomeMyModeNewBean;
import com.ch999.home.model.bean.HomeMyModelRepairBean;
import com.ch999.home.model.bean.HomeOptimizeBean;
import com.ch999.home.model.bean.HomeStyleBean;
import com.ch999.home.model.bean.HomeTopFloatBean;
import com.ch999.home.model.bean.MyBargainModelBean;
import com.ch999.home.model.bean.NewsListEntity;
import com.ch999.home.model.bean.OrderContent;
import com.ch999.home.model.bean.RecycleFloorBean;
import com.ch999.home.model.bean.RecyclerMobileBean;
import com.ch999.home.model.bean.TabbarBean;
import com.ch999.home.model.bean.VideoInfoEntity;
import com.ch999.jiujibase.model.AppThemeBean;
import com.ch999.jiujibase.util.FeatureConfig;
import com.ch999.jiujibase.util.FlavorUtil;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.util.SellPadUtil;
import com.google.gson.Gson;
import com.scorpio.baselib.http.HttpManager;
import com.scorpio.baselib.http.builder.GetBuilder;
import com.scorpio.baselib.http.callback.DefaultParser;
import com.scorpio.mylib.RxTools.cache.CacheEntity;
import com.scorpio.mylib.RxTools.cache.CacheHelper;
import com.scorpio.mylib.Tools.StringUtil;

import config.ApiConfig;
import config.LocalStoreHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import listener.DataListener;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFloorRepository {
    /**
     * These public keys name the entries of the maps that the parse methods hand to listeners. The
     * parse methods write the same strings as literals, so a key renamed here must also be renamed
     * there.
     */
    public static final String canShowFirstOrderKey = "canShowFirstOrder";
    /**
     * The secondary flavour uses v3 of the floors endpoint and other flavours use v2. The choice
     * is fixed once at class load and is also part of every floor cache key.
     */
    private static final String floorsApiPath = FlavorUtil.isSecondaryFlavor() ? "floors/v3" : "floors/v2";
    public static final String holidayKey = "holiday";
    public static final String myBargainModelKey = "myBargainModel";
    public static final String myModelKey = "myModel";
    public static final String myModelNewKey = "myModelNew";
    public static final String orderContentKey = "orderContent";
    public static final String optimizeKey = "optimize";
    public static final String recommendKey = "recommend";
    public static final String repairFaultKey = "repairFault";
    public static final String topicFloatKey = "topicFloat";
    public static final String guessKey = "guess";
    public static final String commentsKey = "comments";
    public static final String extraKey = "extra";
    public static final String dropDownFloatKey = "dropDownFloat";
    public static final String searchAdKey = "searchAd";
    public static final String labelsKey = "labels";
    public static final String tabbarsKey = "tabbars";
    public static final String homeStyleListKey = "home_style_list";
    public static final String totalPageKey = "totalPage";
    public static final String currentPageKey = "currentPage";
    public static final String floatKey = "float";
    public static final String setGreyKey = "setGrey";
    public static final String topFloatKey = "topFloat";
    public static final String topFloat2Key = "topFloat2";
    public static final String shakeAdFloatKey = "shakeAdFloat";
    public static final String popupAdvKey = "popup_adv";
    public static final String rankVoKey = "rankVO";
    public static final String recycleVoKey = "recycleVO";
    public static final String memberCardKey = "memberCard";
    public static final String huishouFloorVoKey = "huishouFloorVO";
    /**
     * Used as the request tag for every call here except getDeepLink, and as the context for cache
     * access and bean parsing.
     */
    private Context context;
    /**
     * Tracks only the floor parse started by parseFloorDataAsync. It is cleared after a successful
     * delivery so that a finished parse is not unsubscribed later.
     */
    private Subscription subscription;

    public HomeFloorRepository(Context context) {
        this.context = context;
    }

    /**
     * Mirrors the main query of the floor request: url U, city 5, label "a" and page 1 give
     * U?cityId=5&label=a&page=1. loadFloors builds the key the same way for both read and write,
     * so both must keep this format. Extra request params such as localStoreId or t are not part
     * of the key.
     */
    private String buildCacheKey(String url, int cityId, String label, int page) {
        return url + "?cityId=" + cityId + "&label=" + label + "&page=" + page;
    }

    /**
     * Chosen on each call, so a change to the feature switch applies to the next recommend
     * request.
     */
    private String getRecommendPath() {
        return FeatureConfig.isRecommendV2Enabled() ? "nocache/recommend/v2" : "nocache/recommend/v1";
    }

    private String getUploadHost() {
        if (FlavorUtil.isSecondaryFlavor()) {
            return "https://upload.alpha.example/";
        }
        return "https://upload.beta.example/";
    }

    /**
     * Replays a stored response through the normal parser with fromCache true. Nothing is reported
     * when there is no entry or the entry is empty, so the listener then waits for the network
     * result.
     */
    private void loadCachedFloors(String cacheKey, DataListener<String> listener) {
        CacheEntity cacheEntity = CacheHelper.getInstance(this.context).get(cacheKey);
        if (cacheEntity != null && !TextUtils.isEmpty(cacheEntity.getValue())) {
            parseFloorDataAsync(true, cacheEntity.getValue(), listener);
        }
    }

    /**
     * Keys for optional sections are only added when present in the JSON. "guess", "recommend",
     * "optimize" and "canShowFirstOrder" are always put. Any exception is printed and passed to
     * the subscriber's onError.
     */
    private static void parseHomeFloors(String json, Subscriber subscriber) {
        // Runs on the computation scheduler from parseSpecialEnjoyAsync. It emits one map via
        // onNext and does not call onCompleted.
        try {
            JSONObject root = new JSONObject(json);
            HashMap map = new HashMap();
            // A missing array is passed to getList as null, and whatever getList returns is still
            // stored, so these entries exist even when the JSON lacks them.
            List<CommonProductBean> guessList = CommonProductBean.getList(root.optJSONArray("guess"));
            List<CommonProductBean> recommendList = CommonProductBean.getList(root.optJSONArray("recommend"));
            // optimize is read as a string and handed to HomeOptimizeBean, and its result is
            // stored even when it is null.
            HomeOptimizeBean bean = HomeOptimizeBean.getBean(root.optString("optimize"));
            if (root.has("orderContent")) {
                map.put("orderContent", OrderContent.getList(root.optJSONArray("orderContent")));
            }
            if (root.has("myModel")) {
                map.put("myModel", RecyclerMobileBean.getList(root.optJSONArray("myModel")));
            }
            if (root.has("holiday")) {
                map.put("holiday", new HoldayCountBean(root.optJSONObject("holiday")));
            }
            if (root.has("myModelNew")) {
                map.put("myModelNew", HomeMyModeNewBean.getList(root.optJSONArray("myModelNew")));
            }
            if (root.has("myBargainModel")) {
                map.put("myBargainModel", MyBargainModelBean.getBean(root.optJSONObject("myBargainModel")));
            }
            if (root.has("repairFault")) {
                map.put("repairFault", HomeMyModelRepairBean.getBean(root.optString("repairFault")));
            }
            if (root.has("memberCard")) {
                HomeMemberCardBean memberCardBean = HomeMemberCardBean.parseJson(root.optString("memberCard"));
                // A null parse result leaves the key out rather than storing null.
                if (memberCardBean != null) {
                    map.put("memberCard", memberCardBean);
                }
            }
            map.put("guess", guessList);
            map.put("recommend", recommendList);
            map.put("optimize", bean);
            // Read through JsonUtils with its default for a missing key, so the entry is present
            // even when the response omits it.
            map.put("canShowFirstOrder", JsonUtils.getBoolean(root, "canShowFirstOrder"));
            subscriber.onNext(map);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    /**
     * Builds the floor map for the home page. Only JSONException is caught and routed to onError,
     * and on success the map is emitted once via onNext without onCompleted.
     */
    private void parseFloorData(String json, boolean fromCache, Subscriber<? super HashMap<String, Object>> subscriber) {
        HomeFloorExtraBean parsedExtraBean;
        try {
            JSONObject root = new JSONObject(json);
            JSONObject container = root.optJSONObject("container");
            List<HomeLabelBean> labels = HomeLabelBean.getList(root.optJSONArray("label"));
            List<TabbarBean> tabbars = TabbarBean.getList(root.optJSONArray("tabBar"));
            // container is read with optJSONObject, and floor beans are built with the stored
            // context.
            List<HomeStyleBean> beans = HomeStyleBean.getBeans(this.context, container.optJSONArray("floor"), true);
            // A countdown floor is inserted right after the floor with this id
            if (container.optJSONArray("floor") != null && container.optJSONArray("floor").length() > 0) {
                // index counts raw JSON floors, so the insert lands just after the matching floor
                // only while getBeans has produced one bean per earlier floor. Every floor
                // carrying the id gets its own countdown floor.
                for (int index = 0; index < container.optJSONArray("floor").length(); index++) {
                    if (container.optJSONArray("floor").optJSONObject(index).optString("id").equals("961490257500565505")) {
                        // The synthetic floor has an empty id and empty content and is parsed
                        // through the same getBean path as server floors.
                        JSONObject countdownFloor = new JSONObject();
                        countdownFloor.put("id", "");
                        countdownFloor.put("type", HomeStyleBean.STYLE_COUNTDOWN);
                        countdownFloor.put("title", "倒计时");
                        countdownFloor.put("floorStyleId", "0");
                        countdownFloor.put("hasInterval", false);
                        countdownFloor.put("level", "0,1,2,3,-1,5,6");
                        countdownFloor.put("content", new JSONArray());
                        List<HomeStyleBean> countdownBeans = HomeStyleBean.getBean(this.context, countdownFloor, true);
                        if (countdownBeans != null) {
                            // A null result from getBean inserts nothing.
                            beans.addAll(index + 1, countdownBeans);
                        }
                    }
                }
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("labels", labels);
            map.put("tabbars", tabbars);
            map.put("home_style_list", beans);
            // Paging values default to 0 when absent, since optInt is used.
            map.put("totalPage", Integer.valueOf(container.optInt("totalPage")));
            map.put("currentPage", Integer.valueOf(container.optInt("currentPage")));
            // Built even when "float" is missing, in which case the bean is given a null
            // JSONObject.
            map.put("float", new CommonProductBean(root.optJSONObject("float")));
            // The server flag isPutGrey is exposed to listeners under setGrey.
            map.put("setGrey", Boolean.valueOf(root.optBoolean("isPutGrey")));
            if (root.has("topFloat")) {
                map.put("topFloat", new HomeTopFloatBean(root.optJSONObject("topFloat")));
            }
            if (root.has("topFloat2")) {
                map.put("topFloat2", new HomeTopFloatBean(root.optJSONObject("topFloat2")));
            }
            if (root.has("shakeAdFloat")) {
                map.put("shakeAdFloat", new HomeTopFloatBean(root.optJSONObject("shakeAdFloat")));
            }
            // getString throws JSONException when comments is absent, which sends the whole parse
            // to onError. A null bean only leaves the entry out.
            HomeCommentsBean commentsBean = HomeCommentsBean.getBean(root.getString("comments"));
            if (commentsBean != null) {
                map.put("comments", commentsBean);
            }
            // Every branch below ends with extraBean pointing at parsedExtraBean, so the coupon
            // flag used later always comes from the parsed extra data.
            HomeFloorExtraBean extraBean = new HomeFloorExtraBean();
            if (root.has("extra")) {
                JSONObject extraObject = root.getJSONObject("extra");
                if (extraObject != null && extraObject.length() > 0) {
                    // Gson fills the bean from a non-empty extra object, while an empty or absent
                    // one yields a default bean, so extra is always present in the map.
                    parsedExtraBean = new Gson().fromJson(extraObject.toString(), HomeFloorExtraBean.class);
                } else {
                    parsedExtraBean = new HomeFloorExtraBean();
                }
            } else {
                parsedExtraBean = new HomeFloorExtraBean();
            }
            map.put("extra", parsedExtraBean);
            // getJSONObject throws JSONException when huishouFloorVO is absent or not an object,
            // which ends the parse in onError. An empty object adds no recycle entries.
            JSONObject huishouObject = root.getJSONObject("huishouFloorVO");
            if (huishouObject == null || huishouObject.length() <= 0) {
                extraBean = parsedExtraBean;
            } else {
                // The raw JSONObject is stored alongside the parsed rank and recycle beans. Each
                // bean is added only when its object is non-empty and parsing returns non-null.
                map.put("huishouFloorVO", huishouObject);
                JSONObject rankObject = huishouObject.optJSONObject("rankVO");
                if (rankObject != null && rankObject.length() > 0) {
                    RecycleFloorBean.RankVOBean floorRecycleTradeIn = RecycleFloorBean.getFloorRecycleTradeIn(rankObject);
                    if (floorRecycleTradeIn != null) {
                        map.put("rankVO", floorRecycleTradeIn);
                    }
                }
                JSONObject recycleObject = huishouObject.optJSONObject("recycleVO");
                if (recycleObject == null || recycleObject.length() <= 0) {
                    extraBean = parsedExtraBean;
                } else {
                    extraBean = parsedExtraBean;
                    RecycleFloorBean.RecycleVOBean floorRecycleList = RecycleFloorBean.getFloorRecycleList(recycleObject);
                    if (floorRecycleList != null) {
                        map.put("recycleVO", floorRecycleList);
                    }
                }
            }
            // Only the first "my model" floor gets the coupon flag
            Iterator<HomeStyleBean> iterator = beans.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                HomeStyleBean styleBean = iterator.next();
                int style = styleBean.style;
                // The outer loop stops at the first my-model floor of either style, even when its
                // floorStyleId is neither 1 nor 2, so later my-model floors never get the flag.
                if (style == HomeStyleBean.STYLE_MY_MODEL || style == HomeStyleBean.STYLE_MY_MODEL_NEW) {
                    // For these two styles, object must hold a list of HomeMyModeNewBean, because
                    // each element is cast to that type.
                    Iterator modelIterator = ((List) styleBean.object).iterator();
                    while (modelIterator.hasNext()) {
                        HomeMyModeNewBean modelBean = (HomeMyModeNewBean) modelIterator.next();
                        // floorStyleId is the same for every item, so either the first item gets
                        // the flag and the loop stops, or no item gets it.
                        if (styleBean.floorStyleId.equals("1") || styleBean.floorStyleId.equals("2")) {
                            modelBean.setShowCouponFloor(extraBean.getShowCouponFloor());
                            break;
                        }
                    }
                    break;
                }
            }
            // Cached data always yields an empty popup bean, so a popup ad comes only from a fresh
            // network response and is not shown again on a cache replay.
            map.put("popup_adv", !fromCache ? new CommonProductBean(root.optJSONObject("popUp")) : new CommonProductBean(new JSONObject()));
            if (root.has("topicFloat")) {
                map.put("topicFloat", BgHomeModelBean.getBean(root.optJSONObject("topicFloat")));
            }
            if (root.has("dropDownFloat")) {
                map.put("dropDownFloat", DropDownFloatBean.getBean(root.optJSONObject("dropDownFloat")));
            }
            if (root.has("searchAd")) {
                map.put("searchAd", new CommonProductBean(root.optJSONObject("searchAd")));
            }
            subscriber.onNext(map);
        } catch (JSONException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    /**
     * The query always carries cityId, label and page. It adds localStoreId when a local store is
     * set, and t with the current time in ms when noCache is set, so each such URL differs. It
     * adds from=sellPad when sell-pad info exists.
     */
    private void requestFloors(String url, int cityId, String label, boolean noCache, int page, ResultCallback<String> callback) {
        Map map = new HashMap();
        map.put("cityId", cityId + "");
        map.put("label", label);
        map.put("page", page + "");
        String localStoreId = LocalStoreHelper.localStoreId();
        if (!TextUtils.isEmpty(localStoreId)) {
            map.put("localStoreId", localStoreId);
        }
        if (noCache) {
            map.put("t", new Date().getTime() + "");
        }
        if (!TextUtils.isEmpty(SellPadUtil.getSellPadInfo())) {
            map.put("from", "sellPad");
        }
        ((GetBuilder) new HttpManager().get().url(url)).params(map).tag(this.context).build().execute(callback);
    }

    /**
     * A failed parse reaches the listener's onError with a placeholder Call and id 0.
     */
    private void parseSpecialEnjoyAsync(final String json, final DataListener<String> listener) {
        // Not stored in the subscription field, so repeated calls are neither cancelled by nor
        // able to cancel floor parsing.
        Observable.create(new Observable.OnSubscribe<HashMap>() {
            @Override
            public void call(Subscriber<? super HashMap> subscriber) {
                HomeFloorRepository.parseHomeFloors(json, subscriber);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HashMap>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                Request request = new Request.Builder().url("https://m.shop.example").build();
                listener.onError(new RealCall(new OkHttpClient(), request, false), new Exception(throwable.getMessage()), 0);
            }

            @Override
            public void onNext(HashMap map) {
                // Always reports id 0 with empty msg and info.
                listener.onSucc(map, "", "", 0);
            }
        });
    }

    private void parseFloorDataAsync(final boolean fromCache, final String json, final DataListener<String> listener) {
        // Cancelling the previous parse keeps an older, slower result from reaching the listener
        // after a newer one. For page one, a network result that starts parsing before the cache
        // parse finishes discards the cached result.
        Subscription current = this.subscription;
        if (current != null && !current.isUnsubscribed()) {
            this.subscription.unsubscribe();
            this.subscription = null;
        }
        // Parsing runs on the IO scheduler and results are delivered on the main thread.
        this.subscription = Observable.create(new Observable.OnSubscribe<HashMap<String, Object>>() {
            @Override
            public void call(Subscriber<? super HashMap<String, Object>> subscriber) {
                parseFloorData(json, fromCache, subscriber);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HashMap<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                // The listener expects a Call, so a placeholder one carries the parse error
                Request request = new Request.Builder().url("https://m.shop.example").build();
                listener.onError(new RealCall(new OkHttpClient(), request, false), new Exception(throwable.getMessage()), 0);
            }

            @Override
            public void onNext(HashMap<String, Object> stringObjectHashMap) {
                // id 1 marks a cache replay and id 0 a network result, so callers can tell the two
                // deliveries apart.
                listener.onSucc(stringObjectHashMap, "", "", fromCache ? 1 : 0);
                // Cleared only on success. After onError the field keeps the finished subscription
                // until the next call replaces it.
                HomeFloorRepository.this.subscription = null;
            }
        });
    }

    public void addPhoneDevice(Activity activity, ResultCallback<String> resultCallback) {
        JSONObject body = new JSONObject();
        try {
            // If the put fails, the error is printed and an empty JSON object is posted instead.
            body.put("imei", StringUtil.getImei(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpManager().postString().url(ApiConfig.getBaseUrl() + "phoneDevices/add/v1").content(body.toString()).tag(this.context).build().execute(resultCallback);
    }

    public void addProductFeedback(String ppid, int type, JsonResponseCallback2<String> jsonResponseCallback2) {
        new HttpManager().post().url(ApiConfig.getBaseUrl() + "userProductFeedback/add/v1").param("ppid", ppid).paramInt("type", type).tag(this.context).build().execute(jsonResponseCallback2);
    }

    public void cancelRemind(String id, ResultCallback<String> resultCallback) {
        new HttpManager().post().url(ApiConfig.getBaseUrl() + "querecord/cancelRemind/v1").param("id", id).tag(this.context).build().execute(resultCallback);
    }

    public void checkBargain(int configId, ResultCallback<String> resultCallback) {
        new HttpManager().get().url(ApiConfig.getBaseUrl() + "bargainMagage/checkBargain/v2").paramInt("configId", configId).tag(this.context).build().execute(resultCallback);
    }

    @Deprecated
    public void getAreaId(double lat, double lng, ResultCallback<AreaIdData> resultCallback) {
        // T carries the current time in ms, which makes every request URL distinct.
        new HttpManager().get().url(ApiConfig.LEGACY_AJAX_URL).param("act", "GetAreaId").param("lat", String.valueOf(lat)).param("lng", String.valueOf(lng)).param("T", new Date().getTime() + "").tag(this.context).build().execute(resultCallback);
    }

    /**
     * Tagged with the given context rather than the stored one, so cancellation by tag follows the
     * caller's context.
     */
    public void getDeepLink(Context context, JsonResponseCallback2<DeepLinkBean> jsonResponseCallback2) {
        HashMap map = new HashMap();
        map.put("appDevice", Build.MODEL);
        // Screen size is sent as width,height, for example 1080,2340.
        map.put("appScreen", ScreenUtils.getScreenWidth() + "," + ScreenUtils.getScreenHeight());
        map.put("appSystem", "Android/" + Build.VERSION.RELEASE);
        new HttpManager().postString().url(ApiConfig.getBaseUrl() + "app/deepLink/v1").content(new Gson().toJson(map)).tag(context).build().execute(jsonResponseCallback2);
    }

    /**
     * price is passed on as the given string without parsing.
     */
    public void getHuishouBanner(String ppid, String price, ResultCallback<RecycleFloorBean.RankVOBean.TradeInBean> resultCallback) {
        new HttpManager().get().url(ApiConfig.getBaseUrl() + "floors/huishou/banner").param("ppid", ppid).param("price", price).tag(this.context).build().execute(resultCallback);
    }

    public void getNewsList(String cateIds, int current, int size, JsonResponseCallback2<NewsListEntity> jsonResponseCallback2) {
        // News uses its own base URL, and current and size page through the list.
        new HttpManager().get().url(ApiConfig.getNewsBaseUrl() + "/web/news/clientNewsList/v1").param("cateIds", cateIds).paramInt("current", current).paramInt("size", size).tag(this.context).build().execute(jsonResponseCallback2);
    }

    public void getRecommendFloors(final int page, final DataListener<String> listener) {
        HashMap map = new HashMap();
        map.put("page", "" + page);
        // Pads ask for 30 items a page and other devices ask for 20, while page is sent as given.
        map.put("size", SellPadUtil.isPad() ? "30" : "20");
        ((GetBuilder) new HttpManager().get().url(ApiConfig.getBaseUrl() + getRecommendPath())).params(map).tag(this.context).build().execute(new ResultCallback<String>(this.context, new DefaultParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int id) {
                listener.onError(call, exception, id);
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable String msg, @Nullable String info, int id) {
                try {
                    // Any parse exception, including a failed String cast of data, reaches onError
                    // with a placeholder Call and the original request id.
                    JSONObject root = new JSONObject((String) data);
                    List<HomeStyleBean> beans = HomeStyleBean.getBeans(HomeFloorRepository.this.context, root.optJSONArray("floors"), true);
                    listener.onSucc(beans, msg, info, id);
                } catch (Exception e) {
                    e.printStackTrace();
                    Request request = new Request.Builder().url("https://m.shop.example").build();
                    listener.onError(new RealCall(new OkHttpClient(), request, false), e, id);
                }
            }
        });
    }

    public void getRemindSnap(String id, ResultCallback<String> resultCallback) {
        new HttpManager().post().url(ApiConfig.getBaseUrl() + "querecord/remindSnap/v2").param("id", id).tag(this.context).build().execute(resultCallback);
    }

    public void getSpecialEnjoy(final DataListener<String> listener) {
        new HttpManager().get().url(ApiConfig.getBaseUrl() + "floors/specialEnjoy/v3").tag(this.context).build().execute(new ResultCallback<String>(this.context, new DefaultParser()) {
            @Override
            public void onError(Call call, Exception exception, int id) {
                listener.onError(call, exception, id);
            }

            @Override
            public void onSucc(Object data, String msg, String info, int id) {
                // The raw string is parsed off the main thread. The listener never sees the HTTP
                // id, only the id 0 set by the parser.
                HomeFloorRepository.this.parseSpecialEnjoyAsync((String) data, listener);
            }
        });
    }

    public void getThemeDetail(ResultCallback<AppThemeBean> resultCallback) {
        new HttpManager().get().url(ApiConfig.getBaseUrl() + "nc/theme/detail/json/v1").tag(this.context).build().execute(resultCallback);
    }

    public void getVideoInfo(String fid, JsonResponseCallback2<VideoInfoEntity> jsonResponseCallback2) {
        // The host depends on the flavour, so video info comes from an upload server rather than
        // the base API URL.
        new HttpManager().get().url(getUploadHost() + "vodserver/getInfoByFidV2").param("fid", fid).tag(this.context).build().execute(jsonResponseCallback2);
    }

    public void loadFloors(final int cityId, final String label, final boolean noCache, final int page, final DataListener<String> listener) {
        // The same url value feeds both the cache read and the cache write, so both use one key
        // for these arguments.
        final String url = ApiConfig.getBaseUrl() + floorsApiPath;
        // Only page one is served from the cache first, and later pages wait for the network.
        if (page == 1) {
            loadCachedFloors(buildCacheKey(url, cityId, label, page), listener);
        }
        requestFloors(url, cityId, label, noCache, page, new ResultCallback<String>(this.context, new DefaultParser()) {
            @Override
            public void onError(Call call, Exception exception, int id) {
                // Network errors go straight to the listener, even when a cached result has
                // already been delivered for page one.
                listener.onError(call, exception, id);
            }

            @Override
            public void onSucc(Object data, String msg, String info, int id) {
                // The raw response is stored before parsing, so a response that later fails to
                // parse still replaces the cached copy.
                CacheHelper.getInstance(HomeFloorRepository.this.context).put(buildCacheKey(url, cityId, label, page), data);
                parseFloorDataAsync(false, (String) data, listener);
            }
        });
    }
}
