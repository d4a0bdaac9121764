/*
 * onCreate finds the views, builds the player and click handlers, then starts eleven loads through
 * LivePlayerViewModel; the public on…Loaded and on…Result methods turn each answer into view
 * changes. Playback needs two answers, the live status and the current anchor, so both call
 * play(), and whichever arrives second starts the stream. Some answers start further requests: the
 * anchor brings the viewer count and the limited coupon, a follow reloads the anchor profile, and
 * a lottery result reloads the chances. All handlers except the limited-coupon result first pass
 * through failed().
 */
package com.ch999.live.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.message.Studio;
import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.live.bean.CurrentAnchorInfo;
import com.ch999.live.bean.LiveAdvPictureBean;
import com.ch999.live.bean.LiveAnchorInfo;
import com.ch999.live.bean.LiveCouponBean;
import com.ch999.live.bean.LiveCouponDataBean;
import com.ch999.live.bean.LiveLimitCouponBean;
import com.ch999.live.bean.LiveLimitCouponResultBean;
import com.ch999.live.bean.LiveLotteryChanceBean;
import com.ch999.live.bean.LiveLotteryResultBean;
import com.ch999.live.bean.LiveNoticeBean;
import com.ch999.live.bean.LiveOnlineCount;
import com.ch999.live.bean.LiveProductListBean;
import com.ch999.live.bean.LiveQuestionBean;
import com.ch999.live.viewMode.LivePlayerViewModel;
import com.scorpio.mylib.utils.ImageLoader;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.leb.LebPlayerImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import ch999.app.UI.R;
import routes.RouteModule;
import routes.Routes;

/**
 * A staff member's live room (extra staffId; ppid when entered from a product page): the stream, the anchor
 * and following, viewers and thumbs-up, products and questions, coupons and the limited-time coupon,
 * notices, adverts, the lottery and the room's chat (each message checked before it shows).
 */
@RouteModule("live")
@Routes(value = {"live", "https://m.shop.example/live/:staffId"}, intParams = "staffId")
public class LivePlayerActivity extends JiujiBaseActivity {

