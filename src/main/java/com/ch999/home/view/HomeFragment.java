/*
 * Drives the home screen. onViewCreated builds the views first, then creates the presenter and
 * fires the first loads. Results come back through onSuccess, keyed by a type code, and go to the
 * adapter or appear as toasts and dialogs. Scrolling to the bottom pages in a fixed order: floor
 * pages until the last one, then news pages of the first tab with categories, then the recommended
 * feed. The loadingMore flag keeps loadMore from starting a new request while one it started is
 * pending, and each callback checks isActive before it touches views.
 */
package com.ch999.home.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.ToastHelper;
import com.ch999.home.R;
import com.ch999.home.adapter.HomeFloorAdapter;
import com.ch999.home.model.HomeFloorRepository;
import com.ch999.home.model.bean.CommonProductBean;
import com.ch999.home.model.bean.HeadNewTabBean;
import com.ch999.home.model.bean.HomeStyleBean;
import com.ch999.home.model.bean.MemberRelegationData;
import com.ch999.home.model.bean.MyBargainModelBean;
import com.ch999.home.model.bean.RecycleFloorBean;
import com.ch999.home.model.bean.TabbarBean;
import com.ch999.home.presenter.HomePresenter;
import com.ch999.jiujibase.RxTools.location.LocationHelper;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.BaseUserInfoData;
import com.ch999.jiujibase.data.LocationCity;
import com.ch999.jiujibase.model.AppThemeBean;
import com.ch999.jiujibase.model.DialogBean;
import com.ch999.jiujibase.util.ColorUtils;
import com.ch999.jiujibase.util.LinkRouter;

import contract.HomeView;

import java.util.List;
import java.util.Map;

/**
 * The home tab: the location line, the floors (page by page), the news of the news tab and the
 * recommended feed in one list, and the pop-ups the presenter hands over.
 */
public class HomeFragment extends BaseFragment implements HomeView {

