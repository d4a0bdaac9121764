/*
 * Connects a HomeView to HomeFloorRepository, HomeExtraRepository and CommonApi. Each load method
 * starts one asynchronous request, and its callback reports back to the view. Most results go
 * through onSuccess/onFail with a TYPE_ code; some go through a dedicated view method instead.
 * Several flows also write results into shared stores (BaseInfo, PreferenceHelper, AppConfig,
 * StoreCache, UserInfoCache) or post a bus event. Busy flags drop a repeated call while one of the
 * same kind is in flight, and both callbacks reset them. The config payload and the firstLoad flag
 * are static, so every presenter instance shares them.
 */
package com.ch999.home.presenter;

import org.jetbrains.annotations.NotNull;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.ResponseCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.ch999.View.LoadingDialog;
import com.ch999.home.model.bean.BargainResultBean;
import com.ch999.home.model.bean.DeepLinkBean;
import com.ch999.home.model.bean.HeadNewTabBean;
import com.ch999.home.model.bean.HomeStyleBean;
import com.ch999.home.model.bean.MemberRelegationData;
import com.ch999.home.model.bean.NewsListEntity;
import com.ch999.home.model.bean.RecycleFloorBean;
import com.ch999.home.model.bean.ToutiaoBean;
import com.ch999.home.model.HomeFloorRepository;
import com.ch999.im.util.ImLogger;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.BaseUserInfoData;
import com.ch999.jiujibase.data.LocationCity;
import com.ch999.jiujibase.model.AppThemeBean;
import com.ch999.jiujibase.model.DialogBean;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.AppStatusUtil;
import com.ch999.jiujibase.util.CustomerServiceUtil;
import com.ch999.jiujibase.util.LoadingConfig;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.UserInfoCache;
import com.scorpio.baselib.http.callback.DefaultParser;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.scorpio.mylib.utils.PreferenceHelper;

import config.AppConfig;

import contract.HomeView;

import repository.HomeExtraRepository;

