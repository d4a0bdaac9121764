package com.ch999.jiujibase.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ch999.baseres.permission.PermissionRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * Location permission check before locating: tells whether locating can go on (isEnable), whether the
 * permission is granted, and the state reached.
 */
public class LoginHelper {

    public enum LocationPermissionState {
        ENABLED, NOT_ENABLE, NOT_ENABLE_OK, NOT_GRANTED, NOT_GRANTED_OK
    }

    /** Asks for the location permission when missing; the scene names the caller, request asks when not granted. */
    public static void requestLocationPermission(Fragment fragment, String scene, boolean request,
                                                 Function3<Boolean, Boolean, LocationPermissionState, Unit> callback) {
        Context context = fragment.requireContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean serviceOn = manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!serviceOn) {
            callback.invoke(false, granted, LocationPermissionState.NOT_ENABLE);
        } else if (granted) {
            callback.invoke(true, true, LocationPermissionState.ENABLED);
        } else if (!request) {
            callback.invoke(false, false, LocationPermissionState.NOT_GRANTED);
        } else {
            new PermissionRequester(fragment.requireActivity()).request(PermissionRequester.LOCATION, ok ->
                    callback.invoke(ok, ok, ok ? LocationPermissionState.ENABLED : LocationPermissionState.NOT_GRANTED));
        }
    }

    /** Runs action when a user is signed in; otherwise opens the sign-in screen. */
    public static void requireLogin(android.app.Activity activity, Function0<Unit> action) {
        if (com.ch999.jiujibase.data.BaseInfo.getInstance(activity).isLogin()) {
            action.invoke();
        } else {
            new com.scorpio.mylib.Routers.Router.RouterBuilder().url(routes.RoutePaths.LOGIN).context(activity).go();
        }
    }
}
