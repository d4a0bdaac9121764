/*
 * Receives ShowPlayVerifyBean data, GoodsInfoApp data, or an Exception through three separate
 * callbacks.
 */
package app.product.view;

import com.ch999.product.data.GoodsInfoApp;
import com.ch999.product.data.ShowPlayVerifyBean;

public interface ShowPlayVerifyView {

    void showPlayVerify(ShowPlayVerifyBean data);

    void showGoodsInfo(GoodsInfoApp data);

    void showError(Exception e);

}
