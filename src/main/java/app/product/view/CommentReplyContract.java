package app.product.view;

import android.content.Context;

import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.product.common.BaseView;
import com.ch999.product.data.ProductCommentReplyEntity;

/**
 * Reply screen contract: the view shows outcomes, the model sends requests, the presenter handles
 * comment actions.
 */
public interface CommentReplyContract {
    /**
     * The reply view is paired with CommentActionPresenter through BaseView, so delete, report and
     * like actions go through that presenter.
     */
    interface CommentReplyView extends BaseView<CommentActionPresenter> {
        /**
         * 展示点赞状态
         *
         * @param resultMsg  结果描述
         * @param isSuccess 是否操作成功
         */
        void showLikeState(String resultMsg, boolean isSuccess);

        /**
         * 展示回复列表
         *
         * @param replyList 回复列表
         */
        void showReplyList(ProductCommentReplyEntity replyList);

        /**
         * 展示删除评论回复的处理结果
         *
         * @param replyBean 回复实体
         */
        void showReplyDeleted(ProductCommentReplyEntity.ReviewReplyBean.ListBean replyBean);

        /**
         * 展示更新的评论回复
         * @param replyBean 回复实体
         * @param successMsg 成功信息
         */
        void showReplyUpdated(ProductCommentReplyEntity.ReviewReplyBean.ListBean replyBean, String successMsg);

        /**
         * 展示评论回复错误
         * @param msg 错误信息
         */
        void showReplyError(String msg);

        /**
         * 展示评论回复成功
         * @param successMsg 成功信息
         */
        void showReplySuccess(String successMsg);
    }

    /**
     * Submit and update report a reply bean through the callback; delete reports only a String.
     */
    interface CommentReplyModel {

        /**
         * 加载回复列表
         * @param mContext 上下文
         * @param reviewUid 评论ID
         * @param uid  用户ID
         * @param pageNum 页码
         * @param resultCallback 请求结果回调
         */
        void loadReplyList(Context mContext, String reviewUid, String uid, int pageNum, ResultCallback<ProductCommentReplyEntity> resultCallback);

        /**
         * 提交评论回复
         * @param mContext 上下文
         * @param reviewUid 评论ID
         * @param reply 回复内容
         * @param resultCallback 请求结果回调
         */
        void submitReply(Context mContext, String reviewUid, String reply, ResultCallback<ProductCommentReplyEntity.ReviewReplyBean.ListBean> resultCallback);

        /**
         * 删除评论回复
         * @param mContext 上下文
         * @param id 回复ID
         * @param resultCallback 请求结果回调
         */
        void deleteReply(Context mContext, String id, ResultCallback<String> resultCallback);

        /**
         * 修改评论回复
         * @param mContext 上下文
         * @param id 回复ID
         * @param reply 回复内容
         * @param resultCallback 请求结果回调
         */
        void updateReply(Context mContext, String id, String reply, ResultCallback<ProductCommentReplyEntity.ReviewReplyBean.ListBean> resultCallback);

    }

    /**
     * deleteComment alone carries the clicked position. In setLiked the boolean follyUid carries
     * the like state; elsewhere follyUid is a user ID string.
     */
    interface CommentActionPresenter {

        /**
         * 删除评论
         * @param mContext 上下文
         * @param commentId 评论ID
         * @param follyUid  用户ID
         * @param position 点击位置
         */
        void deleteComment(Context mContext, String commentId, String follyUid,int position);

        /**
         * 举报评论
         * @param mContext 上下文
         * @param commentId 评论
         * @param follyUid  用户ID
         */
        void reportComment(Context mContext, String commentId, String follyUid);

        /**
         * 设置点赞状态
         * @param mContext 上下文
         * @param commentId 评论ID
         * @param follyUid  点赞状态
         */
        void setLiked(Context mContext, String commentId, boolean follyUid);

        /**
         * 点赞评论
         * @param mContext 上下文
         * @param commentId 评论ID
         * @param follyUid  用户ID
         */
        void likeComment(Context mContext, String commentId, String follyUid);

    }
}
