/*
 * Maps a code to Android permissions and asks for them through the activity's result registry. One
 * callback gets whether every one was granted. An unknown code answers false at once without
 * asking.
 */
package com.ch999.baseres.permission;

import android.Manifest;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Map;

/**
 * Asks for the runtime permissions a code stands for and tells whether they were all granted.
 */
public class PermissionRequester {

    /** The camera, for scanning. */
    public static final int CAMERA = 4097;
    /** The location, for locating. */
    public static final int LOCATION = 4098;

    public interface Callback {
        void onResult(boolean granted);
    }

    private final ComponentActivity activity;

    public PermissionRequester(ComponentActivity activity) {
        this.activity = activity;
    }

    public void request(int code, Callback callback) {
        String[] permissions = code == CAMERA ? new String[]{Manifest.permission.CAMERA} : code == LOCATION
                ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION} : new String[0];
        if (permissions.length == 0) {
            callback.onResult(false);
            return;
        }
        // A one-element array lets the result lambda reach the launcher it is assigned to, so it
        // can unregister itself after the single answer.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // This register form takes a key and no lifecycle owner, so it works at any time but stays
        // registered until unregistered, hence the unregister in the callback.
        launcher[0] = activity.getActivityResultRegistry().register("permission#" + code,
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    // An empty result, as when the request is cancelled, counts as denied;
                    // otherwise a single false value makes the whole answer false.
                    boolean granted = !result.isEmpty();
                    for (Boolean value : result.values()) granted &= Boolean.TRUE.equals(value);
                    callback.onResult(granted);
                });
        launcher[0].launch(permissions);
    }
}
