package store;

import android.content.Context;

import com.ch999.jiujibase.data.LocationCity;

import config.AppConfig;

/**
 * The store nearest to the user's position: its id goes to AppConfig "localStoreId", which
 * config.LocalStoreHelper reads for the requests that depend on the store.
 */
public class StoreCache {

    /** storeInfo null (no store near the position) clears the saved store. */
    public static void saveLocationStore(Context context, LocationCity.StoreInfo storeInfo) {
        AppConfig.putString("localStoreId", storeInfo == null || storeInfo.getId() == null ? "" : storeInfo.getId());
    }
}
