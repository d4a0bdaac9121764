/*
 * Abstract fragment that runs a filtered product search list. It keeps the user's choices
 * (category id, top-filter and drawer selections, model picks, sort and price) in shared fields
 * and encodes them into the dash-joined keyword built from searchParams. That keyword goes to
 * mPresenter.onSearchWithFilter, and the presenter answers through the ProductSearchResultView
 * callbacks: showFilters rebuilds the filter maps and default params, showSearchData fills the
 * category and model drawers, and showLeaderBoard fills or extends productList. Popup edits go
 * into screeningValuesBackup and reach screeningValues only on confirm, and the key order of
 * screeningValues decides which searchParams slot each filter writes. initData must run before any
 * search, and initView before initListeners, because later steps use the maps, views and adapters
 * those methods create.
 */
package com.ch999.product.view.baseview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.AutoLoadRecyclerView;
import com.ch999.commonUI.EmptyFlagView;
import com.ch999.commonUI.ToastHelper;
import com.ch999.commonUI.AlertHelper;
import com.ch999.jiujibase.util.ColorUtils;
import com.ch999.jiujibase.util.NavigationBarUtils;
import com.ch999.jiujibase.util.ListModeUtils;
import com.ch999.jiujibase.util.DarkModeUtils;
import com.ch999.jiujibase.util.LinkRouter;
import com.ch999.jiujibase.util.CommonUtils;
import com.ch999.lib.statistics.StatisticsAgent;
import com.ch999.product.R;
import com.ch999.product.adapter.DrawerFilterAdapter;
import com.ch999.product.adapter.MoreCateTagAdapter;
import com.ch999.product.adapter.ProCateAdapter;
import com.ch999.product.adapter.SearchListAdapter;
import com.ch999.product.adapter.TopFilterAdapter;
import com.ch999.product.adapter.TopFilterDialogListAdapter;
import com.ch999.product.common.AnimationEndListener;
import com.ch999.product.data.LeaderBoard;
import com.ch999.product.data.MoreCateStyleBean;
import com.ch999.product.data.ProSearchFilterBean;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.data.ProductImageMarkBean;
import com.ch999.product.data.SpaciaPriceEntity;
import com.ch999.product.databinding.DialogProductSearchTopFilterModelBinding;
import com.ch999.product.databinding.FragmentProductSearchListBinding;
import com.ch999.product.databinding.LayoutProductSearchShFilterModelBinding;
import com.ch999.product.helper.ProductSearchItemDecoration;
import com.ch999.product.helper.RecommendSearchAdapter;
import com.ch999.product.helper.FilterStateHelper;
import com.ch999.product.view.activity.ProductSearchActivity;
import com.ch999.util.FullScreenUtils;
import com.ch999.util.StatusBarUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.ottoBusProvider.EventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.product.view.ProductSearchContract;

import refreshapi.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import refreshconstant.RefreshState;

import kotlin.Unit;

/**
 * Subclasses supply updateGuessLike and may override the public hooks such as getKeyword2;
 * everything else here works on the shared search state described in the fields below.
 */
public abstract class BaseViewSearchNewListFragment extends BaseSearchFragment implements View.OnClickListener, ProductSearchContract.ProductSearchResultView {

    /**
     * When true, fillSortViews drops and re-inflates every sort view instead of reusing the
     * existing children. applySearchChange sets it when the search type changes, and fillSortViews
     * clears it after each pass.
     */
    protected boolean sortChanged = true;
    /**
     * Category id written into slot 0 of searchParams. A value of -1 means no category:
     * setSortType then resets slot 0 to "0", applySearchChange leaves the slot alone, and
     * buildDefaultParams writes "0".
     */
    protected int searchTypeId = 2;
    private String searchKeyword = "";
    /**
     * When false, the next fillCategoryViews call only flips it back to true and returns, so one
     * result set does not rebuild the recommendation row and category list the user has just
     * clicked in.
     */
    private boolean skipNextUpdate = true;
    private final boolean enableFlag = false;
    /**
     * Gate for both load-more paths (refresh footer and scroll listener). loadNextPage clears it
     * so a second scroll event cannot request another page before the current one arrives;
     * showLeaderBoard sets it again after a non-empty page.
     */
    private boolean hasMoreData;
    /**
     * Number of chips in the recommended-category row, counting the trailing "more" chip; 0 when
     * there are no recommendations. setSortType highlights only the first count minus one chips,
     * because the last one is the "more" chip.
     */
    private int recommendCateCount;
    private List<ProducListSearchEntity.CateBean> cates;
    private List<ProducListSearchEntity.RecommendCateBean> recommendCates;
    /**
     * True for page 1: showLeaderBoard then replaces productList and scrolls to the top instead of
     * appending.
     */
    private boolean isFirstPage = true;
    //当前页码
    private int currentPage = 1;
    //总页码
    private int totalPages = 1;
    /**
     * Id of the first filter named "品牌" in the latest showFilters call, or -1. When searchType is
     * "3", searchWithFilters does not write that filter's slot.
     */
    private int brandScreenId = -1;
    /**
     * Key that marks the category filter inside screeningValues; such entries are skipped when
     * slots are written and are kept when the drawer is reset.
     */
    private String categoryTitle;
    /**
     * List-mode tag saved in onPause. It stays empty until the first pause, so the first onResume
     * never triggers a reload.
     */
    private String lastResumeDate = "";

    /**
     * Slot layout shared by buildDefaultParams, searchWithFilters, showScrollPosition and
     * getKeyword: [category, one slot per screening filter, sort id, sort order, "low_high"
     * price]. With two filters and category 7 the defaults are ["7","0","0","0","0","0_0"].
     */
    protected ArrayList<String> searchParams;
    /**
     * Filter id to selected value id to value bean. Insertion order matters: searchWithFilters
     * walks these entries in order and writes them into slots 1, 2, 3 and so on.
     */
    private LinkedHashMap<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> screeningValues;
    /**
     * Working copy that the top-filter popup edits. syncScreeningMap copies it into
     * screeningValues on confirm; closing the popup without confirming leaves screeningValues
     * unchanged.
     */
    private LinkedHashMap<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> screeningValuesBackup;
    protected final FilterStateHelper screeningHelper = new FilterStateHelper();

    /**
     * Products shown in the list. The update callbacks patch entries in place and then push the
     * whole list back to the adapter.
     */
    private ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> productList;

    /**
     * 排序栏
     */
    protected LinearLayout sortLayout;
    protected CoordinatorLayout coordinatorLayout;
    /**
     * 商品列表
     */
    protected AutoLoadRecyclerView productRecyclerView;
    /**
     * 刷新布局
     */
    protected SmartRefreshLayout refreshLayout;
    /**
     * 空视图布局
     */
    protected EmptyFlagView emptyView;
    /**
     * 排序弹出框的容器
     */
    protected FrameLayout sortDialogContainer;
    /*
     * 回到顶部按钮
     * */
    private ImageView backToTopButton;

    /**
     * 足迹
     */
    private ImageView footprintButton;

    private LinearLayout recommendCateLayout;
    private LinearLayout cateTitleLayout;
    private TextView checkedCateText;

    /**
     * Carries the search type and model ids (hspid) sent with each request. searchType below is a
     * copy that only catches up with filterBean in applySearchChange, so for a while the two can
     * differ.
     */
    protected ProSearchFilterBean filterBean = new ProSearchFilterBean();
    protected String searchType = filterBean.getSearchType();
    /**
     * Keyword of the last request sent from reloadProducts. A non-forced search is skipped when
     * getKeyword still equals it.
     */
    String lastSearchParams = "";
    private ProCateAdapter proCateAdapter;
    private TopFilterAdapter topFilterAdapter;
    private TopFilterDialogListAdapter topFilterDialogAdapter;
    private ProductSearchItemDecoration itemDecoration;

    /**
     * 商品搜索List的adapter
     */
    protected RecommendSearchAdapter recommendAdapter;
    /**
     * 标题筛选的recyclerView
     */
    protected RecyclerView topFilterRecycler;

    /**
     * 标题弹出框的容器
     */
    protected FrameLayout topFilterDialogContainer;

    private LinearLayout cateModelLayout;
    private LinearLayout cateNormalLayout;
    private LayoutProductSearchShFilterModelBinding shFilterModelBinding;

    private LinearLayout cateModelTitleLayout; //点击分类  跳转二级列表
    private LinearLayout cateModelCheckedLayout;//选中的机型展示
    private TextView cateModelCheckedText;
    private LinearLayout rightLayout2;//右侧抽屉2
    private TextView titleMenu2;//二级页面的标题
    private ImageView backMenu2;//返回按钮
    private RecyclerView menu2Recycler;
    private MoreCateTagAdapter moreCateTagAdapter;

    protected DrawerLayout drawerLayout;
    protected RecyclerView filterRecycler;
    private DrawerFilterAdapter drawerFilterAdapter;

    private LinearLayout rightLayout;
    protected EditText lowestPriceInput, highestPriceInput;

    protected FragmentProductSearchListBinding binding;
    /**
     * Params the list was opened with; fillFilterValues compares slot 2 and onward with the values
     * the server now offers.
     */
    protected ArrayList<String> initialParams = new java.util.ArrayList<>();
    /**
     * Per-slot selections from initialParams that are no longer offered as values.
     * searchWithFilters puts them before the user's picks when hasValidSelection allows it.
     */
    protected ArrayList<String> previousParams = new java.util.ArrayList<>();
    /**
     * Once true, hasValidSelection and fillFilterValues ignore previousParams, so category
     * switches and resets stop carrying the opening selections forward.
     */
    private boolean filterResetting = false;

    /**
     * True when slot index holds a kept selection. For example, with previousParams
     * ["3","0","7","0","0","0_0"] (size 6, limit 3), index 2 gives true and index 3 gives false.
     * The size check runs first, so get(index) is only reached in range.
     */
    private boolean hasValidSelection(int index) {
        return (!filterResetting && (previousParams.size() - 3) > index) && !previousParams.get(index).equals("0");
    }

    /**
     * Wires the drawer filter list to the shared maps through callbacks and moves the price/header
     * view out of the layout into the list as its header. Both callers check for null first, so
     * the header is moved once.
     */
    private void initDrawerFilterAdapter() {
        drawerFilterAdapter = new DrawerFilterAdapter(
                type -> getOrCreateScreeningValues(type),
                type -> onFilterTypeChanged(type),
                (cateName, cateId) -> onSearchTypeChanged(cateName, cateId)
        );
        filterRecycler.setAdapter(drawerFilterAdapter);
        // 把布局中的头部移到侧边栏列表中
        View header = findViewOf(R.id.layoutHeader);
        ((ViewGroup) header.getParent()).removeView(header);
        drawerFilterAdapter.addHeader(header);
    }

    /**
     * Category picked in the category drawer. Re-picking the current id does nothing; otherwise
     * the drawer closes, the selection is applied, and a forced search with sorting runs while the
     * next category refill is skipped.
     */
    private void onSortSelected(int cateId, String cateName) {
        if (cateId == searchTypeId) {
            return;
        }
        drawerLayout.closeDrawer(rightLayout2);
        setSortType(cateId, cateName);
        skipNextUpdate = false;
        applySearchChange(true);
    }

    private void onOpenCateDrawer(View v) {
        drawerLayout.openDrawer(rightLayout2);
    }

