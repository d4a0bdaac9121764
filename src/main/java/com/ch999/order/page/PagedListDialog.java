package com.ch999.order.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntConsumer;

/**
 * A list dialog of the user's rows that come 10 a page (OrderServiceRequest's invoice lists): the first page opens
 * it, a later page adds its rows below, and the next page is asked when the list shows its end while the last page
 * came full; none while one is on its way. Opened again while a page is still on its way, it lets that page come and
 * drops it, then asks the first page, so each answer is shown as the page it answers.
 */
final class PagedListDialog<T> {
    private static final int PAGE_SIZE = 10;

    private final Activity screen;
    private final String title;
    private final IntConsumer load;
    private final Function<T, String> text;
    private final Consumer<T> pick;
    private final List<T> rows = new ArrayList<>();
    private ArrayAdapter<String> names;
    private int page;
    private boolean loading;
    private boolean more;
    private boolean reopen;

    PagedListDialog(Activity screen, String title, IntConsumer load, Function<T, String> text, Consumer<T> pick) {
        this.screen = screen;
        this.title = title;
        this.load = load;
        this.text = text;
        this.pick = pick;
    }

    /** Asks for the first page; its answer opens the dialog. */
    void open() {
        if (loading) reopen = true;
        else ask(1);
    }

    private void ask(int pageNo) {
        page = pageNo;
        loading = true;
        load.accept(pageNo);
    }

    void show(List<T> list) {
        if (answered()) return;
        more = list.size() == PAGE_SIZE;
        if (page == 1) {
            rows.clear();
            names = new ArrayAdapter<>(screen, android.R.layout.select_dialog_item);
            AlertDialog dialog = new AlertDialog.Builder(screen).setTitle(title).setAdapter(names, (d, which) -> pick.accept(rows.get(which))).show();
            dialog.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int state) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (total > 0 && first + visible >= total && !loading && more) ask(page + 1);
                }
            });
        }
        rows.addAll(list);
        for (T row : list) names.add(text.apply(row));
    }

    void failed() {
        if (!answered() && page > 1) page--;
    }

    /** Ends the page on its way; true when the dialog was opened again meanwhile, whose first page is then asked. */
    private boolean answered() {
        loading = false;
        if (!reopen) return false;
        reopen = false;
        ask(1);
        return true;
    }
}
