/*
 * Builds the category tab from two loads started when the view is created. The parent list feeds a
 * left column, and each parent row rebuilds the right column from that parent's children. The
 * common-use list fills the top row. The search box opens the search screen, and any category row
 * routes to the browse list through the fragment container.
 */
package com.ch999.product.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ch999.baseres.BaseFragment;
import com.ch999.jiujibase.view.FragmentContainerActivity;
import com.ch999.product.R;
import com.ch999.product.data.ProductCategoryEntity;
import com.ch999.product.model.CategoryModel;
import com.ch999.product.presenter.ProductCategoryPresenter;
import com.ch999.product.view.activity.ProductSearchActivity;
import com.ch999.product.view.baseview.BaseSearchFragment;
import com.scorpio.mylib.Routers.Router;

import java.util.ArrayList;
import java.util.List;

import app.product.view.ProductCategoryContract;
import routes.RoutePaths;

/**
 * The category tab: common-use categories on top, parent categories on the left and the children
 * of the picked parent on the right. A category opens its goods in the browse list.
 */
public class ProductCategoryFragment extends BaseFragment implements ProductCategoryContract.CategoryView {
    private ProductCategoryContract.CategoryPresenter presenter;
    private LinearLayout commonLayout;
    private LinearLayout parentLayout;
    private LinearLayout childLayout;
    private View loadingView;
    /**
     * The last parent list shown; selectParent indexes into it, so it must stay in step with the
     * rows in parentLayout.
     */
    private ArrayList<ProductCategoryEntity> categories = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_product_category, container, false);
        commonLayout = rootView.findViewById(R.id.category_common);
        parentLayout = rootView.findViewById(R.id.category_parents);
        childLayout = rootView.findViewById(R.id.category_children);
        loadingView = rootView.findViewById(R.id.category_loading);
        rootView.findViewById(R.id.category_search).setOnClickListener(v -> startActivity(
                new Intent(context, ProductSearchActivity.class)));
        // The presenter field is assigned only in setPresenter, so it must be set by this point
        // for the two loads below to run.
        new ProductCategoryPresenter(this, new CategoryModel());
        presenter.loadChildCategory(context);
        presenter.loadCategories(context);
        return rootView;
    }

    @Override
    public void setPresenter(ProductCategoryContract.CategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCategories(ArrayList<ProductCategoryEntity> data) {
        // A null answer is treated as an empty list, which leaves the left and right columns
        // empty.
        categories = data == null ? new ArrayList<>() : data;
        parentLayout.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            // Each row captures its own position, which selectParent later reads back from
            // categories.
            final int index = i;
            parentLayout.addView(newItem(categories.get(i).getName(), v -> selectParent(index)));
        }
        // The first parent is picked by default, so the right column is never blank while parents
        // exist.
        if (!categories.isEmpty()) selectParent(0);
    }

    private void selectParent(int index) {
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            // The cast holds because parentLayout only receives the TextViews made by newItem.
            TextView parent = (TextView) parentLayout.getChildAt(i);
            parent.setSelected(i == index);
            // For example, with three parents and index 1 tapped, row 1 turns red and rows 0 and 2
            // turn dark gray before the children of categories[1] are listed.
            parent.setTextColor(i == index ? Color.RED : Color.DKGRAY);
        }
        childLayout.removeAllViews();
        List<ProductCategoryEntity> children = categories.get(index).getChildren();
        // A parent without children leaves the right column empty after the clear above.
        if (children == null) return;
        for (ProductCategoryEntity child : children) {
            childLayout.addView(newItem(child.getName(), v -> openCategory(child)));
        }
    }

    @Override
    public void showChildCategory(ProductCategoryEntity.ProductChildEntity productChildEntity) {
        commonLayout.removeAllViews();
        // A null entity or list keeps the top row cleared, rather than showing stale items.
        if (productChildEntity == null || productChildEntity.getList() == null) return;
        for (ProductCategoryEntity category : productChildEntity.getList()) {
            commonLayout.addView(newItem(category.getName(), v -> openCategory(category)));
        }
    }

    /** The goods of a category: the browse list (ProductBrowseFragment) in the fragment container, new goods. */
    private void openCategory(ProductCategoryEntity category) {
        Bundle bundle = new Bundle();
        bundle.putString(FragmentContainerActivity.KEY_CLASS, ProductBrowseFragment.class.getName());
        // ProductBrowseFragment parses this value with Integer.parseInt, so it must stay a plain
        // number.
        bundle.putString("cateId", String.valueOf(category.getId()));
        bundle.putString(BaseSearchFragment.SEARCH_TYPE_KEY, "1");
        new Router.RouterBuilder().bundle(bundle).url(RoutePaths.FRAGMENT_CONTAINER).context(context).go();
    }

    private TextView newItem(String text, View.OnClickListener listener) {
        TextView item = new TextView(context);
        item.setText(text);
        // Converts 12dp to pixels, truncating; at density 2.0 that is 24px, and at 2.75 it is
        // 33px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(listener);
        return item;
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
