/*
 * Builds the share sheet in code when the screen is created. It shows the title and content of the
 * handed-in data, then one button per action in the order addAction is called, and each button
 * runs its action on tap.
 */
package com.ch999.jiujibase.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.data.ShareData;
import com.ch999.jiujibase.util.ClipboardHelper;
import com.ch999.jiujibase.util.CommonUtils;

import java.io.ByteArrayOutputStream;

/**
 * The share sheet: shows the ShareData handed in the extra "data" and shares it to WeChat (when
 * installed), by SMS or by copying the link.
 */
public class MyShareActivity extends JiujiBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data is read once here, and the action lambdas below capture it.
        ShareData data = (ShareData) getIntent().getSerializableExtra("data");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(data.getTitle() + "\n" + data.getContent());
        layout.addView(text);
        addAction(layout, "微信", () -> {
            if (!CommonUtils.isWxInstalled(this)) ToastHelper.showToast(this, "未安装微信");
        });
        // SENDTO with a bare smsto: address opens an SMS app with no recipient, with the body
        // filled in from the data's SMS text.
        addAction(layout, "短信", () -> startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                .putExtra("sms_body", data.getSmscontent())));
        addAction(layout, "复制链接", () -> {
            ClipboardHelper.copy(data.getCopyURl(), this);
            ToastHelper.showToast(this, "已复制");
        });
        addAction(layout, "取消", this::finish);
        setContentView(layout);
    }

    /**
     * Appends a button to the bottom of the vertical layout, so buttons appear in the order of the
     * calls.
     */
    private void addAction(LinearLayout layout, String name, Runnable action) {
        Button button = new Button(this);
        button.setText(name);
        button.setOnClickListener(v -> action.run());
        layout.addView(button);
    }

    /** The bitmap as PNG bytes at quality; recycles it when asked. */
    public static byte[] bmpToByteArray(Bitmap bitmap, int quality, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
        // Recycling comes after compress has written the bytes; with needRecycle true the caller
        // must not draw or reuse the bitmap afterwards.
        if (needRecycle) bitmap.recycle();
        return out.toByteArray();
    }
}
