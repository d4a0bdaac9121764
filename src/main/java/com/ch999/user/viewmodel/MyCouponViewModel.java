/*
 * Runs the coupon screen's network calls and hands each answer to the view through LiveData. Each
 * public method starts one request through CouponRequest, CouponApi or CommonApi and, in its
 * callback, puts either a success or a failure wrapper into the LiveData that belongs to that
 * call. observeLiveData ties every holder to a private forwarder that calls the matching result
 * method on the view, so results reach the view only after that registration. Some calls also
 * change the bean they were given before posting: receiving marks it as received, and sharing
 * stores the share info on it. Three exchange operations share one result holder.
 */
package com.ch999.user.viewmodel;

import org.jetbrains.annotations.NotNull;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.ch999.jiujibase.aacBase.BaseViewModel;
import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.jiujibase.data.ShareInfo;
import com.ch999.jiujibase.model.ExchangeMemberCoupon;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.request.CouponApi;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.user.model.AddCouponResultBean;
import com.ch999.user.model.ExchangeCouponListBean;
import com.ch999.user.model.MemberExchangeCouponBean;
import com.ch999.user.model.MyCouponListBean;
import com.ch999.user.model.RecommendCouponBean;
import com.ch999.user.model.ServiceCouponBean;
import com.ch999.user.model.UnionCouponListBean;
import com.ch999.user.model.UnionPermissionData;
import com.ch999.user.request.CouponRequest;
import com.scorpio.baselib.http.callback.ResponseParser;

import contract.MyCouponView;

import okhttp3.Call;

public class MyCouponViewModel extends BaseViewModel<MyCouponView> {

    /**
     * Serves the list loads, adding a coupon by code and both integral-coupon operations; one
     * instance is reused for every call.
     */
    private CouponRequest couponRequest = new CouponRequest();

    /**
     * Used only for fetching share info and for the member exchange in exchangeCoupon.
     */
    private CouponApi shareRequest = new CouponApi();

    /**
     * Each holder keeps only its latest wrapper, so a view that observes again after being
     * recreated gets the last result delivered again.
     */
    private MutableLiveData<BaseObserverData<MyCouponListBean>> couponList = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<RecommendCouponBean>> recommendCoupons = new MutableLiveData<>();

    private MutableLiveData<BaseObserverData<String>> receiveResult = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<ExchangeCouponListBean>> exchangeCoupons = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<ServiceCouponBean>> serviceCoupons = new MutableLiveData<>();

    private MutableLiveData<BaseObserverData<AddCouponResultBean>> addCouponResult = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<UnionCouponListBean>> unionCoupons = new MutableLiveData<>();

    private MutableLiveData<BaseObserverData<UnionPermissionData>> unionPermission = new MutableLiveData<>();

    /**
     * exchangeCoupon, exchangeIntegralCoupon and useIntegralCoupon all post here, so the view sees
     * one stream and cannot tell from the holder alone which call produced a value.
     */
    private MutableLiveData<BaseObserverData<String>> exchangeResult = new MutableLiveData<>();

    private MutableLiveData<BaseObserverData<MemberExchangeCouponBean>> memberExchangeCoupons = new MutableLiveData<>();

    private MutableLiveData<BaseObserverData<ShareInfo>> shareInfo = new MutableLiveData<>();

    @Override
    protected void observeLiveData() {
        // The cast requires the view to also be a LifecycleOwner, or it throws ClassCastException.
        // Observers tied to it receive values only while it is at least started and are removed
        // when it is destroyed.
        couponList.observe((LifecycleOwner) view, this::showCouponList);
        recommendCoupons.observe((LifecycleOwner) view, this::showRecommendCoupons);

        receiveResult.observe((LifecycleOwner) view, this::showReceiveResult);
        exchangeCoupons.observe((LifecycleOwner) view, this::showExchangeCoupons);

        serviceCoupons.observe((LifecycleOwner) view, this::showServiceCoupons);
        addCouponResult.observe((LifecycleOwner) view, this::showAddCouponResult);


        unionCoupons.observe((LifecycleOwner) view, this::showUnionCoupons);
        unionPermission.observe((LifecycleOwner) view, this::showUnionPermission);


        exchangeResult.observe((LifecycleOwner) view, this::showExchangeResult);

        memberExchangeCoupons.observe((LifecycleOwner) view, this::showMemberExchangeCoupons);

        shareInfo.observe((LifecycleOwner) view, this::showShareInfo);
    }


    /**
     * These forwarders hand each answer to the view's own callback.
     */
    private void showCouponList(BaseObserverData<MyCouponListBean> data) {
        // Runs on each LiveData dispatch, so a result posted while the view is stopped arrives
        // once the view becomes active again.
        view.onCouponListResult(data);
    }

    private void showRecommendCoupons(BaseObserverData<RecommendCouponBean> data) {
        view.onRecommendCouponsResult(data);
    }

