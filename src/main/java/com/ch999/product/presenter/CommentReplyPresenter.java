/*
 * Connects a comment-reply view to its model. Each of the four action methods passes its arguments
 * to one model call and turns the callback into one view update. Replies and reply lists are drawn
 * through the view, failures appear as an error message in some methods, and one path records a
 * submit time in AppConfig. The constructor registers itself with the view through setPresenter,
 * so the view has this presenter as soon as construction ends.
 */
package com.ch999.product.presenter;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import app.product.view.CommentReplyContract;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.product.data.ProductCommentReplyEntity;
import com.scorpio.baselib.http.callback.ResponseParser;
import config.AppConfig;

import okhttp3.Call;

public class CommentReplyPresenter implements CommentReplyContract.CommentActionPresenter {

    private CommentReplyContract.CommentReplyView view;
    private Context context;
    private CommentReplyContract.CommentReplyModel model;

    public CommentReplyPresenter(Context context, CommentReplyContract.CommentReplyView view, CommentReplyContract.CommentReplyModel model) {
        this.context = context;
        this.view = view;
        this.model = model;
        // Registering here is the only way the view gets its presenter. A view built without going
        // through this constructor would have no presenter to call.
        view.setPresenter(this);
    }

    @Override
    public void deleteComment(Context context, String reviewId, String replyId, int targetTab) {
        // Asks the model to load the reply list for reviewId and replyId on targetTab. Both a
        // cached copy and the network response go to showReplyList, so the list can be drawn
        // twice, cache first.
        model.loadReplyList(context, reviewId, replyId, targetTab, new ResultCallback<ProductCommentReplyEntity>(context, new ResponseParser() ){
            @Override
            public void onCache(Object data, int id) {
                super.onCache(data, id);
                view.showReplyList((ProductCommentReplyEntity) data);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onSucc(Object data, String msg, String msgCode, int id) {
                view.showReplyList((ProductCommentReplyEntity) data);
            }
        });
    }

    @Override
    public void reportComment(Context context, String reportId, String reportType) {
        // Passes reportId and reportType to the model's updateReply. The single reply returned,
        // from cache or network, goes to showReplyDeleted.
        model.updateReply(context, reportId, reportType, new ResultCallback<ProductCommentReplyEntity.ReviewReplyBean.ListBean>(context, new ResponseParser() ){
            @Override
            public void onCache(@Nullable Object data, int id) {
                super.onCache(data, id);
                view.showReplyDeleted((ProductCommentReplyEntity.ReviewReplyBean.ListBean) data);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onSucc(Object data, String msg, String msgCode, int id) {
                view.showReplyDeleted((ProductCommentReplyEntity.ReviewReplyBean.ListBean) data);
            }
        });
    }

    @Override
    public void setLiked(Context context, String commentId, boolean liked) {
        // Calls the model's deleteReply with commentId alone; the liked flag is never sent. On
        // success, liked is echoed with commentId to showLikeState, and on failure the exception's
        // localized message goes to showReplyError.
        model.deleteReply(context, commentId, new ResultCallback<String>(context, new ResponseParser() ){
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                view.showReplyError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable String msg, @Nullable String msgCode, int id) {
                view.showLikeState(commentId, liked);
            }
        });
    }

    @Override
    public void likeComment(Context context, String reviewId, String replyId) {
        // Submits with reviewId and replyId. On success it records the time first, then passes the
        // returned reply and reviewId to showReplyUpdated.
        model.submitReply(context, reviewId, replyId, new ResultCallback<ProductCommentReplyEntity.ReviewReplyBean.ListBean>(context, new ResponseParser() ){
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showReplyError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String msg, String msgCode, int id) {
                // Stored as milliseconds since the epoch, as System.currentTimeMillis returns. It
                // is written only on success, so a failed submit leaves the earlier timestamp in
                // place.
                AppConfig.putLong("TimeLastCommentProduct", System.currentTimeMillis());
                view.showReplyUpdated((ProductCommentReplyEntity.ReviewReplyBean.ListBean) data, reviewId);
            }
        });
    }


}
