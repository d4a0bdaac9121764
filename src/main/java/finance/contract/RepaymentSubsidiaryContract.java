/*
 * Lists the sub-orders of a repayment, chosen by a bill code and a bill number that the presenter
 * and callback take in that order. Results come back as an ArrayList of RepaymentSubsidiaryEntity
 * through ResultCallback and go to showSubsidiaries.
 */
package finance.contract;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.RepaymentSubsidiaryEntity;
import com.ch999.jiujibase.util.ResultCallback;

import java.util.ArrayList;

/**
 * 还款子单接口
 */
public interface RepaymentSubsidiaryContract {

    interface RepaymentSubsidiaryCallback {
        void onSubsidiaryResult(String billCode, String billNum, ResultCallback<ArrayList<RepaymentSubsidiaryEntity>> result);
    }

    interface RepaymentSubsidiaryView extends BaseView<RepaymentSubsidiaryPresenter> {
        void showSubsidiaries(ArrayList<RepaymentSubsidiaryEntity> data);
    }

    interface RepaymentSubsidiaryPresenter extends BasePresenter {
        void loadSubsidiaries(String billCode, String billNum);
    }
}
