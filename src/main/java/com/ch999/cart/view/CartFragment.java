/*
 * Shows the signed-in user's cart as a flat list, keeps each line's checked state in a local
 * repository so it survives reloads, and keeps the totals bar and edit-mode buttons in step with
 * it. A reload happens on resume, on becoming visible, and on the refresh bus event. Each reload
 * replaces the lines from the server, show() merges in the saved checked states, and render()
 * redraws. Every check change goes through setChecked, which writes to both the line and the
 * repository and then re-renders. Count changes, deletes and favourites go to the server and end
 * by calling load() again. Settlement joins the checked basket ids and asks the server to verify
 * them before routing to the confirm-order screen.
 */
package com.ch999.cart.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.baseres.BaseFragment;
import com.ch999.cart.R;
import com.ch999.cart.databinding.FragmentCartInfoBinding;
import com.ch999.cart.model.CartCheckedStateData;
import com.ch999.cart.model.CartListData;
import com.ch999.cart.model.CartUpdateBean;
import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.model.DialogBean;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseSerializer;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.EventBus;
import com.squareup.otto.Subscribe;

import app.cart.data.CartCheckedStateRepository;
import app.cart.net.CartApi;
import routes.RoutePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * The cart tab: the user's cart lines (CartApi) with their checked state kept by CartCheckedStateRepository,
 * count changes, delete and move to favourites in edit mode, and settlement into the confirm-order screen.
 */
public class CartFragment extends BaseFragment {
    /** The BusEvent action CartPresenter posts after a submit: the cart changed. */
    public static final int ACTION_REFRESH_CART = 10058;

