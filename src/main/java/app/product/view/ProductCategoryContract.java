/*
 * Declares the category screen's view, model and presenter: the presenter loads parent and child
 * categories through the model's callbacks and hands the results to the view.
 */
package app.product.view;

import android.content.Context;

import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.product.common.BaseView;
import com.ch999.product.data.ProductCategoryEntity;

import java.util.ArrayList;
import java.util.List;

public interface ProductCategoryContract {
    /**
     * Bound to CategoryPresenter through BaseView.
     */
    interface CategoryView extends BaseView<CategoryPresenter> {

        /**
         * 展示母类商品内容
         *
         * @param data 加载数据
         */

        void showCategories(ArrayList<ProductCategoryEntity> data);

        /**
         * 展示子类商品内容
         *
         * @param productChildEntity 加载数据
         */

        void showChildCategory(ProductCategoryEntity.ProductChildEntity productChildEntity);

        void showLoading();

        void hideLoading();
    }

    /**
     * The model yields parent categories as a List while the view takes an ArrayList, so the
     * caller converts between them.
     */
    interface CategoryModel {

        /**
         * 请求母类商品内容
         * @param mContext 上下文
         */

        void requestCategories(Context mContext,ResultCallback<List<ProductCategoryEntity>> resultCallback);

        /**
         * 请求子类商品内容
         *
         * @param mContext 上下文
         */

        void requestChildCategory(Context mContext,ResultCallback<ProductCategoryEntity.ProductChildEntity> resultCallback);
    }

    /**
     * Both loads take only a Context, so no argument picks which parent's children
     * loadChildCategory fetches.
     */
    interface CategoryPresenter {

        /**
         * 加载母类商品内容
         * @param context 上下文
         */

        void loadCategories(Context context);

        /**
         * 加载子类商品内容
         * @param context 上下文
         */

        void loadChildCategory(Context context);
    }
}
