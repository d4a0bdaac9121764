package finance.contract;

import com.ch999.finance.data.CreditData;

/**
 * 授信信息页视图回调
 */
public interface CreditView {
    /** 展示授信数据 */
    void showCredit(CreditData data);
    /** 展示错误 */
    void onFail(String msg);
}
