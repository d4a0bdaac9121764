/*
 * Downloads the WeChat avatar on a background thread, writes it into the app's external cache as a
 * JPEG, and then, back on the main thread, either shows a failure message or starts the upload.
 * All of its state is reached through the WxUserInfoCallback chain. The bitmap and file are stored
 * on the shared presenter, so doInBackground must set avatarFile before onPostExecute reads it,
 * which AsyncTask's ordering ensures.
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

class HeadImageSaveTask extends AsyncTask<Void, Void, Boolean> {
    final WxUserInfoCallback userInfoCallback;

    HeadImageSaveTask(WxUserInfoCallback userInfoCallback) {
        this.userInfoCallback = userInfoCallback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // Blocks this worker thread until Glide has decoded the image at wxData's head image
            // URL, sized to 480 by 800. If get throws, avatarBitmap keeps whatever value it held
            // before.
            userInfoCallback.tokenCallback.presenter.avatarBitmap = Glide.with(userInfoCallback.tokenCallback.capturedContext)
                    .asBitmap().load(userInfoCallback.tokenCallback.presenter.wxData.getHeadimgurl()).submit(480, 800).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }

        if (userInfoCallback.tokenCallback.presenter.avatarBitmap == null)
            return false;

        // Without an external cache directory there is nowhere to write, so avatarFile is cleared
        // and onPostExecute will show the failure message.
        File dir = userInfoCallback.tokenCallback.capturedContext.getExternalCacheDir();
        if (dir == null) {
            userInfoCallback.tokenCallback.presenter.avatarFile = null;
            return false;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is the current time in milliseconds plus .jpg.
        userInfoCallback.tokenCallback.presenter.avatarFile = new File(dir, new Date().getTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(userInfoCallback.tokenCallback.presenter.avatarFile)) {
            // A recycled bitmap is not written, which leaves an empty file that still counts as a
            // success.
            if (!userInfoCallback.tokenCallback.presenter.avatarBitmap.isRecycled()) {
                // Written as JPEG at quality 85 to match the file extension.
                userInfoCallback.tokenCallback.presenter.avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            }
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Clearing avatarFile is what makes onPostExecute show the failure message, since it
            // checks the file and not the returned flag.
            userInfoCallback.tokenCallback.presenter.avatarFile = null;
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            userInfoCallback.tokenCallback.presenter.avatarFile = null;
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);


        // The branch depends only on avatarFile, not on aBoolean. A null file or an empty path
        // shows the message, and anything else goes on to the upload.
        if (userInfoCallback.tokenCallback.presenter.avatarFile == null || StringUtil.isEmpty(userInfoCallback.tokenCallback.presenter.avatarFile.getPath())) {
            userInfoCallback.tokenCallback.presenter.view.onMessage("获取微信头像失败");
        } else {
            userInfoCallback.tokenCallback.presenter.uploadAvatarFile(userInfoCallback.tokenCallback.capturedContext,
                    userInfoCallback.tokenCallback.presenter.avatarFile);
        }
    }
}