    /**
     * Rebuilds the recommended-category chip row and the flattened category tree for the category
     * drawer from a search result, unless skipNextUpdate asks to keep the current views once.
     */
    private void fillCategoryViews(ProducListSearchEntity data) {
        if (!skipNextUpdate) {
            skipNextUpdate = true;
            return;
        }

        recommendCates = data.getRecommendCate();
        cates = data.getCate();
        recommendCateLayout.removeAllViews();

        // One chip for "more" plus at most two recommended names: five recommendations give 3
        // chips, one gives 2, none gives 0.
        recommendCateCount = 0;
        if (recommendCates != null && recommendCates.size() > 0) {
            recommendCateCount++;
            recommendCateCount += (recommendCates.size() > 1) ? 2 : recommendCates.size();
        }

        //判断是否要显示
        cateTitleLayout.setVisibility(recommendCateCount == 0 ? View.GONE : View.VISIBLE);

        // Splits the row width evenly after a 10dp gap per chip. For example, width 1080px, 3
        // chips and a 3x density: (1080 - 90) / 3 = 330px each.
        int oneWidth = 0;
        if (recommendCateCount > 0) {
            oneWidth = (recommendCateLayout.getWidth() - AlertHelper.dp2px(mContext, recommendCateCount * 10.0F)) / recommendCateCount;
        }

        for (int i = 0; i < recommendCateCount; i++) {
            final View childLayout = LayoutInflater.from(mContext).inflate(R.layout.item_catetag, recommendCateLayout, false);
            TextView textView = childLayout.findViewById(R.id.recommendCate);

            // The last chip always opens the category drawer; the others search by their
            // recommended category.
            if (i == recommendCateCount - 1) {
                textView.setText("更多分类...");
                textView.setOnClickListener(v -> onMoreCateClick(v));
            } else {
                textView.setText(recommendCates.get(i).getName());
                final int finalIndex = i;
                textView.setOnClickListener(view -> onRecommendCateClick(finalIndex, view));
            }

            textView.setWidth(oneWidth);
            recommendCateLayout.addView(childLayout);
        }
        // Re-highlights the current category among the new chips. skipNextUpdate is set to true
        // again so the following result refills normally.
        setSortType(searchTypeId, "");
        skipNextUpdate = true;

        List<ProducListSearchEntity.CateBean> cateList = data.getCate();
        if (cateList != null && cateList.size() > 0) {
            List<MoreCateStyleBean> uploadList = new ArrayList<>();
            Map<Integer, Boolean> selects = new HashMap<>();
            int count = 0;
            // Only the first parent that has children is marked as selected in selects; later ones
            // get setFirst(false) and false, which leaves one group marked at the start.
            for (int i = 0; i < cateList.size(); i++) {
                ProducListSearchEntity.CateBean cateBean = cateList.get(i);
                if (cateBean.getChildren() != null && cateBean.getChildren().size() > 0) {
                    if (count > 0) {
                        cateBean.setFirst(false);
                        selects.put(cateBean.getId(), false);
                    } else {
                        selects.put(cateBean.getId(), true);
                    }
                    // The row style code passed to MoreCateStyleBean tells parents with children,
                    // child rows and childless parents apart; the adapter interprets the codes.
                    uploadList.add(new MoreCateStyleBean(4473925, cateBean));
                    count++;
                    // Flattens up to four levels below a parent into one list. Every descendant
                    // gets the top-level parent's id as parentId, whatever its depth.
                    for (ProducListSearchEntity.CateBean.ChildrenBean childrenBean : cateBean.getChildren()) {
                        childrenBean.setParentId(cateBean.getId());
                        uploadList.add(new MoreCateStyleBean(4473926, childrenBean));
                        for (ProducListSearchEntity.CateBean.ChildrenBean grandChildrenBean : childrenBean.getChildren()) {
                            grandChildrenBean.setParentId(cateBean.getId());
                            uploadList.add(new MoreCateStyleBean(4473926, grandChildrenBean));
                            for (ProducListSearchEntity.CateBean.ChildrenBean bBean : grandChildrenBean.getChildren()) {
                                bBean.setParentId(cateBean.getId());
                                uploadList.add(new MoreCateStyleBean(4473926, bBean));
                                for (ProducListSearchEntity.CateBean.ChildrenBean cBean : bBean.getChildren()) {
                                    cBean.setParentId(cateBean.getId());
                                    uploadList.add(new MoreCateStyleBean(4473926, cBean));
                                }
                            }
                        }
                    }

                } else {
                    uploadList.add(new MoreCateStyleBean(4473924, cateBean));
                }
            }
            // The adapter is created once with its click callback; later results only move the
            // selection and swap the data.
            if (moreCateTagAdapter == null) {
                moreCateTagAdapter = new MoreCateTagAdapter(mContext, false, NavigationBarUtils.getNavigationBarHeight(), uploadList, selects);
                moreCateTagAdapter.setSelectedId(searchTypeId);
                moreCateTagAdapter.setOnCateClickListener((cateId, cateName) -> onSortSelected(cateId, cateName));
                menu2Recycler.setAdapter(moreCateTagAdapter);
            } else {
                moreCateTagAdapter.setSelectedId(searchTypeId);
                moreCateTagAdapter.updateData(uploadList);
            }
            menu2Recycler.setVisibility(View.VISIBLE);
        } else {
            menu2Recycler.setVisibility(View.GONE);
        }
    }

    /**
     * Model picked in the drawer's model view: applies the ids, updates the chosen-model label,
     * closes the drawer and reloads page 1. It returns null as the Unit result of the Kotlin
     * callback type.
     */
    private Unit onCateModelSelected(java.util.List<String> params) {
        applyModelIds(params);
        cateModelCheckedText.setText(screeningHelper.getSelectedText());
        refreshCateModelChecked();
        drawerLayout.closeDrawer(rightLayout2);
        resetAndReloadProducts();
        return null;
    }

    private void bindCateModelView() {
        cateModelTitleLayout.setOnClickListener(v -> onOpenCateDrawer(v));
        // The model view reports the chosen model id list through the callback, which then applies
        // it.
        screeningHelper.bindFilterView(shFilterModelBinding, params -> onCateModelSelected(params));
    }

    /**
     * Click on one sort entry. An entry with several items opens the popup menu. An entry with a
     * single item moves through its order list, using the view tag as the 1-based index of the
     * next order, and then searches through showPageCount.
     */
    private void onSortItemClicked(ProducListSearchEntity.SortBean item, ImageView iv_sort_flag, ProducListSearchEntity.SortBean.ItemBean o, View viewFilter, TextView tv_sort_name, View view) {
        hideTopFilterDialog();
        if (item.getItem().size() > 1) {
            //菜单筛选方式
            showSortPopupMenu(item.getItem(), iv_sort_flag);
            return;
        }

        // A selected entry with only one order has nothing to switch to, so the click is ignored.
        if (o.isSelected() && o.getOrder().size() == 1) {
            return;
        }
        // Example with orders [a, b]: tag 1 gives state 1, so order b is used and the tag becomes
        // 2; on the next click state 2 exceeds the size and wraps to 0, so order a is used and the
        // tag becomes 1.
        int state = (int) viewFilter.getTag();
        if (state + 1 > o.getOrder().size()) {
            state = 0;
        }
        mSortOrder = o.getOrder().get(state);
        viewFilter.setTag(state + 1);
        o.setSelected(!o.isSelected());
        tv_sort_name.setSelected(o.isSelected());
        showPageCount(o.getId());
    }

