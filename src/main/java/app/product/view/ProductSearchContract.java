package app.product.view;

import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.product.common.BaseView;
import com.ch999.product.data.GiftEntity;
import com.ch999.product.data.LeaderBoard;
import com.ch999.product.data.ProSearchFilterBean;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.data.ProductImageMarkBean;
import com.ch999.product.data.ProductSearchTopAdBean;
import com.ch999.product.data.SearchAdvertiseBean;
import com.ch999.product.data.SpaciaPriceEntity;
import com.ch999.product.data.StockShopBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Search screen contract with two views: ProductSearchView is bound to SearchPresenter
 * through BaseView, while ProductSearchResultView extends nothing.
 */
public interface ProductSearchContract {

    /**
     * Most requests take their parameters as one String and report through ResultCallback.
     */
    interface ProductSearchModel {

        /**
         * 请求购物车角标数量
         *
         * @param key            搜索关键词
         * @param source         请求来源
         * @param resultCallback 网络请求回调
         */
        void requestCount(String key, int source, ResultCallback<Integer> resultCallback);

        /**
         * 请求商品角标
         *
         * @param params         请求参数
         * @param resultCallback 网请求回调
         */
        void requestProductMarks(String params, ResultCallback<ArrayList<ProductImageMarkBean>> resultCallback);

        /**
         * 请求商品顶部广告信息
         * @param params  请求参数
         * @param resultCallback 网络请求回调
         */
        void requestTopAd(String params, ResultCallback<ProductSearchTopAdBean> resultCallback);

        /**
         * 请求货到付款标签信息
         * @param params 请求参数
         * @param resultCallback 网络请求回调
         */

        void requestProductStatus(String params, ResultCallback<List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean>> resultCallback);

        /**
         * 请求广告横幅图片
         *
         * @param params         请求参数
         * @param resultCallback 网请求回调
         */

        void requestAdvertise(String params, ResultCallback<List<SearchAdvertiseBean>> resultCallback);

        /**
         * The result type matches showSpecialPrices in ProductSearchView.
         */
        void requestSpecialPrices(String params, ResultCallback<ArrayList<SpaciaPriceEntity>> resultCallback);

        /**
         * The search alone reports through JsonResponseCallback2. Beside the keyword it takes the
         * filter bean, the selected map and a refresh flag.
         */
        void requestSearch(String deliveryId, String key, String source, int index, ProSearchFilterBean filterConditons, HashMap<String, String> selected,
                           boolean refresh,
                           String keyCode, JsonResponseCallback2<ProducListSearchEntity> callback);

        /**
         * Takes no parameters: clears the store picked for the store-stock filter.
         */
        void clearSelectedShop(ResultCallback<String> resultCallback);

        void requestGift(String params, ResultCallback<GiftEntity> resultCallback);

        /**
         * Stock is looked up by city code and sku, not by a combined params string.
         */
        void requestStockShop(String cityCode, String sku, ResultCallback<StockShopBean> resultCallback);

        /**
         * The list type matches showProductList and appendProductList in ProductSearchView.
         */
        void requestProductList(String sku, ResultCallback<ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity>> resultCallback);
    }

    /**
     * getKeyword is the only method here that returns a value, so callers read the keyword from
     * the view.
     */
    interface ProductSearchResultView {
        /**
         * 获取搜索关键字
         *
         * @return 搜索关键字
         */
        String getKeyword();

        /**
         * 展示仓库商品信息
         * @param secondDiscountGoodBeanList 二手商品信息
         */
        void showSecondDiscount(List<ProducListSearchEntity.SecondDiscountGoodBean> secondDiscountGoodBeanList);


        /**
         * 展示广告信息
         */
        void showAdvertisements(List<ProducListSearchEntity.AdvertisementsBean> adsList);


        /**
         * 展示搜索结果
         *
         * @param searchData                搜索的实体类
         * @param isInitRecentlyKeywordCell 是否需要初始化最近的关键词
         */
        void showSearchData(ProducListSearchEntity searchData, boolean isInitRecentlyKeywordCell);

        /**
         * 展示搜索排名列表
         */
        void showLeaderBoard(ProducListSearchEntity.ProductBean productBean,
                             LeaderBoard leaderBoard, ProducListSearchEntity.LayoutBean layout);


        /**
         * 展示搜索页数
         *
         * @param page 页码
         */
        void showPageCount(int page);

        /**
         * 展示筛选列表
         *
         * @param hasSort      是否需要进行排序
         * @param filter_list  排序列表
         * @param filter       筛选结果
         * @param filter_model 筛选键值对
         * @param hasFileter   是否有筛选数据
         */
        void showFilters(boolean hasSort, ArrayList<ProducListSearchEntity.SearchTypes> filter_list, ArrayList<ProducListSearchEntity.ScreeningBean> filter, ArrayList<ProducListSearchEntity.ModelListBean> filter_model, boolean hasFileter);

        /**
         * 暂定商品位置索引
         *
         * @param pointX 位置点
         * @param pointY 位置点
         */
        void showScrollPosition(int pointX, int pointY);

