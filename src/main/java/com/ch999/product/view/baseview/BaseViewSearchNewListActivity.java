/*
 * Drives a product search result screen. User filter, category, sort, store and price choices are
 * kept in selectedFilterMap and searchFilter. buildAndSearch encodes them into collSegments:
 * category, one part per screening, sort type, sort order and a "min_max" price. That list is
 * sent, joined by getCollString and with the keyword, to presenter.onSearchWithFilter. The
 * presenter answers through the ProductSearchResultView callbacks, which rebuild the filter bar,
 * drawers, category tags and product rows. Search types "1", "2" and "3" are switched in
 * applyTypeChange, and "3" routes model and brand choice through FilterStateHelper. findViewById()
 * must run before initData and setUp, which use its views.
 */
package com.ch999.product.view.baseview;

import org.jetbrains.annotations.NotNull;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.transition.Transition;
import com.ch999.View.LoadingDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.baseres.permission.PermissionRequester;
import com.ch999.commonUI.AlertHelper;
import com.ch999.commonUI.AutoLoadRecyclerView;
import com.ch999.commonUI.EmptyFlagView;
import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.data.StoreBean;
import com.ch999.jiujibase.helper.CartChoseStoreDialogHelper;
import com.ch999.jiujibase.util.CommonUtils;
import com.ch999.jiujibase.util.DarkModeUtils;
import com.ch999.jiujibase.util.GridSpanUtil;
import com.ch999.jiujibase.util.LinkRouter;
import com.ch999.jiujibase.util.ScreenUtil;
import com.ch999.jiujibase.view.GradientCornerDrawable;
import com.ch999.lib.statistics.StatisticsAgent;
import com.ch999.lib.statistics.core.StatisticsPage;
import com.ch999.lib.statistics.core.StatisticsPageHelper;
import com.ch999.product.R;
import com.ch999.product.adapter.CategoryDetailAdapter;
import com.ch999.product.adapter.DrawerFilterAdapter;
import com.ch999.product.adapter.MoreCateTagAdapter;
import com.ch999.product.adapter.ProductSearchAdvertisementAdapter;
import com.ch999.product.adapter.ProductSearchImageScreenAdapter;
import com.ch999.product.adapter.ProductSearchSecondDiscountGoodAdapter;
import com.ch999.product.adapter.ProductSearchTopAdvAdapter;
import com.ch999.product.adapter.ProductSearchTopAdvTabAdapter;
import com.ch999.product.adapter.SearchListAdapter;
import com.ch999.product.adapter.TopFilterAdapter;
import com.ch999.product.adapter.TopFilterDialogListAdapter;
import com.ch999.product.common.AnimationEndListener;
import com.ch999.product.common.RecyclerViewAdapterCommon;
import com.ch999.product.data.LeaderBoard;
import com.ch999.product.data.MoreCateStyleBean;
import com.ch999.product.data.ProSearchFilterBean;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.data.ProductImageMarkBean;
import com.ch999.product.data.ProductSearchTopAdBean;
import com.ch999.product.data.SpaciaPriceEntity;
import com.ch999.product.databinding.DialogProductSearchTopFilterModelBinding;
import com.ch999.product.databinding.LayoutProductSearchShFilterModelBinding;
import com.ch999.product.databinding.ProductSearchListContentTopAdvBinding;
import com.ch999.product.helper.FilterStateHelper;
import com.ch999.product.helper.ProductSearchItemDecoration;
import com.ch999.product.helper.RecommendSearchAdapter;
import com.ch999.product.view.activity.ProductSearchActivity;
import com.ch999.product.widget.SearchWishesPromptView;
import com.ch999.util.StatusBarUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.RCImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.utils.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.product.view.ProductSearchContract;

import config.AppConfig;

import refreshapi.RefreshHeader;
import refreshapi.RefreshLayout;
import refreshconstant.RefreshState;
import refreshlistener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * Subclasses only have to supply showGuessLikeState. The class is itself the click listener for
 * the toolbar and floating buttons, the result view the presenter reports to, the
 * SearchListAdapter callback and a statistics page.
 */
