/*
 * Declares the contract between the cart screens and their presenter. CartView receives order
 * confirmation, stock, submission and coupon results, and PayView receives payment, lottery,
 * address and recovery results. Both, along with CouponView, inherit the single showError callback
 * from BaseView. Presenter lists the requests a screen can start. CartPresenter implements it and
 * answers each request by calling back into the attached view rather than returning values.
 */
package com.ch999.cart.presenter;

import com.ch999.cart.model.CartConfirmOrderEntity;
import com.ch999.cart.model.CommitOrderEntity;
import com.ch999.cart.model.CommitOrderRequestEntity;
import com.ch999.cart.model.GoodProductLimitReturnBean;
import com.ch999.cart.model.LotteryGiftBean;
import com.ch999.cart.model.LotteryResultBean;
import com.ch999.cart.model.OrderPayStateEntity;
import com.ch999.cart.model.StockStateTimeData;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.jiujibase.model.CouponBean;

import java.util.ArrayList;

public class CartContract {
    public interface CartView extends BaseView {
        void showCommitRequest(CommitOrderRequestEntity commitOrderResultEntity);

        void onCommitError(String msg);

        /**
         * CartPresenter passes 1004 when the failure message is exactly the text "1004", and 2001
         * for every other submission failure.
         */
        void showCommitError(String msg, int code);

        void refreshStock(String msg);

        void showConfirmOrder(CartConfirmOrderEntity cartConfirmOrderEntity);

        void showConfirmError(String localizedMessage);

        void setRefreshFlag(boolean isEnable);

        /**
         * On success the second argument is the item id that was checked; on failure it carries
         * the error message instead.
         */
        void onValidated(boolean isValidated, String itemId);

        void onRecoverInfo(boolean isRecover, String linkInfo);

        void showLimitProducts(GoodProductLimitReturnBean goodProductLimitReturnBean);

        void showStockError(String message);

        void setLoadingState(boolean isLoading);

        /**
         * dalogMsg is the server's dialog text, or an empty string when no dialog came or it was
         * an empty JSON object.
         */
        void showStockState(StockStateTimeData stockStateTimeData, String dalogMsg);

        void showCoupon(CouponBean couponBean);

        /**
         * result is the response of the pay-password check, delivered together with the order
         * entity that was checked.
         */
        void showCommitCache(CommitOrderEntity commitOrderEntity, String result);

        void showLoading();

        void hideLoading();
    }

    public interface BaseView {
        void showError(String msg);
    }

    public interface Presenter {
        void loadConfirmOrder(String mainOrderId, String cartIds, boolean isPintuan, String addressId, String storeCode, String region);

        void drawLottery(String oederId, String id, String gameCode);

        void loadLimitProducts();

        void queryPayState(String payId, String extraId, String paySplitId, String amount);

        void checkSubmitState(String itemId);

        void commitOrder(CommitOrderEntity commitOrderEntity);

        void loadStockState(String provinceId,
                            String cityId,
                            String areaId,
                            String addressId,
                            String products,
                            String bexchangeProducts,
                            String cartIds,
                            String orderId,
                            boolean isPintuan,
                            boolean isSubmitOrder,
                            int subOrderId,
                            boolean splitOrder,
                            String ch999_id);

        void loadRecoverInfo(String mainId, String id, int recoveryType);

        void checkRefreshFlag();

        void fetchNotice(String couponId, int skuId);

        void loadLotteryGift(String id);
    }

    public interface PayView extends BaseView {
        void showPayState(OrderPayStateEntity payStateEntity);

        void showLotteryGift(boolean success, LotteryGiftBean giftBean);

        /**
         * On failure resultBean is null and message holds the error text; on success message is
         * the response status message.
         */
        void showLotteryResult(boolean success, LotteryResultBean resultBean, String message);

        void showAddressDetail(AddressBean addressBean);

        /**
         * addressId is null on failure; on success CartPresenter passes the response status
         * message here.
         */
        void onAddressUpdated(boolean success, String addressId);

        /**
         * CartPresenter passes the status message as data and always passes false for isCashPay.
         */
        void onPaymentInfo(Object data, boolean isCashPay);

        /**
         * The flag is the autoCreate value the caller gave, not the outcome; success or failure is
         * carried inside result.
         */
        void onRecoverResult(boolean success, BaseObserverData<String> result);
    }

    public interface CouponView extends BaseView {
        void showCoupons(ArrayList<CouponBean.ListBean> arrayList);

        void showLoading();
    }
}
