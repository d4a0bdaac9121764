/*
 * Loads a topic or activity article and its comment list, shows them as plain text lines, and
 * posts new comments and comment images. onViewCreated starts two loads, one for the article and
 * one for the comments. Both answer in onSucc, which tells them apart by result type. A posted
 * comment sets lastCommentId, which the image button needs before it opens the picker, and every
 * post or image reloads the comment list.
 */
package com.ch999.topic.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ch999.baseres.BaseFragment;
import com.ch999.baseres.BaseResultView;
import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.data.FileResultBean;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.topic.model.TopicActDetailsData;
import com.ch999.topic.model.TopicCommData;
import com.ch999.topic.persenter.TopicActPresenter;
import com.ch999.topic.persenter.TopicCommentPresenter;
import com.ch999.topic.persenter.TopicDetailPresenter;
import com.scorpio.baselib.http.callback.ResultParser;

import ch999.app.UI.R;
import okhttp3.Call;

/**
 * A topic or activity article (arguments topicId and type: 1 a topic, else an activity) with its products
 * and comments; posts a comment, and an image to the last comment posted here.
 */
public class TopicActFragment extends BaseFragment implements BaseResultView {

    private String topicId;
    private TextView title, content;
    private LinearLayout products, comments;
    private EditText input;
    private TopicDetailPresenter commentsPresenter;
    private TopicCommentPresenter commentPresenter;
    private String lastCommentId;
    private ActivityResultLauncher<String> pickImage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A result launcher has to be registered while the fragment is being created, so this
        // can't move into the click handler that launches it.
        pickImage = registerForActivityResult(new ActivityResultContracts.GetContent(), this::uploadImage);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_topic_act, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Missing arguments become an empty Bundle, which gives a null topicId and type 1.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        topicId = args.getString("topicId");
        commentsPresenter = new TopicDetailPresenter(this);
        commentPresenter = new TopicCommentPresenter(this);
        new TopicActPresenter(this).loadActDetails(context, args.getInt("type", 1), topicId);
        // Each onSucc branch touches only its own views, so the article and comment answers can be
        // handled in either order.
        commentsPresenter.loadTopicComm(activity, topicId);
    }

    @Override
    public void initViews() {
        title = rootView.findViewById(R.id.topic_title);
        content = rootView.findViewById(R.id.topic_content);
        products = rootView.findViewById(R.id.topic_products);
        comments = rootView.findViewById(R.id.topic_comments);
        input = rootView.findViewById(R.id.topic_comment_input);
        // commentPresenter is assigned after initViews runs, but this handler reads it only at
        // click time.
        rootView.findViewById(R.id.topic_comment_send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Blank or all-space input is not sent.
            if (!text.isEmpty()) commentPresenter.submitComment(context, topicId, text);
        });
        rootView.findViewById(R.id.topic_comment_image).setOnClickListener(v -> {
            // The image is attached to an existing comment, so the picker stays shut until a
            // comment has been posted from this fragment.
            if (lastCommentId == null) ToastHelper.showToast(context, getString(R.string.topic_comment_first));
            else pickImage.launch("image/*");
        });
    }

    /** Uploads the picked image, then adds it to the last comment. */
    private void uploadImage(Uri uri) {
        // GetContent hands back null when the user leaves the picker without choosing, so nothing
        // is uploaded.
        if (uri == null) return;
        new CommonApi().uploadFile(context, uri, 0, new ResultCallback<FileResultBean>(context, new ResultParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object result, String extra, String msg, int id) {
                // The file path the upload returns, not the Uri, is what gets attached to
                // lastCommentId.
                commentPresenter.submitCommentImage(activity, lastCommentId, ((FileResultBean) result).getFilePath());
            }
        });
    }

    @Override
    public void onSucc(Object result) {
        // Answers that arrive while isActive() is false are dropped before any view is touched.
        if (!isActive()) return;
        if (result instanceof TopicActDetailsData) {
            TopicActDetailsData data = (TopicActDetailsData) result;
            title.setText(data.getTitle());
            content.setText(data.getContent());
            // The list is cleared before refilling, so a reload replaces lines rather than
            // appending them; a product "Case" priced 9.9 shows as "Case  ¥9.9".
            products.removeAllViews();
            for (TopicActDetailsData.Product p : data.getMoreproduct().getProduct()) {
                addLine(products, p.getName() + "  ¥" + p.getPrice());
            }
        } else if (result instanceof TopicCommData) {
            comments.removeAllViews();
            // A null list leaves the comments area empty after the clear.
            if (((TopicCommData) result).getList() == null) return;
            for (TopicCommData.CommentEntity c : ((TopicCommData) result).getList()) {
                addLine(comments, c.getUserName() + "：" + c.getComment() + (c.getImgUrl() == null ? "" : " [图片]"));
            }
        } else if (result instanceof TopicCommData.CommentEntity) {
            lastCommentId = ((TopicCommData.CommentEntity) result).getId();
            input.setText("");
            // The posted comment is not added locally; the list is reloaded instead.
            commentsPresenter.loadTopicComm(activity, topicId);
        } else {
            // an image added to a comment
            commentsPresenter.loadTopicComm(activity, topicId);
        }
    }

    @Override
    public void onFail(String message) {
        if (isActive()) ToastHelper.showToast(context, message);
    }

    private void addLine(LinearLayout list, String text) {
        TextView line = new TextView(context);
        line.setText(text);
        // Padding is in raw pixels, 8 above and below each line.
        line.setPadding(0, 8, 0, 8);
        list.addView(line);
    }
}