public abstract class BaseViewSearchNewListActivity extends BaseSearchListActivity
        implements View.OnClickListener,
        ProductSearchContract.ProductSearchResultView,
        SearchListAdapter.Callback,
        StatisticsPage {
    private RecyclerView classifyRecyclerView;
    protected RecyclerView filterRecyclerView;
    private TextView activityFilterLeftText;
    private LinearLayout storeDrawerLayout;
    private Toolbar toolbar;
    protected EditText lowestPriceEdit;
    private LinearLayout searchLayout;
    protected EditText highestPriceEdit;
    protected ViewGroup storeStockLayout;
    protected String selectedCateName;
    protected ImageView storeStockIcon;
    protected TextView storeNameText;
    protected ImageView storeStockDeleteIcon;
    private String categoryTitle;
    private DrawerFilterAdapter drawerFilterAdapter;
    protected ImageView backButton;
    private ProductSearchImageScreenAdapter imageScreenAdapter;
    private ImageView activityFilterIcon;
    private CategoryDetailAdapter categoryDetailAdapter;
    private ViewFlipper searchFlipper;
    private LinearLayout normalCateLayout;
    private ImageView scanButton;
    private LinearLayout modelCateLayout;
    protected LinearLayout topSortLayout;
    private LinearLayout cateTitleLayout;
    private LinearLayout recommendCateLayout;
    protected ImageView layoutTypeButton;
    private LinearLayout modelCateTitleLayout;
    protected CoordinatorLayout coordinatorLayout;
    private LinearLayout modelCateCheckedLayout;
    protected AutoLoadRecyclerView productList;
    private TextView modelCateCheckedText;
    protected SmartRefreshLayout refreshLayout;
    private TextView checkedCateText;
    protected EmptyFlagView emptyFlagView;
    private LinearLayout categoryDrawerLayout;
    protected FrameLayout sortDialogLayout;
    private ImageView backMenuButton;
    protected RecyclerView topFilterRecycler;
    private ImageView activityFilterCheckedIcon;
    private RecyclerView menuRecyclerView;
    private LinearLayout advertisementLayout;
    private TextView menuTitleText;
    private TopFilterAdapter topFilterAdapter;
    private RecyclerView advertisementRecycler;
    private LayoutProductSearchShFilterModelBinding shFilterBinding;
    private RecyclerView imageScreenRecycler;
    private AppBarLayout appBarLayout;
    private ConstraintLayout secondDiscountLayout;
    private MoreCateTagAdapter moreCateTagAdapter;
    protected ConstraintLayout brandsLayout;
    private CartChoseStoreDialogHelper storeChoseHelper;
    protected RCImageView brandAdImage;
    protected AppCompatTextView followerCountText;
    protected ProductSearchListContentTopAdvBinding topAdvBinding;
    protected AppCompatTextView introduceText;
    private ProductSearchTopAdvTabAdapter topAdvTabAdapter;
    protected RCImageView brandBackImage;
    private ProductSearchTopAdvAdapter topAdvAdapter;
    protected RCImageView brandImage;
    private int recommendCateCount;
    protected RCImageView largeBrandImage;
    private SearchWishesPromptView soldOutPromptView;
    protected AppCompatTextView brandNameText;
    private SearchWishesPromptView lowStockPromptView;
    private ProductSearchSecondDiscountGoodAdapter secondDiscountAdapter;
    private TextView activityFilterRightText;
    private List<ProducListSearchEntity.RecommendCateBean> recommendCateList;
    private List<ProducListSearchEntity.RecommendCateBean> modelRecommendCateList;
    private RecyclerView secondDiscountRecycler;
    protected FrameLayout topFilterDialogLayout;
    private List<ProducListSearchEntity.CateBean> cateList;
    /**
     * Committed filter choices. The outer key is a screening id string, or categoryTitle for the
     * synthetic search-type screening, and the inner key is a value id. Insertion order decides
     * which coll part each screening writes in buildAndSearch, so refreshCollFromFilters registers
     * the entries in screening order. It is created in initData, and methods that read it need
     * that to have run.
     */
    private LinkedHashMap<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> selectedFilterMap;
    /**
     * Working copy edited by the open top filter dialog. onFilterItemClick fills it from
     * selectedFilterMap, and onFilterConfirmed or applyModelSelection copy it back, so closing the
     * dialog without confirming drops the edits.
     */
    private LinkedHashMap<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> backupFilterMap;
    /**
     * Ordered parts of the search string. Index 0 is the category id, then one part per screening
     * with value ids joined by "_", and the last three are sort type, sort order and the "min_max"
     * price. restoreState and restoreColl replace it with the caller's own list, which is then
     * edited in place.
     */
    protected ArrayList<String> collSegments;
    private ProductSearchAdvertisementAdapter advertisementAdapter;
    private TopFilterDialogListAdapter topFilterDialogAdapter;
    private TextView analyzerText;
    /**
     * Rows shown across all loaded pages. The price, status and image-mark callbacks patch entries
     * in place, then hand the whole list back to the adapter.
     */
    private ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> productItems;
    protected RecommendSearchAdapter recommendSearchAdapter;
    /**
     * Set by showLeaderBoard after a non-empty page. fetchNextPage clears it before its request,
     * so the scroll listener and onLoadMore cannot start a second load for the same page.
     */
    private boolean hasMore;
    private ViewGroup activityFilterLayout;
    protected ViewGroup topFilterLayout;
    protected ViewGroup topFilterBottomLayout;
    private ImageView scrollTopButton;
    protected AdvancedDrawerLayout drawerLayout;
    private ImageView footprintButton;
    private LinearLayout classifyLayout;
    private RelativeLayout contrastLayout;
    private TextView classifyTitleText;
    private TextView contrastCountText;
    protected final FilterStateHelper filterManager = new FilterStateHelper();
    /**
     * Flat list of the selected values shown as removable tags in the search box;
     * collectSelectedValues rebuilds it.
     */
    protected List<ProducListSearchEntity.ScreeningBean.ValueBean> searchTags = new ArrayList<>();
    /**
     * Decides whether showLeaderBoard replaces the rows or appends to them. It is true after
     * searchWithParams and false after fetchNextPage.
     */
    private boolean isFirstPage = true;
    /**
     * Page number, starting at 1. searchWithParams resets it and fetchNextPage raises it before
     * comparing with maxPage.
     */
    private int pageIndex = 1;
    private int maxPage = 1;
    /**
     * setUp picks a vertical list for 0 and a grid for any other value. showLeaderBoard adopts the
     * server's style unless the intent carries KEY_STYLE.
     */
    private int layoutStyle = 0;
    protected String searchKeyword = "";
    protected String productId = "";
    /**
     * -1 means no category is chosen. autoSelectCate treats 0 the same way and only picks a
     * default while the id is 0 or -1.
     */
    private int selectedCateId = -1;
    protected final int defaultMode = 0;
    protected final int alternateMode = 1;
    protected int currentMode = 0;
    protected ProSearchFilterBean searchFilter = new ProSearchFilterBean();
    /**
     * The type the shown results belong to, while searchFilter.getSearchType() holds the type
     * picked but not yet applied; applyTypeChange and commitSearchTypeChange make them equal. The
     * initializer reads searchFilter, so this field must stay declared after it.
     */
    protected String searchType = searchFilter.getSearchType();
    /**
     * While true, renderSortBar inflates the sort bar again instead of reusing its children. A
     * type change sets it and renderSortBar clears it, and closing the store drawer while it is
     * set forces a reload.
     */
    private boolean sortNeedsRebuild = true;
    /**
     * Set to false by a category tap so that the next renderCateList keeps the current tag row;
     * renderCateList turns it back on.
     */
    private boolean rebuildCateTags = true;
    /**
     * The type the screen opened with. isSearchTypeUnchanged compares the pending type's family,
     * {"1","2"} or {"3"}, with it to decide whether cached state comes back.
     */
    protected String initialSearchType = searchType;
    /**
     * Category id saved together with cachedCollParts and cachedFilterMap, and put back when a
     * switch stays within the opening type's family.
     */
    protected int savedCateId = -1;
    /**
     * Set whenever the selected category changes. When leaving type "3", applyTypeChange asks the
     * presenter to reload the page only while this is set, and then clears it.
     */
    private boolean cateChanged = true;
    /**
     * Copy of the coll given to restoreColl; syncCollWithFilters reads the screening parts from
     * it.
     */
    protected ArrayList<String> savedCollParts = new ArrayList<>();
    /**
     * For each part of a restored coll, the ids that match none of the current screening's values.
     * buildAndSearch puts them in front of the user's picks while isCollPartActive holds, so they
     * are not lost when a part is rewritten.
     */
    protected ArrayList<String> fallbackCollParts = new ArrayList<>();
    /**
     * Set by any user filter, category, model, store reset or type change. Once set,
     * fallbackCollParts are no longer merged and syncCollWithFilters does nothing.
     */
    private boolean filterDirty = false;
    /**
     * Coll snapshot taken on a switch between "1" and "2" or on a presenter reload;
     * applyTypeChange copies it back when the type family matches the opening one.
     */
    protected ArrayList<String> cachedCollParts = new ArrayList<>();
    /**
     * Selection snapshot paired with cachedCollParts. refreshCollFromFilters fills it once when it
     * is empty, and leaving type "3" clears it.
     */
    private LinkedHashMap<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> cachedFilterMap = new LinkedHashMap<>();
    /**
     * Follows the server's isSelected value for the activity chip (see renderActivityFilter). It
     * is passed with each search, and only a tap on the chip sends the inverted value.
     */
    private boolean activityFilterSelected = false;
    /**
     * Id of the first screening named "品牌" in the last showFilters call, or -1. In type "3" that
     * screening is left out of the tags and gets no coll part, because the model filter supplies
     * part 1.
     */
    private int brandCateId = -1;
    /**
     * Shop id at the last store drawer close; a different id on the next close forces a reload.
     */
    private String lastShopId = "";
    /**
     * Coll string of the last page-1 search. buildAndSearch skips the request when the new string
     * equals it and no refresh is forced.
     */
    String lastColl = "";

    /**
     * Applies a store from the store dialog, or clears the store for null or an id of 0 or less.
     * The shop id goes into searchFilter, and the name and both icons follow it. No search starts
     * here; the caller or the store drawer close does that.
     */
    private void applyStore(StoreBean store) {
        if (store != null && store.getId() > 0) {
            searchFilter.setShopId(String.valueOf(store.getId()));
            storeNameText.setText(store.getName());
            storeStockIcon.setVisibility(View.VISIBLE);
            storeStockDeleteIcon.setVisibility(View.VISIBLE);
            return;
        }
        storeStockIcon.setVisibility(View.GONE);
        storeStockDeleteIcon.setVisibility(View.GONE);
        searchFilter.setShopId("");
        storeNameText.setText("");
    }

    /**
     * Builds the horizontal top filter bar from a response. When search types are present, a radio
     * screening named categoryTitle with one value per type fills the drawer's classify grid and
     * also a chip row placed as header or footer of the bar. The chip matching the pending type is
     * ticked and moved to the front. The other screenings that have values, or the model
     * screening, become the bar's items.
     */
    private void renderFilters(boolean drawFromHeader, ArrayList<ProducListSearchEntity.SearchTypes> searchTypes, ArrayList<ProducListSearchEntity.ScreeningBean> screenings, ArrayList<ProducListSearchEntity.ModelListBean> modelList) {
        ArrayList<ProducListSearchEntity.ScreeningBean> filterList = new ArrayList<>();
        filterList.addAll(screenings);
        HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> selectedMap = new HashMap<>();
        List<ProducListSearchEntity.ScreeningBean.ValueBean> newValues = new ArrayList<>();
        CategoryDetailAdapter topAdapter = null;
        if (searchTypes != null && searchTypes.size() > 0) {
            ProducListSearchEntity.ScreeningBean newScreening = new ProducListSearchEntity.ScreeningBean();
            newScreening.setValue(new ArrayList<>());
            newScreening.setName(this.categoryTitle);
            selectedMap = getSelectedFilterMap(this.categoryTitle);
            ProducListSearchEntity.ScreeningBean.ValueBean matchedValue = null;
            for (ProducListSearchEntity.SearchTypes typeBean : searchTypes) {
                ProducListSearchEntity.ScreeningBean.ValueBean valueBean = new ProducListSearchEntity.ScreeningBean.ValueBean();
                valueBean.setName(typeBean.getName());
                valueBean.setId("" + typeBean.getType());
                newScreening.getValue().add(valueBean);
                // The type screening is single choice, so the map is emptied and only the value
                // equal to the pending type is kept.
                if (this.searchFilter.getSearchType().equals(valueBean.getId()) && selectedMap != null) {
                    selectedMap.clear();
                    selectedMap.put(valueBean.getId(), valueBean);
                    matchedValue = valueBean;
                }
            }
            newValues.addAll(newScreening.getValue());
            // Swaps the matched type into slot 0 of the chip row only; the drawer grid keeps the
            // server order. Example: types [1,2,3] with pending "3" give the chips [3,2,1].
            if (matchedValue != null) {
                int matchedIndex = newValues.indexOf(matchedValue);
                ProducListSearchEntity.ScreeningBean.ValueBean first = newValues.get(0);
                newValues.set(0, matchedValue);
                newValues.set(matchedIndex, first);
            }
            // Inserted first so that firstFilterIndex can skip over it in the loop below.
            filterList.add(0, newScreening);
            this.categoryDetailAdapter.setSelectedFilterConditions(this.categoryTitle, selectedMap);
            this.categoryDetailAdapter.setRadio(true);
            this.categoryDetailAdapter.refreshData(newScreening.getValue());
            this.classifyLayout.setVisibility(View.VISIBLE);
        } else {
            this.classifyLayout.setVisibility(View.GONE);
        }
        // Counted after any type screening was inserted. The loop below starts at 1 only then, to
        // skip it.
        int filterCount = filterList.size();
        int firstFilterIndex = searchTypes != null && searchTypes.size() > 0 ? 1 : 0;
        this.appBarLayout = findViewById(R.id.toolbar_layout);
        // Header and footer are removed before the early return below, so an old type row does not
        // stay when the bar empties.
        this.topFilterAdapter.removeAllHeaderView();
        this.topFilterAdapter.removeAllFooterView();
        if (filterCount < 1) {
            this.topFilterRecycler.setVisibility(View.GONE);
            return;
        }
        // The bar is shown, and the dialog area is placed 40dp below the bar's current y position
        // so the dropdown opens under it.
        this.topFilterRecycler.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) this.topFilterDialogLayout.getLayoutParams()).setMargins(0, (int) this.topFilterRecycler.getY() + SizeUtils.dp2px(40.0f), 0, 0);
        // The chip row is only built when the type screening exists, which is when classifyLayout
        // was made visible above.
        if (this.classifyLayout.getVisibility() != View.GONE) {
            RecyclerView typeRecycler = new RecyclerView(this.context);
            LinearLayout.LayoutParams recyclerParams = new LinearLayout.LayoutParams(-2, -2);
            topAdapter = new CategoryDetailAdapter(false,
                    cate -> onCateSelected(cate),
                    (cateId, typeId) -> onCateTypeChanged(cateId, typeId));
            topAdapter.setTextSize(14.0f);
            topAdapter.setData(newValues);
            topAdapter.setSelectedFilterConditions(this.categoryTitle, selectedMap);
            topAdapter.setRadio(true);
            topAdapter.setItemClickListener(view -> onFilterDrawerClick(view));
            // drawFromHeader true puts the type row after the filter items, and false puts it
            // before them.
            if (drawFromHeader) {
                this.topFilterAdapter.addFooterView(typeRecycler, -1, 0);
            } else {
                this.topFilterAdapter.addHeaderView(typeRecycler, -1, 0);
            }
            typeRecycler.setLayoutParams(recyclerParams);
            // Orientation 0 is horizontal, so the chips scroll sideways inside the bar.
            typeRecycler.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
            topAdapter.setLayoutManager(typeRecycler.getLayoutManager());
            typeRecycler.setAdapter(topAdapter);
        }
        // With a model list, the slot of the first real screening is taken over by an empty model
        // screening; the existing comment below gives the rule.
        if (modelList != null && modelList.size() > 0) {
            this.filterManager.prepareModelFilter();
            ProducListSearchEntity.ScreeningBean modelScreening = new ProducListSearchEntity.ScreeningBean();
            modelScreening.setValue(new ArrayList<>());
            modelScreening.setName("机型");
            // With a model list, the first real screening (after any type screening) is replaced
            // by an empty "机型" screening handled by the model filter.
            filterList.remove(firstFilterIndex);
            filterList.add(firstFilterIndex, modelScreening);
        }
        // The model filter receives the list even when it is null or empty.
        this.filterManager.setModelList(modelList);
        ArrayList<ProducListSearchEntity.ScreeningBean> visibleFilters = new ArrayList<>();
        for (int i = firstFilterIndex; i < filterCount; i++) {
            ProducListSearchEntity.ScreeningBean filterItem = filterList.get(i);
            // A screening with no values is hidden unless it is the model screening, whose choices
            // come from the model filter.
            if (filterItem.isSHModel() || !CollectionUtils.isEmpty(filterItem.getValue())) {
                visibleFilters.add(filterItem);
            }
        }
        // Tells the chip row how many filter items sit beside it.
        if (topAdapter != null) {
            topAdapter.setFilterTagCount(visibleFilters.size());
        }
        this.topFilterAdapter.setList(visibleFilters);
        this.topFilterAdapter.setSearchTypeCount(searchTypes != null ? searchTypes.size() : 0);
    }

    /**
     * Pull-to-refresh reloads page 1 through searchList(true, ...). Load-more asks for the next
     * page only while hasMore is set, and otherwise just ends the load-more animation.
     */
    private void initRefreshLayout() {
        this.refreshLayout.setRefreshHeader(new ClassicsHeader(this.context));
        this.refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                if (BaseViewSearchNewListActivity.this.hasMore) {
                    BaseViewSearchNewListActivity.this.searchList(false, false, true);
                } else {
                    BaseViewSearchNewListActivity.this.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refresh) {
                BaseViewSearchNewListActivity.this.searchList(true, false, false);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refresh, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                super.onStateChanged(refresh, oldState, newState);
            }
        });
    }

    /**
     * True for a switch between types "1" and "2" in either direction, comparing the applied type
     * with the pending one.
     */
    private boolean isSelfSecondSwitch() {
        return "1".equals(this.searchType) && "2".equals(this.searchFilter.getSearchType()) || "2".equals(this.searchType) && "1".equals(this.searchFilter.getSearchType());
    }

    /**
     * True when the applied type is "1" or "2" and the pending type is "3".
     */
    private boolean isSwitchingToModelMode() {
        return ("1".equals(this.searchType) || "2".equals(this.searchType)) && "3".equals(this.searchFilter.getSearchType());
    }

    /**
     * True when the applied type is "3" and the pending type is "1" or "2".
     */
    private boolean isSwitchingFromModelMode() {
        return ("1".equals(this.searchFilter.getSearchType()) || "2".equals(this.searchFilter.getSearchType())) && "3".equals(this.searchType);
    }

    /**
     * Makes the pending type current after a category choice, without the state reset that
     * applyTypeChange does. When the applied type is not "3", a chosen category is written to part
     * 0 (added if the coll is empty) and is also the request's coll argument; otherwise "0" is
     * sent. With reloadData, selections are dropped and page 1 is requested with just that id
     * string, for example "12", as the coll.
     */
    private void commitSearchTypeChange(boolean reloadData) {
        String newCate;
        if (this.selectedCateId != -1 && !"3".equals(this.searchType)) {
            newCate = "" + this.selectedCateId;
            if (CollectionUtils.isEmpty(this.collSegments)) {
                this.collSegments.add(0, "" + this.selectedCateId);
            } else {
                this.collSegments.set(0, "" + this.selectedCateId);
            }
        } else {
            newCate = "0";
        }
        // Requests from here on send the keyword again (see getKeywordParam).
        BaseSearchListActivity.searchMode = BaseSearchListActivity.SEARCH_MODE_KEYWORD;
        this.searchType = this.searchFilter.getSearchType();
        this.recommendSearchAdapter.setSearchType(this.searchType);
        if (reloadData) {
            this.selectedFilterMap.clear();
            dismissLoading();
            presenter.onSearchWithFilter(newCate, getKeywordParam(), this.productId, 1, this.searchFilter, true, this.activityFilterSelected, "");
        }
    }

    /**
     * Null or fewer than two parts counts as zero. Otherwise part 1, the first screening part, is
     * compared with "0".
     */
    private boolean isSecondPartZero(ArrayList<String> coll) {
        if (coll != null && coll.size() > 1) {
            return coll.get(1).equals("0");
        }
        return true;
    }

    /**
     * Page-1 search whose coll comes from the model filter's own builder instead of collSegments.
     * It is used after a model is chosen in the drawer, and it shows the loading dialog and drops
     * the committed selections first.
     */
    private void refreshSearchList() {
        this.selectedFilterMap.clear();
        dismissLoading();
        presenter.onSearchWithFilter(this.filterManager.buildCollString(), getKeywordParam(), this.productId, 1, this.searchFilter, true, this.activityFilterSelected, "");
    }

    /**
     * True when the pending type is in the same family as initialSearchType, the families being
     * {"1","2"} and {"3"}. Example: opened as "2", a pending "1" gives true and a pending "3"
     * gives false.
     */
    private boolean isSearchTypeUnchanged() {
        return ("1".equals(this.initialSearchType) || "2".equals(this.initialSearchType)) && (this.searchFilter.getSearchType().equals("1") || this.searchFilter.getSearchType().equals("2"))
                || "3".equals(this.initialSearchType) && this.searchFilter.getSearchType().equals("3");
    }

    /**
     * Picks a default category after a filter choice, but only while none is selected (id 0 or
     * -1). In type "3" with no model-filter category, it takes the first model recommendation when
     * the filter knows that id. Otherwise it takes the first recommended category, unless a
     * keyword is present and idStr equals brandCateId. Both paths commit the type without
     * reloading.
     */
    private void autoSelectCate(String idStr) {
        if (this.selectedCateId != 0 && this.selectedCateId != -1) {
            return;
        }
        if (CollectionUtils.isNotEmpty(this.modelRecommendCateList)
                && "3".equals(this.searchType)
                && this.filterManager.getSelectedId(0) == -1
                && this.filterManager.containsCategory(this.modelRecommendCateList.get(0).getId())) {
            this.cateChanged = true;
            this.selectedCateId = this.modelRecommendCateList.get(0).getId();
            this.selectedCateName = this.modelRecommendCateList.get(0).getName();
            commitSearchTypeChange(false);
            updateCateViews();
        } else if (CollectionUtils.isNotEmpty(this.recommendCateList)
                && (!TextUtils.isEmpty(this.searchKeyword) && !idStr.equals("" + this.brandCateId)
                || TextUtils.isEmpty(this.searchKeyword))) {
            selectCate(this.recommendCateList.get(0).getId(), this.recommendCateList.get(0).getName());
            commitSearchTypeChange(false);
        }
    }

    /**
     * In type "3" with products, removes both prompts and re-adds at most one. The footer prompt
     * goes in when 1 to 5 items are in stock; otherwise the header prompt goes in only when every
     * item is sold out. Example: 3 available and 7 sold out give the footer, 0 and 4 give the
     * header, and 8 and 2 give neither. Other types, or empty lists, just remove both.
     */
    private void updateWishesPrompts(ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> products) {
        if ("3".equals(this.searchType) && products != null && products.size() > 0) {
            int availableCount = 0;
            int soldOutCount = 0;
            for (ProducListSearchEntity.ProductBean.PorductListEntity product : products) {
                if (product.isSoldFlag()) {
                    soldOutCount++;
                } else {
                    availableCount++;
                }
            }
            // Both prompts are removed first so that calling this on each page never stacks
            // copies.
            if (this.lowStockPromptView != null) {
                this.recommendSearchAdapter.removeFooterView(this.lowStockPromptView);
            }
            if (this.soldOutPromptView != null) {
                this.recommendSearchAdapter.removeHeaderView(this.soldOutPromptView);
            }
            // With 1 to 5 items in stock, the low-stock prompt wins and the sold-out check is
            // skipped.
            if (availableCount > 0 && availableCount < 6) {
                if (this.lowStockPromptView == null) {
                    // Built once and reused; the text adds "小助手" only in the main app.
                    this.lowStockPromptView = new SearchWishesPromptView(this.context);
                    this.lowStockPromptView.setPromptText("没您心仪的成色和规格，您可以点击这里许愿，宝贝上线后"
                            + (CommonUtils.isMainApp() ? "小助手" : "")
                            + "将第一时间通知您~");
                }
                this.lowStockPromptView.refresh();
                this.recommendSearchAdapter.addFooterView(this.lowStockPromptView);
                return;
            }
            if (soldOutCount > 0) {
                if (this.soldOutPromptView == null) {
                    this.soldOutPromptView = new SearchWishesPromptView(this.context);
                    this.soldOutPromptView.setPromptText("您心仪的宝贝暂时缺货了，您可以点击这里许愿，宝贝上架后"
                            + (CommonUtils.isMainApp() ? "小助手" : "")
                            + "会第一时间通知您哦！");
                }
                if (soldOutCount == products.size()) {
                    this.recommendSearchAdapter.addHeaderView(this.soldOutPromptView);
                }
            }
            return;
        }
        if (this.lowStockPromptView != null) {
            this.recommendSearchAdapter.removeFooterView(this.lowStockPromptView);
        }
        if (this.soldOutPromptView != null) {
            this.recommendSearchAdapter.removeHeaderView(this.soldOutPromptView);
        }
    }

    /**
     * Re-expands the app bar when the back-to-top button hides. A non-zero behavior offset is set
     * to 0, and any toolbar translation is cleared with it so the toolbar does not stay shifted.
     */
    private void resetAppBarOffset() {
        AppBarLayout appBar = findViewById(R.id.toolbar_layout);
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarBehavior.getTopAndBottomOffset() != 0) {
                appBarBehavior.setTopAndBottomOffset(0);
                if (this.toolbar.getTranslationY() != 0.0f) {
                    this.toolbar.setTranslationY(0.0f);
                }
            }
        }
    }

    /**
     * Dropdown sort choice. It uses the item's first order, then changeSort stores the type and
     * searches. The menu closes with an animation whose listener hides sortDialogLayout; the arrow
     * is turned back at once.
     */
    private void onSortItemSelected(ProducListSearchEntity.SortBean.ItemBean item, ImageView arrowImage, LinearLayout sortItemsLayout, View clickedView) {
        this.sortOrder = item.getOrder().get(0);
        changeSort(item.getId());
        arrowImage.setRotation(0.0f);
        Animation closeAnim = AnimationUtils.loadAnimation(this.activityContext, R.anim.product_detail_fragment_up_out);
        closeAnim.setAnimationListener(new SortMenuCloseListener(sortItemsLayout));
        sortItemsLayout.startAnimation(closeAnim);
        StatisticsAgent.INSTANCE.onEvent("sortProducts", "", "搜索列表排序-" + item.getFullName());
    }

    /**
     * Adapter callback. The value is passed to autoSelectCate as idStr, while values of the type
     * screening (named categoryTitle) are ignored. It returns null because the Kotlin callers
     * expect Unit.
     */
    private Unit onCateSelected(String cateName) {
        if (!cateName.equals(this.categoryTitle)) {
            autoSelectCate(cateName);
        }
        return null;
    }

    /**
     * Tap outside the sort items: plays the close animation, and SortMenuCollapseListener then
     * hides the panel and turns the arrow back.
     */
    private void collapseSortMenu(LinearLayout sortItemsLayout, ImageView arrowImage, View popupView) {
        Animation anim = AnimationUtils.loadAnimation(this.activityContext, R.anim.product_detail_fragment_up_out);
        anim.setAnimationListener(new SortMenuCollapseListener(sortItemsLayout, arrowImage));
        sortItemsLayout.startAnimation(anim);
    }

    /**
     * Confirm in the model dialog: applies the models, then forces a page-1 search with the
     * loading dialog.
     */
    private Unit onModelsConfirmed(List<String> models) {
        applyModelSelection(models);
        searchList(true, true, false);
        return null;
    }

    /**
     * Caps the dialog list at maxHeight, a third of the screen as set in createFilterDialogView.
     * Example: on a 2400px screen maxHeight is 800, so a list measured at 1000px gets 800 and one
     * at 500px keeps 500.
     */
    private static void clampHeight(RecyclerView filterRecycler, int maxHeight) {
        ViewGroup.LayoutParams params = filterRecycler.getLayoutParams();
        int oldHeight = params.height;
        if (filterRecycler.getHeight() < maxHeight) {
            params.height = filterRecycler.getHeight();
        } else {
            params.height = maxHeight;
        }
        // Params set again unchanged ask for another layout, which runs this listener again.
        if (params.height != oldHeight) filterRecycler.setLayoutParams(params);
    }

    /**
     * Keeps the drawer and the bar in step while values are ticked in the dialog, syncing the
     * model selection into the bar item.
     */
    private Unit onModelFilterChanged(ProducListSearchEntity.ScreeningBean value) {
        refreshFilterViews(value, false, true);
        return null;
    }

    /**
     * Notifies the presenter with onViewReady(true) only when the keyword really changes, before
     * the new value is stored.
     */
    private void setKeyword(String keyword) {
        if (!this.searchKeyword.equals(keyword)) {
            presenter.onViewReady(true);
        }
        this.searchKeyword = keyword;
    }

    /**
     * The dialog's left button. For the type screening it reads "关闭" and closes: when something
     * was ticked, the first key is dropped and the applied type re-ticked in the dialog's map. For
     * other screenings it resets: the tag holds the screening id, whose backup map is emptied and
     * the views redrawn, while the dialog stays open.
     */
    private void onResetClicked(TextView resetText, ProducListSearchEntity.ScreeningBean screeningBean, HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> selectedMap, View clickedView) {
        Object tag = clickedView.getTag();
        if (resetText.getText().equals("关闭")) {
            if (screeningBean.getName().equals(this.categoryTitle) && selectedMap.size() > 0) {
                Iterator<String> it = selectedMap.keySet().iterator();
                selectedMap.remove(it.hasNext() ? it.next() : "");
                for (ProducListSearchEntity.ScreeningBean.ValueBean item : screeningBean.getValue()) {
                    if (item.getId().equals(this.searchType)) {
                        selectedMap.put(item.getId(), item);
                        break;
                    }
                }
            }
            dismissFilterDialog();
        } else if (tag instanceof String) {
            this.backupFilterMap.get((String) tag).clear();
            refreshFilters(true, true);
        }
    }

    /**
     * Commits the dialog edits. selectedFilterMap takes the backup's entries, so both share the
     * same inner maps until the next onFilterItemClick copies them apart again.
     */
    private void restoreFilterMap() {
        this.selectedFilterMap.clear();
        this.selectedFilterMap.putAll(this.backupFilterMap);
    }

    /**
     * Confirm in the dialog. It hides the dialog, commits the backup map and, for the type
     * screening, takes the first ticked key as the pending type; a non-empty choice may also
     * auto-pick a category. typesChanged is true only when the type changed and no presenter
     * reload started, and then the search is forced. Otherwise the views refresh and searchList
     * sends only if the coll string differs from lastColl.
     */
    private void onFilterConfirmed(ProducListSearchEntity.ScreeningBean value, HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> selectedMap, View v) {
        this.topFilterDialogLayout.setVisibility(View.GONE);
        restoreFilterMap();
        if (value.getName().equals(this.categoryTitle) && selectedMap.size() > 0) {
            Iterator<String> it = selectedMap.keySet().iterator();
            if (it.hasNext()) {
                String key = it.next();
                this.searchFilter.setSearchType(key);
            }
        }
        if (MapUtils.isNotEmpty(selectedMap)) {
            autoSelectCate(value.getIdStr());
        }
        boolean typesChanged = applyPendingTypeChange();
        if (!typesChanged) {
            refreshFilters(true, false);
        }
        searchList(typesChanged, true, false);
    }

    /**
     * Marks the bar item whose dialog is open; nothing happens before the bar adapter exists.
     */
    private void setTopFilterSelection(int position) {
        if (this.topFilterAdapter != null) {
            this.topFilterAdapter.setSelectedPosition(position);
        }
    }

    /**
     * Classify grid callback. It records the tapped type as pending and updates the store stock
     * row, which shows only for type "1" in the main app; nothing is applied until applyTypeChange
     * runs.
     */
    private Unit onSearchTypeSelected(String cate, String selectedId) {
        if (cate.equals(this.categoryTitle)) {
            this.searchFilter.setSearchType(selectedId);
            updateStoreStockVisibility(selectedId);
        }
        return null;
    }

    /**
     * After a restored coll, finds the ids in each screening part that the screening does not know
     * and keeps them in fallbackCollParts. It runs only before any user change, when the saved
     * coll has a non-zero screening part from index 2 on, and with at least two screenings. Part i
     * maps to screening i-1. Example: a saved part "7_99" with screening values 7 and 8 leaves
     * "99".
     */
    private void syncCollWithFilters(ArrayList<ProducListSearchEntity.ScreeningBean> screenings) {
        if (this.filterDirty || !hasCollCate() || CollectionUtils.isEmpty(screenings) || screenings.size() <= 1) {
            return;
        }
        // Stops three parts before the end, leaving the sort type, sort order and price parts
        // alone.
        for (int i = 2; i < this.savedCollParts.size() - 3; i++) {
            // Stops once part i has no matching screening.
            if (i > screenings.size()) {
                return;
            }
            ProducListSearchEntity.ScreeningBean screening = screenings.get(i - 1);
            if (!CollectionUtils.isEmpty(screening.getValue())) {
                ArrayList<String> currentParts = new ArrayList<>(Arrays.asList(this.savedCollParts.get(i).split("_")));
                // A lone "0" part means nothing was chosen, so there is nothing to carry over.
                if (currentParts.size() != 1 || !currentParts.get(0).equals("0")) {
                    for (ProducListSearchEntity.ScreeningBean.ValueBean value : screening.getValue()) {
                        if (currentParts.contains(value.getId())) {
                            currentParts.remove(value.getId());
                        }
                    }
                    StringBuilder remaining = new StringBuilder();
                    for (String part : currentParts) {
                        remaining.append(part);
                        remaining.append("_");
                    }
                    String newColl = remaining.toString();
                    if (newColl.endsWith("_")) {
                        newColl = newColl.substring(0, newColl.length() - 1);
                    }
                    // No leftover ids stores "0", which isCollPartActive treats as inactive.
                    this.fallbackCollParts.set(i, TextUtils.isEmpty(newColl) ? "0" : newColl);
                }
            }
        }
    }

    /**
     * Classify grid item click: applies the pending type with partial parts. It searches only when
     * applyTypeChange says the caller must, because otherwise the presenter is already reloading
     * the page.
     */
    private void onCateAllClick(View view) {
        if (applyTypeChange(true)) {
            searchWithParams(true, this.activityFilterSelected, true);
        }
    }

    /**
     * Opens the store picker preselected with the current shop id, with null turned into "". The
     * helper is built once with the id at that time, and later calls only pass the current id to
     * show.
     */
    private void showStoreChooser() {
        String shopId = this.searchFilter.getShopId();
        if (TextUtils.isEmpty(shopId)) {
            shopId = "";
        }
        if (this.storeChoseHelper == null) {
            this.storeChoseHelper = new CartChoseStoreDialogHelper(this.context, shopId, "", "", 0, false, "", false, new CartChoseStoreDialogHelper.OnStoreSelectListener() {
                @Override
                public void onStoreSelected(@NonNull StoreBean storeBean) {
                    BaseViewSearchNewListActivity.this.applyStore(storeBean);
                }

                @Override
                public void onStoreUnselected(@NonNull StoreBean storeBean) {
                }
            });
        }
        this.storeChoseHelper.show(shopId);
    }

    private void onStoreSelectClick(View view) {
        showStoreChooser();
    }

    /**
     * Clearing the store asks the presenter to refresh at once. Picking a store instead waits for
     * the drawer to close.
     */
    private void onStoreClearClick(View view) {
        applyStore(null);
        presenter.onRefresh();
    }

    /**
     * Rebuilds the search box content. Without a keyword or selected values it shows the
     * configured hint. Otherwise it shows a scrollable tag row: the keyword, the category name
     * (only when a keyword is present) and every selected value, each removed by a tap.
     */
    private void renderSearchTags() {
        this.searchFlipper.removeAllViews();
        collectSelectedValues();
        if (StringUtil.isEmpty(this.searchKeyword) && this.searchTags.size() <= 0) {
            List<String> hints = new ArrayList<>();
            // The hint text comes from AppConfig, falling back to text built from the short app
            // name.
            hints.add(AppConfig.getString("search_key", "搜索" + getString(R.string.comp_jiuji_short_name) + "商品"));
            for (String hint : hints) {
                View hintView = LayoutInflater.from(this.context).inflate(R.layout.item_search_text, null);
                ((TextView) hintView.findViewById(R.id.tv_search_text)).setHint(hint);
                hintView.setTag(hint);
                this.searchFlipper.addView(hintView);
            }
            Animation inAnim = AnimationUtils.loadAnimation(this.context, R.anim.search_in);
            Animation outAnim = AnimationUtils.loadAnimation(this.context, R.anim.search_out);
            this.searchFlipper.setInAnimation(inAnim);
            this.searchFlipper.setOutAnimation(outAnim);
            // Flipping is only started with more than one hint; with one, the flipper is kept
            // still.
            if (hints.size() > 1) {
                this.searchFlipper.setDisplayedChild(AppConfig.getInt("search_key_index", 0));
                this.searchFlipper.startFlipping();
            } else {
                this.searchFlipper.stopFlipping();
            }
        } else {
            List<ProducListSearchEntity.ScreeningBean.ValueBean> tagList = new ArrayList<>();
            if (!StringUtil.isEmpty(this.searchKeyword)) {
                tagList.add(new ProducListSearchEntity.ScreeningBean.ValueBean(BaseSearchListActivity.KEY_KEYWORD, this.searchKeyword));
                if (!StringUtil.isEmpty(this.selectedCateName)) {
                    tagList.add(new ProducListSearchEntity.ScreeningBean.ValueBean(BaseSearchListActivity.KEY_CATE, this.selectedCateName));
                }
            }
            tagList.addAll(this.searchTags);
            HorizontalScrollView scrollView = (HorizontalScrollView) LayoutInflater.from(this.context).inflate(R.layout.layout_search_text_tag, this.searchFlipper, false);
            LinearLayout tagContainer = scrollView.findViewById(R.id.ll_search_text_tag);
            // A tap on empty space in the tag row counts as a tap on the search box, which opens
            // the search screen.
            tagContainer.setOnClickListener(view -> onSearchLayoutClick(view));
            for (int i = 0; i < tagList.size(); i++) {
                View tagView = LayoutInflater.from(this.context).inflate(R.layout.item_search_text_tag, tagContainer, false);
                ((TextView) tagView.findViewById(R.id.tv_search_text)).setText(tagList.get(i).getName());
                tagContainer.addView(tagView);
                final int position = i;
                // Each tag captures its index when the row is built, and onTagRemoved uses that
                // index to drop both the list entry and the view.
                tagView.setOnClickListener(view -> onTagRemoved(tagList, position, tagContainer, view));
            }
            // Posted so the scroll runs after layout, leaving the last tag in view.
            scrollView.post(() -> scrollTagsToEnd(scrollView));
            this.searchFlipper.addView(scrollView);
            this.searchFlipper.stopFlipping();
        }
    }

    private void onDrawerBackClick(View v) {
        this.drawerLayout.closeDrawer(this.categoryDrawerLayout);
    }

    /**
     * Switches between grid and list. When the adapter reports layout type 3 it moves to a
     * vertical grid of spanCount columns, otherwise to a vertical list, and the icon changes with
     * it. The three requestLayout calls make the list, the refresh layout and the coordinator
     * measure again for the new manager.
     */
    private void toggleLayoutStyle() {
        if (this.recommendSearchAdapter.getLayoutType() == 3) {
            this.recommendSearchAdapter.switchLayoutManager(new GridLayoutManager(this.activityContext, spanCount, 1, false));
            this.layoutTypeButton.setImageResource(R.mipmap.ic_change_linear_gray);
        } else {
            this.recommendSearchAdapter.switchLayoutManager(new LinearLayoutManager(this.activityContext, 1, false));
            this.layoutTypeButton.setImageResource(R.mipmap.ic_change_grid_gray);
        }
        this.productList.requestLayout();
        this.refreshLayout.requestLayout();
        this.coordinatorLayout.requestLayout();
    }

    /**
     * Touching the drawer filter list hides the keyboard opened by the price fields. Returning
     * false lets the list still handle the touch.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.lowestPriceEdit.getWindowToken(), 0);
        return false;
    }

    /**
     * Sets the category, marks cateChanged on a real change, and updates the more-category adapter
     * and the "已选：" label. For -1 it also resets part 0 of the coll to "0". Unless the applied
     * type is "3", it then highlights the matching recommended tag and looks the name up in the
     * category tree, which overrides cateName.
     */
    private void selectCate(int cateId, String cateName) {
        if (this.selectedCateId != cateId) {
            this.cateChanged = true;
        }
        this.selectedCateId = cateId;
        this.selectedCateName = cateName;
        if (this.moreCateTagAdapter != null) {
            this.moreCateTagAdapter.setSelectedId(cateId);
            this.moreCateTagAdapter.notifyDataSetChanged();
        }
        if (!StringUtil.isEmpty(cateName)) {
            this.checkedCateText.setText("已选：" + cateName);
        } else if (cateId == 0) {
            this.checkedCateText.setText("");
        } else if (cateId == -1) {
            this.checkedCateText.setText("");
            // -1 means no category, so an old id in part 0 is replaced by "0" as well.
            if (!this.collSegments.isEmpty() && !this.collSegments.get(0).equals("0")) {
                this.collSegments.set(0, "0");
            }
        }
        // Type "3" uses the model layout, so the recommended tags and the tree lookup are skipped.
        if ("3".equals(this.searchType)) {
            return;
        }
        // The last tag is "更多分类..." and has no category, so it is left out. Example: 2
        // recommendations give 3 tags, and the loop checks indexes 0 and 1.
        for (int i = 0; i < this.recommendCateCount - 1; i++) {
            TextView cateView = (TextView) this.recommendCateLayout.getChildAt(i);
            if (cateId == this.recommendCateList.get(i).getId()) {
                cateView.setBackgroundResource(R.drawable.cornerbg_filter_item_selected);
                cateView.setTextColor(getResources().getColor(R.color.es_red1));
            } else {
                cateView.setBackgroundResource(R.drawable.cornerbg_filter_item_unselected);
                cateView.setTextColor(getResources().getColor(R.color.es_b));
            }
        }
        if (CollectionUtils.isEmpty(this.cateList)) {
            return;
        }
        // Searches up to four levels. A top-level match breaks out of the loop while deeper
        // matches return, with the same effect.
        for (ProducListSearchEntity.CateBean cate : this.cateList) {
            if (cateId == cate.getId()) {
                this.checkedCateText.setText("已选：" + cate.getName());
                this.selectedCateName = cate.getName();
                break;
            }
            for (ProducListSearchEntity.CateBean.ChildrenBean subCate : cate.getChildren()) {
                if (cateId == subCate.getId()) {
                    this.checkedCateText.setText("已选：" + subCate.getName());
                    this.selectedCateName = subCate.getName();
                    return;
                }
                for (ProducListSearchEntity.CateBean.ChildrenBean subCate3 : subCate.getChildren()) {
                    if (cateId == subCate3.getId()) {
                        this.checkedCateText.setText("已选：" + subCate3.getName());
                        this.selectedCateName = subCate3.getName();
                        return;
                    }
                    for (ProducListSearchEntity.CateBean.ChildrenBean sibling : subCate3.getChildren()) {
                        if (cateId == sibling.getId()) {
                            this.checkedCateText.setText("已选：" + sibling.getName());
                            this.selectedCateName = sibling.getName();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Drawer reset. It clears the store, prices and every selection except the type screening, and
     * drops the category. In type "3" with a model choice it also clears models, brands and hspid.
     * filterDirty is set so restored fallback ids stop being merged, and the presenter is asked to
     * refresh directly instead of going through buildAndSearch.
     */
    private void onResetFilterClick(View v) {
        applyStore(null);
        this.filterDirty = true;
        this.lowestPriceEdit.setText("");
        this.highestPriceEdit.setText("");
        for (Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> entry : this.selectedFilterMap.entrySet()) {
            if (!entry.getKey().equals(this.categoryTitle)) {
                entry.getValue().clear();
            }
        }
        selectCate(-1, "");
        refreshFilters(true, false);
        if ("3".equals(this.searchType) && this.filterManager.hasSelection()) {
            this.filterManager.clearModels();
            this.filterManager.clearBrands();
            this.searchFilter.setHspid(null);
            updateCateViews();
        }
        presenter.onRefresh();
    }

    /**
     * Hides the divider and links the brand name's left side to the large brand image's right side
     * (ConstraintSet LEFT is 1, RIGHT is 2), so the name sits after the image.
     */
    private void setupBrandsHeader() {
        ConstraintLayout brandsHeader = findViewById(R.id.layout_brands_header);
        findViewById(R.id.item_line).setVisibility(View.GONE);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(brandsHeader);
        constraintSet.connect(R.id.text_brands_name, 1, R.id.image_large_brands, 2);
        constraintSet.applyTo(brandsHeader);
    }

    /**
     * Checks the price range, then closes the drawer; the drawer listener set in setUp starts the
     * search when storeDrawerLayout closes. Example: a minimum of 500 and a maximum of 100 show a
     * toast and keep the drawer open. An empty field skips the check.
     */
    private void onPriceConfirm(View v) {
        String min = this.lowestPriceEdit.getText().toString();
        String max = this.highestPriceEdit.getText().toString();
        if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max) && CommonUtils.parseNumber(min) > CommonUtils.parseNumber(max)) {
            ToastHelper.showToast(this.context, "最低价不能大于最高价");
            return;
        }
        this.drawerLayout.closeDrawer(this.storeDrawerLayout, true);
    }

    /**
     * Shows the top ad tabs when the response has any, hiding the brand header in their place.
     * Otherwise it hides the ad and brings the brand header back if that header's tag is "1". Both
     * adapters are created once and reused, with the tab adapter built around the ad adapter.
     */
    private void renderTopAd(ProductSearchTopAdBean topAdBean) {
        if (topAdBean != null && !CollectionUtils.isEmpty(topAdBean.getTabs())) {
            if (this.brandsLayout.getVisibility() == View.VISIBLE) {
                this.brandsLayout.setVisibility(View.GONE);
            }
            updateSortBarBackground();
            this.topAdvBinding.ivTabIcon.setVisibility(!TextUtils.isEmpty(topAdBean.getTabIcon()) ? View.VISIBLE : View.GONE);
            ImageLoader.load(topAdBean.getTabIcon(), this.topAdvBinding.ivTabIcon);
            this.topAdvBinding.ivTabIcon.setOnClickListener(view -> onTopAdClick(topAdBean, view));
            if (this.topAdvAdapter == null) {
                this.topAdvAdapter = new ProductSearchTopAdvAdapter();
                this.topAdvBinding.rvTopAdv.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
                this.topAdvBinding.rvTopAdv.setAdapter(this.topAdvAdapter);
            }
            if (this.topAdvTabAdapter == null) {
                this.topAdvTabAdapter = new ProductSearchTopAdvTabAdapter(this.topAdvAdapter);
                this.topAdvBinding.rvTopAdvTab.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
                this.topAdvBinding.rvTopAdvTab.setAdapter(this.topAdvTabAdapter);
            }
            this.topAdvTabAdapter.setList(topAdBean.getTabs());
            this.topAdvBinding.getRoot().setVisibility(View.VISIBLE);
            return;
        }
        this.topAdvBinding.getRoot().setVisibility(View.GONE);
        updateSortBarBackground();
        if (this.brandsLayout.getVisibility() == View.GONE && "1".equals(this.brandsLayout.getTag())) {
            this.brandsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the bar adapter the selection map it draws each item from. The model screening gets a
     * new map holding only the model filter's chosen name under the screening's name, or an empty
     * map. Other items get their backup map while the dialog edits (fromCache) or their committed
     * map. When nothing is committed yet, entries are first registered for every bar item so their
     * order follows the bar.
     */
    private HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> resolveFilterMap(ProducListSearchEntity.ScreeningBean item, Boolean fromCache) {
        if (item.isSHModel()) {
            String modelName = this.filterManager.getSelectedModelName();
            HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> map = new HashMap<>();
            if (!TextUtils.isEmpty(modelName)) {
                ProducListSearchEntity.ScreeningBean.ValueBean value = new ProducListSearchEntity.ScreeningBean.ValueBean();
                value.setName(modelName);
                map.put(item.getName(), value);
            }
            return map;
        }
        if (!fromCache && (this.selectedFilterMap == null || this.selectedFilterMap.isEmpty())) {
            for (ProducListSearchEntity.ScreeningBean filter : this.topFilterAdapter.getData()) {
                getSelectedFilterMap(filter.getIdStr());
            }
        }
        String idStr = item.getIdStr();
        return fromCache ? getBackupFilterMap(idStr) : getSelectedFilterMap(idStr);
    }

    /**
     * The sort bar gets the rounded white top only when the top ad sits right above it, meaning
     * neither the ad row nor the second-discount row is shown; otherwise it is plain white (-1 is
     * 0xFFFFFFFF).
     */
    private void updateSortBarBackground() {
        if (this.topAdvBinding.getRoot().getVisibility() != View.GONE && this.advertisementLayout.getVisibility() != View.VISIBLE && this.secondDiscountLayout.getVisibility() != View.VISIBLE) {
            this.topSortLayout.setBackgroundResource(R.drawable.zxing_top_corner_bg_white12);
        } else {
            this.topSortLayout.setBackgroundColor(-1);
        }
    }

    /**
     * Bar item tap, passed on with that item's data.
     */
    private void onTopFilterItemClick(BaseQuickAdapter adapter, View view, int position) {
        onFilterItemClick(this.topFilterAdapter.getData().get(position), position);
    }

    /**
     * Replaces destination's contents with source's, in order. Nothing changes when either list is
     * null.
     */
    private void copyStrings(List<String> source, List<String> destination) {
        if (source != null && destination != null) {
            destination.clear();
            for (String item : source) {
                destination.add(item);
            }
        }
    }

    /**
     * Drawer callback: only records the tapped type as pending.
     */
    private Unit onSearchTypeChanged(String cate, String selectedId) {
        if (cate.equals(this.categoryTitle)) {
            this.searchFilter.setSearchType(selectedId);
        }
        return null;
    }

    /**
     * Replaces destination with a copy of source that has new inner maps and keeps the order of
     * both levels; each value is passed through ValueBean.getBean. Adding or removing entries in
     * the copy's inner maps does not touch source. If either side is null, destination is left as
     * it is.
     */
    private void copyFilterMap(LinkedHashMap<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> source, LinkedHashMap<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> destination) {
        if (source != null && destination != null) {
            destination.clear();
            for (Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> outerEntry : source.entrySet()) {
                LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> innerCopy = new LinkedHashMap<>();
                for (Map.Entry<String, ProducListSearchEntity.ScreeningBean.ValueBean> innerEntry : outerEntry.getValue().entrySet()) {
                    innerCopy.put(innerEntry.getKey(), ProducListSearchEntity.ScreeningBean.ValueBean.getBean(innerEntry.getValue()));
                }
                destination.put(outerEntry.getKey(), innerCopy);
            }
        }
    }

    /**
     * A tap on the dim area around the dialog closes it without committing.
     */
    private void onFilterAreaClick(View view) {
        dismissFilterDialog();
    }

    /**
     * Fills the dropdown for a sort group with several items, using red text and a tick for the
     * selected one. If the panel is hidden it opens with the arrow rotated 180 degrees; if it is
     * showing, the same tap closes it. A tap outside the items collapses it.
     */
    private void showSortItems(List<ProducListSearchEntity.SortBean.ItemBean> sortItems, final ImageView arrowImage) {
        View popupView = getLayoutInflater().inflate(R.layout.pop_window_search_list_filter_menu, this.sortDialogLayout, false);
        final LinearLayout sortItemsLayout = popupView.findViewById(R.id.content);
        sortItemsLayout.removeAllViews();
        this.sortDialogLayout.removeAllViews();
        this.sortDialogLayout.addView(popupView);
        for (ProducListSearchEntity.SortBean.ItemBean sortItem : sortItems) {
            View sortItemView = getLayoutInflater().inflate(R.layout.pop_window_search_item_filter_menu, sortItemsLayout, false);
            TextView sortNameText = sortItemView.findViewById(R.id.textView);
            ImageView checkIcon = sortItemView.findViewById(R.id.iv_check);
            sortNameText.setTextColor(getResources().getColor(sortItem.isSelected() ? R.color.es_red1 : R.color.dark));
            sortNameText.setText(sortItem.getFullName());
            checkIcon.setVisibility(sortItem.isSelected() ? View.VISIBLE : View.GONE);
            sortItemView.setOnClickListener(v -> onSortItemSelected(sortItem, arrowImage, sortItemsLayout, v));
            sortItemsLayout.addView(sortItemView);
        }
        if (this.sortDialogLayout.getVisibility() == View.GONE) {
            Animation openAnim = AnimationUtils.loadAnimation(this, R.anim.product_detail_fragment_down_in);
            this.sortDialogLayout.setVisibility(View.VISIBLE);
            arrowImage.setRotation(180.0f);
            openAnim.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    sortItemsLayout.clearAnimation();
                }
            });
            sortItemsLayout.startAnimation(openAnim);
        } else {
            Animation closeAnim = AnimationUtils.loadAnimation(this, R.anim.product_detail_fragment_up_out);
            closeAnim.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    sortItemsLayout.clearAnimation();
                    BaseViewSearchNewListActivity.this.sortDialogLayout.setVisibility(View.GONE);
                    arrowImage.setRotation(0.0f);
                }
            });
            sortItemsLayout.startAnimation(closeAnim);
        }
        popupView.setOnClickListener(v -> collapseSortMenu(sortItemsLayout, arrowImage, v));
    }

    /**
     * Opens the category drawer from the "更多分类..." tag.
     */
    private void openCategoryDrawer(View v) {
        this.drawerLayout.openDrawer(this.categoryDrawerLayout);
    }

    /**
     * Builds the model picker for the top dialog; confirming it runs onModelsConfirmed.
     */
    private View createModelFilterView() {
        DialogProductSearchTopFilterModelBinding modelBinding = this.filterManager.createDialogBinding(this.context, this.topFilterDialogLayout);
        this.filterManager.bindFilterView(modelBinding.layoutModel, models -> onModelsConfirmed(models));
        return modelBinding.getRoot();
    }

    /**
     * Tapping the selected recommended tag clears it (-1), and tapping another one selects it. The
     * tag row is kept as is on the next response, and the type is committed with a reload. The
     * index lookups run inside the try, so an exception there is printed and the tap does nothing
     * more.
     */
    private void onRecommendCateClick(int index, View v) {
        try {
            this.filterDirty = true;
            selectCate(this.selectedCateId != this.recommendCateList.get(index).getId() ? this.recommendCateList.get(index).getId() : -1, "");
            this.rebuildCateTags = false;
            commitSearchTypeChange(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dropdown for a normal screening, bound to the selection map passed in (the backup
     * copy). It is a two-column grid capped at a third of the screen height. The type screening
     * becomes single-select and its left button reads "关闭".
     */
    private View createFilterDialogView(ProducListSearchEntity.ScreeningBean value, HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> selectedMap) {
        View filterView = getLayoutInflater().inflate(R.layout.dialog_product_search_top_filter, this.topFilterDialogLayout, false);
        RecyclerView filterRecycler = filterView.findViewById(R.id.list);
        TextView resetText = filterView.findViewById(R.id.reset);
        View confirmText = (TextView) filterView.findViewById(R.id.confirm);
        DisplayMetrics metrics = new DisplayMetrics();
        this.hostActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int maxHeight = metrics.heightPixels / 3;
        filterRecycler.setLayoutManager(new GridLayoutManager(this.context, 2, 1, false));
        // Runs on every layout pass, so the cap follows the list as values load.
        filterRecycler.getViewTreeObserver().addOnGlobalLayoutListener(() -> clampHeight(filterRecycler, maxHeight));
        this.topFilterDialogAdapter = new TopFilterDialogListAdapter(value, () -> onModelFilterChanged(value));
        filterRecycler.setAdapter(this.topFilterDialogAdapter);
        filterRecycler.setNestedScrollingEnabled(false);
        // The reset handler reads the screening id from this tag.
        resetText.setTag(value.getIdStr());
        if (this.categoryTitle.equals(value.getName())) {
            this.topFilterDialogAdapter.setSingleSelect(true);
            resetText.setText("关闭");
        }
        this.topFilterDialogAdapter.setSelectedMap(value.getIdStr(), selectedMap);
        this.topFilterDialogAdapter.refreshData(value.getValue());
        resetText.setOnClickListener(v -> onResetClicked(resetText, value, selectedMap, v));
        confirmText.setOnClickListener(v -> onFilterConfirmed(value, selectedMap, v));
        return filterView;
    }

    /**
     * The category drawer also holds the model picker in type "3".
     */
    private void openModelCateDrawer(View v) {
        this.drawerLayout.openDrawer(this.categoryDrawerLayout);
    }

    /**
     * Model choice in the drawer: applies it, shows the chosen text, closes the drawer and
     * searches with the model filter's coll.
     */
    private Unit onModelSelected(List<String> models) {
        applyModelSelection(models);
        this.modelCateCheckedText.setText(this.filterManager.getSelectedText());
        updateCateViews();
        this.drawerLayout.closeDrawer(this.categoryDrawerLayout);
        refreshSearchList();
        return null;
    }

    /**
     * Closes the top dialog without committing. The backup edits are left unused, unconfirmed
     * model ticks are undone in type "3", and the views for the dialog's screening redraw from the
     * committed state.
     */
    private void dismissFilterDialog() {
        if (this.topFilterDialogLayout.getVisibility() == View.VISIBLE) {
            this.topFilterDialogLayout.setVisibility(View.GONE);
            if ("3".equals(this.searchType)) {
                this.filterManager.resetUnconfirmed(false);
            }
            refreshFilterViews(this.topFilterDialogAdapter != null ? this.topFilterDialogAdapter.getScreeningBean() : null, true, false);
        }
    }

    /**
     * Runs from a post in onClick.
     */
    private void toggleLayoutStyleAction() {
        toggleLayoutStyle();
    }

    /**
     * Adds a value to the committed map of its parent screening, keyed by value id. It returns
     * false and changes nothing for null, for a value without a parent id, or for a parent not
     * registered in selectedFilterMap.
     */
    private boolean addFilterValue(ProducListSearchEntity.ScreeningBean.ValueBean value) {
        if (value != null && !TextUtils.isEmpty(value.getParentId())) {
            Map<String, ProducListSearchEntity.ScreeningBean.ValueBean> parentMap = this.selectedFilterMap.get(value.getParentId());
            if (parentMap != null) {
                parentMap.put(value.getId(), value);
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the scan route only when the request was granted and the camera permission is really
     * held; otherwise it shows the camera permission hint.
     */
    private void onScanPermission(boolean granted) {
        if (granted && AlertHelper.hasPermissions(this.context, new String[]{"android.permission.CAMERA"})) {
            LinkRouter.INSTANCE.routeToUrl(this.context, "ZXingScan");
        } else {
            AlertHelper.showPermissionHint(this.context, AlertHelper.HINT_CAMERA);
        }
    }

    /**
     * Looks up the brand header views. The small brand image is hidden, the large one shown, and
     * the name set in bold (style 1).
     */
    private void initBrandsViews() {
        this.brandsLayout = findViewById(R.id.layout_brands);
        this.brandAdImage = findViewById(R.id.image_brands_advertising);
        this.followerCountText = findViewById(R.id.text_number_follower);
        this.introduceText = findViewById(R.id.text_introduce);
        this.brandImage = findViewById(R.id.image_brands);
        this.brandImage.setVisibility(View.GONE);
        this.largeBrandImage = findViewById(R.id.image_large_brands);
        this.largeBrandImage.setVisibility(View.VISIBLE);
        this.brandNameText = findViewById(R.id.text_brands_name);
        this.brandNameText.setTypeface(Typeface.defaultFromStyle(1));
        this.brandBackImage = findViewById(R.id.rc_back);
        setupBrandsHeader();
    }

    /**
     * Chip row callback: only records the tapped type as pending.
     */
    private Unit onCateTypeChanged(String cate, String selectedId) {
        if (cate.equals(this.categoryTitle)) {
            this.searchFilter.setSearchType(selectedId);
        }
        return null;
    }

    /**
     * Looks up the views of both drawers and wires their buttons. It must finish before initData
     * and setUp, which use these views.
     */
    private void initViews() {
        this.classifyLayout = findViewById(R.id.ll_classify);
        this.classifyTitleText = findViewById(R.id.tv_classify_title);
        this.classifyRecyclerView = findViewById(R.id.rv_classify);
        this.categoryDetailAdapter = new CategoryDetailAdapter(true,
                cate -> onCateSelected(cate),
                (cateId, cateIdStr) -> onSearchTypeSelected(cateId, cateIdStr));
        // Tapping a type in the classify grid applies it at once through onCateAllClick.
        this.categoryDetailAdapter.setItemClickListener(v -> onCateAllClick(v));
        this.classifyRecyclerView.setAdapter(this.categoryDetailAdapter);

        this.filterRecyclerView = findViewById(R.id.filter_list);
        this.storeDrawerLayout = findViewById(R.id.ll_right);
        this.classifyTitleText.setText(this.categoryTitle);
        this.classifyRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.filterRecyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));

        View resetButton = (TextView) findViewById(R.id.reset);
        View priceConfirmButton = (TextView) findViewById(R.id.confirm);
        this.lowestPriceEdit = findViewById(R.id.lowest);
        this.highestPriceEdit = findViewById(R.id.highest);
        this.storeStockLayout = this.storeDrawerLayout.findViewById(R.id.layoutStoreStock);
        this.storeStockIcon = this.storeDrawerLayout.findViewById(R.id.ivStoreStock);
        this.storeNameText = this.storeDrawerLayout.findViewById(R.id.tvStoreName);
        this.storeStockDeleteIcon = this.storeDrawerLayout.findViewById(R.id.ivStoreStockDelete);
        this.storeDrawerLayout.findViewById(R.id.llStoreStockSelect).setOnClickListener(v -> onStoreSelectClick(v));
        this.storeStockDeleteIcon.setOnClickListener(v -> onStoreClearClick(v));

        this.cateTitleLayout = findViewById(R.id.llCateTitle);
        this.recommendCateLayout = findViewById(R.id.llRecommendCate);
        this.checkedCateText = findViewById(R.id.checkedCate);
        this.normalCateLayout = findViewById(R.id.ll_cate_normal);
        this.modelCateLayout = findViewById(R.id.ll_cate_model);
        this.modelCateTitleLayout = findViewById(R.id.llCateModelTitle);
        this.modelCateCheckedLayout = findViewById(R.id.llCateModelChecked);
        this.modelCateCheckedText = findViewById(R.id.tvCateModelChecked);

        this.categoryDrawerLayout = findViewById(R.id.ll_right2);
        this.menuTitleText = findViewById(R.id.title_menu2);
        this.backMenuButton = findViewById(R.id.backmenu2);
        this.menuRecyclerView = findViewById(R.id.rvmenu2);
        this.menuRecyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.shFilterBinding = LayoutProductSearchShFilterModelBinding.bind(findViewById(R.id.rl_cate_model_menu2));
        // The drawer adapter needs filterRecyclerView, which is set above.
        initDrawerAdapter();

        this.backMenuButton.setOnClickListener(v -> onDrawerBackClick(v));
        this.filterRecyclerView.setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));
        resetButton.setOnClickListener(v -> onResetFilterClick(v));
        priceConfirmButton.setOnClickListener(v -> onPriceConfirm(v));
    }

    /**
     * Chip row tap: closes any dialog, applies the pending type, and searches only when the caller
     * has to.
     */
    private void onFilterDrawerClick(View view) {
        dismissFilterDialog();
        if (applyPendingTypeChange()) {
            searchList(true, true, false);
        }
    }

    /**
     * Image screen tap: applies that entry's category and its brand or screen value.
     */
    private void onImageScreenClick(List<ProducListSearchEntity.ImageScreenBean> imageScreenBeans, BaseQuickAdapter adapter, View view, int position) {
        applyImageScreen(null, imageScreenBeans.get(position));
    }

    /**
     * Forwards the tap to the search box's own click handling.
     */
    private void onSearchLayoutClick(View clickedView) {
        this.searchLayout.performClick();
    }

    /**
     * Removes the tag at the captured index from both the list and the container, then drops the
     * matching selection.
     */
    private void onTagRemoved(List<ProducListSearchEntity.ScreeningBean.ValueBean> tagList, int position, LinearLayout tagContainer, View clickedView) {
        ProducListSearchEntity.ScreeningBean.ValueBean removedTag = tagList.remove(position);
        tagContainer.removeViewAt(position);
        if (removedTag != null) {
            removeSelectedValue(removedTag);
        }
    }

    /**
     * Returns the committed map for a screening id, creating and registering an empty one on first
     * use. For a null outer map or an empty id it returns a new HashMap that is not stored
     * anywhere, so values put into it are not kept.
     */
    private HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> getSelectedFilterMap(String id) {
        try {
            if (this.selectedFilterMap == null || TextUtils.isEmpty(id)) {
                throw new NullPointerException();
            }
            if (this.selectedFilterMap.containsKey(id)) {
                return this.selectedFilterMap.get(id);
            }
            LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> newMap = new LinkedHashMap<>();
            this.selectedFilterMap.put(id, newMap);
            return newMap;
        } catch (NullPointerException e) {
            return new HashMap<>();
        }
    }

    private static void scrollTagsToEnd(HorizontalScrollView scrollView) {
        scrollView.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * Same lookup as getSelectedFilterMap, but on the backup copy edited by the dialog.
     */
    private HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> getBackupFilterMap(String id) {
        try {
            if (this.backupFilterMap == null || TextUtils.isEmpty(id)) {
                throw new NullPointerException();
            }
            if (this.backupFilterMap.containsKey(id)) {
                return this.backupFilterMap.get(id);
            }
            LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> newMap = new LinkedHashMap<>();
            this.backupFilterMap.put(id, newMap);
            return newMap;
        } catch (NullPointerException e) {
            return new HashMap<>();
        }
    }

    /**
     * The ad tab icon opens the link carried by the ad data.
     */
    private void onTopAdClick(ProductSearchTopAdBean topAdBean, View view) {
        LinkRouter.INSTANCE.routeToUrl(this.context, topAdBean.getTabLink());
    }

    /**
     * Flattens selectedFilterMap into searchTags in map order. It leaves out the type screening
     * and, in type "3", the brand screening.
     */
    private void collectSelectedValues() {
        this.searchTags.clear();
        for (Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> entry : this.selectedFilterMap.entrySet()) {
            if (entry.getKey().equals(this.categoryTitle)) {
                continue;
            }
            for (Map.Entry<String, ProducListSearchEntity.ScreeningBean.ValueBean> subEntry : entry.getValue().entrySet()) {
                if ("3".equals(this.searchType) && entry.getKey().equals("" + this.brandCateId)) {
                    continue;
                }
                this.searchTags.add(subEntry.getValue());
            }
        }
    }

    /**
     * Sort bar tap. A group with several items opens the dropdown, and a single item with one
     * order does nothing when already selected. Otherwise the view's tag is the next index into
     * the item's order list, wrapping to 0. Example: orders [a, b] and tag 1 pick b and set the
     * tag to 2; the next tap wraps to 0, picks a and sets the tag to 1.
     */
    private void onSortClick(ProducListSearchEntity.SortBean sortBean, ImageView arrowImage, ProducListSearchEntity.SortBean.ItemBean sortItem, View sortBarView, TextView sortNameText, View v) {
        dismissFilterDialog();
        if (sortBean.getItem().size() > 1) {
            showSortItems(sortBean.getItem(), arrowImage);
            return;
        }
        if (sortItem.isSelected() && sortItem.getOrder().size() == 1) {
            return;
        }
        int currentStep = (Integer) sortBarView.getTag();
        this.sortType = sortItem.getId();
        if (currentStep + 1 > sortItem.getOrder().size()) {
            currentStep = 0;
        }
        this.sortOrder = sortItem.getOrder().get(currentStep);
        sortBarView.setTag(Integer.valueOf(currentStep + 1));
        // The selected state flips on each tap, and the name's look follows it.
        sortItem.setSelected(!sortItem.isSelected());
        sortNameText.setSelected(sortItem.isSelected());
        changeSort(this.sortType);
        StatisticsAgent.INSTANCE.onEvent("sortProducts", "", "搜索列表排序-" + sortItem.getFullName());
    }

    /**
     * Handles a removed tag. The keyword tag clears the keyword and opens the search screen with
     * the current type. The category tag drops the category, coll and all selections. Any other
     * value is removed from the first screening that holds its id. The last two cases search
     * again.
     */
    private void removeSelectedValue(ProducListSearchEntity.ScreeningBean.ValueBean removedTag) {
        if (!StringUtil.isEmpty(this.searchKeyword) && BaseSearchListActivity.KEY_KEYWORD.equals(removedTag.getId())) {
            setKeyword("");
            Intent intent = new Intent(this, ProductSearchActivity.class);
            intent.putExtra(BaseSearchListActivity.KEY_SEARCH_TYPE, this.searchType);
            intent.putExtra(BaseSearchListActivity.KEY_KEYWORD, this.searchKeyword);
            startActivity(intent);
            return;
        }
        if (BaseSearchListActivity.KEY_CATE.equals(removedTag.getId())) {
            this.selectedCateId = -1;
            this.selectedCateName = "";
            this.collSegments.clear();
            this.selectedFilterMap.clear();
            searchList(true, true, false);
            return;
        }
        this.searchTags.remove(removedTag);
        for (Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> categoryEntry : this.selectedFilterMap.entrySet()) {
            if (categoryEntry.getKey().equals(this.categoryTitle)) {
                continue;
            }
            Map.Entry<String, ProducListSearchEntity.ScreeningBean.ValueBean> matchEntry = null;
            for (Map.Entry<String, ProducListSearchEntity.ScreeningBean.ValueBean> valueEntry : categoryEntry.getValue().entrySet()) {
                if (removedTag.getId().equals(valueEntry.getValue().getId())) {
                    matchEntry = valueEntry;
                    break;
                }
            }
            if (matchEntry != null) {
                categoryEntry.getValue().remove(matchEntry.getKey());
                break;
            }
        }
        searchList(true, true, false);
    }

    /**
     * Opens the store and filter drawer from the "筛选" entry and logs the event.
     */
    private void onFilterMenuClick(View filterButton) {
        StatisticsAgent.INSTANCE.onEvent("openSearchFilterMenu", "", "打开侧滑筛选菜单");
        this.drawerLayout.openDrawer(this.storeDrawerLayout);
    }

    /**
     * Requests the next page with the current coll. hasMore is cleared so scrolling and load-more
     * cannot fire again before the page arrives. Example: pageIndex 3 with maxPage 3 becomes 4,
     * which is past maxPage, so no-more-data is shown and nothing is sent.
     */
    private void fetchNextPage() {
        applySortToColl(this.sortType, this.sortOrder);
        int nextPage = ++this.pageIndex;
        this.isFirstPage = false;
        this.hasMore = false;
        if (nextPage > this.maxPage) {
            this.refreshLayout.setNoMoreData(true);
            return;
        }
        this.refreshLayout.setNoMoreData(false);
        presenter.onSearchWithFilter(getCollString(), getKeywordParam(), this.productId, this.pageIndex, this.searchFilter, false, this.activityFilterSelected, "");
    }

    /**
     * True when savedCollParts has more than 5 parts and any screening part from index 2 up to the
     * sort type part is non-zero. Example: ["5","3","0","8","0","0","0_0"] gives true because of
     * "8".
     */
    private boolean hasCollCate() {
        if (this.savedCollParts.size() <= 5) {
            return false;
        }
        for (int i = 2; i < this.savedCollParts.size() - 3; i++) {
            if (!this.savedCollParts.get(i).equals("0")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the chosen model category line only when the model filter has a real category pick
     * that is not "all". It also redraws the model bar item and takes the category name from the
     * filter. Otherwise the line is hidden and emptied.
     */
    private void updateCateViews() {
        if (this.filterManager.hasSelection() && this.filterManager.getSelectedId(0) != -1 && !this.filterManager.isAllSelected()) {
            this.modelCateCheckedLayout.setVisibility(View.VISIBLE);
            for (ProducListSearchEntity.ScreeningBean item : this.topFilterAdapter.getData()) {
                if (item.isSHModel()) {
                    this.topFilterAdapter.updateItem(item, false, false);
                    break;
                }
            }
            this.modelCateCheckedText.setText(this.filterManager.getSelectedText());
            this.selectedCateName = this.filterManager.getSelectedCategory().getCategoryName();
            return;
        }
        this.modelCateCheckedLayout.setVisibility(View.GONE);
        this.modelCateCheckedText.setText("");
    }

    /**
     * True while no user change has happened and fallbackCollParts has a non-"0" entry at an index
     * before its last three parts. Example: with 7 parts, indexes up to 3 qualify.
     */
    private boolean isCollPartActive(int index) {
        return !this.filterDirty && this.fallbackCollParts.size() - 3 > index && !this.fallbackCollParts.get(index).equals("0");
    }

    /**
     * The drawer adapter reads selections straight from selectedFilterMap through
     * getSelectedFilterMap. The header view is detached from its layout parent before being added
     * as the adapter header, because a view cannot have two parents.
     */
    private void initDrawerAdapter() {
        this.drawerFilterAdapter = new DrawerFilterAdapter(
                cate -> getSelectedFilterMap(cate),
                cate -> onCateSelected(cate),
                (cateId, cateIdStr) -> onSearchTypeChanged(cateId, cateIdStr));
        this.filterRecyclerView.setAdapter(this.drawerFilterAdapter);
        View drawerHeader = findViewById(R.id.layoutHeader);
        ((ViewGroup) drawerHeader.getParent()).removeView(drawerHeader);
        this.drawerFilterAdapter.addHeader(drawerHeader);
    }

    /**
     * Rebuilds the recommended category tags and the more-category list from a response, unless a
     * category tap asked to keep them once.
     */
    private void renderCateList(ProducListSearchEntity searchData) {
        // A false flag comes from a category tap. It is turned back on here, and the whole
        // rebuild, more-category list included, is skipped this once.
        boolean rebuild = this.rebuildCateTags;
        if (!rebuild) {
            this.rebuildCateTags = true;
            return;
        }
        if (rebuild) {
            this.recommendCateList = searchData.getRecommendCate();
            this.cateList = searchData.getCate();
            this.recommendCateLayout.removeAllViews();
            this.recommendCateCount = 0;
            if (this.recommendCateList != null && this.recommendCateList.size() > 0) {
                this.recommendCateCount = 1;
                // One or two recommended tags plus the "more" tag: 1 recommendation gives 2 tags,
                // and 2 or more give 3.
                this.recommendCateCount = (this.recommendCateList.size() > 1 ? 2 : this.recommendCateList.size()) + 1;
            }
            this.cateTitleLayout.setVisibility(this.recommendCateCount == 0 ? View.GONE : View.VISIBLE);
            // Splits the row width evenly after 10dp per tag. Example: a 1000px row with 3 tags at
            // density 3 gives (1000 - 90) / 3 = 303px each.
            int cellWidth = this.recommendCateCount > 0
                    ? (this.recommendCateLayout.getWidth() - AlertHelper.dip2px(this.activityContext, this.recommendCateCount * 10.0f)) / this.recommendCateCount
                    : 0;
            for (int i = 0; i < this.recommendCateCount; i++) {
                View cateTagView = LayoutInflater.from(this.context).inflate(R.layout.item_catetag, this.recommendCateLayout, false);
                TextView recommendCateText = cateTagView.findViewById(R.id.recommendCate);
                if (i == this.recommendCateCount - 1) {
                    recommendCateText.setText("更多分类...");
                    recommendCateText.setOnClickListener(view -> openCategoryDrawer(view));
                } else {
                    recommendCateText.setText(this.recommendCateList.get(i).getName());
                    final int index = i;
                    recommendCateText.setOnClickListener(view -> onRecommendCateClick(index, view));
                }
                recommendCateText.setWidth(cellWidth);
                this.recommendCateLayout.addView(cateTagView);
            }
            // Highlights the current category on the new tags.
            selectCate(this.selectedCateId, "");
        }
        this.rebuildCateTags = true;
        List<ProducListSearchEntity.CateBean> allCates = searchData.getCate();
        if (allCates != null && allCates.size() > 0) {
            List<MoreCateStyleBean> cateStyleList = new ArrayList<>();
            Map<Integer, Boolean> expandMap = new HashMap<>();
            int topLevelCount = 0;
            // Flattens the category tree into rows. Each descendant down to the fifth level gets
            // the top-level id as parent, and only the first top-level category with children
            // starts expanded. Top-level categories without children use a third row style.
            for (int i = 0; i < allCates.size(); i++) {
                ProducListSearchEntity.CateBean cate = allCates.get(i);
                if (cate.getChildren() != null && cate.getChildren().size() > 0) {
                    if (topLevelCount > 0) {
                        cate.setFirst(false);
                        expandMap.put(cate.getId(), Boolean.FALSE);
                    } else {
                        expandMap.put(cate.getId(), Boolean.TRUE);
                    }
                    cateStyleList.add(new MoreCateStyleBean(4473925, cate));
                    topLevelCount++;
                    for (ProducListSearchEntity.CateBean.ChildrenBean level2Child : cate.getChildren()) {
                        level2Child.setParentId(cate.getId());
                        cateStyleList.add(new MoreCateStyleBean(4473926, level2Child));
                        for (ProducListSearchEntity.CateBean.ChildrenBean level3Child : level2Child.getChildren()) {
                            level3Child.setParentId(cate.getId());
                            cateStyleList.add(new MoreCateStyleBean(4473926, level3Child));
                            for (ProducListSearchEntity.CateBean.ChildrenBean level4Child : level3Child.getChildren()) {
                                level4Child.setParentId(cate.getId());
                                cateStyleList.add(new MoreCateStyleBean(4473926, level4Child));
                                for (ProducListSearchEntity.CateBean.ChildrenBean level5Child : level4Child.getChildren()) {
                                    level5Child.setParentId(cate.getId());
                                    cateStyleList.add(new MoreCateStyleBean(4473926, level5Child));
                                }
                            }
                        }
                    }
                } else {
                    cateStyleList.add(new MoreCateStyleBean(4473924, cate));
                }
            }
            // The adapter is created once with the click handler; later responses only update its
            // data and selection.
            if (this.moreCateTagAdapter == null) {
                this.moreCateTagAdapter = new MoreCateTagAdapter(this.context, true, 0, cateStyleList, expandMap);
                this.moreCateTagAdapter.setSelectedId(this.selectedCateId);
                this.moreCateTagAdapter.setOnCateClickListener(new MoreCateTagAdapter.OnCateClickListener() {
                    @Override
                    public void onCateClick(int cateId, String cateName) {
                        BaseViewSearchNewListActivity.this.drawerLayout.closeDrawer(BaseViewSearchNewListActivity.this.categoryDrawerLayout);
                        BaseViewSearchNewListActivity.this.selectCate(cateId, cateName);
                        BaseViewSearchNewListActivity.this.rebuildCateTags = false;
                        BaseViewSearchNewListActivity.this.commitSearchTypeChange(true);
                    }
                });
                this.menuRecyclerView.setAdapter(this.moreCateTagAdapter);
            } else {
                this.moreCateTagAdapter.setSelectedId(this.selectedCateId);
                this.moreCateTagAdapter.updateData(cateStyleList);
            }
            this.menuRecyclerView.setVisibility(View.VISIBLE);
        } else {
            this.menuRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Bar item tap. The committed selections are copied into backupFilterMap first, so the dialog
     * edits a copy. If no dialog is open, the item is marked and its dialog (model picker or value
     * grid) is shown; with the second-discount row visible, the app bar offset is synced to the
     * sort bar. A tap while a dialog is open just closes it.
     */
    private void onFilterItemClick(ProducListSearchEntity.ScreeningBean screeningBean, int position) {
        copyFilterMap(this.selectedFilterMap, this.backupFilterMap);
        HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> backupMap = getBackupFilterMap(screeningBean.getIdStr());
        if (this.topFilterDialogLayout.getVisibility() == View.GONE) {
            setTopFilterSelection(position);
            this.topFilterAdapter.updateItem(screeningBean, false, false);
            this.topFilterDialogLayout.removeAllViews();
            this.topFilterDialogLayout.addView(screeningBean.isSHModel()
                    ? createModelFilterView()
                    : createFilterDialogView(screeningBean, backupMap));
            this.topFilterDialogLayout.setVisibility(View.VISIBLE);
            if (this.secondDiscountRecycler.getVisibility() == View.VISIBLE) {
                syncAppBarOffset();
            }
        } else {
            dismissFilterDialog();
        }
    }

    /**
     * Binds the drawer's model picker. The category title opens the drawer, and confirming runs
     * onModelSelected.
     */
    private void setupModelFilter() {
        this.modelCateTitleLayout.setOnClickListener(v -> openModelCateDrawer(v));
        this.filterManager.bindFilterView(this.shFilterBinding, models -> onModelSelected(models));
    }

    /**
     * Stores the chosen models as hspid in searchFilter and the model filter, clears the keyword,
     * commits the dialog edits and hides the dialog. The caller starts the search.
     */
    private void applyModelSelection(List<String> models) {
        this.filterDirty = true;
        this.searchFilter.setHspid(models);
        this.filterManager.setSelectedHspids(this.searchFilter.getHspid());
        setKeyword("");
        restoreFilterMap();
        this.topFilterDialogLayout.setVisibility(View.GONE);
        StatisticsAgent.INSTANCE.onEvent("secondTypeChoose", "", "良品列表页机型选择");
    }

    /**
     * Sets the sort state without searching; it reaches the coll on the next applySortToColl.
     */
    protected void setSortState(int sortType, int sortOrder) {
        this.sortType = sortType;
        this.sortOrder = sortOrder;
    }

    /**
     * Lines collSegments up with a new screening list and fills selectedFilterMap from it. Entries
     * are registered first in screening order, the order in which buildAndSearch writes parts.
     * When the coll came from a link or has a non-zero part 1, missing screening parts are padded
     * with "0" and each part's ids tick the matching values; otherwise collSegments is reset to
     * defaults. Selections are then snapshotted once and the tags redrawn.
     */
    public void refreshCollFromFilters(ArrayList<ProducListSearchEntity.ScreeningBean> screenings) {
        for (ProducListSearchEntity.ScreeningBean filter : screenings) {
            getSelectedFilterMap(filter.getIdStr());
        }
        int collState = BaseSearchListActivity.searchMode;
        int keywordState = BaseSearchListActivity.SEARCH_MODE_KEYWORD;
        if (collState != keywordState && this.collSegments.size() != 0 || !isSecondPartZero(this.collSegments)) {
            if ((BaseSearchListActivity.searchMode == BaseSearchListActivity.SEARCH_MODE_COLL || !isSecondPartZero(this.collSegments)) && screenings.size() > 0) {
                if (this.collSegments != null && this.collSegments.size() > 0) {
                    // Expected parts are the category, one per screening, sort type, sort order
                    // and price, plus one more when the first screening is not "品牌". Example: 3
                    // screenings starting with "品牌" expect 7, so a 6-part coll gets one "0".
                    int expectedPartCount = screenings.size() + 3 + 1 + (!screenings.get(0).getName().equals("品牌") ? 1 : 0);
                    if (this.collSegments.size() < expectedPartCount) {
                        ArrayList<String> placeholderParts = new ArrayList<>();
                        int missingParts = expectedPartCount - this.collSegments.size();
                        for (int i = 0; i < missingParts; i++) {
                            placeholderParts.add("0");
                        }
                        // Pads go before the last three parts when there are more than three, so
                        // sort and price stay at the end; shorter lists are padded at the end.
                        this.collSegments.addAll(this.collSegments.size() > 3 ? this.collSegments.size() - 3 : this.collSegments.size(), placeholderParts);
                    }
                    // Part i holds the ids for screening i-1; for example, a part "7_8" ticks
                    // values 7 and 8.
                    for (int i = 1; i <= screenings.size() && i < this.collSegments.size(); i++) {
                        String[] activePartIds;
                        if (this.collSegments.get(i).contains("_")) {
                            activePartIds = this.collSegments.get(i).split("_");
                        } else {
                            activePartIds = new String[]{this.collSegments.get(i)};
                        }
                        ProducListSearchEntity.ScreeningBean screening = screenings.get(i - 1);
                        for (ProducListSearchEntity.ScreeningBean.ValueBean valueOption : screening.getValue()) {
                            for (String activeId : activePartIds) {
                                if (activeId.equals("" + valueOption.getId())) {
                                    getSelectedFilterMap(screening.getIdStr()).put(valueOption.getId(), valueOption);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Keyword searches start from a default coll sized for these screenings.
            ArrayList<String> defaultColl = buildDefaultColl(screenings.size());
            this.collSegments.clear();
            this.collSegments.addAll(defaultColl);
        }
        // Only the first snapshot is kept, so later type switches can return to it.
        if (this.cachedFilterMap.size() == 0) {
            copyFilterMap(this.selectedFilterMap, this.cachedFilterMap);
        }
        renderSearchTags();
    }

    /**
     * Adds a tapped image-screen choice to the selections. A value is added to its parent
     * screening. A bean selects its category, commits the type and tries its brand or screen
     * value. The list is searched again only when a value was actually added.
     */
    protected void applyImageScreen(ProducListSearchEntity.ScreeningBean.ValueBean value, ProducListSearchEntity.ImageScreenBean bean) {
        boolean changed = addFilterValue(value);
        if (value != null) {
            onCateSelected(value.getId());
        }
        if (bean != null) {
            selectCate(bean.getCid(), bean.getName());
            commitSearchTypeChange(false);
            changed = changed || addFilterValue(bean.getBrandValue()) || addFilterValue(bean.getScrentValue());
        }
        if (changed) {
            searchList(false, true, false);
        }
    }

    /**
     * Sends a page-1 search; reloadData decides whether the loading dialog shows.
     */
    public void refreshList(boolean reloadData) {
        searchWithParams(reloadData, this.activityFilterSelected, false);
    }

    /**
     * Type "3" only. Marks from the second-discount request patch that row by id; other marks
     * patch product rows whose id matches, and the list is handed back to the adapter.
     */
    @Override
    public void setMainImageMarks(ArrayList<ProductImageMarkBean> markBean, boolean isSecondDiscount) {
        if (!"3".equals(this.searchType)) {
            return;
        }
        if (isSecondDiscount) {
            for (ProductImageMarkBean temp : markBean) {
                for (ProducListSearchEntity.SecondDiscountGoodBean item : this.secondDiscountAdapter.getData()) {
                    if (item.getId() == temp.getId()) {
                        item.setMainImageMark(temp.getImagePath());
                    }
                }
            }
            this.secondDiscountAdapter.notifyDataSetChanged();
        } else {
            for (ProductImageMarkBean temp : markBean) {
                for (ProducListSearchEntity.ProductBean.PorductListEntity item : this.productItems) {
                    if (!TextUtils.isEmpty(item.getId()) && item.getId().equals("" + temp.getId())) {
                        item.setMainImageMark(temp.getImagePath());
                    }
                }
            }
            ((SearchListAdapter) this.productList.getAdapter()).setProductList(this.productItems);
        }
    }

    /**
     * Starts a page-1 search with the full coll string. Sort type and order are written into the
     * coll first, the loading dialog shows when refreshList is set, and the string is kept in
     * lastColl so buildAndSearch can skip an unchanged repeat.
     */
    public void searchWithParams(boolean refreshList, boolean activitySearch, boolean holdScroll) {
        applySortToColl(this.sortType, this.sortOrder);
        if (refreshList) {
            dismissLoading();
        }
        this.isFirstPage = true;
        this.pageIndex = 1;
        this.lastColl = getCollString();
        presenter.onSearchWithFilter(getCollString(), getKeywordParam(), this.productId, 1, this.searchFilter, holdScroll, activitySearch, "");
    }

    /**
     * Shows the second-discount row for a non-empty list, building its adapter once, and requests
     * data for those ids. It then rechecks the sort bar background, which depends on this row.
     */
    @Override
    public void showSecondDiscount(List<ProducListSearchEntity.SecondDiscountGoodBean> secondDiscountGoodBeans) {
        if (secondDiscountGoodBeans != null && secondDiscountGoodBeans.size() > 0) {
            this.secondDiscountLayout.setVisibility(View.VISIBLE);
            if (this.secondDiscountAdapter == null) {
                this.secondDiscountAdapter = new ProductSearchSecondDiscountGoodAdapter();
                this.secondDiscountRecycler.setAdapter(this.secondDiscountAdapter);
            }
            this.secondDiscountAdapter.setList(secondDiscountGoodBeans);
            StringBuilder productIds = new StringBuilder();
            for (ProducListSearchEntity.SecondDiscountGoodBean temp : secondDiscountGoodBeans) {
                productIds.append(temp.getId());
                productIds.append(",");
            }
            // Ids are sent as one comma-separated string with a trailing comma, for example
            // "11,12,".
            presenter.onSortChanged(productIds.toString(), true);
        } else {
            this.secondDiscountLayout.setVisibility(View.GONE);
        }
        updateSortBarBackground();
    }

    /**
     * Moves the app bar up by the sort bar's current y position; for example, y 300px gives offset
     * -300.
     */
    public void syncAppBarOffset() {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) this.appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset((int) -this.topSortLayout.getY());
        }
    }

    /**
     * Counts over 99 show "99+" at 9sp and others show at 11sp (unit 2 is sp); zero or less hides
     * the badge.
     */
    @Override
    public void updateContrastCount(int count) {
        if (count > 0) {
            String countText;
            if (count > 99) {
                this.contrastCountText.setTextSize(2, 9.0f);
                countText = "99+";
            } else {
                this.contrastCountText.setTextSize(2, 11.0f);
                countText = "" + count;
            }
            this.contrastCountText.setText(countText);
            this.contrastLayout.setVisibility(View.VISIBLE);
        } else {
            this.contrastLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the pending type with full parts. The result means the caller must start the search
     * itself.
     */
    protected boolean applyPendingTypeChange() {
        return applyTypeChange(false);
    }

    /**
     * Applies a changed search type to the collection parts and filters.
     *
     * @return true when the caller still has to start a search itself
     */
    protected boolean applyTypeChange(boolean partialSegments) {
        // Nothing changes when the pending type equals the applied one, and false is returned.
        boolean isCurrentType = this.searchType.equals(this.searchFilter.getSearchType());
        boolean typesChanged = false;
        if (!isCurrentType) {
            // Leaving type "3" takes the model filter's category if it differs, which then counts
            // as a category change.
            if (isSwitchingFromModelMode() && this.selectedCateId != this.filterManager.getCategoryId()) {
                this.selectedCateId = this.filterManager.getCategoryId();
                this.cateChanged = true;
            }
            this.filterDirty = true;
            this.sortNeedsRebuild = true;
            this.activityFilterSelected = false;
            this.filterManager.setLoaded(false);
            boolean typeReloaded;
            // The presenter reloads the page when entering type "3", or when leaving it with a
            // changed category. The caller must then not search again, so false is returned.
            if (!isSwitchingToModelMode() && (!isSwitchingFromModelMode() || !this.cateChanged)) {
                typeReloaded = false;
                typesChanged = true;
            } else {
                this.cateChanged = false;
                presenter.onPageChanged(this.searchFilter.getSearchType(), this.selectedCateId, partialSegments);
                typeReloaded = true;
                typesChanged = false;
            }
            // Sort and tags start fresh for the new type.
            this.sortType = 0;
            this.sortOrder = 0;
            this.searchTags.clear();
            // Entering type "3" keeps the category and part 1, zeroes the other screening parts,
            // and drops the selections and chosen models.
            if (this.searchFilter.getSearchType().equals("3")) {
                if (this.collSegments.size() > 5) {
                    for (int i = 2; i < this.collSegments.size() - 3; i++) {
                        this.collSegments.set(i, "0");
                    }
                }
                this.selectedFilterMap.clear();
                this.filterManager.getSelectedModels().clear();
            }
            // Snapshot kept for switching back: taken within "1"/"2", or when the presenter
            // reloads.
            if (isSelfSecondSwitch() || typeReloaded) {
                this.savedCateId = this.selectedCateId;
                copyStrings(this.collSegments, this.cachedCollParts);
                copyFilterMap(this.selectedFilterMap, this.cachedFilterMap);
            }
            // Leaving type "3": the cached part 1 takes the model filter's brand part, and the
            // cached selections are dropped.
            if ("3".equals(this.searchType)) {
                if (this.cachedCollParts.size() >= 2) {
                    this.cachedCollParts.set(1, this.filterManager.getBrandColl());
                }
                this.cachedFilterMap.clear();
            }
            // If the pending type's family differs from the opening type, state is cleared unless
            // switching within "1"/"2", into "3" or with a reload, and hspid is cleared in this
            // branch. Otherwise the cached category, coll and selections come back. Example:
            // opened as "1", a switch to "2" restores the snapshot just taken.
            if (!isSearchTypeUnchanged() && (typeReloaded || !isSwitchingFromModelMode() || !"3".equals(this.initialSearchType))) {
                if (!isSelfSecondSwitch() && !isSwitchingToModelMode() && !typeReloaded) {
                    this.selectedCateId = -1;
                    this.selectedCateName = "";
                    this.collSegments.clear();
                    this.selectedFilterMap.clear();
                }
                this.searchFilter.setHspid(null);
            } else {
                this.selectedCateId = this.savedCateId;
                this.filterManager.restoreFrom(this.searchFilter);
                copyStrings(this.cachedCollParts, this.collSegments);
                copyFilterMap(this.cachedFilterMap, this.selectedFilterMap);
            }
            this.searchType = this.searchFilter.getSearchType();
            updateStoreStockVisibility(this.searchType);
            this.recommendSearchAdapter.setSearchType(this.searchType);
            // Keyword words tied to other types are stripped. "1" drops "一手", "优品", "二手" and "良品";
            // "2" drops "二手" and "良品"; "3" drops "一手" and "优品". Example: "二手手机" becomes "手机" after
            // a switch to "2".
            if (!"2".equals(this.searchType)) {
                setKeyword(this.searchKeyword.replace("一手", "").replace("优品", ""));
            }
            if (!"3".equals(this.searchType)) {
                setKeyword(this.searchKeyword.replace("二手", "").replace("良品", ""));
            }
            renderSearchTags();
            this.filterManager.setSelectedHspids(this.searchFilter.getHspid());
        }
        return typesChanged;
    }

    /**
     * Last page number reported for the current search; fetchNextPage and hasMorePages compare
     * pageIndex with it.
     */
    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    /**
     * Statistics hooks delegate to StatisticsPageHelper.
     */
    @Override
    public boolean isStatisticsEnabled() {
        return StatisticsPageHelper.isEnabled(this);
    }

    /**
     * Hiding slides the button below its rest position by upButtonOffset plus its width and
     * re-expands the app bar; showing slides it to -upButtonOffset. Visibility is set at once,
     * while the slide runs for 200ms.
     */
    public void animateBackToTop(boolean show) {
        if (!show) {
            ViewCompat.animate(this.scrollTopButton).translationY((float) this.upButtonOffset + this.scrollTopButton.getWidth()).setDuration(200L)
                    .setInterpolator(new DecelerateInterpolator(1.0f)).start();
            this.scrollTopButton.setVisibility(View.GONE);
            resetAppBarOffset();
        } else {
            ViewCompat.animate(this.scrollTopButton).translationY(-this.upButtonOffset).setDuration(200L).setInterpolator(new DecelerateInterpolator(1.0f))
                    .start();
            this.scrollTopButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts from saved search state. Part 0 must be a number, because parseInt throws otherwise.
     * In type "3" the product id becomes the only hspid; in other types it is sent as productId.
     * The search mode goes back to keyword.
     */
    public void restoreState(ArrayList<String> collSegments, String restoredKeyword, String selectedProductId) {
        if (collSegments.size() > 0) {
            this.selectedCateId = Integer.parseInt(collSegments.get(0));
        }
        this.collSegments = collSegments;
        setKeyword(restoredKeyword);
        if ("3".equals(this.searchType)) {
            ArrayList<String> hspid = new ArrayList<>();
            hspid.add(selectedProductId);
            this.searchFilter.setHspid(hspid);
        } else {
            this.productId = selectedProductId;
        }
        renderSearchTags();
        BaseSearchListActivity.searchMode = BaseSearchListActivity.SEARCH_MODE_KEYWORD;
    }

    /**
     * Type "1" only: each price fills the first row with the same ppid, then the list is handed
     * back to the adapter.
     */
    @Override
    public void setSpecialPrices(ArrayList<SpaciaPriceEntity> prices) {
        if (!"1".equals(this.searchType)) {
            return;
        }
        for (SpaciaPriceEntity price : prices) {
            for (int i = 0; i < this.productItems.size(); i++) {
                ProducListSearchEntity.ProductBean.PorductListEntity item = this.productItems.get(i);
                if (!TextUtils.isEmpty(item.getPpid()) && item.getPpid().equals(price.getPpid())) {
                    price.fill(item);
                    break;
                }
            }
        }
        ((SearchListAdapter) this.productList.getAdapter()).setProductList(this.productItems);
    }

    /**
     * Builds the page path reported for statistics from the coll, keyword and type, adding
     * productId and hspid only when they are present.
     */
    @Override
    @NotNull
    public String getPageUrl() {
        StringBuilder params = new StringBuilder();
        if (!TextUtils.isEmpty(this.productId)) {
            params.append("&productId=");
            params.append(this.productId);
        }
        String hspid = this.filterManager.getHspidString();
        if (!TextUtils.isEmpty(hspid)) {
            params.append("&hspid=");
            params.append(hspid);
        }
        return String.format("app/native/productList?coll=%s&keyword=%s&searchType=%s%s", getCollString(), getKeywordParam(), this.searchType,
                params.toString());
    }

    /**
     * setUp and showLeaderBoard read this to choose between list and grid.
     */
    public void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    /**
     * Both bars are shown first, then hidden again only for an empty result with hideFilters. An
     * empty result turns off load-more and shows the empty view, with 180dp bottom padding when
     * the brand header is visible.
     */
    protected void showEmptyState(boolean hideFilters, boolean isEmpty) {
        this.topFilterLayout.setVisibility(View.VISIBLE);
        this.topSortLayout.setVisibility(View.VISIBLE);
        if (isEmpty) {
            this.emptyFlagView.setFlagSrc(R.mipmap.img_empty);
            this.emptyFlagView.setDescription("没有搜索到相应商品");
            this.emptyFlagView.setFlagSize(SizeUtils.dp2px(140.0f), SizeUtils.dp2px(140.0f));
            this.emptyFlagView.setVisibility(View.VISIBLE);
            this.recommendSearchAdapter.setLoadMoreEnabled(false);
            if (hideFilters) {
                this.topFilterLayout.setVisibility(View.GONE);
                this.topSortLayout.setVisibility(View.GONE);
            }
            if (this.brandsLayout.getVisibility() == View.VISIBLE) {
                this.emptyFlagView.setPadding(0, 0, 0, SizeUtils.dp2px(180.0f));
            }
        } else {
            this.emptyFlagView.setVisibility(View.GONE);
            this.recommendSearchAdapter.setLoadMoreEnabled(true);
        }
    }

    /**
     * Starts from a coll taken from a link. Part 0 becomes both the selected and the saved
     * category, savedCollParts and cachedCollParts get copies, and fallbackCollParts gets a
     * default list of the same length. searchMode switches to coll, so the keyword is not sent.
     * Example: a 7-part coll gives 3 screening slots, 1 + 3 + 3 = 7.
     */
    public void restoreColl(ArrayList<String> coll) {
        this.savedCateId = this.selectedCateId = Integer.parseInt(coll.get(0));
        copyStrings(coll, this.savedCollParts);
        this.fallbackCollParts = buildDefaultColl(coll.size() - 4);
        copyStrings(coll, this.cachedCollParts);
        this.collSegments = coll;
        BaseSearchListActivity.searchMode = BaseSearchListActivity.SEARCH_MODE_COLL;
        renderSearchTags();
    }

    /**
     * Type "3" only: copies hint tags, price, price text, status and stock name into every row
     * with the same id.
     */
    @Override
    public void updateProductPrices(ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> products) {
        if (!"3".equals(this.searchType)) {
            return;
        }
        for (ProducListSearchEntity.ProductBean.PorductListEntity product : products) {
            for (ProducListSearchEntity.ProductBean.PorductListEntity item : this.productItems) {
                if (!TextUtils.isEmpty(item.getId()) && item.getId().equals(product.getId())) {
                    item.setHintTags(product.getHintTags());
                    item.setPrice(product.getPrice());
                    item.setPriceText(product.getPriceText());
                    item.setProductStatus(product.getProductStatus());
                    item.setStockName(product.getStockName());
                }
            }
        }
        ((SearchListAdapter) this.productList.getAdapter()).setProductList(this.productItems);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_search_list;
    }

    /**
     * Sets the type screening's name and creates the filter maps and row list; most later methods
     * read these.
     */
    @Override
    protected void initData() {
        this.categoryTitle = getString(R.string.comp_jiuji_short_name) + "品类";
        this.classifyTitleText.setText(this.categoryTitle);
        this.selectedFilterMap = new LinkedHashMap<>();
        this.backupFilterMap = new LinkedHashMap<>();
        this.productItems = new ArrayList<>();
    }

    @Override
    public void hideContrast() {
        this.contrastLayout.setVisibility(View.GONE);
    }

    /**
     * Forwards the top ad data to renderTopAd.
     */
    @Override
    public void showTopAd(ProductSearchTopAdBean topAdBean) {
        renderTopAd(topAdBean);
    }

    /**
     * Wires clicks, the list, the scroll-based paging and the drawer listener; it needs the views
     * from findViewById().
     */
    @Override
    protected void setUp() {
        this.layoutTypeButton.setOnClickListener(this);
        this.searchLayout.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        initRefreshLayout();
        this.layoutTypeButton.setImageResource(this.layoutStyle == 1 ? R.mipmap.ic_change_linear_gray
                : R.mipmap.ic_change_grid_gray);
        spanCount = GridSpanUtil.getSpanCount();
        if (this.layoutStyle == 0) {
            this.productList.setBackgroundColor(-1);
            this.productList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        } else {
            this.productList.setBackgroundColor(ContextCompat.getColor(this.context, R.color.c_bg_f7f8fa_day_night));
            this.productList.setLayoutManager(new GridLayoutManager(this, spanCount));
        }
        this.productList.setAdapter(this.recommendSearchAdapter);
        // Moves the lower filter row into the list header so it scrolls with the products. The
        // check stops a second move.
        if (this.topFilterLayout.indexOfChild(this.topFilterBottomLayout) > -1) {
            this.topFilterLayout.removeView(this.topFilterBottomLayout);
            this.recommendSearchAdapter.addHeaderView(this.topFilterBottomLayout);
        }
        this.productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // State kept in the listener: scrolledY is the summed vertical scroll from the top,
            // compared with one screen height.
            private double screenHeight = ScreenUtil.getScreenHeight(BaseViewSearchNewListActivity.this.activityContext);
            private int scrolledY = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                BaseActivity.setRecyclerViewScrollState(newState);
                // Loads the next page when the last visible row is within 5 of the end.
                // GridLayoutManager extends LinearLayoutManager, so the cast holds for both
                // styles. Example: 20 rows loaded with row 16 visible triggers it.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition()
                        > BaseViewSearchNewListActivity.this.productItems.size() - 5 && BaseViewSearchNewListActivity.this.productList.canLoadMore()
                        && BaseViewSearchNewListActivity.this.hasMore) {
                    BaseViewSearchNewListActivity.this.searchList(false, false, true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledY += dy;
                // Reset at the top, or if the running sum drifts below zero, so the total tracks
                // the distance from the top.
                if (!recyclerView.canScrollVertically(-1) || scrolledY < 0) {
                    scrolledY = 0;
                }
                // show the back-to-top button once the list has scrolled more than a screen
                if (scrolledY < screenHeight && BaseViewSearchNewListActivity.this.scrollTopButton.getVisibility() == View.VISIBLE) {
                    BaseViewSearchNewListActivity.this.animateBackToTop(false);
                } else if (scrolledY > screenHeight && BaseViewSearchNewListActivity.this.scrollTopButton.getVisibility() == View.GONE) {
                    BaseViewSearchNewListActivity.this.animateBackToTop(true);
                }
            }
        });
        this.topFilterDialogLayout.setOnClickListener(view -> onFilterAreaClick(view));
        // Lock mode 1 keeps both drawers locked closed to swipes, so they open only from code.
        this.drawerLayout.setDrawerLockMode(1);
        this.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            // Set when the category drawer closes after its model page was open, and used by the
            // next store drawer close.
            private boolean modelChanged = false;

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (drawerView == BaseViewSearchNewListActivity.this.storeDrawerLayout) {
                    // Reloads on a type change, a model change in the other drawer, a pending sort
                    // rebuild or a different shop. Even without these, buildAndSearch still
                    // searches when the price fields changed the coll.
                    boolean reload = BaseViewSearchNewListActivity.this.applyPendingTypeChange() || modelChanged || BaseViewSearchNewListActivity.this.sortNeedsRebuild
                            || !BaseViewSearchNewListActivity.this.searchFilter.getShopId()
                            .equals(BaseViewSearchNewListActivity.this.lastShopId);
                    BaseViewSearchNewListActivity.this.lastShopId = BaseViewSearchNewListActivity.this.searchFilter.getShopId();
                    BaseViewSearchNewListActivity.this.searchList(reload, true, false);
                    modelChanged = false;
                } else if (drawerView == BaseViewSearchNewListActivity.this.categoryDrawerLayout
                        && "3".equals(BaseViewSearchNewListActivity.this.searchType)) {
                    // In type "3", closing the category drawer either records that the model page
                    // was used, or undoes unconfirmed ticks and binds the picker again.
                    if (BaseViewSearchNewListActivity.this.filterManager.isModelPageOpen()) {
                        modelChanged = true;
                        BaseViewSearchNewListActivity.this.filterManager.setModelPageOpen(false);
                    } else if (BaseViewSearchNewListActivity.this.filterManager.resetUnconfirmed(false)) {
                        BaseViewSearchNewListActivity.this.setupModelFilter();
                    }
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                BaseViewSearchNewListActivity.this.dismissFilterDialog();
                BaseViewSearchNewListActivity.this.updateStoreStockVisibility(BaseViewSearchNewListActivity.this.searchType);
            }
        });
        findViewById(R.id.root_view).setOnClickListener(this);
    }

    /**
     * Shows the loading dialog as not cancelable, if one exists.
     */
    public void dismissLoading() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.setCancelable(false);
            com.monkeylu.seldavel.safe.SafeDialogUtils.INSTANCE.show(this.dialog);
        }
    }

    /**
     * Shows the ad row for a non-empty list and hides it otherwise, then rechecks the sort bar
     * background, which depends on this row.
     */
    @Override
    public void showAdvertisements(List<ProducListSearchEntity.AdvertisementsBean> advertisements) {
        if (advertisements != null && advertisements.size() > 0) {
            this.advertisementLayout.setVisibility(View.VISIBLE);
            this.advertisementAdapter.setAdvertisements(advertisements);
        } else {
            this.advertisementLayout.setVisibility(View.GONE);
        }
        updateSortBarBackground();
    }

    /**
     * Fills the category drawer from a response. With a model list it shows the model layout and
     * binds the picker; otherwise it shows the normal category tags. Outside automatic searches it
     * also shows or hides the keyword suggestion line.
     */
    @Override
    public void showSearchData(ProducListSearchEntity searchData, boolean isAutoSearch) {
        if (!isAutoSearch) {
            if (searchData.getAnalyzer() != null && searchData.getAnalyzer().size() > 0) {
                // The keyword follows the 6-character prefix "没有找到与“", so its dark span runs from
                // 6 to 6 plus its length. The red span covers the suggested words, and flag 18 is
                // SPAN_INCLUSIVE_INCLUSIVE.
                String prefix = "没有找到与“" + this.searchKeyword + "”相关的商品，根据关键词为您推荐：";
                String keywords = "";
                for (int i = 0; i < searchData.getAnalyzer().size(); i++) {
                    keywords = keywords + (String) searchData.getAnalyzer().get(i) + " ";
                }
                this.analyzerText.setVisibility(View.VISIBLE);
                String fullText = "没有找到与“" + this.searchKeyword + "”相关的商品，根据关键词为您推荐：" + keywords;
                Spannable spannableText = new SpannableString(fullText);
                spannableText.setSpan(new ForegroundColorSpan(this.activityContext.getResources().getColor(R.color.dark)), 6,
                        this.searchKeyword.length() + 6, 18);
                spannableText.setSpan(new ForegroundColorSpan(this.activityContext.getResources().getColor(R.color.es_red1)),
                        prefix.length(), fullText.length(), 18);
                this.analyzerText.setText(spannableText);
            } else {
                this.analyzerText.setVisibility(View.GONE);
            }
        }
        List<ProducListSearchEntity.ModelListBean> modelList = searchData.getModelList();
        if (modelList != null && modelList.size() > 0) {
            this.filterManager.setModelList(modelList);
            // The model selection is seeded from the coll only while no model is chosen, so a
            // user's pick survives later responses.
            if (this.filterManager.getSelectedModels().isEmpty()) {
                this.filterManager.initSelection(modelList, this.collSegments);
            }
            this.modelCateLayout.setVisibility(View.VISIBLE);
            this.normalCateLayout.setVisibility(View.GONE);
            this.menuTitleText.setTextSize(14.0f);
            this.menuTitleText.setText("分类 · 品牌 · 机型");
            this.shFilterBinding.getRoot().setVisibility(View.VISIBLE);
            this.menuRecyclerView.setVisibility(View.GONE);
            this.modelRecommendCateList = searchData.getRecommendCate();
            setupModelFilter();
        } else {
            this.modelCateLayout.setVisibility(View.GONE);
            this.normalCateLayout.setVisibility(View.VISIBLE);
            this.menuTitleText.setTextSize(12.0f);
            this.menuTitleText.setText("选择分类");
            this.shFilterBinding.getRoot().setVisibility(View.GONE);
            this.menuRecyclerView.setVisibility(View.VISIBLE);
            renderCateList(searchData);
        }
    }

    /**
     * The store stock row shows only for type "1" in the main app.
     */
    protected void updateStoreStockVisibility(String searchType) {
        this.storeStockLayout.setVisibility(CommonUtils.isMainApp() && "1".equals(searchType) ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the activity chip when the server sends one, loads its icon and takes its selected
     * state into activityFilterSelected, which colors the chip. Without data the chip is hidden.
     */
    protected void renderActivityFilter(ProducListSearchEntity.ScreeningActivity activityData) {
        if (activityData != null && !activityData.isEmpty()) {
            this.activityFilterLayout.setVisibility(View.VISIBLE);
            this.activityFilterLeftText.setText(activityData.getFrontText());
            this.activityFilterRightText.setText(activityData.getBackText());
            ImageLoader.loadDrawable(activityData.getSelectedImg(), new ImageLoader.LoadTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable iconDrawable, @Nullable Transition<? super Drawable> transition) {
                    BaseViewSearchNewListActivity.this.activityFilterIcon.setImageDrawable(iconDrawable);
                }
            });
            this.activityFilterSelected = activityData.isSelected();
            if (activityData.isSelected()) {
                this.activityFilterLayout.setBackgroundResource(R.drawable.bg_search_list_filter_checked);
                int checkedRed = getResources().getColor(R.color.es_red1);
                this.activityFilterLeftText.setTextColor(checkedRed);
                this.activityFilterRightText.setTextColor(checkedRed);
                this.activityFilterCheckedIcon.setVisibility(View.VISIBLE);
            } else {
                this.activityFilterLayout.setBackgroundResource(R.drawable.bg_search_list_filter_default);
                int defaultDark = getResources().getColor(R.color.dark);
                this.activityFilterLeftText.setTextColor(defaultDark);
                this.activityFilterRightText.setTextColor(defaultDark);
                this.activityFilterCheckedIcon.setVisibility(View.GONE);
            }
            return;
        }
        this.activityFilterLayout.setVisibility(View.GONE);
    }

    /**
     * Common entry for user-started loads. refreshList forces a page-1 request even when the coll
     * is unchanged, reloadPrices shows the loading dialog, and fromPaging fetches the next page
     * instead.
     */
    public void searchList(boolean refreshList, boolean reloadPrices, boolean fromPaging) {
        searchListInternal(refreshList, reloadPrices, fromPaging, false);
    }

    /**
     * Type "1" only: each status updates the first row with the same ppid, then the list is handed
     * back to the adapter.
     */
    @Override
    public void updateProductStatus(List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean> productStatusBeans) {
        if ("1".equals(this.searchType) && !CollectionUtils.isEmpty(productStatusBeans)) {
            for (ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean temp : productStatusBeans) {
                for (int i = 0; i < this.productItems.size(); i++) {
                    ProducListSearchEntity.ProductBean.PorductListEntity item = this.productItems.get(i);
                    if (!TextUtils.isEmpty(item.getPpid()) && item.getPpid().equals(temp.getPpid())) {
                        item.setProductStatusV2(temp);
                        break;
                    }
                }
            }
            ((SearchListAdapter) this.productList.getAdapter()).setProductList(this.productItems);
        }
    }

    /**
     * Plays the refresh header animation unless paging, then builds the coll and searches.
     * forceSearch is passed on as the holdScroll flag of searchWithParams.
     */
    public void searchListInternal(boolean refreshList, boolean reloadPrices, boolean fromPaging, boolean forceSearch) {
        if (!fromPaging) {
            this.refreshLayout.autoRefreshAnimationOnly();
        }
        buildAndSearch(refreshList, reloadPrices, fromPaging, this.activityFilterSelected, forceSearch);
    }

    /**
     * Writes the selected filters and the price range into the collection parts, then loads the list.
     */
    public void buildAndSearch(boolean refreshList, boolean reloadPrices, boolean fromPaging, boolean activityFilter, boolean forceSearch) {
        Iterator<Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>>> iterator = this.selectedFilterMap.entrySet().iterator();
        // In type "3" with a real model choice, part 0 becomes the model filter's category and
        // part 1 its brand part. Remove and add keep the list length.
        if ("3".equals(this.searchType) && !this.filterManager.getSelectedModels().isEmpty() && this.filterManager.getSelectedId(0) != -1 && !this.filterManager.isAllSelected() && this.collSegments.size() > 0) {
            this.collSegments.remove(0);
            this.collSegments.add(0, "" + this.filterManager.getSelectedCategory().getCategoryId());
            if (this.filterManager.hasBrandSelection()) {
                this.collSegments.remove(1);
                this.collSegments.add(1, this.filterManager.getBrandColl());
            }
        }
        int collLength = this.collSegments.size();
        int collIndex = 1;
        String coll = "0";
        // Screenings are walked in map insertion order. The type screening takes no part, while
        // the type "3" brand screening keeps its slot without writing to it.
        while (iterator.hasNext()) {
            coll = "0";
            Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> entry = iterator.next();
            if (entry.getKey().equals(this.categoryTitle)) {
                continue;
            }
            if (!"3".equals(this.searchType) || !entry.getKey().equals("" + this.brandCateId)) {
                HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> selectedMap = entry.getValue();
                StringBuffer partBuffer = new StringBuffer();
                if (selectedMap.size() > 0) {
                    // Ids from the restored coll that the screening does not know are kept in
                    // front. Example: fallback "99" and picks 7 and 8 give "99_7_8".
                    if (isCollPartActive(collIndex)) {
                        partBuffer.append(this.fallbackCollParts.get(collIndex));
                        partBuffer.append("_");
                    }
                    Iterator<Map.Entry<String, ProducListSearchEntity.ScreeningBean.ValueBean>> valueIterator = selectedMap.entrySet().iterator();
                    while (valueIterator.hasNext()) {
                        partBuffer.append(valueIterator.next().getValue().getId());
                        if (valueIterator.hasNext()) {
                            partBuffer.append("_");
                        }
                    }
                    if (this.collSegments.size() > collIndex) {
                        this.collSegments.remove(collIndex);
                        this.collSegments.add(collIndex, partBuffer.toString());
                    }
                } else if (this.collSegments.size() > collIndex && !entry.getKey().equals(this.categoryTitle)) {
                    if (isCollPartActive(collIndex)) {
                        coll = this.fallbackCollParts.get(collIndex);
                    }
                    this.collSegments.remove(collIndex);
                    this.collSegments.add(collIndex, coll);
                }
            }
            collIndex++;
        }
        String priceMinString = this.lowestPriceEdit.getText().toString();
        String priceMaxString = this.highestPriceEdit.getText().toString();
        int lastIndex = collLength - 1;
        // With both prices empty the last part becomes "0_0". Otherwise an empty side becomes "0";
        // for example, a minimum of 100 with no maximum gives "100_0".
        if (TextUtils.isEmpty(priceMinString) && (TextUtils.isEmpty(priceMaxString) || collLength <= 1)) {
            if (collLength > 1) {
                this.collSegments.remove(lastIndex);
                this.collSegments.add("0_0");
            }
        } else {
            if (TextUtils.isEmpty(priceMinString)) {
                priceMinString = "0";
            }
            if (TextUtils.isEmpty(priceMaxString)) {
                priceMaxString = "0";
            }
            if (lastIndex >= 0) {
                this.collSegments.remove(lastIndex);
                this.collSegments.add(priceMinString + "_" + priceMaxString);
            }
        }
        // A changed coll or a forced refresh sends page 1; otherwise only the refresh animation
        // stops.
        if (fromPaging) {
            fetchNextPage();
        } else if (!this.lastColl.equals(getCollString()) || refreshList) {
            searchWithParams(reloadPrices, activityFilter, forceSearch);
        } else {
            this.refreshLayout.finishRefresh();
        }
    }

    /**
     * Builds or updates the sort bar from the response. While sortNeedsRebuild is set, the views
     * are inflated fresh and a "筛选" entry is added at the end; otherwise the existing children are
     * reused by index.
     */
    protected void renderSortBar(ArrayList<ProducListSearchEntity.SortBean> sorts) {
        ArrayList<ProducListSearchEntity.SortBean> safeSorts = new ArrayList<>();
        if (sorts != null && sorts.size() > 0) {
            safeSorts.addAll(sorts);
        }
        if (this.sortNeedsRebuild) {
            this.topSortLayout.removeAllViews();
        }
        for (int i = 0; i < safeSorts.size(); i++) {
            View sortBarView;
            if (this.sortNeedsRebuild) {
                sortBarView = LayoutInflater.from(this.context).inflate(R.layout.item_pro_search_sort, this.topSortLayout, false);
                this.topSortLayout.addView(sortBarView);
            } else {
                sortBarView = this.topSortLayout.getChildAt(i);
            }
            TextView sortNameText = sortBarView.findViewById(R.id.tv_sort_name);
            ImageView arrowImage = sortBarView.findViewById(R.id.iv_sort_flag);
            ProducListSearchEntity.SortBean sortData = sorts.get(i);
            if (sortData != null && sortData.getItem() != null && sortData.getItem().size() > 0) {
                // The active item defaults to the group's first, and becomes the one whose id
                // equals sortType, which is also marked selected.
                ProducListSearchEntity.SortBean.ItemBean activeSortItem = sortData.getItem().get(0);
                for (ProducListSearchEntity.SortBean.ItemBean sortOption : sortData.getItem()) {
                    if (sortOption.getId() == this.sortType) {
                        sortOption.setSelected(true);
                        activeSortItem = sortOption;
                    }
                }
                // A group with several items shows a dropdown arrow, red when selected. A single
                // item with several orders shows a direction arrow and stores sortOrder + 1 in the
                // tag.
                if (sortData.getItem().size() > 1) {
                    arrowImage.setVisibility(View.VISIBLE);
                    arrowImage.setImageResource(activeSortItem.isSelected() ? R.mipmap.sort_red_bottom : R.mipmap.sort_down_pro);
                } else if (activeSortItem.getOrder() != null && activeSortItem.getOrder().size() > 1) {
                    arrowImage.setVisibility(View.VISIBLE);
                    arrowImage.setImageResource(!activeSortItem.isSelected() ? R.mipmap.sort_nomare
                            : this.sortOrder == activeSortItem.getOrder().get(0).intValue()
                            ? R.mipmap.sort_down_up_red
                            : R.mipmap.sort_up_down_red);
                    sortBarView.setTag(Integer.valueOf(this.sortOrder + 1));
                }
                sortNameText.setText(activeSortItem.getName());
                sortNameText.setSelected(activeSortItem.isSelected());
                // A view without a tag starts at 1 for onSortClick.
                sortBarView.setTag(sortBarView.getTag() != null ? sortBarView.getTag() : Integer.valueOf(1));
                final ProducListSearchEntity.SortBean.ItemBean selectedItem = activeSortItem;
                final View clickedSortView = sortBarView;
                sortBarView.setOnClickListener(view -> onSortClick(sortData, arrowImage, selectedItem, clickedSortView, sortNameText, view));
            }
        }
        // The last child is the "筛选" entry that opens the store drawer. It is added only while
        // rebuilding, so it is not duplicated.
        if (this.sortNeedsRebuild) {
            View filterBarView = LayoutInflater.from(this.context).inflate(R.layout.item_pro_search_sort, this.topSortLayout, false);
            ImageView filterIcon = filterBarView.findViewById(R.id.iv_sort_flag);
            TextView filterText = filterBarView.findViewById(R.id.tv_sort_name);
            filterIcon.setImageResource(R.mipmap.ic_search_filter);
            filterText.setText("筛选");
            filterIcon.getLayoutParams().height = SizeUtils.dp2px(14.0f);
            filterIcon.getLayoutParams().width = SizeUtils.dp2px(16.0f);
            filterIcon.requestLayout();
            filterIcon.setVisibility(View.VISIBLE);
            filterBarView.setOnClickListener(v -> onFilterMenuClick(v));
            this.topSortLayout.addView(filterBarView);
        }
        this.sortNeedsRebuild = false;
    }

    /**
     * Entry point for a new screening list. It finds the brand screening, lines up the coll and
     * selections, fills the drawer and works out fallback ids. Unless the category state should be
     * skipped, it also rebuilds the top bar.
     */
    @Override
    public void showFilters(boolean drawFromHeader, ArrayList<ProducListSearchEntity.SearchTypes> searchTypes, ArrayList<ProducListSearchEntity.ScreeningBean> screenings, ArrayList<ProducListSearchEntity.ModelListBean> modelList, boolean skipCategoryState) {
        dismissDialog();
        ArrayList<ProducListSearchEntity.ScreeningBean> nonBrandScreenings = new ArrayList<>();
        this.brandCateId = -1;
        for (ProducListSearchEntity.ScreeningBean screening : screenings) {
            // Only the first "品牌" screening counts. In type "3" with models it is left out of the
            // drawer, because the model filter handles brands.
            if (this.brandCateId == -1 && "品牌".equals(screening.getName())) {
                this.brandCateId = screening.getId();
                if ("3".equals(this.searchType) && CollectionUtils.isNotEmpty(modelList)) {
                    continue;
                }
            }
            nonBrandScreenings.add(screening);
        }
        // Gets every screening, brand included, so the coll parts keep the server's order.
        refreshCollFromFilters(screenings);
        if (this.drawerFilterAdapter == null) {
            initDrawerAdapter();
        }
        this.drawerFilterAdapter.refreshData(nonBrandScreenings);
        // Runs after the selections are filled, using the screening list as the server sent it.
        syncCollWithFilters(screenings);
        if (!skipCategoryState) {
            renderFilters(drawFromHeader, searchTypes, screenings, modelList);
            refreshFilters(true, false);
        } else {
            updateCateViews();
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * Switches category and clears the rest. Part 0 takes the id, the parts after index 1 become
     * "0", the last part becomes "0_0", and part 1 is reset only for category 0. Example:
     * ["5","3","8","2","1","100_500"] with id 9 becomes ["9","3","0","0","0","0_0"].
     */
    @Override
    public void searchByCategory(int cateId, boolean scrollTop) {
        this.selectedCateId = cateId;
        if (this.collSegments.size() > 0) {
            this.collSegments.set(0, "" + this.selectedCateId);
            for (int i = 0; i < this.collSegments.size(); i++) {
                if (i == this.collSegments.size() - 1) {
                    this.collSegments.set(i, "0_0");
                } else if (i > 1) {
                    this.collSegments.set(i, "0");
                } else if (i == 1 && this.selectedCateId == 0) {
                    this.collSegments.set(i, "0");
                }
            }
        }
        this.selectedFilterMap.clear();
        searchWithParams(true, this.activityFilterSelected, scrollTop);
    }

    /**
     * Shows the image screen row for a non-empty list, with a click handler bound to that list;
     * otherwise the row is hidden.
     */
    @Override
    public void showImageScreens(List<ProducListSearchEntity.ImageScreenBean> imageScreenBeans) {
        if (imageScreenBeans != null && imageScreenBeans.size() > 0) {
            this.imageScreenRecycler.setVisibility(View.VISIBLE);
            this.imageScreenAdapter.setList(imageScreenBeans);
            this.imageScreenAdapter.setOnItemClickListener((adapter, view, position) -> onImageScreenClick(imageScreenBeans, adapter, view, position));
        } else {
            this.imageScreenRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses the loading dialog if one exists.
     */
    public void dismissDialog() {
        LoadingDialog dialog = this.dialog;
        if (dialog != null) {
            com.monkeylu.seldavel.safe.SafeDialogUtils.INSTANCE.dismiss(dialog);
        }
    }

    @Override
    public Object getStatisticsData() {
        return StatisticsPageHelper.getData(this);
    }

    /**
     * Creates an empty list when the coll is null, so callers get a list they can edit.
     */
    protected ArrayList<String> getCollParts() {
        if (this.collSegments == null) {
            this.collSegments = new ArrayList<>();
        }
        return this.collSegments;
    }

    /**
     * Builds a default coll. Example: category 5 and 2 screenings give
     * ["5","0","0","0","0","0_0"]; with no category the first part is "0".
     */
    protected ArrayList<String> buildDefaultColl(int screeningCount) {
        ArrayList<String> defaultParts = new ArrayList<>();
        if (this.selectedCateId == -1) {
            defaultParts.add("0");
        } else {
            defaultParts.add("" + this.selectedCateId);
        }
        for (int i = 0; i < screeningCount; i++) {
            defaultParts.add("0");
        }
        defaultParts.add("0");
        defaultParts.add("0");
        defaultParts.add("0_0");
        return defaultParts;
    }

    /**
     * Back first closes the top dialog, then an open category drawer, then an open store drawer,
     * and only after that leaves the screen.
     */
    @Override
    public void onBackPressed() {
        dismissFilterDialog();
        if (this.drawerLayout.isDrawerOpen(this.categoryDrawerLayout)) {
            this.drawerLayout.closeDrawer(this.categoryDrawerLayout, true);
            return;
        }
        if (this.drawerLayout.isDrawerOpen(this.storeDrawerLayout)) {
            this.drawerLayout.closeDrawer(this.storeDrawerLayout, true);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Every click first closes the top dialog, then acts on the clicked view's id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        dismissFilterDialog();
        if (id == R.id.layout_type) {
            // Logs "1" when the adapter's layout type is 3 and "0" otherwise. The switch itself is
            // posted to the list's queue.
            String layoutType = this.recommendSearchAdapter.getLayoutType() == 3 ? "1" : "0";
            StatisticsAgent.INSTANCE.onEvent("changeSearchViewStyle", layoutType, "搜索列表样式切换");
            this.productList.post(() -> toggleLayoutStyleAction());
            return;
        }
        if (id == R.id.btn_up) {
            // From far down the list, jump to row 10 first so the smooth scroll to the top stays
            // short.
            if (((LinearLayoutManager) this.productList.getLayoutManager()).findFirstVisibleItemPosition() > 10) {
                this.productList.scrollToPosition(10);
            }
            this.productList.smoothScrollToPosition(0);
            return;
        }
        if (id == R.id.llSearch) {
            StatisticsAgent.INSTANCE.onEvent("searchFromSearchList", "", "搜索列表页搜索栏点击");
            Intent searchIntent = new Intent(this, ProductSearchActivity.class);
            searchIntent.putExtra(BaseSearchListActivity.KEY_SEARCH_TYPE, this.searchType);
            startActivity(searchIntent);
            finish();
            return;
        }
        if (id == R.id.layout_contrast) {
            // Nothing happens when no item is checked for comparison.
            String checkedLpids = this.recommendSearchAdapter.getCheckedIds();
            if (StringUtil.isEmpty(checkedLpids)) {
                return;
            }
            new Router.Builder().build("https://m.store.example/secondHand/contrast?lpids=" + checkedLpids).create(this.context).go();
            return;
        }
        if (id == R.id.back) {
            finish();
            return;
        }
        if (id == R.id.btn_scan) {
            StatisticsAgent.INSTANCE.onEvent("scanFromSearchList", "", "搜索列表页扫码按钮点击");
            // The camera permission result is handled in onScanPermission.
            new PermissionRequester(this).request(PermissionRequester.CAMERA, granted -> onScanPermission(granted));
        }
        if (id == R.id.ll_product_activity_filter) {
            // Searches with the inverted activity flag. The stored flag is updated from the next
            // response in renderActivityFilter.
            buildAndSearch(true, true, false, !this.activityFilterSelected, false);
            return;
        }
        if (id == R.id.footprint_bt) {
            StatisticsAgent.INSTANCE.onEvent("viewHistoryFromSearchList", "", "搜索列表页查看浏览记录");
            LinkRouter.INSTANCE.routeToUrl(this.context, "member/history");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    /**
     * In type "3" the rows are handed to the adapter again when the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ("3".equals(this.searchType)) {
            this.recommendSearchAdapter.setProductList(this.productItems);
        }
    }

    /**
     * Stores the sort type and forces a page-1 search with the loading dialog. The type reaches
     * the coll in searchWithParams through applySortToColl.
     */
    @Override
    public void changeSort(int type) {
        this.sortType = type;
        searchList(true, true, false);
    }

    /**
     * Coll mode sends no keyword, keyword mode sends searchKeyword, and any other mode sends "".
     */
    public String getKeywordParam() {
        int mode = BaseSearchListActivity.searchMode;
        if (mode == BaseSearchListActivity.SEARCH_MODE_COLL) {
            return "";
        }
        if (mode == BaseSearchListActivity.SEARCH_MODE_KEYWORD) {
            return this.searchKeyword;
        }
        return "";
    }

    /**
     * Shows one page of results. It stops the refresh and load-more animations, adds or replaces
     * the rows, updates prompts, load state and the leaderboard, and sets hasMore. An empty first
     * page shows the empty view, and an empty later page shows a toast.
     */
    @Override
    public void showLeaderBoard(ProducListSearchEntity.ProductBean productBean, LeaderBoard leaderboardBean, ProducListSearchEntity.LayoutBean layoutBean) {
        List<ProducListSearchEntity.ProductBean.PorductListEntity> products = productBean.getPorductList();
        this.refreshLayout.finishRefresh();
        this.refreshLayout.finishLoadMore();
        dismissDialog();
        if (products != null && products.size() > 0) {
            // The server's style wins unless the intent fixed one with KEY_STYLE.
            if (productBean.getStyle() != this.layoutStyle && !getIntent().hasExtra(BaseSearchListActivity.KEY_STYLE)) {
                this.layoutStyle = productBean.getStyle();
                toggleLayoutStyle();
            }
            if (this.isFirstPage) {
                this.productItems.clear();
            }
            this.productItems.addAll(products);
            updateWishesPrompts(this.productItems);
            this.recommendSearchAdapter.setLoadState(hasMorePages(), productBean.isGuessLike());
            if (this.isFirstPage && layoutBean != null && layoutBean.getLeaderboardPosition() >= 0 && leaderboardBean != null && leaderboardBean.isDataNotEmpty()) {
                // The leaderboard goes in only on page 1, at its position or at the end if the
                // list is shorter.
                this.productItems.add(Math.min(layoutBean.getLeaderboardPosition(), this.productItems.size()), leaderboardBean.convert());
            }
            this.recommendSearchAdapter.setProductList(this.productItems);
            showGuessLikeState(productBean.isGuessLike());
            if (this.isFirstPage) {
                this.productList.smoothScrollToPosition(0);
            } else if (this.productList.canScrollVertically(-1)) {
                this.productList.smoothScrollBy(0, 80);
            }
            showEmptyState(false, false);
            // Paging is driven by the scroll listener, so the refresh layout's own load-more stays
            // off.
            this.refreshLayout.setEnableLoadMore(false);
            this.hasMore = true;
        } else if (products != null && products.size() == 0) {
            if (this.isFirstPage) {
                showEmptyState(false, true);
                this.refreshLayout.setEnableLoadMore(false);
            } else {
                ToastHelper.showMessage(this, "搜索不到更多产品");
            }
            this.hasMore = false;
        }
        // Added once, so repeated pages do not stack decorations.
        if (this.productList.getItemDecorationCount() == 0) {
            this.productList.addItemDecoration(new ProductSearchItemDecoration(GridSpanUtil.getSpanCount()));
        }
    }

    /**
     * Example: page 2 of 5 gives true, and page 5 of 5 gives false.
     */
    protected boolean hasMorePages() {
        return this.pageIndex < this.maxPage;
    }

    /**
     * Joins the collection parts with "-", padding short lists with "0" parts after the category.
     */
    @Override
    public String getCollString() {
        // Example: ["12", "0_0"] gives "12", then three "-0" pads, then "-0_0", so "12-0-0-0-0_0".
        // ["12"] gives "12-0-0-0-0". An empty list gives "0-0-0-0-0_0".
        StringBuilder collString = new StringBuilder();
        int length = this.collSegments.size();
        // Padding is only added when there are 1 to 4 parts; 5 or more are joined as they are.
        int fillRemaining = 5 - length;
        for (int i = 0; i < length; i++) {
            collString.append(this.collSegments.get(i));
            if (i == 0 && length > 0 && length < 5) {
                for (int j = 0; j < fillRemaining; j++) {
                    collString.append("-0");
                }
            }
            if (i < length - 1) {
                collString.append("-");
            }
        }
        if (this.collSegments.size() == 0) {
            collString.append("0-0-0-0-0_0");
        }
        new StringBuilder().append("getCollString: ").append((Object) collString);
        return collString.toString();
    }

    /**
     * Clears the coll and selections and searches page 1. With an empty coll, getCollString sends
     * "0-0-0-0-0_0". onlyFreshness is passed on as forceSearch.
     */
    @Override
    public void resetAndSearch(String cateId, boolean onlyFreshness) {
        this.collSegments.clear();
        this.selectedFilterMap.clear();
        searchListInternal(true, true, false, onlyFreshness);
    }

    /**
     * Redraws one screening, or all when screeningBean is null or not found, in the drawer, the
     * open dialog and the bar, then the model category line.
     */
    public void refreshFilterViews(ProducListSearchEntity.ScreeningBean screeningBean, boolean preserveSelectionState, boolean syncModelSelection) {
        RecyclerViewAdapterCommon common = this.drawerFilterAdapter;
        if (common != null) {
            int screeningIndex;
            if (screeningBean != null) {
                screeningIndex = common.getDataList().indexOf(screeningBean);
            } else {
                screeningIndex = -1;
            }
            if (screeningIndex >= 0) {
                // position 0 is the drawer header
                this.drawerFilterAdapter.notifyItemChanged(screeningIndex + 1);
            } else {
                this.drawerFilterAdapter.notifyDataSetChanged();
            }
        }
        if (this.topFilterDialogLayout.getVisibility() == View.VISIBLE) {
            if (this.topFilterDialogAdapter != null) {
                this.topFilterDialogAdapter.notifyDataSetChanged();
            }
        }
        if (this.topFilterRecycler.getVisibility() == View.VISIBLE) {
            this.topFilterAdapter.updateItem(screeningBean, syncModelSelection, preserveSelectionState);
        }
        updateCateViews();
    }

    /**
     * Redraws every screening's views.
     */
    public void refreshFilters(boolean preserveSelectionState, boolean syncModelSelection) {
        refreshFilterViews(null, preserveSelectionState, syncModelSelection);
    }

    /**
     * Stops the loading dialog and refresh animation. A failed normal search shows the empty view
     * with the bars hidden; a failed guess-like search changes nothing else.
     */
    @Override
    public void onSearchFailed(boolean isGuessLike) {
        dismissDialog();
        this.refreshLayout.finishRefresh();
        if (!isGuessLike) {
            showEmptyState(true, true);
        }
    }

    /**
     * Writes the type and order into the third-last and second-last parts; a coll with fewer than
     * 4 parts is left alone. Example: with 6 parts, the type goes to index 3 and the order to
     * index 4.
     */
    @Override
    public void applySortToColl(int type, int order) {
        int currentCollSize = this.collSegments.size();
        if (currentCollSize < 4) {
            return;
        }
        int typeIndex = currentCollSize - 3;
        this.collSegments.remove(typeIndex);
        this.collSegments.add(typeIndex, "" + type);
        int orderIndex = currentCollSize - 2;
        this.collSegments.remove(orderIndex);
        this.collSegments.add(orderIndex, "" + order);
    }

    /**
     * Looks up the toolbar, list, bar, dialog and floating views and builds their adapters. It
     * must run before initData and setUp, which use these fields.
     */
    @Override
    public void findViewById() {
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.addView(LayoutInflater.from(this).inflate(R.layout.toolbar_product_search_list, this.toolbar, false));
        this.backButton = this.toolbar.findViewById(R.id.back);
        this.searchFlipper = this.toolbar.findViewById(R.id.vf_search);
        this.scanButton = this.toolbar.findViewById(R.id.btn_scan);
        this.scanButton.setOnClickListener(this);
        this.searchLayout = this.toolbar.findViewById(R.id.llSearch);
        this.searchLayout.setBackground(GradientCornerDrawable.Companion.create(SizeUtils.dp2px(100.0f), ContextCompat.getColor(this, R.color.c_bg_f7f8fa_day_night)));
        this.topSortLayout = findViewById(R.id.layout_top_sort);
        this.layoutTypeButton = this.toolbar.findViewById(R.id.layout_type);
        this.coordinatorLayout = findViewById(R.id.coordinator_layout);
        this.productList = findViewById(R.id.swipe_target);
        // The adapter takes searchType as it is now; later changes go through setSearchType.
        this.recommendSearchAdapter = new RecommendSearchAdapter(this.activityContext, this.searchType, this);
        this.refreshLayout = findViewById(R.id.swipe_load_layout);
        this.emptyFlagView = findViewById(R.id.empty_flag);
        this.sortDialogLayout = findViewById(R.id.sort_dialog);
        this.topFilterRecycler = findViewById(R.id.top_filter);
        this.topFilterLayout = findViewById(R.id.top_filter_layout);
        this.topFilterBottomLayout = findViewById(R.id.top_filter_layout_bottom);
        this.topFilterDialogLayout = findViewById(R.id.top_filter_dialog);
        this.activityFilterLayout = findViewById(R.id.ll_product_activity_filter);
        this.activityFilterLeftText = findViewById(R.id.tv_product_activity_filter_left);
        this.activityFilterIcon = findViewById(R.id.iv_product_activity_filter);
        this.activityFilterCheckedIcon = findViewById(R.id.iv_product_activity_filter_checked);
        this.activityFilterRightText = findViewById(R.id.tv_product_activity_filter_right);
        this.analyzerText = findViewById(R.id.tv_analyzer);
        this.topAdvBinding = ProductSearchListContentTopAdvBinding.bind(findViewById(R.id.layoutTopAdv));
        this.drawerLayout = findViewById(R.id.drawerlayout);
        this.scrollTopButton = findViewById(R.id.btn_up);
        this.footprintButton = findViewById(R.id.footprint_bt);
        this.footprintButton.setOnClickListener(this);
        this.contrastLayout = findViewById(R.id.layout_contrast);
        this.contrastCountText = findViewById(R.id.tv_contrast_count);
        // The floating buttons are dimmed to 0.8 alpha in dark mode.
        float buttonAlpha;
        if (DarkModeUtils.isDarkMode(this.context)) {
            buttonAlpha = 0.8f;
        } else {
            buttonAlpha = 1.0f;
        }
        this.scrollTopButton.setAlpha(buttonAlpha);
        this.footprintButton.setAlpha(buttonAlpha);
        this.contrastLayout.setAlpha(buttonAlpha);
        this.advertisementLayout = findViewById(R.id.ll_advertisements);
        this.advertisementRecycler = findViewById(R.id.rv_advertisements);
        this.imageScreenRecycler = findViewById(R.id.rv_imageScreen);
        this.secondDiscountLayout = findViewById(R.id.cl_secondDiscount);
        DarkModeUtils.setDarkModeAlpha(this.secondDiscountLayout.findViewById(R.id.bgPreferredRecommend));
        this.secondDiscountRecycler = findViewById(R.id.rv_secondDiscount);
        // Top padding equal to the status bar height keeps the content below it.
        findViewById(R.id.root_view).setPadding(0, StatusBarUtil.getStatusBarHeight(this.context), 0, 0);
        LinearLayoutManager advertisementLayoutManager = new LinearLayoutManager(this.context);
        advertisementLayoutManager.setOrientation(0);
        this.advertisementRecycler.setLayoutManager(advertisementLayoutManager);
        this.advertisementAdapter = new ProductSearchAdvertisementAdapter(this.context);
        this.advertisementRecycler.setAdapter(this.advertisementAdapter);
        // The bar adapter asks resolveFilterMap for each item's selections.
        this.topFilterAdapter = new TopFilterAdapter((itemData, fromCache) -> resolveFilterMap(itemData, fromCache));
        this.topFilterAdapter.setOnItemClickListener((adapter, view, position) -> onTopFilterItemClick(adapter, view, position));
        this.topFilterRecycler.setAdapter(this.topFilterAdapter);
        this.imageScreenAdapter = new ProductSearchImageScreenAdapter();
        this.imageScreenRecycler.setAdapter(this.imageScreenAdapter);
        this.activityFilterLayout.setOnClickListener(this);
        this.scrollTopButton.setOnClickListener(this);
        this.contrastLayout.setOnClickListener(this);
        this.topSortLayout.setVisibility(View.VISIBLE);
        initViews();
        initBrandsViews();
    }

    /**
     * Called after each non-empty page with the response's guess-like flag, and gives subclasses
     * their own handling of it.
     */
    protected abstract void showGuessLikeState(boolean isGuessLike);

    /**
     * Hides the sort panel once the close animation ends. It is used after an item is picked, when
     * the arrow has already been turned back.
     */
    private class SortMenuCloseListener implements Animation.AnimationListener {
        private final LinearLayout sortItemsLayout;

        SortMenuCloseListener(LinearLayout sortItemsLayout) {
            this.sortItemsLayout = sortItemsLayout;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            this.sortItemsLayout.clearAnimation();
            BaseViewSearchNewListActivity.this.sortDialogLayout.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Same as the close listener, but also turns the arrow back, for closes caused by a tap
     * outside the items.
     */
    private class SortMenuCollapseListener implements Animation.AnimationListener {
        private final LinearLayout sortItemsLayout;
        private final ImageView arrowImage;

        SortMenuCollapseListener(LinearLayout sortItemsLayout, ImageView arrowImage) {
            this.sortItemsLayout = sortItemsLayout;
            this.arrowImage = arrowImage;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            this.sortItemsLayout.clearAnimation();
            BaseViewSearchNewListActivity.this.sortDialogLayout.setVisibility(View.GONE);
            this.arrowImage.setRotation(0.0f);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }
}
