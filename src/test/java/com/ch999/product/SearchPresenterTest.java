/*
 * Runs product search, brand loading and hot-sale loading under Robolectric through the real
 * presenters and models, against the StandInServer rule's answers. Results are caught in one of
 * two ways: a java.lang.reflect.Proxy implementing the whole ProductSearchView records one chosen
 * method's argument, or Into records each answer or error. waitFor then polls until the expected
 * number has arrived, and only then are assertions made. The third test replaces one model call
 * with an immediate failure to see what the page keeps showing.
 */
package com.ch999.product;

import static shop.standin.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.product.view.ProductSearchContract;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.product.data.ProSearchFilterBean;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.data.ProductCategoryHotSaleEntity;
import com.ch999.product.model.BrandModel;
import com.ch999.product.model.ProductSearchModel;
import com.ch999.product.presenter.HotSalePresenter;
import com.scorpio.baselib.http.callback.ResponseParser;
import okhttp3.Call;
import com.ch999.product.presenter.ProductSearchPresenter;
import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchPresenterTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void searchSendsCollKeywordAndTypeAndShowsThePage() {
        Context context = RuntimeEnvironment.getApplication();
        List<ProducListSearchEntity> shown = new ArrayList<>();
        // Every view method lands in this handler and returns null. Only showSearchResult is
        // recorded, so other calls from the presenter pass unchecked.
        ProductSearchContract.ProductSearchView view = (ProductSearchContract.ProductSearchView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ProductSearchContract.ProductSearchView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showSearchResult")) shown.add((ProducListSearchEntity) args[0]);
                    return null;
                });
        ProductSearchPresenter presenter = new ProductSearchPresenter(context, view, new ProductSearchModel(context));
        // category 2 (phones), brand 1, any memory, sorted by price going down, no price range
        presenter.onSearchWithFilter("2-1-0-1-2-0_0", "手机", "", 1, new ProSearchFilterBean(), true, false, "");
        // The answer comes back off the test thread, so the list is polled until one page has been
        // shown.
        waitFor(() -> shown.size() == 1);
        List<ProducListSearchEntity.ProductBean.PorductListEntity> products = shown.get(0).getProduct().getPorductList();
        assertEquals(2, products.size());
        assertEquals("1002", products.get(0).getPpid());
        assertEquals("1001", products.get(1).getPpid());
    }

    /** Keeps what a call answers (an anonymous subclass names the answer's type). */
    abstract static class Into<T> extends ResultCallback<T> {
        /**
         * Successes and errors share one list, so waitFor counts both, and a test tells them apart
         * only by casting.
         */
        final List<Object> answers = new ArrayList<>();

        Into() {
            super(RuntimeEnvironment.getApplication(), new ResponseParser());
        }

        @Override
        public void onSucc(Object data, String extraData, String extraMsg, int id) {
            answers.add(data);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // An error ends the wait just as an answer does. The cast in the assertion then fails
            // with a ClassCastException, so the test does not hang.
            answers.add(e);
        }
    }

    @Test
    public void brandsOfACityAndHotProductsOfACategoryLoad() {
        Into<List<ProducListSearchEntity.ModelListBean.BrandsBean>> brands = new Into<List<ProducListSearchEntity.ModelListBean.BrandsBean>>() {
        };
        Into<List<ProductCategoryHotSaleEntity>> hot = new Into<List<ProductCategoryHotSaleEntity>>() {
        };
        new BrandModel(RuntimeEnvironment.getApplication()).loadBrandsByCity("530102", brands);
        new HotSalePresenter().getHotProductConfig(RuntimeEnvironment.getApplication(), "3", "电脑", hot);
        // Both requests are in flight together, and the wait ends once each callback has recorded
        // one entry.
        waitFor(() -> brands.answers.size() == 1 && hot.answers.size() == 1);
        assertEquals("Lumo", ((List<ProducListSearchEntity.ModelListBean.BrandsBean>) brands.answers.get(0)).get(1).getName());
        assertEquals(3, ((List<?>) hot.answers.get(0)).size());
        // the brands of the goods in stock in another city, and of the city of the store nearest the position
        new BrandModel(RuntimeEnvironment.getApplication()).loadBrandsByCity("440300", brands);
        // The position goes into BaseInfo before the maintenance request is made.
        com.ch999.jiujibase.data.BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("lat", "22.54");
        com.ch999.jiujibase.data.BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("lng", "114.06");
        // This callback writes into hot's list, so index 1 there holds the raw extraData string,
        // not parsed data.
        new BrandModel(RuntimeEnvironment.getApplication()).loadMaintenanceBrands(new com.ch999.jiujibase.util.JsonResponseCallback2<com.ch999.product.data.BrandsPeirData>(RuntimeEnvironment.getApplication()) {
            public void onSucc(com.ch999.product.data.BrandsPeirData data, String extraData, String extraMsg, int id) { hot.answers.add(extraData); }
            public void onError(Call call, Exception e, int id) { hot.answers.add(e); }
        });
        waitFor(() -> brands.answers.size() == 2 && hot.answers.size() == 2);
        // The names are joined by List.toString, so exactly one brand must come back; two brands
        // would print as a two-entry list and fail the match.
        assertEquals("[Nova]", ((List<ProducListSearchEntity.ModelListBean.BrandsBean>) brands.answers.get(1)).stream().map(b -> b.getName()).collect(java.util.stream.Collectors.toList()).toString());
        String maintenance = (String) hot.answers.get(1);
        // The whole string is the failure message, so a mismatch prints the answer.
        org.junit.Assert.assertTrue(maintenance, maintenance.contains("\"Nova\"") && !maintenance.contains("Lumo"));
    }

    @Test
    public void aFailedStatusRequestOfTheAdProductsLeavesTheAdsShown() {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> ads = new ArrayList<>();
        // Only showAdvertise is recorded, and its first argument is the list of ads.
        ProductSearchContract.ProductSearchView view = (ProductSearchContract.ProductSearchView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ProductSearchContract.ProductSearchView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showAdvertise")) ads.add(args[0]);
                    return null;
                });
        // the status request fails, as without a network
        ProductSearchModel model = new ProductSearchModel(context) {
            @Override
            public void requestProductStatus(String ppids, ResultCallback<List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean>> callback) {
                callback.onError(null, new java.io.IOException("offline"), 0);
            }
        };
        ProductSearchPresenter presenter = new ProductSearchPresenter(context, view, model);
        presenter.onSearchWithFilter("0-0-0-0-0_0", "手机", "", 1, new ProSearchFilterBean(), false, false, "");
        // Waiting until no call is running lets the failed status request settle, and idling the
        // main looper then runs anything it posted.
        waitFor(() -> !ads.isEmpty() && StandInServer.noCallRunning());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The first list given to showAdvertise still holds its one entry after the failure.
        assertEquals(1, ((List<?>) ads.get(0)).size());
    }
}