    /**
     * Pull-to-refresh forces a page 1 reload without the loading dialog. Pulling up loads the next
     * page only while hasMoreData holds; otherwise it just ends the footer animation.
     */
    private void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setOnMultiPurposeListener(new refreshlistener.SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                //加载
                if (hasMoreData) {
                    search(false, false, true);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                //刷新
                search(true, false, false);
            }

            @Override
            public void onFooterMoving(refreshapi.RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                super.onStateChanged(layout, oldState, newState);
            }

        });
    }

    /**
     * Writes the current sort into searchParams, moves to the next page, and requests it with the
     * current keyword. Past totalPages no request is made, and the footer switches to
     * no-more-data.
     */
    private void loadNextPage() {
        showScrollPosition(mSortId, mSortOrder);
        currentPage++;
        isFirstPage = false;
        hasMoreData = false;
        if (currentPage > totalPages) {
            refreshItemDecoration();
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
            mPresenter.onSearchWithFilter(getKeyword(), getKeyword2(), searchKeyword, currentPage, filterBean, false, false, ListModeUtils.getModeTag());

        }
    }


    /**
     * Passed to ProductSearchItemDecoration as a supplier, so the decoration can check at draw
     * time whether the last page has been reached.
     */
    private Boolean isLastPage() {
        return currentPage > totalPages;
    }

    /**
     * Shows the chosen-model row only when a real subset of models is picked (first id not -1 and
     * not all selected), and then clears the selection of the model item in the top filter bar.
     */
    private void refreshCateModelChecked() {
        //处理顶部机型筛选逻辑
        if (screeningHelper.hasSelection() && screeningHelper.getSelectedId(0) != -1 && !screeningHelper.isAllSelected()) {
            cateModelCheckedLayout.setVisibility(View.VISIBLE);
            //将顶部筛选选中的去掉
            List<ProducListSearchEntity.ScreeningBean> data = topFilterAdapter.getData();
            for (ProducListSearchEntity.ScreeningBean screeningBean : data) {
                if (screeningBean.isSHModel()) {
                    //将顶部选中的去掉
                    topFilterAdapter.updateItem(screeningBean, false, false);
                    break;
                }
            }
            cateModelCheckedText.setText(screeningHelper.getSelectedText());
        } else {
            cateModelCheckedLayout.setVisibility(View.GONE);
            cateModelCheckedText.setText("");
        }
    }

    /**
     * Picks an item from the sort popup with its first order, searches right away, and animates
     * the popup out; SortMenuHideListener hides the container when the animation ends.
     */
    private void onSortMenuItemSelected(ProducListSearchEntity.SortBean.ItemBean o, ImageView iv_sort_flag, LinearLayout content, View view) {
        mSortOrder = o.getOrder().get(0);
        showPageCount(o.getId());
        iv_sort_flag.setRotation(0);
        Animation mAnim = AnimationUtils.loadAnimation(mContext, R.anim.product_detail_fragment_up_out);
        SortMenuHideListener listener = new SortMenuHideListener(this, content);
        mAnim.setAnimationListener(listener);
        content.startAnimation(mAnim);
    }

    /**
     * Tap on the popup backdrop: animates the menu out, then hides it and turns the arrow back.
     */
    private void hideSortMenu(LinearLayout content, ImageView iv_sort_flag, View view) {
        Animation mAnim = AnimationUtils.loadAnimation(mContext, R.anim.product_detail_fragment_up_out);
        SortMenuRotateHideListener listener = new SortMenuRotateHideListener(this, content, iv_sort_flag);
        mAnim.setAnimationListener(listener);
        content.startAnimation(mAnim);
    }

    /**
     * Toggles the popup of one top filter. Before it opens, screeningValues is copied into the
     * backup, and the popup edits the backup's map for this filter. That map is created here, so
     * the reset button later finds its key.
     */
    private void showScreeningPopup(ProducListSearchEntity.ScreeningBean item, int filterId) {
        copyScreeningMap(screeningValues, screeningValuesBackup);
        HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> valueBeans = getOrCreateBackupValues(item.getIdStr());
        if (topFilterDialogContainer.getVisibility() == View.GONE) {
            updateTopFilterSelection(filterId);
            topFilterAdapter.updateItem(item, false, false);
            topFilterDialogContainer.removeAllViews();
            // The model item gets the model picker; every other filter gets the two-column value
            // grid.
            View contentView = item.isSHModel() ? createModelFilterView() : createScreeningView(item, valueBeans);
            topFilterDialogContainer.addView(contentView);
            topFilterDialogContainer.setVisibility(View.VISIBLE);
        } else {
            hideTopFilterDialog();
        }
    }


    /**
     * Shared by both model pickers: switches the category to the helper's category, stores the
     * model ids in filterBean and the helper, copies the backup into screeningValues, and hides
     * the popup. filterResetting stops kept selections from being merged in.
     */
    private void applyModelIds(List<String> params) {
        filterResetting = true;
        setSortType(screeningHelper.getCategoryId(), "");
        filterBean.setHspid(params);
        screeningHelper.setSelectedHspids(filterBean.getHspid());
        syncScreeningMap();
        topFilterDialogContainer.setVisibility(View.GONE);

        StatisticsAgent.INSTANCE.onEvent("secondTypeChoose", "",
                "良品列表页机型选择");
    }

    /**
     * Makes cateId the current category and syncs every place that shows it: the tab adapter, the
     * filter icon tint, the drawer selection, the "已选" label and the recommended chips.
     */
    private void setSortType(int cateId, String cateName) {
        searchTypeId = cateId;
        // The category tabs follow the id only while filterBean's search type is "1".
        if ("1".equals(filterBean.getSearchType())) proCateAdapter.setSelectedId(searchTypeId);
        // The filter icon is tinted red whenever a non-default category is selected; a null tint
        // list restores the original icon.
        ImageViewCompat.setImageTintList(binding.content.ivFilter, proCateAdapter.isDefaultCate() ? null : ContextCompat.getColorStateList(mContext, R.color.es_red1));
        if (moreCateTagAdapter != null) {
            moreCateTagAdapter.setSelectedId(searchTypeId);
            moreCateTagAdapter.notifyDataSetChanged();
        }
        // A given name wins. Id -1 clears the label and resets slot 0 of searchParams to "0"; id 0
        // clears the label; any other id with no name keeps the label until the tree lookup below
        // finds a name.
        if (!StringUtil.isEmpty(cateName)) {
            checkedCateText.setText("已选：" + cateName);
        } else if (cateId != 0) {
            if (cateId == -1) {
                checkedCateText.setText("");
                if (!searchParams.isEmpty() && !searchParams.get(0).equals("0")) {
                    searchParams.set(0, "0");
                }
            }
        } else {
            checkedCateText.setText("");
        }
        // When searchType is "3", neither the chips nor the tree lookup are touched.
        if ("3".equals(searchType)) {
            return;
        }
        // Stops before the last chip, which is the "more" chip and has no entry in recommendCates.
        for (int i = 0; i < recommendCateCount - 1; i++) {
            TextView textView = (TextView) recommendCateLayout.getChildAt(i);
            if (cateId == recommendCates.get(i).getId()) {
                textView.setBackgroundResource(R.drawable.cornerbg_filter_item_selected);
                textView.setTextColor(getResources().getColor(R.color.es_red1));
            } else {
                textView.setBackgroundResource(R.drawable.cornerbg_filter_item_unselected);
                textView.setTextColor(getResources().getColor(R.color.es_b));
            }
        }
        if (CollectionUtils.isEmpty(cates)) {
            return;
        }
        // Depth-first lookup through up to four levels; the first node with a matching id names
        // the label, and the method returns.
        for (ProducListSearchEntity.CateBean parent : cates) {
            if (cateId == parent.getId()) {
                checkedCateText.setText("已选：" + parent.getName());
                return;
            }
            for (ProducListSearchEntity.CateBean.ChildrenBean child : parent.getChildren()) {
                if (cateId == child.getId()) {
                    checkedCateText.setText("已选：" + child.getName());
                    return;
                }
                for (ProducListSearchEntity.CateBean.ChildrenBean last : child.getChildren()) {
                    if (cateId == last.getId()) {
                        checkedCateText.setText("已选：" + last.getName());
                        return;
                    }
                    if (last.getChildren() == null) {
                        continue;
                    }
                    for (ProducListSearchEntity.CateBean.ChildrenBean bbean : last.getChildren()) {
                        if (cateId == bbean.getId()) {
                            checkedCateText.setText("已选：" + bbean.getName());
                            return;
                        }
                    }
                }

            }
        }


    }

    /**
     * Model picked in the top-filter popup: applies the ids and runs a forced search with the
     * loading dialog.
     */
    private Unit onCateModelDialogChanged(List<String> modelIds) {
        applyModelIds(modelIds);
        search(true, true, false);
        return null;
    }

    /**
     * Fills the top filter bar from the server filters. In model mode a synthetic "机型" entry takes
     * the first place, and only the model entry and filters that have values are kept, with at
     * most four shown.
     */
    private void showTopFilters(ArrayList<ProducListSearchEntity.ScreeningBean> screeningBeans, ArrayList<ProducListSearchEntity.ModelListBean> modelListBeans) {
        //要展示的过滤器
        ArrayList<ProducListSearchEntity.ScreeningBean> titleFilters = new ArrayList<>();
        titleFilters.addAll(screeningBeans);
        int showSize = titleFilters.size();
        topFilterAdapter.removeAllHeaderView();
        // With no filters the bar becomes INVISIBLE (not GONE) and the helper is not updated.
        if (showSize < 1) {
            topFilterRecycler.setVisibility(View.INVISIBLE);
            return;
        }

        topFilterRecycler.setVisibility(View.VISIBLE);

        // 机型模式，把机型作为第一个筛选项
        if (modelListBeans != null && modelListBeans.size() > 0) {
            screeningHelper.prepareModelFilter();
            ProducListSearchEntity.ScreeningBean test = new ProducListSearchEntity.ScreeningBean();
            test.setValue(new ArrayList<>());
            test.setName("机型");
            // The model entry replaces the first server filter instead of being inserted, so
            // showSize still matches the list length.
            titleFilters.remove(0);
            titleFilters.add(0, test);
        }
        // Called even when modelListBeans is null or empty, so the helper always receives the
        // latest list.
        screeningHelper.setModelList(modelListBeans);
        if ("3".equals(searchType) && searchTypeId != screeningHelper.getCategoryId()) {
            screeningHelper.setCateId(searchTypeId);
        }

        ArrayList<ProducListSearchEntity.ScreeningBean> filterData = new ArrayList<>();
        // Filters without values are dropped here, but the helper's model entry is kept so the
        // model picker stays reachable.
        for (int i = 0; i < showSize; i++) {
            ProducListSearchEntity.ScreeningBean screeningBean = titleFilters.get(i);
            if (screeningBean.isSHModel() || !CollectionUtils.isEmpty(screeningBean.getValue())) filterData.add(screeningBean);
        }
        topFilterAdapter.setList(filterData);
        topFilterAdapter.setMaxCount(4);
    }

    /**
     * Global-layout callback that caps the popup grid at maxHeight: a grid 300px tall with a limit
     * of 600 keeps 300, while a 900px grid is cut to 600.
     */
    private static void limitRecyclerHeight(RecyclerView recycleView, int maxHeight) {
        ViewGroup.LayoutParams params = recycleView.getLayoutParams();
        int oldHeight = params.height;
        if (recycleView.getHeight() < maxHeight) {
            params.height = recycleView.getHeight();
        } else {
            params.height = maxHeight;
        }
        // Params set again unchanged ask for another layout, which runs this listener again.
        if (params.height != oldHeight) recycleView.setLayoutParams(params);
    }

    /**
     * Applies a category or type change: writes searchTypeId into slot 0 (unless it is -1), flags
     * a sort rebuild when the type changes, adopts filterBean's type, clears the selections, and
     * runs a forced search.
     */
    private void applySearchChange(boolean applySort) {
        if (searchTypeId != -1) {
            // An empty list gets slot 0 inserted; otherwise slot 0 is overwritten.
            if (CollectionUtils.isEmpty(searchParams)) searchParams.add(0, searchTypeId + "");
            else searchParams.set(0, searchTypeId + "");
        }
        if (!TextUtils.equals(filterBean.getSearchType(), searchType)) {
            sortChanged = true;
        }
        searchType = filterBean.getSearchType();
        recommendAdapter.setSearchType(searchType);
        // Selections of the old category would land in the wrong slots, so they are dropped;
        // showFilters registers the new filters again.
        screeningValues.clear();
        cancelLoading();
        searchWithFilters(true, true, false, applySort);
    }

    private void copyList(List<String> values, List<String> params) {
        if (values != null && params != null) {
            params.clear();
            for (String value : values) {
                params.add(value);
            }
        }
    }

    /**
     * Reloads page 1 with the model helper's collection string instead of getKeyword, with sorting
     * on and an empty mode tag, after clearing the selections and showing the loading dialog.
     */
    private void resetAndReloadProducts() {
        screeningValues.clear();
        cancelLoading();
        mPresenter.onSearchWithFilter(screeningHelper.buildCollString(), getKeyword2(), searchKeyword, 1, filterBean, true, false, "");
    }

    /**
     * Rebuilds the target map from the source: the target is cleared first, each inner map is new,
     * and each value goes through ValueBean.getBean. If either map is null, nothing happens.
     */
    private void copyScreeningMap(LinkedHashMap<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> screeningValuesNew, LinkedHashMap<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> screeningValuesOld) {
        if (screeningValuesNew == null || screeningValuesOld == null) {
            return;
        }
        screeningValuesOld.clear();//需要清除老的数据
        Set<Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>>> entrySetNew = screeningValuesNew.entrySet();
        for (Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> order : entrySetNew) {
            LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> valueBeanLinkedHashMap = new LinkedHashMap<>();
            Set<Map.Entry<String, ProducListSearchEntity.ScreeningBean.ValueBean>> entries = order.getValue().entrySet();
            for (Map.Entry<String, ProducListSearchEntity.ScreeningBean.ValueBean> valueBeanEntry : entries) {
                ProducListSearchEntity.ScreeningBean.ValueBean valueBean = ProducListSearchEntity.ScreeningBean.ValueBean.getBean(valueBeanEntry.getValue());
                valueBeanLinkedHashMap.put(valueBeanEntry.getKey(), valueBean);
            }
            screeningValuesOld.put(order.getKey(), valueBeanLinkedHashMap);
        }
    }

    /**
     * Builds the sort popup rows for items and toggles it: a hidden popup slides in with the arrow
     * turned to 180, and a visible one slides out and is hidden when the animation ends.
     */
    private void showSortPopupMenu(List<ProducListSearchEntity.SortBean.ItemBean> items, ImageView iv_sort_flag) {
        final View dialogLayout = getLayoutInflater().inflate(R.layout.pop_window_search_list_filter_menu, sortDialogContainer, false);
        final LinearLayout content = (LinearLayout) dialogLayout.findViewById(R.id.content);
        // Both the row container and the outer container are emptied so rows from an earlier popup
        // are not stacked.
        content.removeAllViews();
        sortDialogContainer.removeAllViews();
        sortDialogContainer.addView(dialogLayout);

        // 循环生成筛选级联菜单
        for (ProducListSearchEntity.SortBean.ItemBean o1 : items) {
            View view = getLayoutInflater().inflate(R.layout.pop_window_search_item_filter_menu, content, false);
            TextView item = (TextView) view.findViewById(R.id.textView);
            ImageView iv_check = view.findViewById(R.id.iv_check);
            item.setTextColor(getResources().getColor(o1.isSelected() ? R.color.es_red1 : R.color.dark));
            item.setText(o1.getFullName());
            iv_check.setVisibility(o1.isSelected() ? View.VISIBLE : View.GONE);
            //动态添加筛选子级内容
            view.setOnClickListener(v -> onSortMenuItemSelected(o1, iv_sort_flag, content, v));
            content.addView(view);
        }

        // Visibility here is the popup's state before this call, because the new content was added
        // without changing it.
        if (sortDialogContainer.getVisibility() == View.GONE) {
            Animation mAnim = AnimationUtils.loadAnimation(mContext, R.anim.product_detail_fragment_down_in);
            sortDialogContainer.setVisibility(View.VISIBLE);
            iv_sort_flag.setRotation(180);
            mAnim.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    content.clearAnimation();
                }
            });
            content.startAnimation(mAnim);
        } else {
            Animation mAnim = AnimationUtils.loadAnimation(mContext, R.anim.product_detail_fragment_up_out);
            mAnim.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    content.clearAnimation();
                    sortDialogContainer.setVisibility(View.GONE);
                    iv_sort_flag.setRotation(0);
                }
            });
            content.startAnimation(mAnim);
        }

        dialogLayout.setOnClickListener(v -> hideSortMenu(content, iv_sort_flag, v));
    }

    /**
     * Value tapped inside the popup grid: refreshes the drawer, the popup list and the changed top
     * item so all views show the same selection.
     */
    private Unit onTopFilterValueChanged(ProducListSearchEntity.ScreeningBean bean) {
        refreshScreeningAdapter(bean, false, true);
        return null;
    }

    /**
     * Drawer callback for a tapped filter type; it takes no action and returns null as the Unit
     * result.
     */
    private Unit onFilterTypeChanged(
            String filterType // 点击的筛选id
    ) {
        return null;
    }

    /**
     * Reset button of the popup. In single-select category mode it reads "关闭" and closes the popup
     * after putting back the value that matches the current searchType. Otherwise its tag holds
     * the filter id, and only that filter's backup selection is cleared.
     */
    private void onTopFilterResetClick(TextView reset, ProducListSearchEntity.ScreeningBean item, HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> valueBeans, View v) {
        Object tag = v.getTag();
        if (reset.getText().equals("关闭")) {
            // Drops the first (tentative) key and puts back the value whose id equals searchType,
            // so closing undoes a category choice that was not confirmed.
            if (item.getName().equals(categoryTitle) && valueBeans.size() > 0) {
                Set<String> keys = valueBeans.keySet();
                Iterator<String> iterator = keys.iterator();
                String oldKey = iterator.hasNext() ? iterator.next() : "";
                valueBeans.remove(oldKey);
                // 关闭弹窗的时候，再找一下对应的是不是正确的searchType
                for (ProducListSearchEntity.ScreeningBean.ValueBean valueBean : item.getValue()) {
                    if (valueBean.getId().equals(searchType)) {
                        valueBeans.put(valueBean.getId(), valueBean);
                        break;
                    }
                }
            }
            hideTopFilterDialog();
            return;
        }

        // The tag was set from filter.getIdStr() when the view was built, and showScreeningPopup
        // created that key in the backup before, so the lookup finds a map.
        if (tag instanceof String) {
            String planId = (String) tag;
            LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> filter = screeningValuesBackup.get(planId);
            filter.clear();
            refreshScreening(true, true);
        }
    }

    /**
     * Confirm in the popup: hides it, copies the backup into screeningValues, takes a category
     * pick as filterBean's search type, refreshes the views and searches.
     */
    private void onTopFilterConfirmClick(ProducListSearchEntity.ScreeningBean item, HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> valueBeans, View v) {
        //同步数据
        topFilterDialogContainer.setVisibility(View.GONE);
        syncScreeningMap();
        // Category filters are single-select, so the first key in the map is the chosen type.
        if (item.getName().equals(categoryTitle) && valueBeans.size() > 0) {
            Set<String> keys = valueBeans.keySet();
            Iterator<String> iterator = keys.iterator();
            if (iterator.hasNext()) {
                String key = iterator.next();
                filterBean.setSearchType(key);
            }
        }
        // The search after this is not forced: it only requests when the rebuilt keyword differs
        // from lastSearchParams.
        refreshScreening(true, false);
        //请求接口
        search(false, true, false);
    }

    /**
     * putAll copies references, so both maps share the same inner maps until the next
     * copyScreeningMap builds new ones for the backup.
     */
    private void syncScreeningMap() {
        screeningValues.clear();
        screeningValues.putAll(screeningValuesBackup);
    }

    /**
     * Inflates the model picker into the popup container and routes its choice to
     * onCateModelDialogChanged.
     */
    private View createModelFilterView() {
        DialogProductSearchTopFilterModelBinding modelBinding = screeningHelper.createDialogBinding(mContext, topFilterDialogContainer);
        screeningHelper.bindFilterView(modelBinding.layoutModel, params -> onCateModelDialogChanged(params));
        return modelBinding.getRoot();
    }

    private void onBackMenuClick(View v) {
        drawerLayout.closeDrawer(rightLayout2);
    }

    /**
     * Marks the top filter at filterId as the open one; the adapter may not exist yet.
     */
    private void updateTopFilterSelection(int filterId) {
        if (topFilterAdapter != null) {
            topFilterAdapter.setSelectedPosition(filterId);
        }
    }

    /**
     * Computes previousParams: for each opening slot from 2 up to size minus 4, it keeps the ids
     * the server no longer offers in data.get(i - 1), so they are still sent. It is skipped during
     * a reset or when the opening params chose nothing.
     */
    private void fillFilterValues(ArrayList<ProducListSearchEntity.ScreeningBean> data) {
        if (filterResetting || !hasChosenFilter() || CollectionUtils.isEmpty(data)) {
            return;
        }
        if (data.size() > 1) {
            // Slot i pairs with filter i - 1, and the loop stops once i passes data.size(), so
            // data.get(i - 1) stays in range.
            for (int i = 2; i < initialParams.size() - 3; i++) {
                if (i > data.size()) break;
                ProducListSearchEntity.ScreeningBean oldValue = data.get(i - 1);
                if (CollectionUtils.isEmpty(oldValue.getValue())) {
                    continue;
                }
                // A slot of "0" means no selection and is skipped; otherwise the ids still offered
                // are removed, because the user can pick those again.
                List<String> list = new ArrayList<>(Arrays.asList(initialParams.get(i).split("_")));
                if (list.size() == 1 && list.get(0).equals("0")) {
                    continue;
                }
                for (ProducListSearchEntity.ScreeningBean.ValueBean item : oldValue.getValue()) {
                    //当老筛选数据包含以前选择的数据后，以前选择的数据移除
                    if (list.contains(item.getId())) {
                        list.remove(item.getId());
                    }
                }
                // For example, opening slot "5_7_9" with offered values 5 and 9 leaves "7"; if
                // nothing is left, the slot becomes "0".
                String hidden = "";
                StringBuilder sb = new StringBuilder();
                for (String id : list) {
                    sb.append(id);
                    sb.append("_");
                }
                hidden = sb.toString();
                if (hidden.endsWith("_")) {
                    hidden = hidden.substring(0, hidden.length() - 1);
                }
                if (TextUtils.isEmpty(hidden)) {
                    hidden = "0";
                }
                previousParams.set(i, hidden);

            }
        }
    }

    /**
     * Builds the two-column value grid for one filter, bound to selectedValues, which is the
     * backup map for that filter.
     */
    private View createScreeningView(ProducListSearchEntity.ScreeningBean filter, HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> selectedValues) {
        View contentView = getLayoutInflater().inflate(
                R.layout.dialog_product_search_top_filter, topFilterDialogContainer, false);
        RecyclerView listView = (RecyclerView) contentView.findViewById(R.id.list);
        TextView resetText = (TextView) contentView.findViewById(R.id.reset);
        TextView confirmText = (TextView) contentView.findViewById(R.id.confirm);
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The grid is capped at a third of the screen height by limitRecyclerHeight.
        final int maxHeight = dm.heightPixels / 3;
        //列表显示成2列
        listView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        listView.getViewTreeObserver().addOnGlobalLayoutListener(() -> limitRecyclerHeight(listView, maxHeight));
        topFilterDialogAdapter = new TopFilterDialogListAdapter(filter,
                () -> onTopFilterValueChanged(filter));
        listView.setAdapter(topFilterDialogAdapter);
        // 设置嵌套滚动
        listView.setNestedScrollingEnabled(false);
        // The reset handler reads this tag as the filter key in the backup.
        resetText.setTag(filter.getIdStr());

        // The category filter is single-select, and its reset button becomes a close button.
        if (categoryTitle.equals(filter.getName())) {
            // 处理品类情况
            topFilterDialogAdapter.setSingleSelect(true);
            resetText.setText("关闭");
        }
        topFilterDialogAdapter.setSelectedMap(filter.getIdStr(), selectedValues);
        topFilterDialogAdapter.refreshData(filter.getValue());
        resetText.setOnClickListener(v -> onTopFilterResetClick(resetText, filter, selectedValues, v));
        confirmText.setOnClickListener(v -> onTopFilterConfirmClick(filter, selectedValues, v));
        return contentView;
    }

    /**
     * Sets the bottom margin of the last row (navigation bar plus 30dp) and redraws only that row.
     */
    private void refreshItemDecoration() {
        if (recommendAdapter == null || itemDecoration == null) return;
        itemDecoration.setBottomMargin(NavigationBarUtils.getNavigationBarHeight() + AlertHelper.dp2px(mContext, 30f));
        int itemCount = recommendAdapter.getItemCount();
        if (itemCount < 1) return;
        // The last row is the final spanCount items: 10 items with span 2 redraw from 8, count 2;
        // 1 item with span 2 redraws from 0, count 1.
        int startPos = Math.max(0, itemCount - itemDecoration.getSpanCount());
        int footerSize = Math.min(itemCount, itemDecoration.getSpanCount());
        recommendAdapter.notifyItemRangeChanged(startPos, footerSize);
    }

    /**
     * Hides a visible popup and discards unconfirmed picks: when searchType is "3" the model
     * helper drops them, and the adapters redraw from the confirmed state. It does nothing when
     * the popup is already hidden.
     */
    private void hideTopFilterDialog() {
        if (topFilterDialogContainer.getVisibility() == View.VISIBLE) {
            topFilterDialogContainer.setVisibility(View.GONE);
            if ("3".equals(searchType)) screeningHelper.resetUnconfirmed(false);
            refreshScreeningAdapter(topFilterDialogAdapter != null ? topFilterDialogAdapter.getScreeningBean() : null,
                    true, false);
        }
    }

    /**
     * Touch on the drawer list hides the keyboard and returns false, so the touch still reaches
     * the list.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                lowestPriceInput.getWindowToken(), 0);
        return false;
    }

    /**
     * Shifts the drawers, the floating buttons and the model sheet above the navigation bar. It
     * runs at setup and again on bus event 10040.
     */
    private void applyBottomPadding() {
        int padding = NavigationBarUtils.getNavigationBarHeight();
        if (moreCateTagAdapter != null) {
            moreCateTagAdapter.setBottomPadding(padding);
        }
        rightLayout.setPadding(0, 0, 0, padding);//侧边栏菜单
        ((ViewGroup.MarginLayoutParams) binding.content.btnUp.getLayoutParams()).bottomMargin = padding + AlertHelper.dp2px(mContext, 30.0f);//回到顶部按钮
        ((ViewGroup.MarginLayoutParams) binding.content.layoutFilter.getLayoutParams()).bottomMargin = padding;//筛选
        ((ViewGroup.MarginLayoutParams) binding.content.customerService.getLayoutParams()).bottomMargin = padding;//客服按钮
        ((ViewGroup.MarginLayoutParams) binding.content.footprintBt.getLayoutParams()).bottomMargin = padding;//足迹按钮
        shFilterModelBinding.getRoot().setPadding(0, 0, 0, padding + AlertHelper.dp2px(mContext, 14.0f));//手机型号选择框
        refreshItemDecoration();//加载更多列表
    }

    /**
     * Reset in the filter drawer: clears the prices and every selection except the category, and
     * in model mode also clears the models. No request is sent here; closing the drawer starts the
     * search.
     */
    private void onResetFilter(View v) {
        filterResetting = true;
        lowestPriceInput.setText("");
        highestPriceInput.setText("");
        // The category entry is kept so a reset does not change the current category.
        for (Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> order : screeningValues.entrySet()) {
            if (!order.getKey().equals(categoryTitle)) {
                order.getValue().clear();
            }
        }
        refreshScreening(true, false);
        if ("3".equals(searchType) && screeningHelper.hasSelection()) {
            filterBean.setHspid(null);
            screeningHelper.setSelectedHspids(filterBean.getHspid());
            screeningHelper.resetModelView(screeningHelper.getCategoryId(), shFilterModelBinding);
            refreshCateModelChecked();
        }
    }

    /**
     * Builds or updates the sort bar. When the number of sorts is unchanged and sortChanged is
     * false, the existing views are reused by position and only their text, icons, tags and
     * listeners are updated.
     */
    protected void fillSortViews(ArrayList<ProducListSearchEntity.SortBean> resultSorts) {
        ArrayList<ProducListSearchEntity.SortBean> sort = new ArrayList<>(); // 现存所有排序列表
        if (resultSorts != null && resultSorts.size() > 0) {
            sort.addAll(resultSorts);
        }

        // 数据量发生改变（或切换查询分类时）
        boolean renderNew = sortLayout.getChildCount() != sort.size() || sortChanged;
        // Rebuilding is needed when the number of sorts changes, since reused views are looked up
        // by index.
        if (renderNew) sortLayout.removeAllViews();
        int sortItemPadding = AlertHelper.dp2px(mContext, 12.0f);
        // 循环生成筛选级联菜单
        for (int i = 0; i < sort.size(); i++) {
            int currentUserFlag = 1;
            View viewFilter;
            if (renderNew) {
                viewFilter = LayoutInflater.from(mContext).inflate(R.layout.item_pro_search_sort, sortLayout, false);
                ((LinearLayout.LayoutParams) viewFilter.getLayoutParams()).weight = 0f;
                viewFilter.setPadding(sortItemPadding, 0, sortItemPadding, 0);
                sortLayout.addView(viewFilter);
            } else {
                viewFilter = sortLayout.getChildAt(i);
            }
            TextView tv_sort_name = (TextView) viewFilter.findViewById(R.id.tv_sort_name);
            ImageView iv_sort_flag = (ImageView) viewFilter.findViewById(R.id.iv_sort_flag);
            // Entries without items are skipped, but their view stays in the bar.
            ProducListSearchEntity.SortBean o = resultSorts.get(i);
            ProducListSearchEntity.SortBean.ItemBean item = null;

            if (o == null || o.getItem() == null || o.getItem().size() <= 0) continue;
            item = o.getItem().get(0);
            // The item whose id matches mSortId becomes the shown and selected one; otherwise the
            // first item is shown.
            for (ProducListSearchEntity.SortBean.ItemBean o1 : o.getItem()) {
                if (o1.getId() == mSortId) {
                    o1.setSelected(true);
                    item = o1;
                }
            }
            if (o.getItem().size() > 1) {
                iv_sort_flag.setVisibility(View.VISIBLE);
                iv_sort_flag.setImageResource(item.isSelected() ? R.mipmap.sort_red_bottom : R.mipmap.sort_down_pro);
            } else {
                if (item.getOrder() != null && item.getOrder().size() > 1) {
                    iv_sort_flag.setVisibility(View.VISIBLE);
                    // For a two-order item the tag becomes mSortOrder + 1, which onSortItemClicked
                    // reads as the index of the order to use next.
                    iv_sort_flag.setImageResource(!item.isSelected() ? R.mipmap.sort_nomare : mSortOrder == item.getOrder().get(0) ? R.mipmap.sort_down_up_red : R.mipmap.sort_up_down_red);
                    currentUserFlag = mSortOrder + 1;
                    viewFilter.setTag(currentUserFlag);
                }
            }

            tv_sort_name.setText(item.getName());
            tv_sort_name.setSelected(item.isSelected());
            // Views that got no tag start at 1, so onSortItemClicked can always cast the tag to
            // int.
            viewFilter.setTag(viewFilter.getTag() != null ? viewFilter.getTag() : 1);
            ProducListSearchEntity.SortBean.ItemBean finalItem = item;
            viewFilter.setOnClickListener(v -> onSortItemClicked(o, iv_sort_flag, finalItem, viewFilter, tv_sort_name, v));
        }
        sortChanged = false;
    }

    /**
     * Looks up the drawer views and binds their listeners. filterRecycler is found first because
     * initDrawerFilterAdapter attaches the adapter to it.
     */
    private void initViews() {
        filterRecycler = (RecyclerView) findViewOf(R.id.filter_list);
        rightLayout = findViewOf(R.id.ll_right);
        filterRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        final TextView reset = (TextView) findViewOf(R.id.reset);
        final TextView confirm = (TextView) findViewOf(R.id.confirm);
        lowestPriceInput = findViewOf(R.id.lowest);
        highestPriceInput = findViewOf(R.id.highest);

        cateTitleLayout = (LinearLayout) findViewOf(R.id.llCateTitle);
        recommendCateLayout = (LinearLayout) findViewOf(R.id.llRecommendCate);
        checkedCateText = (TextView) findViewOf(R.id.checkedCate);
        cateNormalLayout = (LinearLayout) findViewOf(R.id.ll_cate_normal);
        cateModelLayout = (LinearLayout) findViewOf(R.id.ll_cate_model);

        cateModelTitleLayout = (LinearLayout) findViewOf(R.id.llCateModelTitle);
        cateModelCheckedLayout = (LinearLayout) findViewOf(R.id.llCateModelChecked);//已选择机型展示
        cateModelCheckedText = (TextView) findViewOf(R.id.tvCateModelChecked);

        rightLayout2 = (LinearLayout) findViewOf(R.id.ll_right2);
        titleMenu2 = (TextView) findViewOf(R.id.title_menu2);
        backMenu2 = (ImageView) findViewOf(R.id.backmenu2);
        menu2Recycler = (RecyclerView) findViewOf(R.id.rvmenu2);
        menu2Recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        shFilterModelBinding = LayoutProductSearchShFilterModelBinding.bind(findViewOf(R.id.rl_cate_model_menu2));

        if (drawerFilterAdapter == null) {
            initDrawerFilterAdapter();
        }
        backMenu2.setOnClickListener(v -> onBackMenuClick(v));
        filterRecycler.setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));
        reset.setOnClickListener(v -> onResetFilter(v));
        confirm.setOnClickListener(v -> onFilterConfirm(v));
    }

    /**
     * Confirm in the filter drawer only checks the prices: lowest "500" with highest "300" shows a
     * warning and keeps the drawer open. Otherwise the drawer closes, and onDrawerClosed sends the
     * search.
     */
    private void onFilterConfirm(View v) {
        String lowest = lowestPriceInput.getText().toString();
        String highest = highestPriceInput.getText().toString();
        if (!TextUtils.isEmpty(lowest) && !TextUtils.isEmpty(highest)) {
            if (CommonUtils.parseNumber(lowest) > CommonUtils.parseNumber(highest)) {
                ToastHelper.showWarning(mContext, "最低价不能大于最高价");
                return;
            }
        }
        drawerLayout.closeDrawer(rightLayout, true);
    }

    /**
     * Category tab picked. A tab with another search type resets filterBean's models and
     * searchParams to defaults with one filter slot; for type "3" it also clears the model helper
     * and uses category id 1 with no name. It then searches without sorting.
     */
    private Unit onCateSelected(ProducListSearchEntity.CateBean bean) {
        try {
            sortDialogContainer.setVisibility(View.GONE);
            topFilterDialogContainer.setVisibility(View.GONE);
            filterResetting = true;
            int cateId = bean.getId();
            int selectedId = cateId;
            String cateName = bean.getName();
            if (!TextUtils.equals(bean.getSearchType(), searchType)) {
                filterBean.setSearchType(bean.getSearchType());
                filterBean.setHspid(null);
                searchParams.clear();
                // buildDefaultParams(1) gives five slots, such as ["1","0","0","0","0_0"], until
                // showFilters sizes them for the real filters.
                searchParams.addAll(buildDefaultParams(1));
                if ("3".equals(bean.getSearchType())) {
                    screeningHelper.setSelectedHspids(filterBean.getHspid());
                    proCateAdapter.setSelectedId(cateId);
                    cateName = "";
                    screeningHelper.clearModels();
                    screeningHelper.clearBrands();
                    selectedId = 1;
                }
            }
            setSortType(selectedId, cateName);
            applySearchChange(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Supplies the selection map behind a top filter item. The model entry gets a one-entry map
     * with the chosen model name (empty if none); other filters get their map from the backup or
     * from screeningValues.
     */
    private HashMap onScreeningSelected(ProducListSearchEntity.ScreeningBean bean, Boolean fromBackup) {
        if (bean.isSHModel()) {
            String value = screeningHelper.getSelectedModelName();
            HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> valueBeans = new HashMap<>();
            if (!TextUtils.isEmpty(value)) {
                ProducListSearchEntity.ScreeningBean.ValueBean valueBean = new ProducListSearchEntity.ScreeningBean.ValueBean();
                valueBean.setName(value);
                valueBeans.put(bean.getName(), valueBean);
            }
            return valueBeans;
        }

        // If screeningValues is empty, every top filter is registered first, so the key order
        // follows the bar and the slot indexes stay aligned.
        if (!fromBackup && (screeningValues == null || screeningValues.isEmpty())) {
            for (ProducListSearchEntity.ScreeningBean filter : topFilterAdapter.getData()) {
                getOrCreateScreeningValues(filter.getIdStr());
            }
        }
        return fromBackup ? getOrCreateBackupValues(bean.getIdStr()) : getOrCreateScreeningValues(bean.getIdStr());
    }

    private void onTopFilterItemClick(BaseQuickAdapter adapter, View v, int position) {
        ProducListSearchEntity.ScreeningBean item = topFilterAdapter.getData().get(position);
        showScreeningPopup(item, position);
    }

    /**
     * Returns the live map for key, creating and storing an empty one if missing. When
     * screeningValues is null or the key is empty, it returns a new map that is not stored, so
     * edits to it are lost.
     */
    private HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> getOrCreateScreeningValues(String key) {
        try {
            if (screeningValues != null && !TextUtils.isEmpty(key)) {
                if (screeningValues.containsKey(key)) {
                    return screeningValues.get(key);
                }
                LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> values = new LinkedHashMap<>();
                screeningValues.put(key, values);
                return values;
            } else {
                throw new NullPointerException();
            }
        } catch (NullPointerException nullPointer) {
            return new HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>();
        }
    }

    /**
     * Category value picked in the drawer: only filterBean's type changes; the request waits until
     * the drawer closes.
     */
    private Unit onSearchTypeChanged(String cateName, String cateId) {
        if (cateName.equals(categoryTitle)) {
            filterBean.setSearchType(cateId);
        }
        return null;
    }

    private void onServiceClick(View v) {
        LinkRouter.INSTANCE.routeToUrl(mContext, "member/services");
    }

    private void onOpenRightDrawer(View v) {
        drawerLayout.openDrawer(rightLayout);
    }

    /**
     * Same as getOrCreateScreeningValues but for the backup map that the popup edits.
     */
    private HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> getOrCreateBackupValues(String key) {
        try {
            if (screeningValuesBackup != null && !TextUtils.isEmpty(key)) {
                if (screeningValuesBackup.containsKey(key)) {
                    return screeningValuesBackup.get(key);
                }
                LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> values = new LinkedHashMap<>();
                screeningValuesBackup.put(key, values);
                return values;
            } else {
                throw new NullPointerException();
            }
        } catch (NullPointerException nullPointer) {
            return new HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>();
        }
    }

    private void onTopFilterDialogClick(View v) {
        hideTopFilterDialog();
    }

    private void onMoreCateClick(View v) {
        drawerLayout.openDrawer(rightLayout2);
    }

    /**
     * Recommended chip tapped: a chip for the current category does nothing. Otherwise the
     * category is switched, the chip row is kept for the next result, and a forced, sorted search
     * runs. Exceptions are only printed.
     */
    private void onRecommendCateClick(int index, View view) {
        try {
            if (recommendCates.get(index).getId() == searchTypeId) return;
            filterResetting = true;
            setSortType(recommendCates.get(index).getId(), "");
            skipNextUpdate = false;
            applySearchChange(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when any opening filter slot from 2 up to size minus 4 is not "0". Lists of five or
     * fewer slots have no such slot.
     */
    private boolean hasChosenFilter() {
        if (initialParams.size() <= 5) {
            return false;
        }
        for (int i = 2; i < initialParams.size() - 3; i++) {
            if (!initialParams.get(i).equals("0")) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initData() {
        // Name of the category filter, taken from a string resource plus "品类"; other code compares
        // filter names with it.
        categoryTitle = getString(R.string.comp_jiuji_short_name) + "品类";
        screeningValues = new LinkedHashMap<>();
        screeningValuesBackup = new LinkedHashMap<>();
        productList = new ArrayList<>();
    }

    /**
     * 初始化筛选项集合
     */
    public void initScreeningMaps(ArrayList<ProducListSearchEntity.ScreeningBean> screeningBeans) {
        // Registers one map per filter in server order, then resets searchParams to defaults sized
        // for these filters, which drops any slot values written before.
        for (ProducListSearchEntity.ScreeningBean screeningBean : screeningBeans) {
            getOrCreateScreeningValues(screeningBean.getIdStr());
        }
        ArrayList<String> params = buildDefaultParams(screeningBeans.size());
        searchParams.clear();
        searchParams.addAll(params);
    }

    /**
     * When searchType is "3", sets the main image mark on every product whose id equals the mark's
     * id as text.
     */
    @Override
    public void updateImageMarks(ArrayList<ProductImageMarkBean> images, boolean replaceData) {
        if (!"3".equals(searchType)) return;
        for (ProductImageMarkBean image : images) {
            for (ProducListSearchEntity.ProductBean.PorductListEntity product : productList) {
                if (TextUtils.isEmpty(product.getId())) {
                    continue;
                }
                if (product.getId().equals(image.getId() + "")) {
                    product.setMainImageMark(image.getImagePath());
                }
            }
        }
        SearchListAdapter adapter = (SearchListAdapter) productRecyclerView.getAdapter();
        adapter.setProductList(productList);
    }

    @Override
    protected void initListeners() {
        this.binding.content.ivService.setOnClickListener(v -> onServiceClick(v));
        this.binding.content.btnSearch.setOnClickListener(this);
        this.binding.content.ivFilter.setOnClickListener(v -> onOpenRightDrawer(v));
        // the captions under 客服 and 筛选: a finger on a corner button does what its icon does
        this.binding.content.customerService.setOnClickListener(v -> binding.content.ivService.performClick());
        this.binding.content.layoutFilter.setOnClickListener(v -> binding.content.ivFilter.performClick());

        //初始化刷新控件
        initRefresh();
        productRecyclerView.setBackgroundColor(
                ContextCompat.getColor(mContext, R.color.c_bg_f7f8fa_day_night)
        );
        // The span count comes from the current list mode; onResume reloads when that mode
        // changes.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, ListModeUtils.getSpanCount());
        productRecyclerView.setLayoutManager(layoutManager);
        productRecyclerView.setAdapter(recommendAdapter);

        //回到顶部
        productRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int yScrolled = 0;
            private final double mTop = com.ch999.jiujibase.util.ScreenUtil.getScreenHeight(mContext);//控制出现回到顶部按钮的高度

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                BaseActivity.setRecyclerViewScrollState(newState);
                int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Auto-loads near the end: with 20 products a last visible position of 16 or more
                // requests the next page, if the view allows it and hasMoreData holds.
                if (lastPosition > productList.size() - 5
                        && productRecyclerView.canAutoLoad()
                        && hasMoreData) {
                    search(false, false, true);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Running vertical offset, restarted at zero at the top or when the sum goes
                // negative. Above one screen height it shows the back-to-top button, below it
                // hides it, and exactly at that height it leaves the button as it is.
                yScrolled = yScrolled + dy;
                if (!recyclerView.canScrollVertically(-1) || yScrolled < 0) yScrolled = 0;
                if (yScrolled < mTop) {
                    if (backToTopButton.getVisibility() == View.VISIBLE) setBackToTopVisible(false);
                } else if (yScrolled > mTop) {
                    if (backToTopButton.getVisibility() == View.GONE) setBackToTopVisible(true);
                }
                int tabWidgetHeight = binding.content.toolbar.getBottom();
                // The header image fades as the list scrolls: with toolbar bottom 200 and 50px
                // scrolled, alpha is round(0.75 * 255) = 191; at 200 or more it is 0.
                binding.content.ivBgTop.setImageAlpha(yScrolled < tabWidgetHeight ? Math.round((1 - (float) yScrolled / tabWidgetHeight) * 255) : 0);
            }
        });
        topFilterDialogContainer.setOnClickListener(v -> onTopFilterDialogClick(v));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); // 禁止手动滑动弹出
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            // Set when the category drawer closes after the model page was open, so the next close
            // of the filter drawer forces a reload.
            private boolean reload = false;

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                hideTopFilterDialog();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Closing the filter drawer is when its changes are sent; reload is then cleared.
                if (drawerView == rightLayout) {
                    search(reload, true, false);
                    reload = false;
                } else if (drawerView == rightLayout2 && "3".equals(searchType)) {
                    //是否点击来选择机型
                    if (screeningHelper.isModelPageOpen()) {//开启机型选择器
                        // The model page has been used, so the next filter-drawer search is
                        // forced; the page is marked closed.
                        reload = true;
                        screeningHelper.setModelPageOpen(false);
                    } else if (screeningHelper.resetUnconfirmed(false)) {
                        //机型弹窗
                        bindCateModelView();
                    }
                }
            }
        });

        binding.content.getRoot().setOnClickListener(this);
    }

    /**
     * Back press: hides the popup, then closes the category drawer first, or else the filter
     * drawer. Returns true only when a drawer was closed.
     */
    public boolean handleBackPressed() {
        hideTopFilterDialog();
        if (drawerLayout.isDrawerOpen(rightLayout2)) {
            drawerLayout.closeDrawer(rightLayout2, true);
            return true;
        } else if (drawerLayout.isDrawerOpen(rightLayout)) {
            drawerLayout.closeDrawer(rightLayout, true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called after each non-empty product page with that page's guess-like flag.
     */
    protected abstract void updateGuessLike(boolean isGuessLike);

    /**
     * When searchType is "1", fills price data into the first product with the same ppid, then
     * pushes the list to the adapter.
     */
    @Override
    public void updateSpecialPrices(ArrayList<SpaciaPriceEntity> spaciaPriceEntities) {
        if (!"1".equals(searchType)) return;
        for (SpaciaPriceEntity spaciaPriceEntity : spaciaPriceEntities) {
            for (int i = 0; i < productList.size(); i++) {
                ProducListSearchEntity.ProductBean.PorductListEntity temp = productList.get(i);
                if (TextUtils.isEmpty(temp.getPpid())) {
                    continue;
                }
                if (temp.getPpid().equals(spaciaPriceEntity.getPpid())) {
                    spaciaPriceEntity.fill(temp);
                    break;
                }
            }
        }
        SearchListAdapter adapter = (SearchListAdapter) productRecyclerView.getAdapter();
        adapter.setProductList(productList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_search_list;
    }

    /**
     * 显示返回顶部
     */
    public void setBackToTopVisible(boolean visible) {
        // Slides the button off by its offset plus its width or back up by the offset over 200ms;
        // visibility changes right away.
        if (!visible) {
            ViewCompat.animate(backToTopButton).translationY(mBackToTopOffset + backToTopButton.getWidth()).setDuration(200).setInterpolator(new DecelerateInterpolator(1.0f)).start();
            backToTopButton.setVisibility(View.GONE);
        } else {
            ViewCompat.animate(backToTopButton).translationY(-mBackToTopOffset).setDuration(200).setInterpolator(new DecelerateInterpolator(1.0f)).start();
            backToTopButton.setVisibility(View.VISIBLE);
        }
    }

    //刷新
    public void refreshScreeningAdapter(ProducListSearchEntity.ScreeningBean bean, boolean updateHeader, boolean updateSelected) {
        if (drawerFilterAdapter != null) {
            // Position + 1 because the drawer list's header sits at position 0. A missing or null
            // bean redraws the whole list.
            int index = bean != null ? drawerFilterAdapter.getDataList().indexOf(bean) : -1;
            if (index >= 0) drawerFilterAdapter.notifyItemChanged(index + 1);
            else drawerFilterAdapter.notifyDataSetChanged();
        }
        if (topFilterDialogContainer.getVisibility() == View.VISIBLE && topFilterDialogAdapter != null) {
            topFilterDialogAdapter.notifyDataSetChanged();
        }
        if (topFilterRecycler.getVisibility() == View.VISIBLE) {
            topFilterAdapter.updateItem(bean, updateHeader, updateSelected);
        }
        refreshCateModelChecked();
    }

    /**
     * Redraws every filter view with no item in focus.
     */
    public void refreshScreening(boolean updateHeader, boolean updateSelected) {
        refreshScreeningAdapter(null, updateHeader, updateSelected);
    }

    /**
     * When searchType is "3", copies tags, price, price text, status and stock from the fresh data
     * onto every product with the same id.
     */
    @Override
    public void updateProductInfo(ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> infos) {
        if (!"3".equals(searchType)) {
            return;
        }
        for (ProducListSearchEntity.ProductBean.PorductListEntity temp : infos) {
            for (ProducListSearchEntity.ProductBean.PorductListEntity tempNew : productList) {
                if (TextUtils.isEmpty(tempNew.getId())) {
                    continue;
                }
                if (tempNew.getId().equals(temp.getId())) {
                    tempNew.setHintTags(temp.getHintTags());
                    tempNew.setPrice(temp.getPrice());
                    tempNew.setPriceText(temp.getPriceText());
                    tempNew.setProductStatus(temp.getProductStatus());
                    tempNew.setStockName(temp.getStockName());
                }
            }
        }
        SearchListAdapter adapter = (SearchListAdapter) productRecyclerView.getAdapter();
        adapter.setProductList(productList);
    }

    /*
     * forceReload:条件未变时是否仍然重新请求
     * showLoading:是否显示加载中
     * loadMore：是否加载下一页
     * */
    public void search(boolean forceReload, boolean showLoading, boolean loadMore) {
        // Plain searches never apply sorting; applySearchChange is the path that does.
        searchWithFilters(forceReload, showLoading, loadMore, false);
    }

    /**
     * Rewrites searchParams from the current selections and prices, then loads the next page or
     * sends a page 1 request when the keyword changed or forceReload is set.
     */
    public void searchWithFilters(boolean forceReload, boolean showLoading, boolean loadMore, boolean applySort) {

        if (!loadMore) {
            // Refresh animation only, for a new page 1 search; load-more shows its own footer.
            refreshLayout.autoRefreshAnimationOnly();
        }
        //遍历所有的筛选项目，将后台需要的分类添加进去
        Iterator<Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>>> iterator = screeningValues.entrySet().iterator();
        if ("3".equals(searchType)) {
            // With a real subset of models picked, slot 0 takes the model's category id and, if a
            // brand is picked, slot 1 takes the brand string.
            if (!screeningHelper.getSelectedModels().isEmpty() && screeningHelper.getSelectedId(0) != -1 && !screeningHelper.isAllSelected() && searchParams.size() > 0) {
                //如果选择了机型就需要拼接信息
                searchParams.remove(0);
                searchParams.add(0, screeningHelper.getSelectedCategory().getCategoryId() + "");

                if (screeningHelper.hasBrandSelection()) {
                    searchParams.remove(1);
                    searchParams.add(1, screeningHelper.getBrandColl());
                }

            }
        }
        // Size before the loop; slots are only replaced in place, so size - 1 stays the price
        // slot.
        int size = searchParams.size();
        int index = 1;//跳过分类字段
        // index follows the slot of each non-category entry. The category entry does not use a
        // slot, while the skipped brand entry in type "3" still moves index on.
        while (iterator.hasNext()) {
            Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> entry = iterator.next();
            if (entry.getKey().equals(categoryTitle)) {
                continue;
            }
            // 机型模式下不处理品牌筛选项
            if (!"3".equals(searchType) || !entry.getKey().equals(brandScreenId + "")) {
                // Example: map with values 5 and 6 and a kept "7" at this slot gives "7_5_6"; an
                // empty map gives the kept value or "0".
                HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> map = entry.getValue();
                StringBuffer sb = new StringBuffer();
                if (map.size() > 0) {
                    if (hasValidSelection(index)) {
                        sb.append(previousParams.get(index));
                        sb.append("_");
                    }
                    Iterator<Map.Entry<String, ProducListSearchEntity.ScreeningBean.ValueBean>> childIterator = map.entrySet().iterator();
                    while (childIterator.hasNext()) {
                        Map.Entry<String, ProducListSearchEntity.ScreeningBean.ValueBean> valueBeanEntry = childIterator.next();
                        sb.append(valueBeanEntry.getValue().getId());
                        if (childIterator.hasNext()) {
                            sb.append("_");
                        }
                    }
                    // The slot is written only when it exists, so extra filter entries are ignored
                    // rather than appended.
                    if (searchParams.size() > index) {
                        searchParams.remove(index);
                        searchParams.add(index, sb.toString());
                    }
                } else {
                    if (searchParams.size() > index && !entry.getKey().equals(categoryTitle)) {
                        String value = "0";
                        if (hasValidSelection(index)) {
                            value = previousParams.get(index);
                        }
                        searchParams.remove(index);
                        searchParams.add(index, value);
                    }
                }
            }
            index++;
        }
        //处理价格
        String lowest = lowestPriceInput.getText().toString();
        String highest = highestPriceInput.getText().toString();
        // && binds tighter than ||: a non-empty lowest is enough, and a highest alone also needs
        // size > 1. Lowest "100" with an empty highest becomes "100_0".
        int insertIndex = size - 1;
        if (!TextUtils.isEmpty(lowest) || !TextUtils.isEmpty(highest) && size > 1) {
            if (TextUtils.isEmpty(lowest)) lowest = "0";
            if (TextUtils.isEmpty(highest)) highest = "0";
            if (insertIndex >= 0) {
                searchParams.remove(insertIndex);
                searchParams.add(lowest + "_" + highest);
            }
        } else if (size > 1) {
            searchParams.remove(insertIndex);
            searchParams.add("0_0");
        }
        // Load-more skips the keyword check; loadNextPage decides whether a page is left.
        if (loadMore) {
            loadNextPage();
        } else {
            //请求接口
            if (!lastSearchParams.equals(getKeyword()) || forceReload) {
                // Otherwise the request is skipped and only the refresh animation is stopped.
                reloadProducts(showLoading, applySort);
            } else {
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Sends a page 1 request with the current keyword, showing the loading dialog when asked. The
     * sort is written into searchParams before the keyword is built, and the keyword is saved as
     * lastSearchParams.
     */
    public void reloadProducts(boolean showLoading, boolean applySort) {
        if (showLoading) {
            cancelLoading();
        }

        isFirstPage = true;
        currentPage = 1;
        showScrollPosition(mSortId, mSortOrder);
        String keyword = getKeyword();
        lastSearchParams = keyword;
        mPresenter.onSearchWithFilter(keyword, getKeyword2(), searchKeyword, 1, filterBean, applySort, false, ListModeUtils.getModeTag());
    }

    /**
     * Second keyword for the presenter; empty in this class.
     */
    public String getKeyword2() {
        return "";
    }

    /**
     * 设置总页数
     */
    public void setTotalPages(int total_count) {
        // Read by loadNextPage, hasNextPage and isLastPage.
        totalPages = total_count;
    }

    /**
     * 展示列表
     */
    @Override
    public void showSearchData(ProducListSearchEntity data, boolean isRest) {
        // The category tabs are filled only from the first result that has any.
        if (proCateAdapter.getItemCount() <= 0){
            proCateAdapter.setList(data.getSellPadCate());
        }

        // A model list switches the category drawer to the model picker; otherwise the normal
        // category list is shown and refilled.
        List<ProducListSearchEntity.ModelListBean> modelList = data.getModelList();
        if (modelList != null && modelList.size() > 0){
            screeningHelper.setModelList(modelList);
            // The selection is read from searchParams only while no model is picked, so later
            // results keep the user's choice.
            if (screeningHelper.getSelectedModels().isEmpty())
                screeningHelper.initSelection(modelList, searchParams);

            cateModelLayout.setVisibility(View.VISIBLE);
            cateNormalLayout.setVisibility(View.GONE);

            titleMenu2.setTextSize(14f);
            titleMenu2.setText("分类 · 品牌 · 机型");
            shFilterModelBinding.getRoot().setVisibility(View.VISIBLE);
            menu2Recycler.setVisibility(View.GONE);
            // 机型地址绑定事件
            bindCateModelView();
        } else {
            cateModelLayout.setVisibility(View.GONE);
            cateNormalLayout.setVisibility(View.VISIBLE);

            titleMenu2.setTextSize(12f);
            titleMenu2.setText("选择分类");
            shFilterModelBinding.getRoot().setVisibility(View.GONE);
            menu2Recycler.setVisibility(View.VISIBLE);

            fillCategoryViews(data);
        }
    }


    /**
     * isDrag shows the empty view and stops load-more; bool also hides the filter bar and sort
     * bar. With isDrag false both bars and load-more come back.
     */
    protected void showEmptyState(boolean bool, boolean isDrag) {
        topFilterRecycler.setVisibility(View.VISIBLE);
        sortLayout.setVisibility(View.VISIBLE);
        if (isDrag) {
            emptyView.setFlagSrc(R.mipmap.img_empty);
            emptyView.setDescription("没有搜索到相应商品");
            emptyView.setFlagSize(SizeUtils.dp2px(140.0F), SizeUtils.dp2px(140.0F));
            emptyView.setVisibility(View.VISIBLE);
            recommendAdapter.setLoadMoreEnabled(false);
            if (bool) {
                topFilterRecycler.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            recommendAdapter.setLoadMoreEnabled(true);
        }
    }
    /**
     * 更新产品状态
     */
    @Override
    public void updateProductStatus(List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean> bean) {
        // When searchType is "1", sets the status on the first product with the same ppid; an
        // empty list leaves the adapter untouched.
        if (!"1".equals(searchType)) return;
        if (!CollectionUtils.isEmpty(bean)) {
            for (ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean statusBean : bean) {
                for (int i = 0; i < productList.size(); i++) {
                    ProducListSearchEntity.ProductBean.PorductListEntity temp = productList.get(i);
                    if (TextUtils.isEmpty(temp.getPpid())) {
                        continue;
                    }
                    if (temp.getPpid().equals(statusBean.getPpid())) {
                        temp.setProductStatusV2(statusBean);
                        break;
                    }
                }
            }
            SearchListAdapter adapter = (SearchListAdapter) productRecyclerView.getAdapter();
            adapter.setProductList(productList);
        }
    }

    /**
     * Shows mLoadingDialog, made non-cancelable, through SafeDialogUtils; does nothing when the
     * dialog is null.
     */
    public void cancelLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.setCancelable(false);
            com.monkeylu.seldavel.safe.SafeDialogUtils.INSTANCE.show(mLoadingDialog);
        }
    }

    /**
     * Applies the filters of a new result: rebuilds the maps and default params, fills the drawer
     * list, works out the kept selections, and refreshes the top bar, except in the SH flow, where
     * only the chosen-model row is updated.
     */
    @Override
    public void showFilters(boolean isFirstLoad, ArrayList<ProducListSearchEntity.SearchTypes> searchTypes, ArrayList<ProducListSearchEntity.ScreeningBean> screeningBeans, ArrayList<ProducListSearchEntity.ModelListBean> modelListBeans, boolean isSHFlow) {
        dismissLoading();
        // Resets searchParams to defaults sized for these filters, so slot values written before
        // are lost.
        initScreeningMaps(screeningBeans);
        if (drawerFilterAdapter == null) {
            initDrawerFilterAdapter();
        }

        // 处理筛选信息
        ArrayList<ProducListSearchEntity.ScreeningBean> newScreeningBeanList = new ArrayList<>();
        this.brandScreenId = -1;
        for (ProducListSearchEntity.ScreeningBean screeningBean : screeningBeans) {
            // Only the first filter named "品牌" counts. In type "3" with models it is left out of
            // the drawer list, because the model picker handles brands.
            if (brandScreenId == -1 && "品牌".equals(screeningBean.getName())) {
                brandScreenId = screeningBean.getId();
                if ("3".equals(searchType) && CollectionUtils.isNotEmpty(modelListBeans)) {
                    continue;
                }
            }
            newScreeningBeanList.add(screeningBean);
        }
        drawerFilterAdapter.setData(newScreeningBeanList);

        // Uses the full server list, including the brand filter, so slot i still pairs with filter
        // i - 1.
        fillFilterValues(screeningBeans);
        if (!isSHFlow) {
            showTopFilters(screeningBeans, modelListBeans);
            refreshScreening(true, false);
        } else {
            refreshCateModelChecked();
        }
    }

    /**
     * 切换排序
     */
    @Override
    public void showPageCount(int sortId) {
        // Stores the sort and sends a forced search with the loading dialog.
        mSortId = sortId;
        searchWithFilters(true, true, false, false);
    }

    /**
     * With currentPage 2 and totalPages 2 this is false, so the adapter shows its end state.
     */
    protected boolean hasNextPage() {
        return (currentPage < totalPages);
    }

    /**
     * 展示产品list
     */
    @Override
    public void showLeaderBoard(ProducListSearchEntity.ProductBean data, LeaderBoard leaderBoard, ProducListSearchEntity.LayoutBean layoutBean) {
        // Handles one page of products: stops the refresh and load animations, replaces or appends
        // the list, inserts the leaderboard on page 1, and sets hasMoreData from whether the page
        // was empty. A null list changes neither the list nor hasMoreData.
        List<ProducListSearchEntity.ProductBean.PorductListEntity> productInfoEntities = data.getPorductList();

        //关闭底部 刷新及  当前页说有数据请求完毕
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        dismissLoading();
        if (productInfoEntities != null && productInfoEntities.size() > 0) {
            if (isFirstPage) {
                productList.clear();
            }
            productList.addAll(productInfoEntities);

            // On page 1 a leaderboard row is put at min(position, size): position 3 with two
            // products puts it at the end, index 2; a position below 0 means no leaderboard.
            recommendAdapter.setLoadState(hasNextPage(), data.isGuessLike());

            //-1代表不展示排位信息
            if (isFirstPage && layoutBean != null && layoutBean.getLeaderboardPosition() >= 0 && leaderBoard != null && leaderBoard.isDataNotEmpty()) {
                //处理排位信息
                productList.add(Math.min(layoutBean.getLeaderboardPosition(), productList.size()), leaderBoard.convert());
            }
            recommendAdapter.setProductList(productList);
            updateGuessLike(data.isGuessLike());
            if (isFirstPage) {
                productRecyclerView.smoothScrollToPosition(0);
            } else {
                if (productRecyclerView.canScrollVertically(-1)) {
                    productRecyclerView.smoothScrollBy(0, 80);
                }
            }
            showEmptyState(false, false);
            // The refresh footer's load-more stays off; the scroll listener loads the next pages.
            refreshLayout.setEnableLoadMore(false);
            hasMoreData = true;
        } else if (productInfoEntities != null && productInfoEntities.size() == 0) {
            if (isFirstPage) {
                //空白界面
                showEmptyState(false, true);
                //关闭刷新加载
                refreshLayout.setEnableLoadMore(false);
            } else {
                ToastHelper.showTips(mContext, "搜索不到更多产品");
            }
            hasMoreData = false;
        }
        // The decoration is added once and then reads the last-page state through isLastPage.
        if (productRecyclerView.getItemDecorationCount() == 0) {
            itemDecoration = new ProductSearchItemDecoration(ListModeUtils.getSpanCount(), this::isLastPage);
            productRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    @Override
    public void showSecondDiscount(List<ProducListSearchEntity.SecondDiscountGoodBean> datas) {
        // Joins the ids with a trailing comma, so ids 3 and 8 give "3,8,", and passes them to
        // onSortChanged.
        if (datas != null && datas.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (ProducListSearchEntity.SecondDiscountGoodBean item : datas) {
                sb.append(item.getId());
                sb.append(",");
            }
            mPresenter.onSortChanged(sb.toString(), true);
        }
    }

    @Override
    public void showAdvertisements(List<ProducListSearchEntity.AdvertisementsBean> advertisements) {

    }

    @Override
    public void onSearchStateChanged(int state, boolean flag) {

    }

    /**
     * 展示图片类型筛选
     */
    @Override
    public void showImageScreens(List<ProducListSearchEntity.ImageScreenBean> imageScreens) {

    }

    /**
     * 拼接筛选参数
     */
    @Override
    public String getKeyword() {
        // Joins the slots with "-". Fewer than five slots get "-0" fillers after the first slot,
        // so ["7","0","0","0_0"] becomes "7-0-0-0-0_0"; an empty list gives searchTypeId followed
        // by "-0-0-0-0_0".
        StringBuilder keyword = new StringBuilder();
        int size = searchParams.size();
        int mandatory = 5 - size;
        if (size == 0) {
            keyword.append(searchTypeId);
            keyword.append("-0-0-0-0_0");
        } else {
            for (int i = 0; i < size; i++) {
                keyword.append(searchParams.get(i));
                //不足五位时补0
                if (mandatory > 0) {
                    if (i == 0) {
                        for (int j = 0; j < mandatory; j++) {
                            keyword.append("-");
                            keyword.append("0");
                        }
                    }
                }
                if (i < size - 1) {
                    keyword.append("-");
                }
            }
        }
        new StringBuilder().append("getCollString: ").append(keyword);
        return keyword.toString();
    }

    @Override
    public void onKeywordChanged(String str, boolean bool) {
    }

    @Override
    public void setLoadingState(boolean show) {
        // Stops the dialog and refresh. A failed load (show false) shows the empty view with both
        // bars hidden.
        dismissLoading();
        refreshLayout.finishRefresh();
        if (!show) {
            showEmptyState(true, true);
        }
    }

    /**
     * 保存排序状态
     */
    @Override
    public void showScrollPosition(int sortId, int sortOrder) {
        // Writes the sort id and order into the slots just before the price. With six slots they
        // go to indexes 3 and 4; fewer than four slots are left alone.
        int size = searchParams.size();
        if (size < 4) return;
        int lastPrimaryFilter = size - 3;
        searchParams.remove(lastPrimaryFilter);
        searchParams.add(lastPrimaryFilter, sortId + "");
        int lastSecondaryFilter = size - 2;
        searchParams.remove(lastSecondaryFilter);
        searchParams.add(lastSecondaryFilter, sortOrder + "");
    }

    /**
     * Creates the list on first use, so callers get a list instead of null.
     */
    protected ArrayList<String> getSearchParams() {
        if (searchParams == null) {
            searchParams = new ArrayList<>();
        }
        return searchParams;
    }

    /**
     * Default slots for screeningSize filters: the category (or "0" for -1), one "0" per filter,
     * then sort id, sort order and the price "0_0".
     */
    protected ArrayList<String> buildDefaultParams(int screeningSize) {
        ArrayList<String> params = new ArrayList<>();
        if (searchTypeId == -1) {
            params.add("0");
        } else {
            params.add(searchTypeId + "");
        }
        for (int i = 0; i < screeningSize; i++) {
            params.add("0");
        }
        params.add("0");
        params.add("0");
        params.add("0_0");
        return params;
    }

    @Override
    public void onClick(View v) {
        // Any click first hides the top-filter popup, then acts on back-to-top, search or
        // footprint.
        int id = v.getId();
        hideTopFilterDialog();
        if (id == R.id.btn_up) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) productRecyclerView.getLayoutManager();
            // Far down the list it first jumps to position 10, which keeps the smooth scroll to
            // the top short.
            if (layoutManager.findFirstVisibleItemPosition() > 10) {
                productRecyclerView.scrollToPosition(10);
            }
            productRecyclerView.smoothScrollToPosition(0);
        } else if (id == R.id.btnSearch) {
            Intent intent = new Intent(mContext, ProductSearchActivity.class);
            intent.putExtra(SEARCH_TYPE_KEY, searchType);
            startActivity(intent);
        } else if (id == R.id.footprint_bt) {
            LinkRouter.INSTANCE.routeToUrl(mContext, "member/history");
        }
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        FullScreenUtils.setFullScreenForDrawerLayout(mActivity, mRootView.findViewById(R.id.drawerlayout));
        //设置头部与顶部的间距
        binding.content.statusbarutilTranslucentView.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(mContext);
        //view 间距处理
        binding.content.getRoot().getChildAt(1).setPadding(0, 0, 0, 0);
        sortLayout = (LinearLayout) findViewOf(R.id.layout_top_sort);
        coordinatorLayout = (CoordinatorLayout) findViewOf(R.id.coordinator_layout);
        productRecyclerView = (AutoLoadRecyclerView) findViewOf(R.id.swipe_target);
        // The adapter is created here; initListeners attaches it to the list later.
        recommendAdapter = new RecommendSearchAdapter(mContext, searchType, null);
        refreshLayout = (SmartRefreshLayout) findViewOf(R.id.swipe_load_layout);
        emptyView = (EmptyFlagView) findViewOf(R.id.empty_flag);
        sortDialogContainer = (FrameLayout) findViewOf(R.id.sort_dialog);
        topFilterRecycler = (RecyclerView) findViewOf(R.id.top_filter);
        topFilterDialogContainer = (FrameLayout) findViewOf(R.id.top_filter_dialog);
        drawerLayout = (DrawerLayout) findViewOf(R.id.drawerlayout);
        backToTopButton = (ImageView) findViewOf(R.id.btn_up);
        footprintButton = (ImageView) findViewOf(R.id.footprint_bt);
        footprintButton.setOnClickListener(this);

        float alpha = 1f;
        if (DarkModeUtils.isDarkModeActive(mContext)){
            alpha = 0.8f;
        }
        backToTopButton.setAlpha(alpha);
        footprintButton.setAlpha(alpha);


        // Tab clicks go to onCateSelected, starting from the current searchTypeId.
        proCateAdapter = new ProCateAdapter(searchTypeId, bean -> onCateSelected(bean));
        binding.content.tabFilter.setAdapter(proCateAdapter);

        // Top filter items get their selection maps through onScreeningSelected, and taps open the
        // popup.
        topFilterAdapter = new TopFilterAdapter((bean, fromBackup) -> onScreeningSelected(bean, fromBackup));
        topFilterAdapter.setOnItemClickListener((adapter, view, position) -> onTopFilterItemClick(adapter, view, position));
        topFilterRecycler.setAdapter(topFilterAdapter);
        backToTopButton.setOnClickListener(this);
        sortLayout.setVisibility(View.VISIBLE);

        // initViews must run before applyBottomPadding, which pads shFilterModelBinding and
        // rightLayout created there.
        initViews();
        applyBottomPadding();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        this.binding = FragmentProductSearchListBinding.bind(fragmentView);
        // Registers for bus events such as the padding event; onDestroy unregisters.
        EventBus.getInstance().register(this);
        return fragmentView;
    }

    public <T extends View> T findViewOf(int id) {
        // Looks up inside mRootView, so it only works after the root view exists.
        return mRootView.findViewById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the list-mode tag so onResume can tell whether the mode changed while the fragment
        // was paused.
        lastResumeDate = ListModeUtils.getModeTag();
    }

    @com.squareup.otto.Subscribe
    public void onPostEvent(com.scorpio.mylib.ottoBusProvider.BusEvent event) {
        int eventType = event.getAction();
        // Bus action 10040 reapplies the bottom padding; other actions are ignored.
        if (eventType == 10040) {
            applyBottomPadding();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a list-mode change the search starts over with type "1", category 2 and the tabs
        // reset.
        if (!TextUtils.isEmpty(lastResumeDate) && !lastResumeDate.equals(ListModeUtils.getModeTag())) {
            filterResetting = true;
            filterBean.setSearchType("1");
            setSortType(2, "");
            proCateAdapter.resetSelectedId(searchTypeId);
            applySearchChange(false);
        }
    }

    public void dismissLoading() {
        // Dismisses the loading dialog through SafeDialogUtils; does nothing when it is null.
        if (mLoadingDialog != null) {
            com.monkeylu.seldavel.safe.SafeDialogUtils.INSTANCE.dismiss(mLoadingDialog);
        }
    }

}
