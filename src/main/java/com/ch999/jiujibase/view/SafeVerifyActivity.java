/*
 * Builds the view in code, then loadCaptcha and check take turns. loadCaptcha sizes the picture
 * and resets the slider and the timer; releasing the seek bar calls check with the current
 * progress; a failed check calls loadCaptcha again. Seek-bar progress, the piece's horizontal
 * offset and the value sent to the check share one unit, dp, because the picture is laid out at
 * the captcha's pixel size in dp. shownAt is written by each successful load and read by check to
 * report the elapsed milliseconds.
 */
package com.ch999.jiujibase.view;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.ch999.commonModel.CaptchaImgData;
import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.request.CaptchaApi;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.utils.ImageLoader;

import okhttp3.Call;
import routes.RouteModule;
import routes.Routes;

/**
 * The account check (route "safeVerify", opened when an answer carries code 1003 "需要账号验证"): CaptchaApi's image
 * captcha. The user slides the piece into the picture's gap; on release its place and the time taken are checked. A
 * failed check shows why and loads a new picture; a passed one closes the screen.
 */
@RouteModule("jiujibase")
@Routes({"safeVerify"})
public class SafeVerifyActivity extends JiujiBaseActivity {

    private final CaptchaApi api = new CaptchaApi();
    private FrameLayout picture;
    private ImageView background;
    private ImageView slider;
    private SeekBar seekBar;
    private TextView message;
    /** When the current picture was shown: the check is told how long the user took. */
    private long shownAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("安全验证");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(this);
        hint.setText("拖动下方滑块，将拼图移入缺口");
        layout.addView(hint);
        picture = new FrameLayout(this);
        background = new ImageView(this);
        background.setBackgroundColor(0xFFEEEEF0);
        slider = new ImageView(this);
        slider.setBackgroundColor(0xFFF21C1C);
        picture.addView(background);
        // The piece starts at the picture's top-left corner in a fixed 40 dp square, and its
        // loaded image is shown inside that box. loadCaptcha moves it down to the gap's row.
        picture.addView(slider, new FrameLayout.LayoutParams(SizeUtils.dp2px(40), SizeUtils.dp2px(40)));
        layout.addView(picture);
        seekBar = new SeekBar(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Progress counts dp: e.g. progress 120 moves the piece 120 dp right of its start.
                slider.setTranslationX(SizeUtils.dp2px(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Only the release triggers a check, not each move of the bar.
                check(bar.getProgress());
            }
        });
        layout.addView(seekBar);
        message = new TextView(this);
        layout.addView(message);
        setContentView(layout);
        loadCaptcha();
    }

    /** Fetches a picture; its pixels are laid out as dp. */
    private void loadCaptcha() {
        api.getCaptchaImage(context, new ResultCallback<CaptchaImgData>(context, new ResponseParser()) {
            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
                CaptchaImgData captcha = (CaptchaImgData) data;
                picture.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(captcha.getWidth()),
                        SizeUtils.dp2px(captcha.getHeight())));
                ImageLoader.load(captcha.getBgImg(), background);
                ImageLoader.load(captcha.getSliderImg(), slider);
                slider.setTranslationY(SizeUtils.dp2px(captcha.getY()));
                // Max equals the captcha width, so e.g. a 300-pixel-wide picture gives progress
                // from 0 to 300, matching the picture laid out 300 dp wide.
                seekBar.setMax(captcha.getWidth());
                // Resetting to 0 moves the piece back through onProgressChanged, and shownAt
                // restarts the timing for this picture.
                seekBar.setProgress(0);
                shownAt = System.currentTimeMillis();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load only shows the error; no new load is started from here.
                message.setText(e.getMessage());
            }
        });
    }

    private void check(int point) {
        long now = System.currentTimeMillis();
        api.checkImageCaptcha(context, point, now - shownAt, String.valueOf(now),
                new ResultCallback<String>(context, new ResponseParser()) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        ToastHelper.showToast(context, (String) data);
                        // RESULT_OK tells the opening screen that the check passed before this
                        // screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        message.setText(e.getMessage());
                        // A failure shows its message and fetches a fresh picture, which also puts
                        // the slider back at 0.
                        loadCaptcha();
                    }
                });
    }
}
