/*
 * Shows a review and its replies, and lets the user answer, up-vote or report them through one
 * presenter that its constructor call hands back via setPresenter. Replies load a page at a time:
 * page 1 on open, then page+1 from the more button. Each answer the view gets (a page, a like, a
 * report, a new reply, an error) updates the rows or the message line in place. Each row is tagged
 * with its reply's id, which is how later answers find the row to change or remove.
 */
package com.ch999.product.view.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.product.R;
import com.ch999.product.data.ProductCommentReplyEntity;
import com.ch999.product.data.ProductCommentReplyEntity.ReviewReplyBean.ListBean;
import com.ch999.product.model.ProductCommentModel;
import com.ch999.product.presenter.CommentReplyPresenter;

import app.product.view.CommentReplyContract;
import routes.RouteModule;
import routes.Routes;
import routes.RoutePaths;

/**
 * A review and its replies (route "CommentDetail", extras id = the review, ppid): pages of replies, writing a
 * reply, up-voting a reply and reporting one, which takes it off the list.
 */
@RouteModule("product")
@Routes({RoutePaths.COMMENT_DETAIL})
public class CommentReplyActivity extends JiujiBaseActivity implements CommentReplyContract.CommentReplyView {

    private CommentReplyContract.CommentActionPresenter presenter;
    private String reviewId;
    private String ppid;
    // The last page shown; the more button asks for the page after it.
    private int page = 1;
    private TextView review;
    private LinearLayout rows;
    private TextView message;
    private EditText input;
    private Button more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_reply);
        reviewId = getIntent().getStringExtra("id");
        ppid = getIntent().getStringExtra("ppid");
        review = findViewById(R.id.reply_review);
        rows = findViewById(R.id.reply_rows);
        message = findViewById(R.id.reply_message);
        input = findViewById(R.id.reply_input);
        more = findViewById(R.id.reply_more);
        // The result is not kept: presenter is only assigned in setPresenter, so the loads below
        // rely on this constructor having called it.
        new CommentReplyPresenter(this, this, new ProductCommentModel());
        // the presenter's names are its contract's: deleteComment loads a page of replies, likeComment sends one
        findViewById(R.id.reply_submit).setOnClickListener(v ->
                presenter.likeComment(this, reviewId, input.getText().toString().trim()));
        more.setOnClickListener(v -> presenter.deleteComment(this, reviewId, ppid, page + 1));
        presenter.deleteComment(this, reviewId, ppid, 1);
    }

    @Override
    public void setPresenter(CommentReplyContract.CommentActionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showReplyList(ProductCommentReplyEntity replyList) {
        review.setText(replyList.getContent());
        ProductCommentReplyEntity.ReviewReplyBean replies = replyList.getReviewReply();
        // An answer for page 1 replaces the rows; later pages are added below them.
        if (replies.getCurrentPage() <= 1) rows.removeAllViews();
        page = replies.getCurrentPage();
        // a page may come twice (its cached copy, then the network one): a reply is shown once
        for (ListBean reply : replies.getList()) if (rows.findViewWithTag(reply.getId()) == null) rows.addView(row(reply));
        // For example, page 2 of 3 keeps more enabled, and page 3 of 3 disables it.
        more.setEnabled(page < replies.getTotalPage());
    }

    private LinearLayout row(ListBean reply) {
        LinearLayout row = new LinearLayout(this);
        row.setTag(reply.getId());
        TextView text = new TextView(this);
        text.setText(reply.getUserName() + "：" + reply.getContent());
        // Width 0, wrap-content height and weight 1, so the text takes whatever width the two
        // buttons leave in the row.
        row.addView(text, new LinearLayout.LayoutParams(0, -2, 1));
        Button like = new Button(this);
        like.setText("赞");
        // Up-votes are sent by reply id, and the outcome comes back through showLikeState.
        like.setOnClickListener(v -> presenter.setLiked(this, reply.getId(), true));
        row.addView(like);
        Button report = new Button(this);
        report.setText("举报");
        report.setOnClickListener(v -> presenter.reportComment(this, reviewId, reply.getId()));
        row.addView(report);
        return row;
    }

    @Override
    public void showLikeState(String resultMsg, boolean isSuccess) {
        // The message is looked up as a row tag, so a row is marked only when the message equals a
        // reply's id; child 1 is the like button added in row.
        LinearLayout row = rows.findViewWithTag(resultMsg);
        if (row != null && isSuccess) {
            row.getChildAt(1).setEnabled(false);
            ((Button) row.getChildAt(1)).setText("已赞");
        }
    }

    @Override
    public void showReplyDeleted(ListBean replyBean) {
        // Reporting drops the row whose tag is the reported reply's id.
        rows.removeView(rows.findViewWithTag(replyBean.getId()));
        message.setText("已举报");
    }

    @Override
    public void showReplyUpdated(ListBean replyBean, String successMsg) {
        input.setText("");
        // A sent reply goes at the top, above the loaded pages.
        rows.addView(row(replyBean), 0);
        message.setText("回复成功");
    }

    @Override
    public void showReplyError(String msg) {
        message.setText(msg);
    }

    @Override
    public void showReplySuccess(String successMsg) {
        message.setText(successMsg);
    }
}
