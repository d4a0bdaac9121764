package remote;

import com.ch999.baseres.BaseResultView;
import com.ch999.topic.model.ShopdetailData;

import java.util.List;

/** The store page's view: the store's history, its phone, and the other results through onSucc/onFail. */
public interface HistoryCallback extends BaseResultView {
    void onHistorySucc(List<ShopdetailData.HistoryBean> history);

    void onHistoryFail(String message);

    void onPhoneSucc(String phone);
}
