/*
 * Lists a product's reviews in pages, with tag chips, the sort and content filters, and ad rows
 * above them. Every filter change goes through load(1) with the current type, sort and content
 * flag. showComments replaces the list for a page 1 answer and appends otherwise, so a cached page
 * 1 followed by the network one is shown only once. The ads come through their own callback, and
 * each up-vote has its own callback that updates that review's button.
 */
package com.ch999.product.view.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.jiujibase.data.AdBean;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.product.R;
import com.ch999.product.data.ProductDetailCommentDataEntity;
import com.ch999.product.model.ProductCommentListModel;
import com.ch999.product.presenter.ProductCommentPresenter;
import com.scorpio.baselib.http.callback.ResponseParser;

import java.util.List;

import app.product.view.ProductDetailCommentContract.DetailCommentContract;
import okhttp3.Call;
import routes.RouteModule;
import routes.Routes;
import routes.RoutePaths;

/**
 * A product's reviews (route "productComments", extra ppid): tags, sort by time, the with-content filter, pages
 * of 20 with the cached first page shown at once, the review ads and up-votes.
 */
@RouteModule("product")
@Routes({RoutePaths.PRODUCT_COMMENTS})
public class ProductCommentListActivity extends JiujiBaseActivity implements DetailCommentContract.DetailCommentView {

    private DetailCommentContract.DetailCommentPresenter presenter;
    private String ppid;
    // The selected tag's code; it stays "0" until a tag chip is tapped.
    private String type = "0";
    // Set to 1 when the sort box is checked, otherwise 0.
    private int sortByTime;
    private boolean hasContent = true;
    private int page = 1;
    private LinearLayout tags;
    private LinearLayout rows;
    private LinearLayout ads;
    private Button more;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_comment_list);
        ppid = getIntent().getStringExtra("ppid");
        tags = findViewById(R.id.comment_tags);
        rows = findViewById(R.id.comment_rows);
        ads = findViewById(R.id.comment_ads);
        more = findViewById(R.id.comment_more);
        message = findViewById(R.id.comment_message);
        new ProductCommentPresenter(this, this, new ProductCommentListModel(this));
        ((CheckBox) findViewById(R.id.comment_sort)).setOnCheckedChangeListener((v, checked) -> {
            sortByTime = checked ? 1 : 0;
            load(1);
        });
        CheckBox content = findViewById(R.id.comment_has_content);
        // The box is checked before its listener is attached, so setting the start state does not
        // start a second load.
        content.setChecked(hasContent);
        content.setOnCheckedChangeListener((v, checked) -> {
            hasContent = checked;
            load(1);
        });
        more.setOnClickListener(v -> load(page + 1));
        presenter.loadCommentAds(new ResultCallback<List<AdBean>>(this, new ResponseParser()) {
            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
                ads.removeAllViews();
                // Each ad is shown by its title only; the rows are cleared first, so a repeated
                // answer does not double them.
                for (AdBean ad : (List<AdBean>) data) ads.addView(text(ad.getTitle()));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors from the ads and the votes share the message line with the list's onFail.
                message.setText(e.getMessage());
            }
        });
        // The first load uses tag "0", sortByTime 0 and hasContent true.
        load(1);
    }

    private void load(int pageIndex) {
        presenter.loadComments(ppid, type, sortByTime, hasContent, pageIndex, "");
    }

    @Override
    public void setPresenter(DetailCommentContract.DetailCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showComments(ProductDetailCommentDataEntity data, boolean summary) {
        if (data.getCurrentPage() <= 1) rows.removeAllViews();
        page = data.getCurrentPage();
        // A successful answer clears any earlier error message.
        message.setText("");
        // The chips are rebuilt on every page. The chip whose code equals type is marked selected,
        // and tapping a chip switches type and starts again from page 1.
        tags.removeAllViews();
        if (data.getTags() != null) {
            for (ProductDetailCommentDataEntity.TagBean tag : data.getTags()) {
                TextView view = text(tag.getName() + "(" + tag.getCount() + ")");
                view.setSelected(tag.getCode().equals(type));
                view.setOnClickListener(v -> {
                    type = tag.getCode();
                    load(1);
                });
                tags.addView(view);
            }
        }
        if (data.getList() != null) {
            for (ProductDetailCommentDataEntity.CommentBean comment : data.getList()) rows.addView(row(comment));
        }
        // For example, page 1 of 4 leaves more enabled, and page 4 of 4 disables it.
        more.setEnabled(page < data.getTotalPage());
    }

    private LinearLayout row(ProductDetailCommentDataEntity.CommentBean comment) {
        LinearLayout row = new LinearLayout(this);
        row.addView(text(comment.getUserName() + "：" + comment.getContent()), new LinearLayout.LayoutParams(0, -2, 1));
        Button vote = new Button(this);
        vote.setText("赞 " + comment.getUpVote());
        vote.setOnClickListener(v -> presenter.submitComment(comment.getId(), new ResultCallback<String>(this, new ResponseParser()) {
            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
                // The answer's data replaces the count and the button is disabled, so each row's
                // review can be voted once.
                vote.setText("赞 " + data);
                vote.setEnabled(false);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                message.setText(e.getMessage());
            }
        }));
        row.addView(vote);
        return row;
    }

    private TextView text(String s) {
        TextView view = new TextView(this);
        view.setText(s);
        // The padding is in pixels: 8 above and below, and 16 on the right.
        view.setPadding(0, 8, 16, 8);
        return view;
    }

    @Override
    public void onFail(String errorMsg) {
        message.setText(errorMsg);
    }
}
