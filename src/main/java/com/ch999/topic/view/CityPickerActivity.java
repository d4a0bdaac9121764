/*
 * Lets the user pick a city (the located one, one near the fix, a hot city or one from the
 * province tree) and search stores by text. One LocationPresenter and two CityPresenter instances
 * all answer through callbacks on this activity: hot cities through isSucc, the tree and store
 * results through onSucc, the located city through succs and fail, and nearby cities through
 * onCitiesSucc. Every pick goes through pick, which stores the city in BaseInfo, sets RESULT_OK
 * and finishes.
 */
package com.ch999.topic.view;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.baseres.BaseResultView;
import com.ch999.commonModel.ProvinceData;
import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.RxTools.location.LocationHelper;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.LocationCity;
import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.topic.model.AlwaysStoreData;
import com.ch999.topic.model.HotClitys;
import com.ch999.topic.model.SearchCityBean;
import com.ch999.topic.model.StoreSearchData;
import com.ch999.topic.model.iterface.SubmitInterFace;
import com.ch999.topic.model.iterface.TopicLocatInterface;
import com.ch999.topic.persenter.CityPresenter;
import com.ch999.topic.persenter.LocationPresenter;
import com.scorpio.mylib.Routers.Router;

import java.util.List;

import ch999.app.UI.R;
import location.LocationCallback;
import routes.RouteModule;
import routes.Routes;
import routes.RoutePaths;

/**
 * The city, area and store picker: locates the user (the located city and the cities near the fix), hot
 * cities, the province and city tree, and a store search. A picked city becomes the app's city; a found
 * store opens its page.
 */
@RouteModule("topic")
@Routes({"selectCity", "https://m.shop.example/city"})
public class CityPickerActivity extends JiujiBaseActivity implements BaseResultView, SubmitInterFace,
        TopicLocatInterface, LocationCallback {

    private LocationPresenter locationPresenter;
    private TextView located;
    private LinearLayout hot, near, areas, stores;
    private EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);
        located = findViewById(R.id.city_located);
        hot = findViewById(R.id.city_hot);
        near = findViewById(R.id.city_near);
        areas = findViewById(R.id.city_areas);
        stores = findViewById(R.id.city_stores);
        search = findViewById(R.id.city_search);
        locationPresenter = new LocationPresenter(this, this);
        findViewById(R.id.city_locate).setOnClickListener(v -> locate());
        findViewById(R.id.city_search_go).setOnClickListener(v -> {
            String text = search.getText().toString().trim();
            // A search that is blank after trimming sends no request.
            if (!text.isEmpty()) locationPresenter.loadStores(this, text);
        });
        // Each CityPresenter gets this activity cast to a different view interface, so hot cities
        // come back through isSucc and the province tree through onSucc.
        new CityPresenter((SubmitInterFace) this).loadHotCitys(this);
        new CityPresenter((BaseResultView) this).loadProvinces(this, 1);
        // Locating starts at once and again on each tap of the locate button.
        locate();
    }

    private void locate() {
        // The located line shows the locating text until succs or fail replaces it.
        located.setText(R.string.topic_locating);
        // The fix's coordinates go as strings to two requests: the located city with its store,
        // answered by succs, and the cities near the fix, answered by onCitiesSucc. A failed fix
        // goes straight to fail with the locate-failed text.
        LocationHelper.obtainInstance().createLocationObservable(this, true).subscribe(fix -> {
            String lat = String.valueOf(fix.getLat()), lng = String.valueOf(fix.getLng());
            locationPresenter.locate(this, lat, lng, true);
            locationPresenter.loadCities(this, lat, lng);
        }, e -> fail(getString(R.string.topic_locate_failed)));
    }

    private void pick(String cityId, String cityName) {
        // The city is kept under these two BaseInfo keys; the result set afterwards carries no
        // data, only RESULT_OK.
        BaseInfo.getInstance(this).update("locationStoreCityId", cityId);
        BaseInfo.getInstance(this).update("locationStoreCityName", cityName);
        setResult(RESULT_OK);
        finish();
    }

    // Appends a padded text line to the given container and returns it, so callers can resize it
    // or attach a click.
    private TextView addLine(LinearLayout list, String text) {
        TextView line = new TextView(this);
        line.setText(text);
        line.setPadding(0, 10, 0, 10);
        list.addView(line);
        return line;
    }

    /** The province and city tree (a list), or the stores found (LocationCallback's answer). */
    @Override
    public void onSucc(Object result) {
        // Store results are told apart from the province tree by type; any other result is cast to
        // the tree list.
        if (result instanceof StoreSearchData) {
            showStores((StoreSearchData) result);
            return;
        }
        areas.removeAllViews();
        // Provinces are headers at text size 15 with no click; only the indented city lines under
        // them pick a city, and a province with null children shows just its header.
        for (ProvinceData province : (List<ProvinceData>) result) {
            addLine(areas, province.getName()).setTextSize(15);
            if (province.getChildren() == null) continue;
            for (ProvinceData city : province.getChildren()) {
                addLine(areas, "    " + city.getName()).setOnClickListener(v -> pick(city.getId(), city.getName()));
            }
        }
    }

    @Override
    public void onFail(String message) {
        ToastHelper.showToast(this, message);
    }

    /** The hot cities. */
    @Override
    public void isSucc(Object result) {
        hot.removeAllViews();
        for (HotClitys city : (List<HotClitys>) result) {
            addLine(hot, city.getName()).setOnClickListener(v -> pick(city.getCityId(), city.getName()));
        }
    }

    @Override
    public void isFail(String message) {
        ToastHelper.showToast(this, message);
    }

    /** The located city and its nearest store. */
    @Override
    public void succs(Object result) {
        LocationCity.StoreInfo store = ((LocationCity) result).getStoreSimInfo();
        // Without a nearest store the located line keeps the locating text.
        if (store == null) return;
        located.setText(store.getCityName() + " · " + store.getName());
        located.setOnClickListener(v -> pick(store.getCityId(), store.getCityName()));
    }

    @Override
    public void fail(String message) {
        located.setText(message);
    }

    @Override
    public void onCitiesSucc(Object cities) {
        near.removeAllViews();
        for (SearchCityBean city : (List<SearchCityBean>) cities) {
            addLine(near, city.getName()).setOnClickListener(v -> pick(city.getCityId(), city.getName()));
        }
    }

    /** The stores found; a tap opens the store's page. */
    private void showStores(StoreSearchData found) {
        stores.removeAllViews();
        List<AlwaysStoreData> list = found.getList();
        // A null or empty result shows a single no-store line in place of the previous results.
        if (list == null || list.isEmpty()) {
            addLine(stores, getString(R.string.topic_no_store));
            return;
        }
        for (AlwaysStoreData store : list) {
            addLine(stores, store.getName() + "  " + store.getAddress()).setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", store.getId());
                bundle.putString("shopName", store.getName());
                new Router.RouterBuilder().bundle(bundle).url(RoutePaths.STORE_DETAIL).context(this).go();
            });
        }
    }
}
