/*
 * Drives the product keyword search page on Robolectric, with the server rule answering the page's
 * requests. The tests cover opening the page from the main screen's category tab, hot words,
 * suggestions for typed text, the history that clicks record, the order of stored history,
 * searching by an image URL, and layout with a long history. Each test that reads history empties
 * the history table through SearchHistoryModel first, so rows left by other tests do not shift the
 * expected positions. The page fills its rows asynchronously, so every check on a row first waits
 * with waitFor for a child count or visibility.
 */
package com.ch999.product;

import static shop.standin.StandInServer.waitFor;
import static com.ch999.product.CategoryTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import ch999.app.UI.View.MainActivity;
import com.ch999.product.data.ProductSearchHistoryEntity;
import com.ch999.product.model.SearchHistoryModel;
import com.ch999.product.view.activity.ProductSearchActivity;
import com.scorpio.mylib.http.iface.DataResponse;
import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class KeywordSearchPageTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void keywordPageFromTheCategoryTabShowsHotWordsSuggestionsAndHistory() {
        new SearchHistoryModel().clearTable2(null, ProductSearchHistoryEntity.class);
        Intent open;
        // The search page is not built directly here. The test takes the intent the main activity
        // starts when its category search box is clicked, and the try block closes the main
        // activity before that intent builds the search page.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            ((RadioButton) main.get().findViewById(ch999.app.UI.R.id.tab_category)).performClick();
            main.get().findViewById(R.id.category_search).performClick();
            open = shadowOf(main.get()).getNextStartedActivity();
        }
        try (ActivityController<ProductSearchActivity> page = Robolectric.buildActivity(ProductSearchActivity.class, open).setup()) {
            ProductSearchActivity activity = page.get();
            ViewGroup hot = activity.findViewById(R.id.search_hot);
            ViewGroup suggestions = activity.findViewById(R.id.search_suggestions);
            ViewGroup history = activity.findViewById(R.id.search_history);
            // Hot words come from a request, so the test waits for all three rows before it reads
            // the second one.
            waitFor(() -> hot.getChildCount() == 3);
            assertEquals("耳机", text(hot, 1));
            ((EditText) activity.findViewById(R.id.search_input)).setText("Nova");
            // Setting the input text is what starts the suggestions request. For the text Nova,
            // two rows are expected, and the container must be visible.
            waitFor(() -> suggestions.getChildCount() == 2);
            assertEquals(View.VISIBLE, suggestions.getVisibility());
            assertEquals("Nova 手机 12GB", text(suggestions, 1));
            // Clicking hot words 0 and then 2 records both in history, newest first. The word
            // clicked last is at index 0 and the earlier one at index 1.
            hot.getChildAt(0).performClick();
            hot.getChildAt(2).performClick();
            assertEquals("笔记本", text(history, 0));
            assertEquals("手机", text(history, 1));
        }
    }

    @Test
    public void historyIsNewestFirstWithoutDuplicates() throws Exception {
        SearchHistoryModel model = new SearchHistoryModel();
        model.clearTable2(null, ProductSearchHistoryEntity.class);
        List<String> shown = new ArrayList<>();
        // Each onSucc replaces the contents of shown, so after the final load the list holds only
        // the latest history.
        DataResponse show = new DataResponse() {
            @Override
            public void onSucc(Object response) {
                shown.clear();
                shown.addAll((List<String>) response);
            }

            @Override
            public void onFail(String error) {
            }
        };
        // The keys a, b, a, c, b include repeats. A repeated key moves to the front instead of
        // adding a second row, so newest first gives b, c, a.
        for (String key : new String[]{"a", "b", "a", "c", "b"}) {
            model.loadSearchHistory(RuntimeEnvironment.getApplication(), show);
            model.saveSearchKey(RuntimeEnvironment.getApplication(), key);
            // Sleeping 2 ms keeps consecutive saves from landing in the same millisecond.
            Thread.sleep(2);
        }
        model.loadSearchHistory(RuntimeEnvironment.getApplication(), show);
        assertEquals(List.of("b", "c", "a"), shown);
    }

    @Test
    public void anImageUrlListsTheProductsOfThatImage() {
        try (ActivityController<ProductSearchActivity> page = Robolectric.buildActivity(ProductSearchActivity.class).setup()) {
            ViewGroup found = page.get().findViewById(R.id.search_suggestions);
            ((EditText) page.get().findViewById(R.id.search_input)).setText("https://img.shop.example/p/101.jpg");
            // Submitting an image URL fills the suggestions container with that image's products.
            // The wait needs both one child and a visible container.
            page.get().findViewById(R.id.search_submit).performClick();
            waitFor(() -> found.getChildCount() == 1 && found.getVisibility() == View.VISIBLE);
            assertEquals("Nova 手机 8GB", text(found, 0));
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void twentyFiveHistoryWordsScrollSoTheHotWordsKeepTheirHeight() {
        SearchHistoryModel model = new SearchHistoryModel();
        model.clearTable2(null, ProductSearchHistoryEntity.class);
        ArrayList<String> words = new ArrayList<>();
        for (int i = 0; i < 25; i++) words.add("word" + i);
        // All 25 words are stored before the page opens, so history holds children 0 through 24
        // when the page loads.
        model.saveHistoryList(null, words);
        try (ActivityController<ProductSearchActivity> page = Robolectric.buildActivity(ProductSearchActivity.class).setup()) {
            ViewGroup hot = page.get().findViewById(R.id.search_hot);
            waitFor(() -> hot.getChildCount() == 3);
            // Idling the main looper for 100 ms lets layout passes run, so children have measured
            // heights.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // Both the 25th history word and the third hot word must have a nonzero height. This
            // shows the history scrolls instead of squeezing the hot words to nothing.
            assertTrue(((ViewGroup) page.get().findViewById(R.id.search_history)).getChildAt(24).getHeight() > 0 && hot.getChildAt(2).getHeight() > 0);
        }
    }
}