        /**
         * 展示加载中
         * @param isLoading  是否正在加载
         */
        void setLoadingState(boolean isLoading);

        /**
         * 展示筛选内容的拦截信息
         * @param filterData 筛选数据
         */
        void showImageScreens(List<ProducListSearchEntity.ImageScreenBean> filterData);


    }

    /**
     * Similar parameters differ in type. brand is an int in onSearchWithFilter and a boolean in
     * onSortChanged, while onBrandSelected takes a String. filter_id is a boolean in
     * onSearchWithFilter but a String in onCategorySelected.
     */
    interface SearchPresenter {

        /**
         * 选择品牌
         *
         * @param brandCode 品牌编号
         */
        void onBrandSelected(String brandCode);

        /**
         * 选择分类
         *
         * @param filter_id  分类ID
         * @param deliveryId 送货Id
         */
        void onCategorySelected(String filter_id, String deliveryId);

        /**
         * 选择筛选内容
         *
         * @param filter   筛选内容
         * @param isRegion 是否位于标签位置
         * @param model    点击模型
         */

        void onFilterSelected(String filter, boolean isRegion, String model);

        /**
         * 关键词改变
         *
         * @param keyword 关键词
         */
        void onKeywordChanged(String keyword);

        /**
         * 刷新搜索结果
         */
        void onRefresh();

        /**
         * 分页改变
         *
         * @param deliveryId 送货Id
         * @param page       请求所在页面
         * @param animary    请求是否进行动画
         */

        void onPageChanged(String deliveryId, int page, boolean animary);

        /**
         * 关键词搜索
         *
         * @param keyword    筛选关键词
         * @param deliveryId 送货参数
         */
        void onSearch(String keyword, String deliveryId);

        /**
         * 重置筛选内容，再搜索
         *
         * @param keyword    带缓冲筛选词
         * @param deliverId  送货Id
         * @param sort       排序方式
         * @param brand      品牌代码
         * @param filter     筛选器
         * @param filter_id  筛选词
         * @param isRefresh  是否刷新
         * @param screenList 筛选器列表
         */
        void onSearchWithFilter(String keyword, String deliverId, String sort, int brand, ProSearchFilterBean filter, boolean filter_id, boolean isRefresh, String screenList);

        /**
         * 疑问时再初始化开始显示动画
         * @param firstInit 是否是首次初始化
         */
        void onViewReady(boolean firstInit);

        /**
         * 筛选排序方式
         *
         * @param deliveryId 送货ID
         * @param brand      品牌
         */
        void onSortChanged(String deliveryId, boolean brand);

    }

    /**
     * showSearchResult and showSearchPage both take ProducListSearchEntity; showSearchPage adds an
     * animation flag and a keyword String. showProductMarks is the only method here with a refresh
     * flag.
     */
    interface ProductSearchView extends BaseView<SearchPresenter> {
        /**
         * 展示购物车角标数量
         *
         * @param num  角标数量
         * @param isShow 是否展示
         */

        void showCartCount(int num, boolean isShow);

        /**
         * 展示搜索结果
         *
         * @param searchData, 搜索的实体类
         */
        void showSearchResult(ProducListSearchEntity searchData);

        /**
         * 展示加载状态
         *
         * @param b           加载是否完毕
         * @param centerColor 提示内容
         */

        void showSearchResultState(boolean b, String centerColor);

        /**
         * 获取搜索结果
         *
         * @param storeResult 搜索结果
         * @param showAnim    是否开始动画
         * @param xPath       搜索关键词
         */

        void showSearchPage(ProducListSearchEntity storeResult, boolean showAnim, String xPath);

        /**
         * 展示搜索关键词状态
         * @param title           搜索关键词
         * @param showAnim  是否开启动画
         */
        void showKeywordState(String title, boolean showAnim);

        /**
         * 展示商品特殊标签信息
         * @param resultList 标签数据
         */
        void showProductStatus(List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean> resultList);

        /**
         * 展示顶部广告信息
         * @param advertisement 广告数据
         */
        void showTopAd(ProductSearchTopAdBean advertisement);

        /**
         * 展示商品角标信息
         * @param result 角标数据
         */
        void showProductMarks(ArrayList<ProductImageMarkBean> result, boolean refresh);

        /**
         * 返回商品活动信息
         *
         * @param backData 活动信息
         */

        void showGift(GiftEntity backData);

        /**
         * 展示搜索横幅数据
         *
         * @param advertisement 横幅数据
         */
        void showAdvertise(List<SearchAdvertiseBean> advertisement);

        /**
         * 展示商品实时积分
         *
         * @param result         商品积分数据
         */
        void showSpecialPrices(ArrayList<SpaciaPriceEntity> result);

        /**
         * @param tag 是否存在删选数据
         */
        void showFilterState(boolean tag);

        /**
         * 展示商品适配店铺
         *
         * @param instance 店面库存信息
         */
        void showStockShop(StockShopBean instance);


        /**
         * 展示商品列表信息
         *
         * @param result 商品列表数据
         */
        void showProductList(ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> result);


        /**
         * 更新商品列表角标
         */

        void appendProductList(ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> result);
    }

}
