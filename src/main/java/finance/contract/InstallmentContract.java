/*
 * Covers product installments. The presenter loads a list for a card number, and it submits,
 * cancels or queries an installment by card code and amount. The callback interface declares only
 * the load and submit requests, each returning a string through ResultCallback. The view has
 * generic success and failure hooks taking Object data or a reason, plus displays for status,
 * detail, empty, loading, messages and errors.
 */
package finance.contract;

import android.content.Context;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.jiujibase.util.ResultCallback;

/**
 * 商品分期查询接口。
 * 提交分期信息。
 */

public interface InstallmentContract {

    interface InstallmentCallback {

        /**
         * Takes only a Context, while loadInstallments also receives a card number.
         */
        void onLoadResult(Context context, ResultCallback<String> result);
        /**
         * Carries a card code but no amount, unlike submitInstallment.
         */
        void onSubmitResult(Context context, String cardCode, ResultCallback<String> result);
    }

    interface InstallmentView extends BaseView<InstallmentPresenter> {
        void onSucc(Object data);
        void onFail(String reason);
        void showStatus(String statusCode);
        void showLoading();
        void hideLoading();
        void showError(String message);
        void showMessage(String msg);
        //显示分期详情
        void showDetail(Object data);
        //空状态
        void showEmpty();
        void showInstallmentError(String msg);
    }

    interface InstallmentPresenter extends BasePresenter {
        // 加载商品分期列表
        void loadInstallments(Context context, String cardNum);
        // 提交商品分期
        void submitInstallment(Context context, String cardCode, String amount);
        //取消商品分期
        void cancelInstallment(Context context, String cardCode, String amount);
        //查询商品分期
        void queryInstallment(Context context, String cardCode, String amount);
    }
}
