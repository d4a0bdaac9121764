/*
 * Shows the pictures from the "images" extra one under another in a scroll view and scrolls to the
 * one at "position"; startGallery builds that intent.
 */
package com.ch999.View;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.scorpio.mylib.utils.ImageLoader;

import java.util.ArrayList;

/** Shows a list of pictures full width, scrolled to the one tapped. */
public class ImageGalleryActivity extends AppCompatActivity {
    public static final String KEY_IMAGES = "images";
    public static final String KEY_POSITION = "position";

    public static void startGallery(Context context, ArrayList<String> images, int type, int position, String title) {
        Intent intent = new Intent(context, ImageGalleryActivity.class)
                .putStringArrayListExtra(KEY_IMAGES, images)
                .putExtra(KEY_POSITION, position)
                .putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ArrayList<String> images = getIntent().getStringArrayListExtra(KEY_IMAGES);
        if (images != null) {
            for (String url : images) {
                ImageView image = new ImageView(this);
                // In a vertical LinearLayout the default params are full width and wrap-content
                // height, so each image fills the width and takes the height its aspect ratio
                // gives.
                image.setAdjustViewBounds(true);
                list.addView(image);
                ImageLoader.loadImage(url, image);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        // Posted so the scroll runs after layout, when each child's top is known. The bounds check
        // skips a position past the last image, so position 5 with 3 images leaves the view at the
        // top.
        scroll.post(() -> {
            if (position < list.getChildCount()) scroll.scrollTo(0, list.getChildAt(position).getTop());
        });
    }
}
