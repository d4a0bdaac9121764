/*
 * Drives the VIP club screen by chaining network calls and pushing each result to the view.
 * loadVipStatus fetches the club data, then loadTaskInfo fetches tasks and, on success, starts the
 * ad and membership-class requests and merges the task lists into the club bean. That bean is
 * turned into a list of show rows off the main thread and rendered on it. The ad, welfare,
 * exchange-goods and membership sections arrive separately through view.onResult, keyed by the
 * same numbers the row list uses. The remaining public methods are independent one-shot requests,
 * and cancelRequests stops tagged requests along with the pending list build.
 */
package com.ch999.user.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.user.model.ExchangeGoodsListEntity;
import com.ch999.user.model.IphoneVipData;
import com.ch999.user.model.IphoneVipStatusBean;
import com.ch999.user.model.MemberShipClassEntity;
import com.ch999.user.model.UserCenterMedalData;
import com.ch999.user.model.UserGlorySystemBean;
import com.ch999.user.model.VipAdInfoEntity;
import com.ch999.user.model.VipClubBean;
import com.ch999.user.model.VipShowBean;
import com.ch999.user.request.UserRequests;
import com.ch999.user.request.VipClubRequests;
import com.ch999.user.request.VipRequestContracts;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.baselib.http.callback.DefaultResponseParser;
import com.scorpio.mylib.http.iface.DataResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Stateless apart from the view, the two request helpers and the one list-building subscription,
 * so a single instance can be reloaded repeatedly.
 */
public class UserVipPresenter implements VipRequestContracts.VipPresenterActions {

    private VipRequestContracts.VipView view;
    private VipClubRequests vipApi;
    private UserRequests userCenterApi;
    /**
     * Only the latest list build is kept here; loadShowList replaces it and cancelRequests
     * disposes of it.
     */
    private Subscription subscription;

    /**
     * Each presenter creates its own request objects, so no request state is shared with other
     * presenters.
     */
    public UserVipPresenter(VipRequestContracts.VipView view) {
        this.view = view;
        this.vipApi = new VipClubRequests();
        this.userCenterApi = new UserRequests();
    }

