package com.scorpio.mylib.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;

/**
 * Image loading on Glide: URLs into ImageViews (with an optional placeholder shown while loading
 * and on failure), drawable resources, and URLs into a target of the caller's.
 */
public class ImageLoader {

    public static void load(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void load(String url, ImageView imageView, @DrawableRes int placeholder) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadImage(String url, ImageView imageView) {
        load(url, imageView);
    }

    public static void loadImage(String url, ImageView imageView, @DrawableRes int placeholder) {
        load(url, imageView, placeholder);
    }

    public static void displayImage(String url, ImageView imageView) {
        load(url, imageView);
    }

    public static void displayImage(String url, ImageView imageView, @DrawableRes int placeholder) {
        load(url, imageView, placeholder);
    }

    public static void loadImageWithDefault(String url, ImageView imageView, @DrawableRes int placeholder) {
        load(url, imageView, placeholder);
    }

    public static void loadDrawableRes(@DrawableRes int resId, ImageView imageView) {
        Glide.with(imageView).load(resId).into(imageView);
    }

    public static void loadResource(@DrawableRes int resId, ImageView imageView) {
        loadDrawableRes(resId, imageView);
    }

    /** Loads the URL as a Drawable and hands it to the target. */
    public static void loadDrawable(String url, LoadTarget<Drawable> target) {
        Glide.with(Utils.getApp()).load(url).into(target);
    }

    /** A Glide target where only onResourceReady must be written. */
    public abstract static class LoadTarget<T> extends CustomTarget<T> {
        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
        }
    }

    /** The same as loadImage(url, imageView, placeholder), view first. */
    public static void loadImage(ImageView imageView, String url, @DrawableRes int placeholder) {
        loadImage(url, imageView, placeholder);
    }
}