    HomePresenter presenter;
    private HomeFloorAdapter adapter;
    private TextView tvLocation;
    private TextView tvBargain;
    private TextView tvTradeIn;
    /**
     * Set from each floor page received. Both are 0 before the first page arrives, so loadMore
     * skips floors until then.
     */
    private int floorPage;
    private int floorTotalPage;
    private int feedPage;
    /**
     * The first tab bar entry with non-empty cateIds, set once from a page-1 result. While it is
     * null, news paging is skipped.
     */
    private HeadNewTabBean newsTab;
    private boolean newsHasNext;
    /**
     * True only while a news request started by loadMore is pending, so its result is appended
     * instead of replacing the news.
     */
    private boolean newsLoadingMore;
    /**
     * Cleared by results and failures of floors and news, and by the feed callback.
     */
    private boolean loadingMore;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Created after initViews because callbacks write to tvLocation and adapter, and before
        // loadData, which calls into it.
        presenter = new HomePresenter(activity, this);
        loadData();
    }

    @Override
    public void initViews() {
        tvLocation = rootView.findViewById(R.id.tv_location);
        tvBargain = rootView.findViewById(R.id.tv_bargain);
        tvTradeIn = rootView.findViewById(R.id.tv_trade_in);
        tvLocation.setOnClickListener(v -> locate());
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_floors);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HomeFloorAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // dy > 0 keeps upward scrolls and layout passes with dy 0 from paging.
                // canScrollVertically(1) returning false means the end of the list is on screen.
                if (dy > 0 && !rv.canScrollVertically(1)) loadMore();
            }
        });
    }

    private void loadData() {
        // Page 1 of the floors for the saved city. Its result sets the floor paging state in
        // showFloors.
        presenter.loadFloor(BaseInfo.getInstance(context).getInfo().getCityId(), "", false, 1);
        presenter.loadConfig(false);
        presenter.loadRecycleFloors();
        presenter.loadThemes();
        presenter.loadDeepLink(context);
        presenter.loadActivityEntry(activity);
        // User info and the member notice are requested only for a logged-in user.
        if (BaseInfo.getInstance(context).isLogin()) {
            presenter.loadUserInfo();
            presenter.loadMemberRelegation();
        }
        locate();
    }

    /** The next page: of the floors while there are more, then of the news, then of the feed. */
    public void loadMore() {
        if (loadingMore) return;
        loadingMore = true;
        // With floorPage 2 and floorTotalPage 3, this asks for page 3. Once the two are equal,
        // paging moves on to news.
        if (floorPage < floorTotalPage) {
            presenter.loadFloor(BaseInfo.getInstance(context).getInfo().getCityId(), "", false, floorPage + 1);
        } else if (newsTab != null && newsHasNext) {
            newsLoadingMore = true;
            presenter.loadNews(newsTab, true);
        } else {
            // Asks for the page after feedPage. TYPE_RECYCLE sets feedPage to 1, and
            // onFloorListLoaded raises it.
            presenter.loadFloorList(feedPage + 1);
        }
    }

    /** A fix from the location helper (the device's last known position; no permission is asked here). */
    private void locate() {
        tvLocation.setText(R.string.home_locating);
        // A fix sends its coordinates to the presenter, and an error shows the failed state
        // through onLocationFail.
        LocationHelper.obtainInstance().createLocationObservable(activity, false).subscribe(
                fix -> presenter.updateLocation(String.valueOf(fix.getLat()), String.valueOf(fix.getLng())),
                e -> onLocationFail());
    }

    @Override
    public void onSuccess(int type, boolean flag, Object data) {
        // The flag is cleared before the isActive check, so a result that arrives while inactive
        // still lets later paging run.
        if (type == HomePresenter.TYPE_FEED_BLOCK || type == HomePresenter.TYPE_NEWS) loadingMore = false;
        if (!isActive()) return;
        switch (type) {
            case HomePresenter.TYPE_FEED_BLOCK:
                showFloors((Map<?, ?>) data);
                break;
            case HomePresenter.TYPE_CONFIG:
                showConfig((Map<?, ?>) data);
                break;
            case HomePresenter.TYPE_RECYCLE:
                // The recycle result replaces the feed and restarts feed paging at page 1.
                feedPage = 1;
                adapter.setFeed((List<HomeStyleBean>) data, false);
                break;
            case HomePresenter.TYPE_NEWS:
                // flag tells whether another news page exists. newsLoadingMore chooses between
                // append (a loadMore request) and replace (the first load).
                newsHasNext = flag;
                adapter.setNews((List<HomeStyleBean>) data, newsLoadingMore);
                newsLoadingMore = false;
                break;
            case HomePresenter.TYPE_THEME:
                AppThemeBean theme = (AppThemeBean) data;
                if (theme != null && !TextUtils.isEmpty(theme.color)) tvLocation.setBackgroundColor(ColorUtils.parseColor(theme.color));
                break;
            case HomePresenter.TYPE_MEMBER:
                MemberRelegationData member = (MemberRelegationData) data;
                // member is read without a null check, so this type must always carry a
                // MemberRelegationData.
                showPopup(member.title, member.content, member.link);
                break;
            case HomePresenter.TYPE_BIRTHDAY:
                BaseUserInfoData.BirthdayDialog birthday = (BaseUserInfoData.BirthdayDialog) data;
                showPopup(birthday.title, birthday.content, null);
                break;
            case HomePresenter.TYPE_DEEP_LINK:
                LinkRouter.INSTANCE.routeToUrl(context, (String) data);
                break;
            case HomePresenter.TYPE_SEARCH:
            case HomePresenter.TYPE_BARGAIN:
                // Search and bargain results carry a message. A null or empty one shows nothing.
                if (data != null && !TextUtils.isEmpty(data.toString())) ToastHelper.show(context, data.toString());
                break;
            default:
                // user info and the device registration are kept by the presenter, nothing to show
                break;
        }
    }

    private void showFloors(Map<?, ?> map) {
        // Unboxing needs both page keys to be present; a missing key throws NullPointerException.
        int page = (Integer) map.get(HomeFloorRepository.currentPageKey);
        floorPage = page;
        floorTotalPage = (Integer) map.get(HomeFloorRepository.totalPageKey);
        // Pages after the first append to the floors, and page 1 replaces them.
        adapter.setFloors((List<HomeStyleBean>) map.get(HomeFloorRepository.homeStyleListKey), page > 1);
        // The news tab, the trade-in entry and the pop-up are handled only for page 1, so later
        // pages stop here.
        if (page > 1) return;
        List<TabbarBean> tabbars = (List<TabbarBean>) map.get(HomeFloorRepository.tabbarsKey);
        // newsTab is chosen only once. A later page-1 result keeps the first tab chosen and does
        // not restart news.
        if (newsTab == null && tabbars != null) {
            for (TabbarBean tab : tabbars) {
                if (!TextUtils.isEmpty(tab.cateIds)) {
                    newsTab = new HeadNewTabBean(tab.title, tab.cateIds);
                    presenter.loadNews(newsTab, false);
                    break;
                }
            }
        }
        RecycleFloorBean.RankVOBean rank = (RecycleFloorBean.RankVOBean) map.get(HomeFloorRepository.rankVoKey);
        if (rank != null && rank.list != null && !rank.list.isEmpty()) {
            // Only the first entry feeds the click. With list [A, B], the entry asks the presenter
            // about A's ppid and price.
            RecycleFloorBean.RankVOBean.TradeInBean first = rank.list.get(0);
            tvTradeIn.setText(rank.title);
            tvTradeIn.setVisibility(View.VISIBLE);
            tvTradeIn.setOnClickListener(v -> presenter.loadTradeIn(first.ppid, first.price));
        }
        CommonProductBean popup = (CommonProductBean) map.get(HomeFloorRepository.popupAdvKey);
        // A pop-up ad without a link shows no dialog.
        if (popup != null && !TextUtils.isEmpty(popup.link)) showPopup(popup.title, null, popup.link);
    }

    private void showConfig(Map<?, ?> map) {
        // Boolean.TRUE.equals treats a missing or non-Boolean value as false.
        adapter.setCanShowFirstOrder(Boolean.TRUE.equals(map.get(HomeFloorRepository.canShowFirstOrderKey)));
        MyBargainModelBean bargain = (MyBargainModelBean) map.get(HomeFloorRepository.myBargainModelKey);
        if (bargain != null) {
            tvBargain.setText(bargain.title);
            tvBargain.setVisibility(View.VISIBLE);
            // The click does not open bargain.link directly. It first passes configId and the link
            // to presenter.checkBargain.
            tvBargain.setOnClickListener(v -> presenter.checkBargain(bargain.configId, bargain.link));
        }
    }

    /** A dialog with the title and text; with a link, its button opens the link. */
    private void showPopup(String title, String content, String link) {
        // Without a link there is only a close button. With a link, the confirm button routes to
        // it.
        if (TextUtils.isEmpty(link)) {
            ToastHelper.showDialog(context, title, content, getString(R.string.home_close), true, null);
        } else {
            ToastHelper.showConfirmDialog(context, title, content, getString(R.string.home_go), getString(R.string.home_close), true,
                    (d, w) -> LinkRouter.INSTANCE.routeToUrl(context, link), null);
        }
    }

    @Override
    public void onFail(int type, String msg) {
        // Cleared before the isActive check, for the same reason as in onSuccess.
        if (type == HomePresenter.TYPE_FEED_BLOCK || type == HomePresenter.TYPE_NEWS) loadingMore = false;
        if (!isActive()) return;
        // Only failures of floors, news and recycle are shown; other types fail silently.
        // newsLoadingMore is reset so the next news result is not appended by mistake.
        if (type == HomePresenter.TYPE_FEED_BLOCK || type == HomePresenter.TYPE_NEWS || type == HomePresenter.TYPE_RECYCLE) {
            newsLoadingMore = false;
            ToastHelper.showErrorToast(context, msg);
        }
    }

    @Override
    public void showBargainMessage(String msg) {
        if (isActive()) ToastHelper.show(context, msg);
    }

    @Override
    public void onBargainResult(DialogBean dialog, String link) {
        if (!isActive()) return;
        if (dialog == null) {
            // Without a dialog, the link opens at once.
            LinkRouter.INSTANCE.routeToUrl(context, link);
        } else {
            // The dialog's own confirm link takes priority. When it is empty, the bargain's link
            // is used, and if both are empty the dialog has only a close button.
            showPopup(dialog.getTitle(), dialog.getMessage(), TextUtils.isEmpty(dialog.getConfirmLink()) ? link : dialog.getConfirmLink());
        }
    }

    @Override
    public void onTradeInLoaded(RecycleFloorBean.RankVOBean.TradeInBean tradeIn) {
        if (isActive()) showPopup(getString(R.string.home_trade_in, tradeIn.title, tradeIn.price), null, tradeIn.link);
    }

    @Override
    public void onTradeInFail(String msg) {
        if (isActive()) ToastHelper.show(context, msg);
    }

    @Override
    public void onLocationLoaded(LocationCity city) {
        if (!isActive()) return;
        LocationCity.StoreInfo store = city.getStoreSimInfo();
        // The line is empty when the answer has no store.
        tvLocation.setText(store == null ? "" : store.getCityName() + " · " + store.getName());
        // located: the line opens the city and store picker
        tvLocation.setOnClickListener(v -> new com.scorpio.mylib.Routers.Router.RouterBuilder().url("selectCity").context(context).go());
    }

    @Override
    public void onLocationFail() {
        if (!isActive()) return;
        tvLocation.setText(R.string.home_location_fail);
        // Replaces the picker listener set on success, so a click retries locating.
        tvLocation.setOnClickListener(v -> locate());
    }

    @Override
    public void onFloorListLoaded(List list) {
        // Cleared before the checks so paging is not left blocked. A null list leaves feedPage
        // unchanged, so the next loadMore asks for the same page again.
        loadingMore = false;
        if (!isActive() || list == null) return;
        feedPage++;
        adapter.setFeed(list, true);
    }
}
