/*
 * Loads WhiteBill detail entries with no arguments. The callback supplies an ArrayList of
 * WhiteBillEntity through ResultCallback, and the view displays it with showWhiteBills.
 */
package finance.contract;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.WhiteBillEntity;
import com.ch999.jiujibase.util.ResultCallback;

import java.util.ArrayList;

/**
 * 白条账单明细接口
 */
public interface WhiteBillContract {

    interface WhiteBillCallback {
        void onWhiteBillResult(ResultCallback<ArrayList<WhiteBillEntity>> result);
    }

    interface WhiteBillView extends BaseView<WhiteBillPresenter> {
        void showWhiteBills(ArrayList<WhiteBillEntity> data);
    }

    interface WhiteBillPresenter extends BasePresenter {
        void loadWhiteBills();
    }
}
