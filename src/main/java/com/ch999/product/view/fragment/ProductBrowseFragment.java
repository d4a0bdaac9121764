package com.ch999.product.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.view.baseview.BaseViewSearchNewListFragment;

import java.util.ArrayList;

/**
 * The category browse list, shown by the fragment container (RoutePaths.FRAGMENT_CONTAINER with
 * "cls" = this class) when the category tab opens a category: arguments "cateId" (the category,
 * "0" for all) and "searchType". Back presses close an open drawer first (handleBackPressed).
 * ProductSearchPresenter answers through ProductSearchView; each answer goes to the list's own
 * methods.
 */
public class ProductBrowseFragment extends BaseViewSearchNewListFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && !TextUtils.isEmpty(args.getString("cateId"))) {
            searchTypeId = Integer.parseInt(args.getString("cateId"));
        }
        if (args != null && !TextUtils.isEmpty(args.getString(SEARCH_TYPE_KEY))) {
            filterBean.setSearchType(args.getString(SEARCH_TYPE_KEY));
            searchType = filterBean.getSearchType();
        }
        super.onViewCreated(view, savedInstanceState);
        getSearchParams();
        search(true, true, false);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (handleBackPressed()) return;
                setEnabled(false);
                requireActivity().getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }

    /** A page of results: page 1 also brings the categories, filters and sorts. */
    private void showPage(ProducListSearchEntity data) {
        ProducListSearchEntity.ProductBean product = data.getProduct();
        setTotalPages(product.getMaxPage());
        if (product.getCurrentPage() <= 1) {
            showSearchData(data, false);
            showFilters(false, data.getSearchTypes(), data.getScreening() == null ? new ArrayList<>() : data.getScreening(),
                    data.getModelList() == null ? null : new ArrayList<>(data.getModelList()), false);
            fillSortViews(data.getSort());
            showSecondDiscount(data.getSecondDiscountGood());
        }
        showLeaderBoard(product, data.getLeaderBoard(), data.getLayout());
    }

    @Override
    public void showSearchResult(ProducListSearchEntity searchData) {
        showPage(searchData);
    }

    @Override
    public void showSearchPage(ProducListSearchEntity storeResult, boolean showAnim, String xPath) {
        showPage(storeResult);
    }

    @Override
    public void showSearchResultState(boolean b, String centerColor) {
        setLoadingState(false);
    }

    /** Live data of the products just shown: prices and status (new goods), prices and marks (second-hand). */
    @Override
    public void appendProductList(ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> result) {
        StringBuilder ids = new StringBuilder();
        for (ProducListSearchEntity.ProductBean.PorductListEntity item : result) {
            String id = "3".equals(searchType) ? item.getId() : item.getPpid();
            if (!TextUtils.isEmpty(id)) ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        if (ids.length() == 0) return;
        if ("1".equals(searchType)) {
            mPresenter.onFilterSelected(ids.toString(), false, "");
        } else if ("3".equals(searchType)) {
            mPresenter.onBrandSelected(ids.toString());
            mPresenter.onSortChanged(ids.toString(), false);
        }
    }

    /** Recommendations come as ordinary rows here. */
    @Override
    protected void updateGuessLike(boolean isGuessLike) {
    }
}
