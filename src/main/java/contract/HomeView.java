package contract;

import com.ch999.home.model.bean.RecycleFloorBean;
import com.ch999.jiujibase.data.LocationCity;
import com.ch999.jiujibase.model.DialogBean;

import java.util.List;

/** The home screen, as HomePresenter hands it its results (type = one of HomePresenter.TYPE_*). */
public interface HomeView {
    /** flag: from the cache (floors, theme, config) or "there is a next page" (news). */
    void onSuccess(int type, boolean flag, Object data);

    void onFail(int type, String msg);

    void showBargainMessage(String msg);

    /** dialog may be null: then the link opens. */
    void onBargainResult(DialogBean dialog, String link);

    void onTradeInLoaded(RecycleFloorBean.RankVOBean.TradeInBean tradeIn);

    void onTradeInFail(String msg);

    void onLocationLoaded(LocationCity city);

    void onLocationFail();

    /** A page of the recommended floors, or null when it failed. */
    void onFloorListLoaded(List list);
}
