/*
 * Ties a view, a presenter and a callback together for the stage page.
 */
package finance.contract;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.JiujiStageEntity;
import com.ch999.jiujibase.util.ResultCallback;

/**
 * 分期页接口
 */
public interface JiujiStageContract {

    interface JiujiStageCallback {
        /**
         * Takes no parameters, and the stage data arrives through the ResultCallback.
         */
        void onStageResult(ResultCallback<JiujiStageEntity> result);
    }

    interface JiujiStageView extends BaseView<JiujiStagePresenter> {
        void showJiujiStage(JiujiStageEntity data);
        /**
         * The failure path of a load, with a message instead of data.
         */
        void onFail(String msg);
    }

    interface JiujiStagePresenter extends BasePresenter {
        /**
         * Starts a load whose outcome reaches the view through showJiujiStage or onFail.
         */
        void loadJiujiStage();
    }
}
