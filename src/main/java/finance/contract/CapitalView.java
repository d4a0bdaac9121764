package finance.contract;

import com.ch999.finance.data.CapitalData;

import java.util.List;

/**
 * 资金总览页视图回调
 */
public interface CapitalView {
    /** 展示资金列表 */
    void showCapitals(List<CapitalData> capitals);
    /** 展示错误 */
    void showCapitalError(String msg);
}