    // It comes from ViewModelProvider, so it is tied to this activity's ViewModel store.
    // attach(this) is called before any click or load uses it.
    private LivePlayerViewModel model;
    private LebPlayerImpl player;
    private int staffId;
    // This is null until onCurrentAnchorLoaded; until then the follow and thumbs-up clicks do
    // nothing and play() cannot start.
    private CurrentAnchorInfo anchor;
    // This is set from the status answer; play() needs both this flag and the anchor's play URL.
    private boolean live;
    // showFollow keeps this flag; the follow button sends a follow request only while it is false.
    private boolean following;
    // This holds the last lottery-chance answer; draw() zeroes its count locally until the reload
    // replaces it.
    private LiveLotteryChanceBean chance;
    // This is null until onLimitCouponLoaded, which also shows the button; taps before then send
    // nothing.
    private LiveLimitCouponBean limitCoupon;
    private TextView title, anchorName, online, likes, notices, pinned, lottery, state, questionSent;
    private Button follow, limit;
    private LinearLayout products, questions, coupons, adverts, chat;
    private EditText chatInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_player);
        // A missing extra gives 0, which is still passed to every load below.
        staffId = getIntent().getIntExtra("staffId", 0);
        title = findViewById(R.id.live_title);
        state = findViewById(R.id.live_state);
        anchorName = findViewById(R.id.live_anchor);
        online = findViewById(R.id.live_online);
        likes = findViewById(R.id.live_likes);
        notices = findViewById(R.id.live_notices);
        pinned = findViewById(R.id.live_pinned);
        lottery = findViewById(R.id.live_lottery);
        questionSent = findViewById(R.id.live_question_sent);
        follow = findViewById(R.id.live_follow);
        limit = findViewById(R.id.live_limit_coupon);
        products = findViewById(R.id.live_products);
        questions = findViewById(R.id.live_questions);
        coupons = findViewById(R.id.live_coupons);
        adverts = findViewById(R.id.live_adverts);
        chat = findViewById(R.id.live_chat);
        chatInput = findViewById(R.id.live_chat_input);
        // The render view is made in code and placed in the live_video frame before the player is
        // pointed at it.
        TXCloudVideoView video = new TXCloudVideoView(this);
        ((FrameLayout) findViewById(R.id.live_video)).addView(video);
        player = new LebPlayerImpl(null, this);
        player.setRenderView(video);
        player.setObserver(new V2TXLivePlayerObserver() {
            @Override
            public void onVideoResolutionChanged(V2TXLivePlayer p, int width, int height) {
                // Resolution changes and errors both write to state, the same view onStatusLoaded
                // writes to, so whichever comes last is what shows.
                state.setText(getString(R.string.live_playing, width, height));
            }

            @Override
            public void onError(V2TXLivePlayer p, int code, String msg, Bundle extraInfo) {
                state.setText(msg);
            }
        });

        model = new ViewModelProvider(this).get(LivePlayerViewModel.class);
        model.attach(this);
        follow.setOnClickListener(v -> {
            // The click is always recorded. The follow request goes out only when not already
            // following and the anchor is known, and it uses the anchor's liveId.
            model.recordAttentionAlertClick(this, staffId);
            if (!following && anchor != null) model.setAnchorFollow(this, anchor.getLiveId(), staffId);
        });
        findViewById(R.id.live_like).setOnClickListener(v -> {
            // This sends the anchor id with 1; the new thumbs-up count is shown by
            // onOnlineCountLoaded.
            if (anchor != null) model.loadOnlineCount(this, anchor.getAnchorId(), 1);
        });
        lottery.setOnClickListener(v -> draw());
        limit.setOnClickListener(v -> {
            if (limitCoupon != null) model.loadLimitCouponResult(this, limitCoupon.getRuleCode());
        });
        findViewById(R.id.live_chat_send).setOnClickListener(v -> sendChat());
        String ppid = getIntent().getStringExtra("ppid");
        // ppid is present only when entered from a product page, and the entry is recorded with a
        // one-entry map holding it.
        if (ppid != null) model.recordProductEnterPopClick(this, staffId, Collections.singletonMap("ppid", ppid));

        // All loads start only after the views, player and listeners above exist, so every handler
        // finds its views in place.
        model.loadStatus(this, staffId);
        model.loadCurrentAnchor(this, staffId);
        model.loadAnchorInfo(this, staffId);
        model.loadFollowStatus(this, staffId);
        model.loadPinStatus(this, staffId);
        model.loadProductList(this, staffId);
        model.loadQuestions(this, staffId);
        model.loadCoupons(this, staffId);
        model.loadNotices(this, staffId);
        model.loadAdvPictures(this, staffId);
        model.loadLotteryChance(this, staffId);
    }

    @Override
    protected void onDestroy() {
        player.stopPlay();
        super.onDestroy();
    }

    /** Plays once the room is known to be live and its stream is known. */
    private void play() {
        // This is called from both onStatusLoaded and onCurrentAnchorLoaded. For example, if the
        // status arrives as live with no anchor yet, nothing plays; once the anchor arrives with a
        // URL, playback starts. The isPlaying() == 0 check stops a second startPlay while the
        // stream runs.
        if (live && anchor != null && anchor.getPlayUrl() != null && player.isPlaying() == 0) player.startPlay(anchor.getPlayUrl());
    }

    /** A draw only while the user has a chance left. */
    private void draw() {
        // A null chance (not loaded or failed) or a count of 0 or below ends in a toast, with no
        // request sent.
        if (chance == null || chance.getChance() <= 0) {
            ToastHelper.showToast(this, getString(R.string.live_no_chance));
            return;
        }
        // Zeroing the count first means a second tap before the answer fails the check above.
        // onLotteryResultLoaded reloads the real count whether the draw worked or not; the label
        // is not changed here.
        chance.setChance(0);
        model.loadLottery(this, staffId, chance.getBatch(), chance.getType());
    }

    /** A chat message shows once the server passes its text. */
    private void sendChat() {
        // Whitespace-only input is dropped; the trimmed text is what is sent and later shown.
        String text = chatInput.getText().toString().trim();
        if (text.isEmpty()) return;
        IMessage message = new IMessage();
        message.setContent(new Studio(text));
        // The input clears at once, but the line is added only through the callback handed to
        // handleStudioMessage.
        chatInput.setText("");
        model.handleStudioMessage(this, true, message, () -> addLine(chat, text));
    }

    // This returns the new line so callers can attach a click; the padding of 6 is in pixels.
    private TextView addLine(LinearLayout list, String text) {
        TextView line = new TextView(this);
        line.setText(text);
        line.setPadding(0, 6, 0, 6);
        list.addView(line);
        return line;
    }

    // This returns true when the answer failed, after toasting the server message; the handlers
    // return on true.
    private boolean failed(BaseObserverData<?> result) {
        if (result.isSucc()) return false;
        ToastHelper.showToast(this, result.getMsg());
        return true;
    }

    public void onStatusLoaded(BaseObserverData<Boolean> result) {
        if (failed(result)) return;
        live = Boolean.TRUE.equals(result.getData());
        state.setText(live ? R.string.live_on : R.string.live_off);
        play();
    }

    public void onCurrentAnchorLoaded(BaseObserverData<CurrentAnchorInfo> result) {
        if (failed(result) || result.getData() == null) return;
        anchor = result.getData();
        title.setText(anchor.getTitle());
        // The anchor's liveId and roomId drive the viewer count. The limited coupon is loaded only
        // when the anchor carries coupon codes.
        model.loadOnlineCountByIds(this, anchor.getLiveId(), anchor.getRoomId());
        if (anchor.getLimitCouponCodes() != null) model.loadLimitCoupon(this, staffId, anchor.getLimitCouponCodes());
        play();
    }

    public void onAnchorInfoLoaded(BaseObserverData<LiveAnchorInfo> result) {
        if (failed(result) || result.getData() == null) return;
        anchorName.setText(getString(R.string.live_anchor, result.getData().getName(), result.getData().getFans()));
    }

    public void onFollowStatusLoaded(BaseObserverData<Boolean> result) {
        if (failed(result)) return;
        showFollow(Boolean.TRUE.equals(result.getData()));
        // The follow prompt's exposure is recorded each time the status loads as not following.
        if (!following) model.recordAttentionAlertExposure(this, staffId);
    }

    public void onAnchorFollowResult(BaseObserverData<Boolean> result) {
        if (failed(result)) return;
        showFollow(Boolean.TRUE.equals(result.getData()));
        // The profile is reloaded after a follow change, so the fan count in anchorName refreshes.
        model.loadAnchorInfo(this, staffId);
    }

    private void showFollow(boolean following) {
        this.following = following;
        follow.setText(following ? R.string.live_following : R.string.live_follow);
    }

    public void onPinStatusLoaded(BaseObserverData<Boolean> result) {
        if (failed(result)) return;
        // This only shows or hides the line; its text is set from the first product in
        // onProductListLoaded.
        pinned.setVisibility(Boolean.TRUE.equals(result.getData()) ? View.VISIBLE : View.GONE);
    }

    public void onOnlineCountByIdsLoaded(BaseObserverData<LiveOnlineCount> result) {
        if (failed(result)) return;
        online.setText(getString(R.string.live_online, result.getData().getOnlineCount()));
    }

    /** The thumbs-up count after a tap. */
    public void onOnlineCountLoaded(BaseObserverData<LiveOnlineCount> result) {
        if (failed(result)) return;
        likes.setText(getString(R.string.live_likes, result.getData().getLikeCount()));
    }

    public void onProductListLoaded(BaseObserverData<LiveProductListBean> result) {
        // A null list leaves the old rows; an empty list clears them and leaves the pinned text as
        // it was.
        if (failed(result) || result.getData().getList() == null) return;
        products.removeAllViews();
        List<LiveProductListBean.Product> list = result.getData().getList();
        if (!list.isEmpty()) pinned.setText(getString(R.string.live_pinned, list.get(0).getName()));
        for (LiveProductListBean.Product p : list) {
            // Each row records the interest and asks about the product by ppid with type
            // "product"; quick questions use the same askQuestion with their id and "question".
            addLine(products, getString(R.string.live_product, p.getName(), p.getPrice())).setOnClickListener(v -> {
                model.recordProductWantToKnow(this, staffId, "product", p.getPpid(), p.getName());
                model.askQuestion(this, staffId, p.getPpid(), "product");
            });
        }
    }

    public void onQuestionsLoaded(BaseObserverData<List<LiveQuestionBean>> result) {
        if (failed(result)) return;
        questions.removeAllViews();
        for (LiveQuestionBean q : result.getData()) {
            addLine(questions, q.getContent()).setOnClickListener(v -> {
                model.recordQuickQuestionClick(this, staffId, "question", q.getId(), q.getContent());
                model.askQuestion(this, staffId, q.getId(), "question");
            });
        }
    }

    public void onQuestionSendResult(BaseObserverData<Map<String, String>> result) {
        if (failed(result)) return;
        // This shows the "question" entry of the answer's map.
        questionSent.setText(getString(R.string.live_asked, result.getData().get("question")));
    }

    public void onCouponsLoaded(BaseObserverData<LiveCouponDataBean> result) {
        if (failed(result)) return;
        coupons.removeAllViews();
        if (result.getData().getData() != null) {
            for (LiveCouponBean c : result.getData().getData()) {
                // Tapping a coupon sends its ruleCode to loadTitle, and the claimed code comes
                // back in onTitleLoaded.
                addLine(coupons, getString(R.string.live_coupon, c.getName())).setOnClickListener(v -> model.loadTitle(this, c.getRuleCode()));
            }
        }
        // A dialog carried by the answer is shown after the rows are rebuilt.
        if (result.getData().getDialog() != null) {
            ToastHelper.showDialog(this, result.getData().getDialog().getTitle(), result.getData().getDialog().getMessage(),
                    getString(android.R.string.ok), true, null);
        }
    }

    /** A claimed coupon: the answer's data is its code. */
    public void onTitleLoaded(BaseObserverData<String> result) {
        if (failed(result)) return;
        // The answer's data is itself JSON text, and its "data" field is read as the coupon code.
        String code = JSON.parseObject(result.getData()).getString("data");
        ToastHelper.showToast(this, getString(R.string.live_coupon_claimed, code));
    }

    public void onNoticesLoaded(BaseObserverData<List<LiveNoticeBean>> result) {
        if (failed(result)) return;
        StringBuilder text = new StringBuilder();
        for (LiveNoticeBean n : result.getData()) text.append(n.getContent()).append('\n');
        // Notices are joined one per line; trim drops the final newline, and an empty list leaves
        // empty text.
        notices.setText(text.toString().trim());
    }

    public void onAdvPicturesLoaded(BaseObserverData<List<LiveAdvPictureBean>> result) {
        if (failed(result)) return;
        adverts.removeAllViews();
        for (LiveAdvPictureBean ad : result.getData()) {
            ImageView image = new ImageView(this);
            // Each advert gets a fixed 120 by 60 pixel slot before its image loads.
            adverts.addView(image, new LinearLayout.LayoutParams(120, 60));
            ImageLoader.load(ad.getImgUrl(), image);
        }
    }

    public void onLimitCouponLoaded(BaseObserverData<LiveLimitCouponBean> result) {
        if (failed(result) || result.getData() == null) return;
        limitCoupon = result.getData();
        limit.setVisibility(View.VISIBLE);
        limit.setText(getString(R.string.live_limit_coupon, limitCoupon.getName(), limitCoupon.getEndTime()));
    }

    /** The limited-time coupon's result, got or not, in a dialog. */
    public void onLimitCouponResultLoaded(BaseObserverData<LiveLimitCouponResultBean> result) {
        // This handler skips failed(), so a failure shows the server message in the same dialog
        // instead of a toast.
        ToastHelper.showMessage(this, result.isSucc()
                ? getString(R.string.live_limit_got, result.getData().getName(), result.getData().getCode())
                : result.getMsg());
    }

    public void onLotteryChanceLoaded(BaseObserverData<LiveLotteryChanceBean> result) {
        if (failed(result)) return;
        chance = result.getData();
        lottery.setText(getString(R.string.live_lottery, chance.getChance()));
    }

    public void onLotteryResultLoaded(BaseObserverData<LiveLotteryResultBean> result) {
        // The chance count is reloaded on success and on failure, replacing the zero that draw()
        // set.
        if (!failed(result)) ToastHelper.showMessage(this, getString(R.string.live_prize, result.getData().getPrizeName()));
        model.loadLotteryChance(this, staffId);
    }
}
