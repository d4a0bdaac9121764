/*
 * Defines the bank card list screen: load the user's cards, unbind one, or set one as the default.
 * Each presenter call has a matching callback method that delivers its result through a
 * ResultCallback. The view has a separate display method for the list, the unbind result and the
 * default-card result. It also has a card-specific error alongside the general showError.
 */
package finance.contract;

import android.content.Context;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.BankCardEntity;
import com.ch999.jiujibase.util.ResultCallback;

import java.util.List;

/**
 * 查询银行卡接口。
 * 解绑银行卡。
 * 设置默认银行卡。
 */

public interface BankCardListContract {

    // 查询银行卡回调
    interface BankCardListCallback {
        /**
         * Unlike the other two methods, this one delivers a typed List of BankCardEntity rather
         * than a String.
         */
        void onCardsResult(Context context, ResultCallback<List<BankCardEntity>> result);
        void onUnbindResult(Context context, String cardNum, ResultCallback<String> result);
        void onDefaultResult(Context context, String cardNum, ResultCallback<String> result);
    }

    interface BankCardListView extends BaseView<BankCardListPresenter> {
        void showBankCards(List<BankCardEntity> data);
        void showUnbindResult(String data);
        void showCardError(String msg);
        void showLoading();
        void hideLoading();
        void showError(String message);
        void showDefaultCardResult(String msg);
    }

    interface BankCardListPresenter extends BasePresenter {
        void loadBankCards(Context context);
        /**
         * The card is identified by selbillNum here, while the callback methods call their
         * argument cardNum.
         */
        void unbindCard(Context context, String selbillNum);
        void setDefaultCard(Context context, String selbillNum);
    }
}
