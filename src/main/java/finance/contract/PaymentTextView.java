/*
 * A view bound to AccountPresenter through BaseView that shows a status, a message or a token,
 * each as a String.
 */
package finance.contract;

import com.ch999.finance.common.BaseView;
import com.ch999.finance.presenter.AccountPresenter;

public interface PaymentTextView extends BaseView<AccountPresenter> {
    //展示状态
    void showStatus(String status);
    
    //展示消息
    void showMessage(String msg);
    
    //展示token
    void showToken(String token);
}