    /**
     * Entry point of the chain: a failed club fetch ends it through handleError, and nothing else
     * is requested.
     */
    @Override
    public void loadVipStatus(Context context) {
        vipApi.getVipClub(context, new ResultCallback<VipClubBean>(context, new DefaultResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleError(e);
            }

            @Override
            public void onSucc(Object o, String result, String errmsg, int code) {
                VipClubBean bean = (VipClubBean) o;
                loadTaskInfo(context, bean);
            }
        });
    }

    /**
     * The club bean from loadVipStatus is captured and completed here, so the task request must
     * finish before anything is rendered.
     */
    private void loadTaskInfo(Context context, VipClubBean bean) {
        vipApi.getCenterTasks(context, new ResultCallback<VipClubBean.TaskInfoBean>(context, new DefaultResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                handleError(e);
            }

            @Override
            public void onSucc(Object o, String result, String errmsg, int code) {
                // The ad and membership requests start before the list is built and run alongside
                // it, so their onResult calls may reach the view before or after onVipClubLoaded.
                loadVipAd();
                loadMembershipClass();
                // Merges daily, advanced and basic tasks in that order, skipping null or empty
                // groups; for example 2 daily, 1 advanced and 3 basic tasks give one list of 6.
                List<VipClubBean.TaskInfoBean.BasicsTasksBean> allTasks = new ArrayList<>();
                VipClubBean.TaskInfoBean b = (VipClubBean.TaskInfoBean) o;
                if (b.getDailyTasks() != null && b.getDailyTasks().size() > 0) {
                    allTasks.addAll(b.getDailyTasks());
                }
                if (b.getAdvancedTasks() != null && b.getAdvancedTasks().size() > 0) {
                    allTasks.addAll(b.getAdvancedTasks());
                }
                if (b.getBasicsTasks() != null && b.getBasicsTasks().size() > 0) {
                    allTasks.addAll(b.getBasicsTasks());
                }
                // The merged list replaces the basics group, so the view reads all tasks from that
                // one field.
                b.setBasicsTasks(allTasks);
                bean.setTaskInfo(b);
                // The bean now carries its task info, which is why the list is built only at this
                // point.
                loadShowList(bean);
            }
        });
    }

    /**
     * Uses the activity on top at call time as the callback context, not the context passed to
     * loadVipStatus.
     */
    private void loadVipAd() {
        vipApi.getVipAdInfo(new JsonResponseCallback2<VipAdInfoEntity>(com.blankj.utilcode.util.ActivityUtils.getTopActivity()) {
            @Override
            public void onSucc(VipAdInfoEntity o, @Nullable String result, @Nullable String errmsg, int code) {
                // Exchange goods are requested only after the ad call finishes, whether it
                // succeeds here or fails below.
                loadExchangeGoods();
                showAddInfo(o);
                showWelfareInfo(o);
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int code) {
                // On failure the ad section is cleared with a null result, and the exchange-goods
                // request still goes ahead so its section gets an answer too.
                handleError(e);
                view.onResult(5,null);
                loadExchangeGoods();
            }
        });
    }

    /**
     * Code 8 gets data only when the partition list is non-empty, and null on error or an empty
     * partition.
     */
    private void loadMembershipClass() {
        vipApi.getMemberShipClass(new JsonResponseCallback2<MemberShipClassEntity>(com.blankj.utilcode.util.ActivityUtils.getTopActivity()) {
            @Override
            public void onSucc(MemberShipClassEntity o, @Nullable String result, @Nullable String errmsg, int code) {
                // A null entity on success produces no callback, so the view keeps whatever it
                // last showed for code 8.
                if (o != null) {
                    if (o.getPartition() != null && !o.getPartition().isEmpty()) {
                        view.onResult(8,o);
                    } else {
                        view.onResult(8,null);
                    }
                }
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int code) {
                view.onResult(8,null);
            }
        });
    }

    /**
     * Code 17 gets the entity only when its goods list has at least one item; a null entity, a
     * null list or an empty list all send null.
     */
    private void loadExchangeGoods() {
        vipApi.getExchangeGoods(new JsonResponseCallback2<ExchangeGoodsListEntity>(com.blankj.utilcode.util.ActivityUtils.getTopActivity()) {
            @Override
            public void onSucc(ExchangeGoodsListEntity o, @Nullable String result, @Nullable String errmsg, int code) {
                if (o != null && o.getExchangeGoods() != null && !o.getExchangeGoods().isEmpty()) {
                    view.onResult(17,o);
                } else {
                    view.onResult(17,null);
                }
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int code) {
                handleError(e);
                view.onResult(17,null);
            }
        });
    }

    /**
     * Disposing of an unfinished earlier build first means only the newest bean reaches
     * renderVipList, even if two loads overlap.
     */
    private void loadShowList(VipClubBean bean) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // just(bean) emits the same object that is passed as the first argument, so buildShowList
        // receives one bean twice; building runs on the io scheduler and rendering on the main
        // thread.
        subscription = rx.Observable.just(bean).map(vipClubBean -> buildShowList(bean, vipClubBean)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(vipShowBeans -> renderVipList(bean, vipShowBeans), throwable -> ignoreError(throwable));
    }

    /**
     * Shared failure path for the club, task, ad and exchange-goods calls; the order is no-network
     * state, hide loading, then the message.
     */
    private void handleError(Exception e) {
        view.onNoNetwork();
        view.hideLoading();
        // Messages that are null or contain "Exception" become an empty string; for example
        // "java.net.SocketTimeoutException: timeout" is sent as "".
        view.onError(e.getMessage() == null || e.getMessage().contains("Exception") ? "" : e.getMessage());
    }

    /**
     * A null entity, a null list and an empty list all send null for code 5; only a non-empty list
     * is passed on.
     */
    private void showAddInfo(VipAdInfoEntity o) {
        if (o != null && o.getAddInfo() != null) {
            if (o.getAddInfo().isEmpty()) {
                view.onResult(5,null);
            } else {
                view.onResult(5,o.getAddInfo());
            }
        } else {
            view.onResult(5,null);
        }
    }

    /**
     * Same rule as showAddInfo, applied to the welfare list under code 22.
     */
    private void showWelfareInfo(VipAdInfoEntity o) {
        if (o != null && o.getWelfareInfo() != null) {
            if (o.getWelfareInfo().isEmpty()) {
                view.onResult(22,null);
            } else {
                view.onResult(22,o.getWelfareInfo());
            }
        } else {
            view.onResult(22,null);
        }
    }

    /**
     * Only the first argument is read. Row order: 1 if the user has an avatar, 18 if point info
     * exists, then 22, 5 and 17, then 6 for ads, then 19 and 8 for sales.
     */
    private static List buildShowList(VipClubBean bean,VipClubBean vipClubBean) {
        List newList = new ArrayList();
        if (bean.getUserInfo() != null && bean.getUserInfo().getAvatar() != null) {
            newList.add(new VipShowBean(1, bean));
        }
        if (bean.getPointInfo() != null) {
            newList.add(new VipShowBean(18, bean.getPointInfo()));
        }
        // These three rows are always added with null data; their content comes from the onResult
        // calls that use the same codes.
        newList.add(new VipShowBean(22, null));
        newList.add(new VipShowBean(5, null));
        newList.add(new VipShowBean(17, null));
        // With every optional part present the list has 8 rows; with none it has the 3 fixed rows.
        if (bean.getAd() != null && !bean.getAd().isEmpty()) {
            newList.add(new VipShowBean(6, bean.getAd()));
        }
        // The sale rows come as a pair: 19 carries the more-welfare button, and 8 carries the sale
        // link in its extra field.
        if (bean.getSales() != null && !bean.getSales().isEmpty()) {
            newList.add(new VipShowBean(19, bean.getMoreWelfareButton()));
            VipShowBean b = new VipShowBean(8, null);
            b.setExtra(bean.getSaleLink());
            newList.add(b);
        }
        return newList;
    }

    /**
     * Delivers the rows and then ends the loading state; this runs only on the main thread,
     * through observeOn.
     */
    private void renderVipList(VipClubBean bean,List<VipShowBean> o) {
        view.onVipClubLoaded(o, bean);
        view.hideLoading();
        view.onLoadFinished();
    }

    /**
     * Receives list-building failures; it only reads the message, so such a failure sends nothing
     * to the view.
     */
    private static void ignoreError(Throwable throwable) {
        throwable.getMessage();
    }

    // Implementation of VipPresenterActions methods
    @Override
    public void loadVipClub(Context context) {
        // Reports the status through onIphoneVipStatus, with true and the parsed bean on success
        // or false and null on any error.
        vipApi.getVipStatus(context, new ResultCallback<IphoneVipStatusBean>(context, new DefaultResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int code) {
                view.onIphoneVipStatus(false, null);
            }

            @Override
            public void onSucc(Object o, @Nullable String result, @Nullable String errmsg, int code) {
                IphoneVipStatusBean response = (IphoneVipStatusBean) o;
                view.onIphoneVipStatus(true, response);
            }
        });
    }

    /**
     * Fetches the medal window data and hands it to onMedalLoaded; errors are dropped without a
     * view callback.
     */
    @Override
    public void loadVipAdInfo(Context context) {
        userCenterApi.getUserMedalWindow(new JsonResponseCallback2<UserCenterMedalData>(context) {
            @Override
            public void onSucc(UserCenterMedalData data, @Nullable String result, @Nullable String errmsg, int code) {
                view.onMedalLoaded(data);
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int code) {
            }
        });
    }

    /**
     * Uses the DataResponse interface, so failure arrives as a message string; either way the view
     * gets a success flag plus the data or null.
     */
    @Override
    public void loadIphoneVip(Context context) {
        userCenterApi.getIphoneVipIndex(context, new DataResponse() {
            @Override
            public void onFail(String msg) {
                view.onIphoneVipLoaded(false, null);
            }
            @Override
            public void onSucc(Object o) {
                IphoneVipData response = (IphoneVipData) o;
                view.onIphoneVipLoaded(true, response);
            }
        });
    }

    /**
     * Reports true with the parsed bean on success, or false with null on error.
     */
    @Override
    public void loadGlorySystem() {
        vipApi.getGlorySystem(new JsonResponseCallback2<UserGlorySystemBean>(com.blankj.utilcode.util.ActivityUtils.getTopActivity()) {
            @Override
            public void onSucc(UserGlorySystemBean o, @Nullable String result, @Nullable String errmsg, int code) {
                view.onGlorySystemLoaded(true, o);
            }

            @Override
            public void onError(@NonNull Call call, @NonNull
                    Exception e, int code) {
                view.onGlorySystemLoaded(false, null);
            }
        });
    }

    @Override
    public void cancelRequests(Context context) {
        // Cancels requests tagged with the context and drops the list subscription
        try {
            new HttpClient().cancelTag(context);
        } catch (Exception ignored) {
            // cancellation failures are ignored
        } finally {
            // Runs in finally, so the list build is disposed of even when cancelling the tagged
            // requests throws.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Unlike handleError, the raw exception message is passed on, so it may be null.
     */
    @Override
    public void signInVipClub(Context context) {
        vipApi.signVipClub(context, new ResultCallback<String>(context, new DefaultResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int code) {
                view.onStatusResult(false, e.getMessage());
            }

            @Override
            public void onSucc(Object o, String result, String errmsg, int code) {
                // The success text is fixed and does not use the server's errmsg.
                view.onStatusResult(true, "签到成功！");
            }
        });
    }

    /**
     * Loading is shown before the call, and both outcomes hide it first.
     */
    @Override
    public void exchangeCode(Context context, int id) {
        view.showLoading();
        vipApi.exchangeCode( context, id, new ResultCallback<String>(context, new DefaultResponseParser()) {
                    @Override
                    public void onError(Call call, Exception e, int code) {
                        view.hideLoading();
                        view.onError(e.getMessage() == null || e.getMessage().contains("Exception") ? "" : e.getMessage());
                    }

                    @Override
                    public void onSucc(Object o, String result, String errmsg, int code) {
                        view.hideLoading();
                        // On success the returned string goes to onError as the message shown,
                        // falling back to the raw result when the parsed value is null.
                        if (o != null) {
                            view.onError((String) o);
                        } else {
                            view.onError(result);
                        }
                        // onEmpty is always called after a successful exchange, once the message
                        // has been shown.
                        view.onEmpty();
                    }
                });
    }

    /**
     * Follows the same pattern as exchangeCode, but ends a success with onLoginRequired.
     */
    @Override
    public void addWish(Context context, String id) {
        view.showLoading();

        vipApi.addWish(context, id, new ResultCallback<String>(context, new DefaultResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int code) {
                view.hideLoading();
                view.onError(e.getMessage() == null || e.getMessage().contains("Exception") ? "" : e.getMessage());
            }

            @Override
            public void onSucc(Object o, String result, String errmsg, int code) {
                view.hideLoading();
                if (o != null) {
                    view.onError((String) o);
                } else {
                    view.onError(result);
                }
                // Called on every success, after the message.
                view.onLoginRequired();
            }
        });
    }
}