    private void showShareInfo(BaseObserverData<ShareInfo> data) {
        view.onShareInfoResult(data);
    }

    private void showReceiveResult(BaseObserverData<String> data) {
        view.onReceiveCouponResult(data);
    }

    private void showExchangeCoupons(BaseObserverData<ExchangeCouponListBean> data) {
        view.onExchangeCouponsResult(data);
    }

    private void showServiceCoupons(BaseObserverData<ServiceCouponBean> data) {
        view.onServiceCouponsResult(data);
    }

    private void showAddCouponResult(BaseObserverData<AddCouponResultBean> data) {
        view.onAddCouponResult(data);
    }

    private void showUnionCoupons(BaseObserverData<UnionCouponListBean> data) {
        view.onUnionCouponsResult(data);
    }

    private void showUnionPermission(BaseObserverData<UnionPermissionData> data) {
        view.onUnionPermissionResult(data);
    }

    private void showExchangeResult(BaseObserverData<String> data) {
        view.onExchangeResult(data);
    }

    private void showMemberExchangeCoupons(BaseObserverData<MemberExchangeCouponBean> data) {
        view.onMemberExchangeCouponsResult(data);
    }

    // 领取优惠券
    public void receiveCoupon(Context context, MyCouponListBean.ListBean bean) {
        // A new CommonApi is built for each call, and the request is keyed by the bean's rule code
        // rather than its coupon code.
        new CommonApi().getCouponCode(context, bean.getRuleCode(), new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                // Failures carry the exception itself, leaving the view to decide how to present
                // it.
                receiveResult.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object s, @org.jetbrains.annotations.Nullable String message, @org.jetbrains.annotations.Nullable String extra, int code) {
                // The bean is marked before setValue because setValue notifies active observers at
                // once, and a view that redraws the list in its callback must already see the
                // received state. Success forwards the server's message text, not the payload.
                bean.setUserReceive(true);
                receiveResult.setValue(BaseObserverData.obtainSuccData(message));
            }
        });
    }

    // 获取优惠券分享信息
    public void shareCoupon(Context context, MyCouponListBean.ListBean bean) {

        // Uses the bean's own code, unlike receiveCoupon, which uses the rule code.
        shareRequest.giveNumberCard(context, bean.getCode(), new ResultCallback<ShareInfo>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                shareInfo.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(Object s, @Nullable String message, @Nullable String extra, int code) {
                ShareInfo info = (ShareInfo) s;
                // A response that arrives but holds no share data counts as a failure with a fixed
                // message, and in that case the bean keeps whatever share info it had before.
                if (info.isDataNotEmpty()) {
                    // Caching the info on the bean lets the view reuse it later without another
                    // request.
                    bean.setShareInfo(info);
                    shareInfo.setValue(BaseObserverData.obtainSuccData(info));
                } else {
                    shareInfo.setValue(BaseObserverData.obtainFailData("抱歉，分享数据获取失败"));
                }

            }
        });
    }

    // 获取兑换列表
    public void loadExchangeCoupons(Context context) {
        couponRequest.listExchangeCoupons(context, new ResultCallback<ExchangeCouponListBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int i) {
                exchangeCoupons.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object exchangeCouponListBean, @org.jetbrains.annotations.Nullable String message, @org.jetbrains.annotations.Nullable String extra, int code) {
                // The payload arrives as Object and is cast to the callback's declared type. A
                // payload of any other type would throw ClassCastException here instead of
                // reaching onError.
                exchangeCoupons.setValue(BaseObserverData.obtainSuccData((ExchangeCouponListBean) exchangeCouponListBean));
            }
        });
    }

    // 获取会员兑换列表
    public void loadMemberExchangeCoupons(Context context) {
        // Same pattern as loadExchangeCoupons, but for the member exchange list and its own
        // holder.
        couponRequest.listMemberExchangeCoupons(context, new ResultCallback<MemberExchangeCouponBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int i) {
                memberExchangeCoupons.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String message, @org.jetbrains.annotations.Nullable String extra, int code) {
                memberExchangeCoupons.setValue(BaseObserverData.obtainSuccData((MemberExchangeCouponBean) data));
            }
        });
    }


    // 获取推荐优惠券
    public void loadRecommendCoupons(Context context) {
        // Fetches recommended coupons; each success or failure replaces the previous value in
        // recommendCoupons.
        couponRequest.getRecommendCoupons(context, new ResultCallback<RecommendCouponBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                recommendCoupons.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object s, @org.jetbrains.annotations.Nullable String message, @org.jetbrains.annotations.Nullable String extra, int code) {
                recommendCoupons.setValue(BaseObserverData.obtainSuccData((RecommendCouponBean) s));
            }
        });
    }


    /**
     * Loads service coupons into serviceCoupons, wrapping a failure's exception and casting a
     * success payload to ServiceCouponBean.
     */
    public void loadServiceCoupons(Context context) {
        couponRequest.listServiceCoupons(context, new ResultCallback<ServiceCouponBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                serviceCoupons.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object s, @org.jetbrains.annotations.Nullable String message, @org.jetbrains.annotations.Nullable String extra, int code) {
                serviceCoupons.setValue(BaseObserverData.obtainSuccData((ServiceCouponBean) s));
            }
        });
    }

    // 获取联体优惠券
    public void loadUnionCoupons(Context context) {
        couponRequest.listUnionCoupons(context, new ResultCallback<UnionCouponListBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                unionCoupons.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object s, @org.jetbrains.annotations.Nullable String message, @org.jetbrains.annotations.Nullable String extra, int code) {
                unionCoupons.setValue(BaseObserverData.obtainSuccData((UnionCouponListBean) s));
            }
        });
    }

    // 获取联体优惠券权限
    public void loadUnionPermission(Context context) {
        // The permission answer goes to its own holder, separate from the union coupon list. The
        // two requests are independent, and either may finish first.
        couponRequest.checkUnionCoupon(context, new ResultCallback<UnionPermissionData>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                unionPermission.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object s, @org.jetbrains.annotations.Nullable String message, @org.jetbrains.annotations.Nullable String extra, int code) {
                unionPermission.setValue(BaseObserverData.obtainSuccData((UnionPermissionData) s));
            }
        });
    }

    // 添加优惠券
    public void addCoupon(Context context, String number) {
        // The entered number is sent as given; this method does no trimming or validation.
        couponRequest.addExchangeCode(context, number, new ResultCallback<AddCouponResultBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                addCouponResult.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object s, @org.jetbrains.annotations.Nullable String message, @org.jetbrains.annotations.Nullable String extra, int code) {
                AddCouponResultBean data = (AddCouponResultBean) s;
                // The submitted number is copied onto the result so the view knows which code the
                // answer belongs to; the lambda can read it because the parameter is effectively
                // final.
                data.setMyCode(number);
                addCouponResult.setValue(BaseObserverData.obtainSuccData(data));
            }
        });
    }

    // 兑换券
    public void exchangeCoupon(Context context, MyCouponListBean.ListBean data) {
        // The numeric conf id is turned into a string by concatenation, and the fixed tag
        // "couponList" is passed along with it. The returned ExchangeMemberCoupon is ignored;
        // success always posts the same fixed text.
        shareRequest.exchangeMemberCoupon(context, "" + data.getConfId(), "couponList", new ResultCallback<ExchangeMemberCoupon>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                exchangeResult.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(Object data, @Nullable String message, @Nullable String extra, int code) {
                exchangeResult.setValue(BaseObserverData.obtainSuccData("兑换成功"));
            }
        });

    }

    // 兑换积分优惠券，成功时返回数据本身
    public void exchangeIntegralCoupon(Context context, MyCouponListBean.ListBean.IntegralCoupon data) {
        // Passes the whole coupon object to the request. On failure it posts only the exception's
        // message string, not the exception, unlike most other calls here.
        couponRequest.cancelMemberExchangeCoupon(context, data, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                exchangeResult.setValue(BaseObserverData.obtainFailData(e.getMessage()));
            }

            @Override
            public void onSucc(Object data, @org.jetbrains.annotations.Nullable String message, @org.jetbrains.annotations.Nullable String extra, int code) {
                // Success posts the payload cast to String. A non-string payload would throw
                // ClassCastException at this cast.
                exchangeResult.setValue(BaseObserverData.obtainSuccData((String) data));
            }
        });
    }

    // 使用积分优惠券，成功时返回附加信息
    public void useIntegralCoupon(Context context, MyCouponListBean.ListBean.IntegralCoupon data) {
        // Shares exchangeResult with the two exchange calls, so the view's handler for that holder
        // receives this call's answers too.
        couponRequest.cancelExchangeCoupon(context, data, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                exchangeResult.setValue(BaseObserverData.obtainFailData(e.getMessage()));
            }

            @Override
            public void onSucc(Object data, @org.jetbrains.annotations.Nullable String message, @org.jetbrains.annotations.Nullable String extra, int code) {
                // Posts the extra field rather than the payload or message, so the success value
                // can be null if the server sent no extra.
                exchangeResult.setValue(BaseObserverData.obtainSuccData(extra));
            }
        });
    }

    // 获取优惠券列表
    public void loadCouponList(Context context) {
        // Fetches the user's own coupons into couponList, whose list beans are the ones
        // receiveCoupon, shareCoupon and exchangeCoupon later receive and, in the first two,
        // modify.
        couponRequest.listMyCoupons(context, new ResultCallback<MyCouponListBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                couponList.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @org.jetbrains.annotations.Nullable String message, @org.jetbrains.annotations.Nullable String extra, int code) {
                couponList.setValue(BaseObserverData.obtainSuccData((MyCouponListBean) data));
            }
        });
    }
}
