/*
 * A result view that also receives error message text to show.
 */
package app.product.view;

import com.ch999.baseres.BaseResultView;

public interface ProductStatusView extends BaseResultView {
    /**
     * 处理出错信息
     *
     * @param msg 错误信息
     */
    void showErrorMessage(String msg);
}
