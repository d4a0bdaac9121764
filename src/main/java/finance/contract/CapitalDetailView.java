package finance.contract;

import com.ch999.finance.data.CapitalDetailData;

/**
 * 交易明细页视图回调
 */
public interface CapitalDetailView {
    /** 展示明细数据 */
    void showCapitalDetail(CapitalDetailData data);
}