    /**
     * Assigned in onCreateView; load, render and every network callback dereference it, so they
     * rely on the view having been created.
     */
    private FragmentCartInfoBinding binding;
    private final CartApi cartApi = new CartApi();
    /**
     * Every product from every cart of the last response, flattened; the adapter, totals and
     * checked() all read it. It is only replaced wholesale in show() or cleared when signed out.
     */
    private final List<CartListData.CartBean.ProductBean> lines = new ArrayList<>();
    private final LineAdapter adapter = new LineAdapter();
    /**
     * True while edit mode swaps the settle button for the delete and favourite buttons; the
     * top-right text toggles it.
     */
    private boolean editing;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCartInfoBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        binding.rvCarts.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvCarts.setAdapter(adapter);
        binding.noLoginLayout.btnCartLogin.setOnClickListener(v ->
                new Router.RouterBuilder().url(RoutePaths.LOGIN).context(getContext()).go());
        binding.tvTopRightText.setOnClickListener(v -> setEditing(!editing));
        // Unchecks everything when all lines are already checked, otherwise checks them all; with
        // no lines allChecked() is false, so it checks an empty list.
        binding.checkAllArea.setOnClickListener(v -> checkAll(!allChecked()));
        binding.btnDeleteCart.setOnClickListener(v -> removeChecked(false));
        binding.btnCollection.setOnClickListener(v -> removeChecked(true));
        binding.cartBuyBtn.setOnClickListener(v -> settle());
        // Registered here and unregistered in onDestroyView, so refresh events reach load() only
        // while the binding exists.
        EventBus.getInstance().register(this);
        // Draws the empty totals and labels before the first load answers.
        render();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also fires while this tab is hidden behind another; onHiddenChanged covers the
        // moment it is shown, so each path loads only when visible.
        if (!isHidden()) load();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) load();
    }

    @Subscribe
    public void onBusEvent(BusEvent event) {
        // Other bus actions are ignored.
        if (event.getAction() == ACTION_REFRESH_CART) load();
    }

    /** Loads the cart of the signed-in user; without one, shows the sign-in prompt. */
    public void load() {
        boolean signedIn = BaseInfo.getInstance(getContext()).isLogin();
        binding.noLoginLayout.getRoot().setVisibility(signedIn ? View.GONE : View.VISIBLE);
        if (!signedIn) {
            // Dropping the lines when signed out keeps an earlier user's cart off screen and
            // zeroes the totals.
            lines.clear();
            render();
            return;
        }
        cartApi.listCart(getContext(), new ResultCallback<CartListData>(getContext(), new ResponseSerializer()) {
            @Override
            public void onSucc(Object result, String extraData, String extraMsg, int id) {
                // The refresh frame is finished on success and on error, so its spinner stops
                // whichever way the request ends.
                binding.cartContentPtrFrame.finishRefresh();
                show((CartListData) result);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                binding.cartContentPtrFrame.finishRefresh();
                ToastHelper.show(getContext(), e.getMessage());
            }
        });
    }

    /** Shows the lines, each checked as last kept locally (a new line keeps the server's state). */
    private void show(CartListData data) {
        lines.clear();
        CartCheckedStateRepository states = CartCheckedStateRepository.create();
        // A null response or cart list leaves lines empty, which render() shows as the empty-cart
        // text.
        if (data != null && data.getCart() != null) {
            for (CartListData.CartBean cart : data.getCart()) {
                if (cart.getProduct() == null) continue;
                for (CartListData.CartBean.ProductBean product : cart.getProduct()) {
                    // A saved state overrides the server's default selection, so a user's
                    // unchecking survives reloads. A basket id seen for the first time is stored
                    // with the server's value, so later toggles find a row to update.
                    CartCheckedStateData state = states.findStateByBasketId(product.getBasketId());
                    if (state != null) {
                        product.setDefaultSelected(state.isDefaultSelected());
                    } else {
                        states.saveProductState(product);
                    }
                    lines.add(product);
                }
            }
        }
        // The repository is created and closed within each operation rather than held by the
        // fragment.
        states.close();
        render();
    }

    /**
     * Sets the flag on each given line in memory and in the repository, inserting a row for a line
     * with no saved state and updating the rest. It then re-renders once for the whole batch.
     */
    private void setChecked(List<CartListData.CartBean.ProductBean> products, boolean checked) {
        CartCheckedStateRepository states = CartCheckedStateRepository.create();
        for (CartListData.CartBean.ProductBean product : products) {
            product.setDefaultSelected(checked);
            if (states.findStateByBasketId(product.getBasketId()) == null) {
                states.saveProductState(product);
            } else {
                states.setDefaultSelected(product.getBasketId(), checked);
            }
        }
        states.close();
        render();
    }

    private void checkAll(boolean checked) {
        setChecked(new ArrayList<>(lines), checked);
    }

    private boolean allChecked() {
        // Three lines with three checked gives true; an empty cart gives false, so the select-all
        // box is never selected with nothing in it.
        return !lines.isEmpty() && checked().size() == lines.size();
    }

    /**
     * Recomputed from each line's defaultSelected flag on every call, so it always reflects the
     * latest setChecked.
     */
    private List<CartListData.CartBean.ProductBean> checked() {
        List<CartListData.CartBean.ProductBean> out = new ArrayList<>();
        for (CartListData.CartBean.ProductBean product : lines) {
            if (product.isDefaultSelected()) out.add(product);
        }
        return out;
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        render();
    }

    private void render() {
        // Rebinding every row first keeps each checkbox in step with flags just changed elsewhere,
        // such as select-all.
        adapter.notifyDataSetChanged();
        double total = 0;
        int count = 0;
        for (CartListData.CartBean.ProductBean product : checked()) {
            // Only checked lines count, and count sums units, not lines: checked lines of 12.5 x 2
            // and 30 x 1 give a total of 55.0 and a count of 3.
            total += product.getPrice() * product.getCount();
            count += product.getCount();
        }
        binding.cartSelectAllCheckBox.setSelected(allChecked());
        // Locale.ROOT keeps a dot as the decimal separator whatever the device locale.
        binding.cartTotalPrice.setText(String.format(Locale.ROOT, getString(R.string.cart_total), total));
        binding.cartTotalOffers.setText(lines.isEmpty() ? getString(R.string.cart_empty) : "");
        binding.cartBuyBtn.setText(String.format(Locale.ROOT, getString(R.string.cart_settle), count));
        binding.tvTopRightText.setText(editing ? R.string.cart_done : R.string.cart_edit);
        // Edit mode hides settlement and shows the delete and favourite buttons; leaving it does
        // the reverse.
        binding.cartBuyBtn.setVisibility(editing ? View.GONE : View.VISIBLE);
        binding.btnDeleteCart.setVisibility(editing ? View.VISIBLE : View.GONE);
        binding.btnCollection.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    private void changeCount(CartListData.CartBean.ProductBean product, int count) {
        // On success the whole cart is reloaded rather than the line being patched, so the count,
        // totals and checked states come from the fresh response.
        cartApi.updateCart(getContext(), product.getBasketId(), count, 0,
                new ResultCallback<CartUpdateBean>(getContext(), new ResponseSerializer()) {
                    @Override
                    public void onSucc(Object result, String extraData, String extraMsg, int id) {
                        load();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastHelper.show(getContext(), e.getMessage());
                    }
                });
    }

    /** Deletes the checked lines, or moves them to the favourites. */
    private void removeChecked(boolean toFavourites) {
        List<CartListData.CartBean.ProductBean> products = checked();
        // Both delete and favourites need at least one checked line; otherwise they show a prompt
        // and send nothing.
        if (products.isEmpty()) {
            ToastHelper.show(getContext(), getString(R.string.cart_choose_first));
            return;
        }
        List<CartListData.CarPostBean> posts = new ArrayList<>();
        for (CartListData.CartBean.ProductBean product : products) {
            // Each request entry pairs a line's basket id with its ppid.
            posts.add(new CartListData.CarPostBean(product.getBasketId(), product.getPpid()));
        }
        // One callback serves both endpoints. On success it deletes the saved checked rows of the
        // removed basket ids, so the repository keeps no state for lines that are gone, then
        // reloads.
        JsonResponseCallback2<String> callback = new JsonResponseCallback2<String>(getContext()) {
            @Override
            public void onSucc(String data, String extraData, String extraMsg, int id) {
                CartCheckedStateRepository states = CartCheckedStateRepository.create();
                for (CartListData.CartBean.ProductBean product : products) states.deleteByBasketId(product.getBasketId());
                states.close();
                load();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastHelper.show(getContext(), e.getMessage());
            }
        };
        if (toFavourites) {
            cartApi.batchCollect(getContext(), posts, callback);
        } else {
            cartApi.deleteCartItems(getContext(), posts, callback);
        }
    }

    /** Opens the confirm-order screen for the checked lines once the server's settlement check lets them through. */
    private void settle() {
        // Builds a comma-joined id string for the confirm screen and a list of the same ids for
        // verification: checked basket ids 7 and 9 give "7,9" and [7, 9].
        StringBuilder ids = new StringBuilder();
        List<Integer> basketIds = new ArrayList<>();
        for (CartListData.CartBean.ProductBean product : checked()) {
            // The separator is added only once the builder already holds an id, so there is no
            // leading comma.
            ids.append(ids.length() == 0 ? "" : ",").append(product.getBasketId());
            basketIds.add(product.getBasketId());
        }
        if (ids.length() == 0) {
            ToastHelper.show(getContext(), getString(R.string.cart_choose_first));
            return;
        }
        // the server's dialog (e.g. a purchase limit) stops the settlement
        cartApi.settlementVerify(getContext(), basketIds, new ArrayList<>(), new JsonResponseCallback2<DialogBean>(getContext()) {
            @Override
            public void onSucc(DialogBean dialog, String extraData, String extraMsg, int id) {
                // A null or empty dialog is the go-ahead; one with content is shown with a single
                // confirm button.
                if (dialog != null && dialog.isDataNotEmpty()) {
                    ToastHelper.showDialog(getContext(), dialog.getTitle(), dialog.getMessage(), getString(R.string.cart_confirm), true, null);
                } else {
                    // ids was built when settle() was tapped, so checks changed while the request
                    // is in flight do not alter what is opened.
                    openConfirm(ids.toString());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastHelper.show(getContext(), e.getMessage());
            }
        });
    }

    private void openConfirm(String ids) {
        Bundle bundle = new Bundle();
        // The confirm screen receives the comma-joined basket ids under EXTRA_IDS.
        bundle.putString(CartConfirmOrderActivity.EXTRA_IDS, ids);
        new Router.RouterBuilder().url(CartConfirmOrderActivity.ROUTE).bundle(bundle).context(getContext()).go();
    }

    private class LineAdapter extends RecyclerView.Adapter<LineAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_product, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            CartListData.CartBean.ProductBean product = lines.get(position);
            // The listener is cleared before setChecked, so restoring a recycled row's state does
            // not fire the previous line's listener and write that line's state.
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(product.isDefaultSelected());
            // A tap checks or unchecks just this line through setChecked, which also re-renders
            // the list and totals.
            holder.check.setOnCheckedChangeListener((v, checked) -> {
                List<CartListData.CartBean.ProductBean> one = new ArrayList<>();
                one.add(product);
                setChecked(one, checked);
            });
            holder.name.setText(product.getProductName());
            holder.price.setText(String.format(Locale.ROOT, "¥%.2f", product.getPrice()));
            holder.count.setText(String.valueOf(product.getCount()));
            holder.minus.setOnClickListener(v -> {
                // Minus does nothing at count 1; taking a line out goes through edit mode's delete
                // or favourites.
                if (product.getCount() > 1) changeCount(product, product.getCount() - 1);
            });
            // Plus sends count + 1; a server refusal arrives as an error toast and the shown count
            // stays as it was.
            holder.plus.setOnClickListener(v -> changeCount(product, product.getCount() + 1));
        }

        @Override
        public int getItemCount() {
            // Sized from lines, so it changes only when render() notifies after lines is replaced
            // or cleared.
            return lines.size();
        }

        /**
         * Looks up the row's views once per created holder so binding does no findViewById.
         */
        class Holder extends RecyclerView.ViewHolder {
            final CheckBox check;
            final TextView name;
            final TextView price;
            final TextView count;
            final TextView minus;
            final TextView plus;

            Holder(View item) {
                super(item);
                check = item.findViewById(R.id.cb_cart_check);
                name = item.findViewById(R.id.tv_cart_name);
                price = item.findViewById(R.id.tv_cart_price);
                count = item.findViewById(R.id.tv_cart_count);
                minus = item.findViewById(R.id.tv_cart_minus);
                plus = item.findViewById(R.id.tv_cart_plus);
            }
        }
    }
}
