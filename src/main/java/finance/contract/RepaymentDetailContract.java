/*
 * Loads a repayment detail keyed by both a bill code and a bill number. The presenter and the
 * callback take these in that same order. The callback delivers a RepaymentDetailEntity through
 * ResultCallback, and the view shows it.
 */
package finance.contract;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.RepaymentDetailEntity;
import com.ch999.jiujibase.util.ResultCallback;

/**
 * 还款明细页面接口
 */
public interface RepaymentDetailContract {

    interface RepaymentDetailCallback {
        void onDetailResult(String billCode, String billNum, ResultCallback<RepaymentDetailEntity> result);
    }

    interface RepaymentDetailView extends BaseView<RepaymentDetailPresenter> {
        void showRepaymentDetail(RepaymentDetailEntity data);
    }

    interface RepaymentDetailPresenter extends BasePresenter {
        void loadRepaymentDetail(String billCode, String billNum);
    }
}
