/*
 * Wires the bill list screen. loadBills takes no arguments, the callback supplies an ArrayList of
 * AllBillEntity through ResultCallback, and the view renders it with showBills. The view declares
 * no error method of its own.
 */
package finance.contract;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.AllBillEntity;
import com.ch999.jiujibase.util.ResultCallback;

import java.util.ArrayList;

/**
 * 账单列表接口
 */
public interface BillContract {

    /**
     * 账单列表回调接口
     */
    interface BillListCallback {
        void onBillsLoaded(ResultCallback<ArrayList<AllBillEntity>> result);
    }

    /**
     * 账单列表页面接口
     */
    interface BillView extends BaseView<BillPresenter> {
        void showBills(ArrayList<AllBillEntity> bills);
    }

    /**
     * 账单列表逻辑接口
     */
    interface BillPresenter extends BasePresenter {
        void loadBills();
    }
}
