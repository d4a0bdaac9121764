/*
 * Runs the last step of WeChat binding on a background thread. It loads the head image URL held in
 * the presenter's wxData as a bitmap through Glide, writes it as a JPEG into the external cache
 * directory, and then, on the main thread, hands that file to the presenter's uploadAvatar. The
 * bitmap and file live in presenter fields reached through the two callback objects, so wxData
 * must be set before execute.
 */
package com.ch999.user.presenter;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.scorpio.mylib.Tools.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutionException;

// Downloads the WeChat head image, saves it to the cache dir and uploads it as the avatar
class AvatarSaveTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Link back to the presenter and application context; the task reads and writes presenter
     * state only through this chain.
     */
    final WxLoginUserInfoCallback wxUserInfoCallback;

    AvatarSaveTask(WxLoginUserInfoCallback wxUserInfoCallback) {
        this.wxUserInfoCallback = wxUserInfoCallback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // Blocks the worker thread until Glide delivers a bitmap sized to fit 480 by 800; a
            // failed load arrives as ExecutionException.
            wxUserInfoCallback.wxLoginCallback.presenter.avatarBitmap = Glide.with(wxUserInfoCallback.wxLoginCallback.appContext)
                    .asBitmap().load(wxUserInfoCallback.wxLoginCallback.presenter.wxData.getHeadimgurl())
                    .submit(480, 800).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
            return false;
        }
        // Returns false when external storage is unavailable, so no upload follows.
        File file = wxUserInfoCallback.wxLoginCallback.appContext.getExternalCacheDir();
        if (file == null)
            return false;
        if (!file.exists())
            file.mkdirs();
        // The millisecond timestamp keeps successive saves from reusing a file name.
        wxUserInfoCallback.wxLoginCallback.presenter.avatarFile = new File(file, new Date().getTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(wxUserInfoCallback.wxLoginCallback.presenter.avatarFile);) {
            // Calling compress on a recycled bitmap throws, so the bitmap is checked first.
            if(wxUserInfoCallback.wxLoginCallback.presenter.avatarBitmap != null
                    && !wxUserInfoCallback.wxLoginCallback.presenter.avatarBitmap.isRecycled()) {
                // Written as JPEG at quality 85 to match the file extension.
                wxUserInfoCallback.wxLoginCallback.presenter.avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            }
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The result tells onPostExecute whether the file was written.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // The upload runs only when doInBackground returned true, and that path has always
        // assigned avatarFile.
        if (aBoolean && !StringUtil.isEmpty(wxUserInfoCallback.wxLoginCallback.presenter.avatarFile.getPath())) {
            wxUserInfoCallback.wxLoginCallback.presenter.uploadAvatar(wxUserInfoCallback.wxLoginCallback.appContext, wxUserInfoCallback.wxLoginCallback.presenter.avatarFile);
        }
    }
}
