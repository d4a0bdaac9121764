/*
 * Runs the keyword search page. onCreate wires the input, reads local history and asks
 * SearchHistoryModel for hot words, and each later text change feeds loadSuggestions. fill() turns
 * any word list into tappable rows, so a tap on a history, hot or suggestion row submits the same
 * way as the button or the keyboard's search action. submit() either hands an http(s) URL to the
 * image search, whose product names reuse the suggestion area, or saves the keyword, reloads
 * history, asks GiftPresenter for its gift and routes to the product list. The presenter's answers
 * come back as toasts through onSucc and onFail.
 */
package com.ch999.product.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.baseres.BaseResultView;
import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.product.R;
import com.ch999.product.data.ImmediateSearchEntity;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.data.ProductSearchHistoryEntity;
import com.ch999.product.data.SearchHostoryEntity;
import com.ch999.product.model.ImageSearchModel;
import com.ch999.product.model.SearchHistoryModel;
import com.ch999.product.presenter.GiftPresenter;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.http.iface.DataResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The keyword search page: local history (newest first), hot words, type-ahead suggestions and the
 * keyword's red packet. Submitting a keyword opens its results; an image URL searches by image.
 * Started with the extras "searchType" and "keyword" by the list screens.
 */
public class ProductSearchActivity extends BaseActivity implements BaseResultView {
    /**
     * One model serves the local history table, hot words, suggestions and keyword saving.
     */
    private final SearchHistoryModel historyModel = new SearchHistoryModel();
    private GiftPresenter giftPresenter;
    private EditText input;
    private LinearLayout suggestionLayout;
    private LinearLayout historyLayout;
    private LinearLayout hotLayout;
    private String searchType;
    /**
     * Replaced as a whole by each loadHistory answer. The hot-word request in onCreate joins
     * whatever it holds at that moment with commas, for example ["a","b"] gives "a,b".
     */
    private List<String> history = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search);
        input = findViewById(R.id.search_input);
        suggestionLayout = findViewById(R.id.search_suggestions);
        historyLayout = findViewById(R.id.search_history);
        hotLayout = findViewById(R.id.search_hot);
        searchType = getIntent().getStringExtra("searchType");
        // A missing or empty searchType falls back to "1". That value then goes to the hot words,
        // the suggestions and the results route alike.
        if (TextUtils.isEmpty(searchType)) searchType = "1";
        String keyword = getIntent().getStringExtra("keyword");
        // This setText fires no watcher, because the TextWatcher is added below, so a prefilled
        // keyword sends no suggestion request at start.
        if (!TextUtils.isEmpty(keyword)) input.setText(keyword);
        giftPresenter = new GiftPresenter(this, this);
        findViewById(R.id.search_submit).setOnClickListener(v -> submit(input.getText().toString()));
        input.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action submits. Returning false leaves every other action
            // to the default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            submit(input.getText().toString());
            return true;
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                loadSuggestions(s.toString().trim());
            }
        });
        findViewById(R.id.search_history_clear).setOnClickListener(v -> {
            // Empties the stored history, then reloads it so the history rows are redrawn from the
            // now empty table.
            historyModel.clearTable2(this, ProductSearchHistoryEntity.class);
            loadHistory();
        });
        loadHistory();
        historyModel.loadHotAndHistorySearch(this, TextUtils.join(",", history), searchType,
                new JsonResponseCallback2<SearchHostoryEntity>(this) {
                    @Override
                    public void onSucc(SearchHostoryEntity data, String extraData, String extraMsg, int id) {
                        fill(hotLayout, data.getHot());
                    }
                });
    }

    private void loadHistory() {
        historyModel.loadSearchHistory(this, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                // The answer is taken as the list of history strings and redraws the history rows.
                history = (List<String>) response;
                fill(historyLayout, history);
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    private void loadSuggestions(String keyword) {
        // An image URL is searched by image on submit, not suggested.
        if (keyword.isEmpty() || keyword.startsWith("http://") || keyword.startsWith("https://")) {
            suggestionLayout.setVisibility(LinearLayout.GONE);
            return;
        }
        historyModel.recommendSearch(this, keyword, searchType, new JsonResponseCallback2<ArrayList<ImmediateSearchEntity>>(this) {
            @Override
            public void onSucc(ArrayList<ImmediateSearchEntity> data, String extraData, String extraMsg, int id) {
                // An answer for an older input is dropped.
                if (!keyword.equals(input.getText().toString().trim())) return;
                List<String> names = new ArrayList<>();
                for (ImmediateSearchEntity entity : data) names.add(entity.getName());
                showSuggestions(names);
            }
        });
    }

    private void showSuggestions(List<String> names) {
        fill(suggestionLayout, names);
        // The area shows only when there is at least one name, so an empty answer hides it.
        suggestionLayout.setVisibility(names.isEmpty() ? LinearLayout.GONE : LinearLayout.VISIBLE);
    }

    /** A keyword goes to history, has its red packet looked up and opens its results. */
    private void submit(String text) {
        String keyword = text.trim();
        // Input that is blank after trimming does nothing.
        if (keyword.isEmpty()) return;
        if (keyword.startsWith("http://") || keyword.startsWith("https://")) {
            searchByImage(keyword);
            return;
        }
        // The keyword is saved before loadHistory, so the reloaded rows include it.
        historyModel.saveSearchKey(this, keyword);
        loadHistory();
        giftPresenter.loadGift(keyword);
        new Router.RouterBuilder()
                .url("app/native/productList?keyword=" + Uri.encode(keyword) + "&searchType=" + searchType)
                .context(this)
                .go();
    }

    /** The products found for an image URL are listed in place of the suggestions. */
    private void searchByImage(String imageUrl) {
        new ImageSearchModel().searchByImage(this, imageUrl,
                new ResultCallback<ProducListSearchEntity.ProductBean>(this, new ResponseParser()) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        List<String> names = new ArrayList<>();
                        for (ProducListSearchEntity.ProductBean.PorductListEntity product
                                : ((ProducListSearchEntity.ProductBean) data).getPorductList()) {
                            names.add(product.getName());
                        }
                        showSuggestions(names);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed image search shows only a toast, and the suggestion area keeps
                        // whatever it held.
                        ToastHelper.showToast(ProductSearchActivity.this, e.getMessage());
                    }
                });
    }

    private void fill(LinearLayout layout, List<String> words) {
        layout.removeAllViews();
        if (words == null) return;
        // Converts 10dp to pixels for the row padding: on a density of 3.0 this gives 30 px on
        // each side.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (String word : words) {
            TextView item = new TextView(this);
            item.setText(word);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                // setText fires the watcher, so a suggestion request for the word goes out as
                // well. submit() then acts on the word itself, not on the re-read input.
                input.setText(word);
                submit(word);
            });
            layout.addView(item);
        }
    }

    @Override
    public void onSucc(Object result) {
        // GiftPresenter's answers reach this view and are shown as plain text.
        ToastHelper.showToast(this, String.valueOf(result));
    }

    @Override
    public void onFail(String message) {
        ToastHelper.showToast(this, message);
    }
}