import store.StoreCache;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomePresenter {

    /**
     * The TYPE_ codes are the first argument of view.onSuccess/onFail and tell the view which
     * request a result belongs to.
     */
    public static final int TYPE_FEED_BLOCK = 0;
    public static final int TYPE_CONFIG = 1;
    public static final int TYPE_SEARCH = 2;
    public static final int TYPE_BARGAIN = 3;
    public static final int TYPE_USER_INFO = 4;
    public static final int TYPE_ACTIVITY = 5;
    public static final int TYPE_LOCATION = 6;
    public static final int TYPE_RECYCLE = 7;
    public static final int TYPE_THEME = 8;
    public static final int TYPE_MEMBER = 9;
    public static final int TYPE_BIRTHDAY = 10;
    public static final int TYPE_NEWS = 11;
    public static final int TYPE_DEEP_LINK = 12;

    /**
     * Static and shared by all presenters. It turns false only after a config request succeeds, so
     * until then loadConfig(false) still goes to the network.
     */
    public static boolean firstLoad = true;

    /**
     * Set while a config request is in flight and cleared in both of its callbacks. loadConfig
     * returns early while it is true, so two overlapping calls start only one request.
     */
    public boolean configRequesting = false;
    /**
     * Guards loadFloorList the same way; both callbacks reset it.
     */
    private boolean floorRequesting = false;
    /**
     * Guards updateLocation; it is reset before the view is notified on either path.
     */
    private boolean locationRequesting = false;

    private HomeView view;
    private LoadingDialog loadingDialog;

    private HomeFloorRepository homeModel;
    private HomeExtraRepository extraRequest;
    CommonApi request;

    private Context context;
    /**
     * Application context from Utils.getApp(), used for callbacks and persistent stores. The
     * constructor's context is used for the repositories and the LoadingDialog.
     */
    private Context appContext;

    /**
     * Last successful config payload, static so a later presenter can serve it without a request.
     * It stays null until the first success.
     */
    private static Object cachedConfig;

    public HomePresenter(Context context, HomeView view) {
        this.context = context;
        this.appContext = Utils.getApp();
        this.view = view;
        this.homeModel = new HomeFloorRepository(context);
        this.request = new CommonApi();
        extraRequest = new HomeExtraRepository(context);
        request.setHome(true);
    }

    /**
     * Wraps each ToutiaoBean in a HomeStyleBean with STYLE_NEWS, keeping server order. Null or
     * empty records give an empty list, never null, but news itself must not be null.
     */
    private List<HomeStyleBean> convertNews(NewsListEntity news){
        List<HomeStyleBean> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(news.getRecords())){
            for (ToutiaoBean tb: news.getRecords()) {
                HomeStyleBean bean = new HomeStyleBean();
                bean.object = tb;
                bean.style = HomeStyleBean.STYLE_NEWS;
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 加载搜索热词
     *
     * @param worlds
     */
    public void loadSearchHint(String worlds) {
        // Sends the words through cancelRemind and hands the raw json string, not the parsed
        // object, to the view.
        homeModel.cancelRemind(worlds, new ResultCallback<String>(appContext, new DefaultParser()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(TYPE_BARGAIN, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object object, String msg, String json, int id) {
                view.onSuccess(TYPE_BARGAIN, false, json);
            }
        });
    }

    /**
     * 检查是否有拿降砍价
     */
    public void checkBargain(int id, String link) {
        homeModel.checkBargain(id, new ResultCallback<String>(appContext, new DefaultParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showBargainMessage(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object object, String msg, String json, int id) {
                // The envelope message is parsed as JSON here, outside the try, and its userMsg is
                // the fallback text shown on every failure path below.
                JSONObject jsonObject = JSON.parseObject(msg);
                String msgResult = jsonObject.getString("userMsg");
                try {
                    // The payload is cast to String and parsed into BargainResultBean. A parse
                    // failure or a null result throws inside the try and ends in the catch, which
                    // shows userMsg.
                    BargainResultBean bargainResultBean = GsonUtils.fromJson((String) object, BargainResultBean.class);
                    // On success status, the dialog comes from the envelope's "dialog" field, and
                    // the caller's link is passed on. When that dialog is missing or has an empty
                    // title, the view gets null instead of a dialog.
                    if (bargainResultBean.isStatus()) {
                        String dialogJson = jsonObject.getString("dialog");
                        DialogBean dialogBean = GsonUtils.fromJson(dialogJson, DialogBean.class);
                        if (dialogBean != null && !StringUtil.isEmpty(dialogBean.getTitle())) {
                            view.onBargainResult(dialogBean, link);
                        } else {
                            view.onBargainResult(null, link);
                        }
                    } else {
                        // On failure status, a server-supplied link redirects the user. Only when
                        // that link is empty does the view show the message instead.
                        if (!StringUtil.isEmpty(bargainResultBean.getLink())) {
                            view.onBargainResult(null, bargainResultBean.getLink());
                        } else {
                            view.showBargainMessage(msgResult);
                        }
                    }
                } catch (Exception e) {
                    view.showBargainMessage(msgResult);
                }
            }
        });
    }

    public void loadTradeIn(String clause, String selected) {
        homeModel.getHuishouBanner(clause, selected, new ResultCallback<RecycleFloorBean.RankVOBean.TradeInBean>(appContext, new DefaultParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                view.onTradeInFail(e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object object, @org.jetbrains.annotations.Nullable String msg, @org.jetbrains.annotations.Nullable String json, int id) {
                // The parsed object is cast directly to TradeInBean, which relies on the
                // callback's generic type.
                view.onTradeInLoaded((RecycleFloorBean.RankVOBean.TradeInBean) object);
            }
        });
    }

    //获取城市id
    public void updateLocation(final String lat, final String lng) {
        // Drops the call while a location lookup is running, so rapid location updates start at
        // most one request.
        if (locationRequesting) return;
        locationRequesting = true;
        request.getLocationCity(appContext, lat, lng, new ResultCallback<LocationCity>(appContext, new DefaultParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                locationRequesting = false;
                view.onFail(TYPE_LOCATION, e.getLocalizedMessage());
                view.onLocationFail();
            }

            @Override
            public void onSucc(@NotNull Object object, @org.jetbrains.annotations.Nullable String msg, @org.jetbrains.annotations.Nullable String json, int id) {
                locationRequesting = false;
                LocationCity area = (LocationCity) object;
                // Stamps the requested coordinates onto the returned area, but only when the
                // server included an area.
                if (area.getArea() != null) {
                    area.getArea().setLat(lat);
                    area.getArea().setLng(lng);
                }
                LocationCity.StoreInfo storeInfo = area.getStoreSimInfo();
                // Store name, city name and city id are copied into BaseInfo only when storeInfo
                // is present.
                if (storeInfo != null) {
                    BaseInfo.getInstance(appContext).update("locationStoreName", storeInfo.getName());
                    BaseInfo.getInstance(appContext).update("locationStoreCityName", storeInfo.getCityName());
                    BaseInfo.getInstance(appContext).update("locationStoreCityId", storeInfo.getCityId());
                }
                // Runs even when storeInfo is null, passing that null to StoreCache.
                StoreCache.saveLocationStore(appContext, storeInfo);
                view.onLocationLoaded(area);
            }
        });
    }

    /**
     * 加载生日弹窗数据
     */
    public void loadBirthdayDialog() {
        // Errors are ignored, so a failed request shows nothing. loadMemberRelegation also calls
        // this as its error fallback.
        extraRequest.getBirthdayDialog(new JsonResponseCallback2<BaseUserInfoData.BirthdayDialog>(appContext) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {

            }

            @Override
            public void onSucc(BaseUserInfoData.BirthdayDialog object, @Nullable String msg, @Nullable String json, int id) {

                view.onSuccess(TYPE_BIRTHDAY, false, object);
            }
        });
    }

    /**
     * 加载跳转路由标识，只请求一次
     *
     * @param context
     */
    public void loadDeepLink(Context context) {
        // The pending flag is cleared before the request starts. As a result, even a failed
        // request is not retried until something marks the state pending again.
        if (!AppStatusUtil.deepLinkState.isPending()) {
            return;
        }
        AppStatusUtil.deepLinkState.setPending(false);
        homeModel.getDeepLink(context, new JsonResponseCallback2<DeepLinkBean>(context) {
            @Override
            public void onSucc(DeepLinkBean object, @org.jetbrains.annotations.Nullable String msg, @org.jetbrains.annotations.Nullable String json, int id) {
                // Only the appLink string reaches the view, not the whole DeepLinkBean.
                view.onSuccess(TYPE_DEEP_LINK, false, object.getAppLink());
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {

            }
        });
    }

    /**
     * Example: the first call requests, and on success it sets firstLoad false and caches the
     * payload. A later loadConfig(false) then calls onSuccess with true (served from memory) and
     * no request. loadConfig(true) always requests unless one is already running.
     */
    public void loadConfig(boolean forceReload) {

        // 非强制刷新且已加载过时直接使用缓存
        if (!forceReload && !firstLoad) {
            // If an earlier call failed, cachedConfig may still be null. In that case the method
            // returns without notifying the view at all.
            if (cachedConfig != null)
                view.onSuccess(TYPE_CONFIG, true, cachedConfig);
            return;
        }
        if (configRequesting) return;
        configRequesting = true;

        homeModel.getSpecialEnjoy(new ResponseCallback<String>(new DefaultParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // firstLoad is left untouched on error, so the next non-forced call tries the
                // network again.
                configRequesting = false;
                view.onFail(TYPE_CONFIG, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object object, String msg, String json, int id) {
                firstLoad = false;
                configRequesting = false;
                cachedConfig = object;
                view.onSuccess(TYPE_CONFIG, false, object);
            }
        });
    }

    //加载回收楼层前先加载loading
    public void loadRecycleFloors() {
        if (LoadingConfig.shouldShowLoading()) {
            // The dialog is created lazily once and reused across calls.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context);
            }
            loadingDialog.show();
        }
        homeModel.getRecommendFloors(1, new ResponseCallback<String>(new DefaultParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both callbacks dismiss the dialog, so it never stays up after the request ends.
                // The null check covers the case where shouldShowLoading was false and no dialog
                // exists.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                view.onFail(TYPE_RECYCLE, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object object, String msg, String json, int id) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                view.onSuccess(TYPE_RECYCLE, false, object);
            }
        });

    }

    //加载首页楼层
    public void loadFloor(int from, String clause, boolean haveFirstLoading, int entry) {
        // The second onSuccess argument is true only when the callback's request id equals 1. The
        // repository decides which ids it uses.
        homeModel.loadFloors(from, clause, haveFirstLoading, entry, new ResponseCallback<String>(new DefaultParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(TYPE_FEED_BLOCK, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object object, String msg, String json, int id) {
                view.onSuccess(TYPE_FEED_BLOCK, id == 1, object);
            }
        });
    }

    //会员等级feed流
    public void loadMemberRelegation() {
        extraRequest.getMemberRelegation(new JsonResponseCallback2<MemberRelegationData>(appContext) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                // When the member request fails, the birthday dialog is loaded instead. A
                // successful member request does not trigger it.
                loadBirthdayDialog();
            }

            @Override
            public void onSucc(MemberRelegationData object, @Nullable String msg, @Nullable String json, int id) {
                view.onSuccess(TYPE_MEMBER, false, object);
            }
        });
    }

    public void loadFloorList(int floorId) {
        // Calls made while a floor list request is pending are dropped silently rather than
        // queued.
        if (!floorRequesting) {
            floorRequesting = true;
            homeModel.getRecommendFloors(floorId, new ResponseCallback<String>(new DefaultParser()) {
                @Override
                public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                    // The view receives null on error, so onFloorListLoaded must accept a null
                    // list.
                    view.onFloorListLoaded(null);
                    floorRequesting = false;
                }

                @Override
                public void onSucc(Object object, @Nullable String msg, @Nullable String json, int id) {
                    // The raw, unchecked cast to List trusts the parser to have produced a list
                    // for this request.
                    view.onFloorListLoaded((List) object);
                    floorRequesting = false;
                }
            });
        }

    }

    public void loadUserInfo() {
        request.getUserInfo(appContext, new ResultCallback<BaseUserInfoData>(appContext, new DefaultParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onSucc(Object object, String msg, String json, int id) {
                // The view is notified before the caches are written. Code it triggers
                // synchronously may therefore still read the previous user values from those
                // stores.
                view.onSuccess(TYPE_USER_INFO, false, object);
                BaseUserInfoData baseUserInfoData = (BaseUserInfoData) object;
                UserInfoCache.saveBaseUserInfo(appContext, baseUserInfoData);
                PreferenceHelper.getInstance(appContext).put("userlevel", String.valueOf(baseUserInfoData.getLevel()));
                PreferenceHelper.getInstance(appContext).put("servicephone", baseUserInfoData.getFreePhone());
                AppConfig.putBoolean("user_add_order_switch", baseUserInfoData.isAddCode());
                // An empty mobile from the server keeps the previously stored number rather than
                // clearing it.
                if (!StringUtil.isEmpty(baseUserInfoData.getMobile()))  //不为空更新手机号
                    BaseInfo.getInstance(appContext).update("mobile", baseUserInfoData.getMobile());
                BaseInfo.getInstance(appContext).update("user_level", String.valueOf(baseUserInfoData.getLevel()));
                BaseInfo.getInstance(appContext).update("username", baseUserInfoData.getUserName());
                BaseInfo.getInstance(appContext).update("userface", baseUserInfoData.getAvatar());
                // The unread count is stored as an int in AppConfig, separate from the BaseInfo
                // user fields above.
                AppConfig.putInt("msgCount", baseUserInfoData.getUnreadCount());

                BusEvent obj = new BusEvent();
                obj.setAction(10031);
                // The BusEvent with action 10031 is posted only after all stores above have been
                // written.
                BusProvider.getInstance().post(obj);

                ImLogger.log("HomePresenter.getUserInfo，存入 showWelcomeInfo=" + !baseUserInfoData.isConsultingCustomerService());
                // The welcome info flag is the negation of isConsultingCustomerService: it is
                // false while the user is consulting and true otherwise.
                CustomerServiceUtil.setShowWelcomeInfo(!baseUserInfoData.isConsultingCustomerService());
            }
        });
    }

    public void loadThemes() {
        // Returns silently before AppStatusUtil reports ready, so an early call produces no
        // callback of any kind.
        if (!AppStatusUtil.isReady()) return;
        homeModel.getThemeDetail(new ResultCallback<AppThemeBean>(appContext, new DefaultParser()) {
            @Override
            public void onCache(@org.jetbrains.annotations.Nullable Object data, int id) {
                // Cached data arrives with the flag true, and the network result later arrives
                // with false. The view can therefore get two theme results for one call.
                view.onSuccess(TYPE_THEME, true, data);
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                view.onFail(TYPE_THEME, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object object, @org.jetbrains.annotations.Nullable String msg, @org.jetbrains.annotations.Nullable String json, int id) {
                view.onSuccess(TYPE_THEME, false, object);
            }
        });
    }

    /**
     * 加载热搜内容
     *
     * @param keyword
     */
    public void loadSearchResult(String keyword) {
        homeModel.getRemindSnap(keyword, new ResultCallback<String>(appContext, new DefaultParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(TYPE_SEARCH, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object object, String msg, String json, int id) {
                // Like loadSearchHint, the view gets the raw json string rather than the parsed
                // object.
                view.onSuccess(TYPE_SEARCH, false, json);
            }
        });
    }


    /**
     * 加载活动入口
     *
     * @param activity
     */
    public void loadActivityEntry(Activity activity) {
        // Skipped until the app is ready, like loadThemes.
        if (!AppStatusUtil.isReady()) return;
        homeModel.addPhoneDevice(activity, new ResultCallback<String>(appContext, new DefaultParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(TYPE_ACTIVITY, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object object, String msg, String json, int id) {
                // The view receives the envelope message msg, not the parsed object.
                view.onSuccess(TYPE_ACTIVITY, false, msg);
            }
        });
    }

    //资讯
    public void loadNews(HeadNewTabBean newTabBean, boolean isLoadMore) {
        // Loading more requests one page past the stored one; a refresh re-requests the stored
        // page. For example, a stored page of 2 with isLoadMore asks for page 3, with a page size
        // of 20.
        int current = newTabBean.getCurrent() + (isLoadMore ? 1 : 0);
        homeModel.getNewsList(newTabBean.getCateIds(), current, 20, new JsonResponseCallback2<NewsListEntity>(appContext) {
            @Override
            public void onSucc(NewsListEntity object, @org.jetbrains.annotations.Nullable String msg, @org.jetbrains.annotations.Nullable String json, int id) {
                // The tab's current page is overwritten with the page the server reports, so the
                // next load-more continues from there.
                newTabBean.setCurrent(object.getCurrent());
                // More pages exist while total exceeds the pages already covered times 20. With a
                // total of 45, page 2 gives 45 > 40, which is true; page 3 gives 45 > 60, which is
                // false. For TYPE_NEWS this value fills the second onSuccess argument.
                boolean haveNext = object.getTotal() > object.getCurrent() * 20;
                view.onSuccess(TYPE_NEWS, haveNext, convertNews(object));
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                view.onFail(TYPE_NEWS, e.getMessage());
            }
        });

    }


}
