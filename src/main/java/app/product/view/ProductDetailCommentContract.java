package app.product.view;

import com.ch999.jiujibase.data.AdBean;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.product.common.BaseView;
import com.ch999.product.data.ProductDetailCommentDataEntity;

import java.util.List;

/**
 * 主要功能：提取评论列表的一些变更方法，例如评论列表的具体接口、回调方法
 *
 */
public interface ProductDetailCommentContract {
    /**
     * The contracts sit one level deeper, so callers write
     * ProductDetailCommentContract.DetailCommentContract.DetailCommentView and so on.
     */
    interface DetailCommentContract {
        /**
         * Results reach this view through showComments and onFail instead of callbacks.
         */
        interface DetailCommentView extends BaseView<DetailCommentPresenter> {
            /**
             * 显示评论信息
             */
            void showComments(ProductDetailCommentDataEntity productDetailCommentDataEntity, boolean summary);


            /**
             * 评论失败信息
             */
            void onFail(String errorMsg);
        }

        /**
         * loadComments takes no callback, unlike submitComment and loadCommentAds.
         */
        interface DetailCommentPresenter {

            /**
             * 提交评论内容
             */
            void submitComment(String content, ResultCallback<String> resultCallback);

            /**
             * 加载评论相关的广告
             */
            void loadCommentAds(ResultCallback<List<AdBean>> resultCallback);

            /**
             * 加载评论相关内容
             *
             * @param VersionKey 请求参数
             * @param pageNum                页码
             * @param summaryRequest         评论内容是否简约显示
             * @param loadType               加载类型
             * @param strImageComment        图片/总评
             */
            void loadComments(String VersionKey, String sort, int pageNum, boolean summaryRequest, int loadType, String strImageComment);
        }

        /**
         * requestComments takes the same arguments as loadComments, in the same order, plus a
         * callback; requestCommentAction sends all its parameters in one String.
         */
        interface DetailCommentModel {

            /**
             * 请求评论相关内容
             *
             * @param VersionKey 请求参数
             * @param pageNum                页码
             * @param summaryRequest         评论内容是否简约显示
             * @param loadType               加载类型
             * @param strImageComment    图片/总评
             * @param resultCallback         网络请求回调
             */
            void requestComments(String VersionKey, String sort, int pageNum,
                                 boolean
                                         summaryRequest, int loadType, String strImageComment,ResultCallback<ProductDetailCommentDataEntity> resultCallback);

            /**
             * 请求评论相关动作
             *
             * @param params           请求参数
             * @param resultCallback   网络请求回调
             */
            void requestCommentAction(String params,ResultCallback<String> resultCallback);
        }
    }
}
