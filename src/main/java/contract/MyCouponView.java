/*
 * Each callback receives one request's outcome, wrapped in BaseObserverData of the matching bean
 * type. Two of them, the receive and exchange results, carry only a String.
 */
package contract;

import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.jiujibase.data.ShareInfo;
import com.ch999.user.model.AddCouponResultBean;
import com.ch999.user.model.ExchangeCouponListBean;
import com.ch999.user.model.MemberExchangeCouponBean;
import com.ch999.user.model.MyCouponListBean;
import com.ch999.user.model.RecommendCouponBean;
import com.ch999.user.model.ServiceCouponBean;
import com.ch999.user.model.UnionCouponListBean;
import com.ch999.user.model.UnionPermissionData;

/** The coupon screen, as MyCouponViewModel reports to it; the screen is also a LifecycleOwner. */
public interface MyCouponView {
    void onCouponListResult(BaseObserverData<MyCouponListBean> data);

    void onRecommendCouponsResult(BaseObserverData<RecommendCouponBean> data);

    void onShareInfoResult(BaseObserverData<ShareInfo> data);

    /**
     * Answers a single coupon claim, with a String payload instead of a list bean.
     */
    void onReceiveCouponResult(BaseObserverData<String> data);

    void onExchangeCouponsResult(BaseObserverData<ExchangeCouponListBean> data);

    void onServiceCouponsResult(BaseObserverData<ServiceCouponBean> data);

    void onAddCouponResult(BaseObserverData<AddCouponResultBean> data);

    void onUnionCouponsResult(BaseObserverData<UnionCouponListBean> data);

    void onUnionPermissionResult(BaseObserverData<UnionPermissionData> data);

    /**
     * The String result of an exchange, unlike the exchange lists reported by
     * onExchangeCouponsResult.
     */
    void onExchangeResult(BaseObserverData<String> data);

    /**
     * Member exchange coupons have their own bean, separate from the plain exchange list.
     */
    void onMemberExchangeCouponsResult(BaseObserverData<MemberExchangeCouponBean> data);
}
