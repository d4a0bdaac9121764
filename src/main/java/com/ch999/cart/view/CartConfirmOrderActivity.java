/*
 * Drives the confirm-order screen through three presenters: CartPresenter loads the summary,
 * coupons, stock and limits and submits the order; CartDataPresenter loads addresses, stores,
 * delivery types and the appointment prompt; CouponPresenter serves the coupon picker. onCreate
 * wires the taps, then load asks for the summary and coupons of ids, and showConfirmOrder chains
 * the limit, delivery-type, prompt and stock requests off that answer. The fields ids, address,
 * coupon, distribution, store, appointTime, remark and invoice hold the user's choices; reloads
 * and submit read them. Address, store and exchanged-coupon changes are stored through
 * cacheConfirm. A successful submit routes to payment and finishes the activity.
 */
package com.ch999.cart.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.cart.R;
import com.ch999.cart.model.AppointmentTextEntity;
import com.ch999.cart.model.CartConfirmOrderEntity;
import com.ch999.cart.model.CartListData;
import com.ch999.cart.model.CommitOrderEntity;
import com.ch999.cart.model.CommitOrderRequestEntity;
import com.ch999.cart.model.GoodProductLimitReturnBean;
import com.ch999.cart.model.ReservationTypeEntity;
import com.ch999.cart.model.StockStateTimeData;
import com.ch999.cart.presenter.CartContract;
import com.ch999.cart.presenter.CartDataPresenter;
import com.ch999.cart.presenter.CartPresenter;
import com.ch999.cart.view.dialog.CartInvoiceDialog;
import com.ch999.cart.view.dialog.CartSelectTimeDialog;
import com.ch999.cart.view.dialog.RemarkInputDialog;
import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.CartConfirmInvoiceBean;
import com.ch999.jiujibase.data.StoryInfoEntity;
import com.ch999.jiujibase.model.CouponBean;
import com.ch999.jiujibase.preseter.CouponContract;
import com.ch999.jiujibase.preseter.CouponPresenter;
import com.ch999.jiujibase.view.PasswordDialog;
import com.ch999.payment.view.dialog.RealNameCertificationInvoiceDialog;
import com.scorpio.mylib.Routers.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import routes.RouteModule;
import routes.Routes;

/**
 * Confirm order: the summary of the settled cart lines (recommended ones may be taken out) and their purchase
 * limits, stock and store appointment times, the address, the coupon, the remark (the choices are kept on the
 * server), and submit, with the pay password when the user has one, which hands the new order to the cashier.
 */
@RouteModule("cart")
@Routes({CartConfirmOrderActivity.ROUTE})
public class CartConfirmOrderActivity extends BaseActivity implements CartContract.CartView, CartContract.CouponView,
        CartDataPresenter.CartDataView, CouponContract.CouponView {
    public static final String ROUTE = "confirmOrder";
    /** The basket ids to settle, comma separated. */
    public static final String EXTRA_IDS = "ids";
    // The type for the confirm, coupon, stock and cache requests and for the submitted order, so
    // they all describe the same kind of order.
    private static final String CART_TYPE = "1";
    // Marks the return from CartAddressActivity in onActivityResult.
    private static final int REQUEST_ADDRESS = 1;

    private CartPresenter presenter;
    private CartDataPresenter dataPresenter;
    private CouponPresenter couponPresenter;
    // Set by a tap on the coupon line and cleared by the first picker answer, so CouponPresenter
    // answers that follow no tap open no picker.
    private boolean pickingCoupon;
    // Starts from the intent and is rewritten by onValidated when recommended lines are removed;
    // every later request uses the new value.
    private String ids;
    private AddressBean address;
    // The chosen coupon code, empty for none; showCoupons recomputes it from each coupon list.
    private String coupon = "";
    private String remark = "";
    private String appointTime = "";
    // The chosen delivery type's id, empty until types load; the stock-line check sends it as a
    // number only when it is all digits, otherwise 1.
    private String distribution = "";
    private CartConfirmInvoiceBean invoice;
    // When it is 1, the invoice tap opens the real-name dialog instead of CartInvoiceDialog.
    private int govOrderType;
    // Built on first use and then reused for later taps.
    private RealNameCertificationInvoiceDialog govInvoiceDialog;
    private List<ReservationTypeEntity> deliveryTypes = new ArrayList<>();
    private ArrayList<StockStateTimeData.AppointToShopTimeBean> appointTimes = new ArrayList<>();
    // Decides in submit whether the pay password dialog comes before the order is sent.
    private boolean hasPayPassword;
    // The first summary line's ppid, used by the stock-line check; empty until the summary
    // arrives.
    private String firstPpid = "";
    /** The order's ppids, whose purchase limits are shown. */
    private List<String> orderPpids = new ArrayList<>();
    // Filled by showStory; pickStore lists these by name.
    private List<StoryInfoEntity.StoreBean> stores = new ArrayList<>();
    // The chosen store's id as text; empty until showStory picks one or the user chooses.
    private String store = "";
    private TextView tvAddress;
    private TextView tvProducts;
    private TextView tvRecommend;
    private TextView tvLimit;
    private TextView tvStock;
    private TextView tvTime;
    private TextView tvDelivery;
    private TextView tvPrompt;
    private TextView tvCoupon;
    private TextView tvRemark;
    private TextView tvTips;
    private TextView tvTotal;
    private TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_confirm_order);
        setTitle(R.string.cart_confirm_title);
        ids = getIntent().getStringExtra(EXTRA_IDS);
        tvAddress = findViewById(R.id.tv_confirm_address);
        tvProducts = findViewById(R.id.tv_confirm_products);
        tvRecommend = findViewById(R.id.tv_confirm_recommend);
        tvLimit = findViewById(R.id.tv_confirm_limit);
        tvStock = findViewById(R.id.tv_confirm_stock);
        tvTime = findViewById(R.id.tv_confirm_time);
        tvDelivery = findViewById(R.id.tv_confirm_delivery);
        tvPrompt = findViewById(R.id.tv_confirm_prompt);
        tvDelivery.setOnClickListener(v -> pickDelivery());
        // a tap on the stock line reserves the out-of-stock product
        tvStock.setOnClickListener(v -> dataPresenter.checkOrder(firstPpid,
                distribution.matches("\\d+") ? Integer.parseInt(distribution) : 1, addressId()));
        // The invoice choice is held in invoice and only copied into the order at submit.
        findViewById(R.id.tv_confirm_invoice).setOnClickListener(v -> {
            if (govOrderType == 1) {
                showGovInvoice();
                return;
            }
            // Its callback stores the chosen invoice and shows its name; the returned null
            // satisfies the callback's return type.
            new CartInvoiceDialog(this, bean -> {
                invoice = bean;
                ((TextView) findViewById(R.id.tv_confirm_invoice)).setText(getString(R.string.cart_invoice, bean.getName()));
                return null;
            }).show();
        });
        tvCoupon = findViewById(R.id.tv_confirm_coupon);
        tvRemark = findViewById(R.id.tv_confirm_remark);
        tvTips = findViewById(R.id.tv_confirm_tips);
        tvTotal = findViewById(R.id.tv_confirm_total);
        tvSubmit = findViewById(R.id.tv_confirm_submit);
        // The address tap does not pick directly: the answer arrives in showAddresses, which opens
        // the chooser.
        tvAddress.setOnClickListener(v -> dataPresenter.loadAddresses());
        tvTime.setOnClickListener(v -> pickTime());
        tvRemark.setOnClickListener(v -> editRemark());
        tvSubmit.setOnClickListener(v -> submit());
        findViewById(R.id.tv_confirm_store).setOnClickListener(v -> pickStore());
        // The flag is set before the request so that only this answer opens the picker in
        // showCoupons(CouponBean).
        tvCoupon.setOnClickListener(v -> {
            pickingCoupon = true;
            couponPresenter.loadOrderCoupons(CART_TYPE, ids, coupon, "", "", "", addressId(), false, 0, 0);
        });
        // The presenters are created after the listeners are set; the listeners use them only when
        // tapped, by which time they exist.
        presenter = new CartPresenter(this, this);
        dataPresenter = new CartDataPresenter(this, this);
        couponPresenter = new CouponPresenter(this, this);
        // Its result reaches setRefreshFlag, which sets hasPayPassword for submit.
        presenter.checkRefreshFlag();
        load();
        // Asks for the stores of the user's city; showStory takes the first as a default.
        dataPresenter.loadStory(String.valueOf(BaseInfo.getInstance(this).getInfo().getCityId()));
    }

    // Requests send an empty string when no address is known, so the server chooses one.
    private String addressId() {
        return address == null ? "" : String.valueOf(address.getId());
    }

    private void load() {
        // Both requests use the current ids and address; this runs again after an address change,
        // a stock refresh, removal of recommended lines and a return from the address screen.
        presenter.loadConfirmOrder(ids, CART_TYPE, false, "", "", addressId());
        presenter.loadCoupons(CART_TYPE, ids, "", "", "", "", addressId(), false, 0, 0, ids);
    }

    // For lines A x1 (ppid p1) and B x2 (ppid p2), the summary shows "A x1" and "B x2" on two
    // lines and ppids becomes "p1,p2", which feeds the limit filter and the stock query.
    @Override
    public void showConfirmOrder(CartConfirmOrderEntity entity) {
        StringBuilder text = new StringBuilder();
        StringBuilder ppids = new StringBuilder();
        List<String> recommendIds = new ArrayList<>();
        List<String> recommendNames = new ArrayList<>();
        if (entity.getProduct() != null) {
            for (CartListData.CartBean.ProductBean product : entity.getProduct()) {
                text.append(text.length() == 0 ? "" : "\n").append(product.getProductName()).append(" x")
                        .append(product.getCount());
                ppids.append(ppids.length() == 0 ? "" : ",").append(product.getPpid());
                if (product.isRecommend()) {
                    recommendIds.add(String.valueOf(product.getBasketId()));
                    recommendNames.add(product.getProductName());
                }
            }
        }
        tvProducts.setText(text);
        // recommended lines may be taken out of the order (checkSubmitState, then onValidated)
        tvRecommend.setVisibility(recommendIds.isEmpty() ? View.GONE : View.VISIBLE);
        // The removal text is set even when hidden; the names are joined with an ideographic
        // comma.
        tvRecommend.setText(getString(R.string.cart_remove_recommend, TextUtils.join("、", recommendNames)));
        // The tap asks checkSubmitState about the recommended basket ids; the answer comes to
        // onValidated.
        tvRecommend.setOnClickListener(v -> presenter.checkSubmitState(TextUtils.join(",", recommendIds)));
        // The filter must be set before loadLimitProducts, because showLimitProducts keeps only
        // the limits of these ppids.
        orderPpids = Arrays.asList(ppids.toString().split(","));
        presenter.loadLimitProducts();
        tvTotal.setText(getString(R.string.cart_confirm_total, entity.getTotalPrice()));
        // The server's address replaces the local choice, so the chooser's pick holds only if the
        // server echoes it back.
        address = entity.getAddress();
        govOrderType = entity.getGovOrderType();
        tvAddress.setText(address == null ? getString(R.string.cart_no_address)
                : address.getName() + " " + (address.getPhone() == null ? "" : address.getPhone()) + "\n" + address.getAddress());
        // Delivery types and the appointment prompt come from the first line only.
        if (entity.getProduct() != null && !entity.getProduct().isEmpty()) {
            String ppid = entity.getProduct().get(0).getPpid();
            firstPpid = ppid;
            dataPresenter.loadReservationTypes(ppid);
            dataPresenter.loadAppointmentText(ppid);
        }
        // The current appointTime goes along, so stock and time slots reflect an already chosen
        // slot.
        presenter.loadStockState(ppids.toString(), CART_TYPE, "", addressId(), CART_TYPE, ids, "", appointTime,
                false, false, 0, false, "");
    }

    @Override
    public void showConfirmError(String msg) {
        tvTips.setText(msg);
    }

    @Override
    public void showStockState(StockStateTimeData data, String dialogMsg) {
        tvStock.setText(data.getStockText());
        // A null list becomes an empty one, so pickTime always hands the dialog a list.
        appointTimes = data.getAppointToShopTime() == null ? new ArrayList<>() : data.getAppointToShopTime();
        // the address's stock notice: once read, it is not shown again for this address
        if (!TextUtils.isEmpty(dialogMsg)) ToastHelper.showDialog(this, "", dialogMsg, getString(R.string.cart_confirm),
                false, (d, w) -> presenter.fetchNotice(addressId(), 1));
    }

    @Override
    public void showStockError(String message) {
        tvStock.setText(message);
    }

    private void pickTime() {
        // The chosen value is the day's date and the slot's time joined by a space; it goes into
        // the order as appointToShopTime.
        CartSelectTimeDialog dialog = new CartSelectTimeDialog(this, getString(R.string.cart_appoint_time), (day, item) -> {
            appointTime = day.getDate() + " " + item.getTime();
            tvTime.setText(getString(R.string.cart_appoint_time) + "：" + appointTime);
            return null;
        });
        dialog.setAppointTimes(appointTimes);
        dialog.show();
    }

    private void editRemark() {
        // An empty remark puts the placeholder back on the line; the order still receives the
        // empty text.
        RemarkInputDialog dialog = new RemarkInputDialog(this, text -> {
            remark = text;
            tvRemark.setText(TextUtils.isEmpty(text) ? getString(R.string.cart_remark) : text);
            return null;
        });
        // The dialog opens with the current remark, so editing continues from the last text.
        dialog.setRemark(remark);
        dialog.show();
    }

    @Override
    public void showCoupon(CouponBean couponBean) {
        // Copies the list so the auto-pick below works on a list it owns.
        showCoupons(couponBean.getList() == null ? new ArrayList<>() : new ArrayList<>(couponBean.getList()));
    }

    @Override
    public void showCoupons(ArrayList<CouponBean.ListBean> coupons) {
        // The picked code wins if it is still usable (status 1), otherwise the first usable one,
        // otherwise none. With picked "B" and usable [A, B], the loop sets A then B and keeps "B";
        // with picked "C" it keeps "A".
        String picked = coupon;
        coupon = "";
        for (CouponBean.ListBean c : coupons) {
            if (c.getStatus() == 1 && (coupon.isEmpty() || picked.equals(c.getCode()))) coupon = c.getCode();
        }
        tvCoupon.setText(getString(R.string.cart_coupon, coupon.isEmpty() ? "-" : coupon));
    }

    /** The order's coupons (CouponPresenter): after a tap on the coupon line, the picker. */
    @Override
    public void showCoupons(CouponBean couponBean) {
        // Answers that follow no tap, such as the one after an exchange, are dropped here.
        if (!pickingCoupon) return;
        pickingCoupon = false;
        List<CouponBean.ListBean> list = couponBean.getList() == null ? new ArrayList<>() : couponBean.getList();
        String[] codes = new String[list.size()];
        // Usable coupons are listed by code; the others by their conf id, as they have no code
        // yet.
        for (int i = 0; i < list.size(); i++) codes[i] = list.get(i).getStatus() == 1 ? list.get(i).getCode() : list.get(i).getConfId();
        new AlertDialog.Builder(this).setItems(codes, (d, which) -> {
            // a member coupon not yet taken is exchanged first; onExchangeSuccess picks it then
            if (list.get(which).getStatus() != 1) {
                couponPresenter.exchangeMemberCoupon(list.get(which), "order");
                return;
            }
            onExchangeSuccess(list.get(which));
            // A separate view receives this answer, so the basket's coupon list does not reopen
            // the picker.
            new CouponPresenter(this, pickedCouponView).addOrSelectTmpCoupon(ids, "", coupon, false);
        }).show();
    }

    /** The answer to a picked coupon (addOrSelectTmpCoupon) is the basket's coupons: it opens no picker. */
    private final CouponContract.CouponView pickedCouponView = new CouponContract.CouponView() {
        @Override
        public void showCoupons(CouponBean couponBean) {
        }

        @Override
        public void showError(String msg) {
            CartConfirmOrderActivity.this.showError(msg);
        }

        @Override
        public void onExchangeSuccess(CouponBean.ListBean bean) {
        }
    };

    @Override
    public void onExchangeSuccess(CouponBean.ListBean bean) {
        // Reached directly for a usable coupon and by the presenter after an exchange; both store
        // the code and save it through cacheConfirm.
        coupon = bean.getCode();
        tvCoupon.setText(getString(R.string.cart_coupon, coupon));
        cacheConfirm();
    }

    /** Keeps the confirm choices on the server; by position, as OrderApi.cacheConfirmOrder names them. */
    private void cacheConfirm() {
        // The fixed 1 and empty strings fill positions this screen does not choose; distribution,
        // address and store are the live choices.
        presenter.cacheConfirmOrder(CART_TYPE, ids, distribution, 1, "", "", addressId(), store);
    }

    private void submit() {
        // No order is sent without an address; the message reuses the no-address text.
        if (address == null) {
            ToastHelper.show(this, getString(R.string.cart_no_address));
            return;
        }
        CommitOrderEntity entity = new CommitOrderEntity();
        entity.id = ids;
        entity.type = CART_TYPE;
        entity.address = addressId();
        entity.backup = remark;
        entity.distribution = distribution;
        // The invoice fields are left null when no invoice was chosen.
        if (invoice != null) {
            entity.invoiceTitle = invoice.getName();
            entity.invoiceIdCard = invoice.getIdCard();
            entity.invoiceReceivedEmail = invoice.getEmail();
            entity.invoiceContactMobile = invoice.getPhone();
        }
        entity.coupon = coupon;
        entity.store = store;
        entity.appointToShopTime = appointTime;
        // Every order from this screen is sent with pay 1.
        entity.pay = 1;
        // With a pay password the order goes through the password check first; without one it is
        // submitted at once.
        if (hasPayPassword) askPayPassword(entity); else presenter.commitOrder(entity);
    }

    /** The user has a pay password: it goes with the order, checked first (queryCommitResult, then showCommitCache). */
    private void askPayPassword(CommitOrderEntity entity) {
        PasswordDialog dialog = new PasswordDialog(this);
        dialog.setOnPasswordListener(new PasswordDialog.OnPasswordListener() {
            @Override
            public void onForgetPassword() {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 2);
                // Opens the payPassword route with flag 2 in its bundle.
                new Router.RouterBuilder().bundle(bundle).url("payPassword").context(CartConfirmOrderActivity.this).go();
            }

            @Override
            public void onPasswordEntered(String password) {
                // Stored on the entity before the check is sent.
                entity.payPwd = password;
                presenter.queryCommitResult(entity, password);
            }
        });
        dialog.show();
    }

    /** The pay password checked (queryCommitResult): now submit. */
    @Override
    public void showCommitCache(CommitOrderEntity commitOrderEntity, String result) {
        // The second step of the password path: the checked entity is submitted.
        presenter.commitOrder(commitOrderEntity);
    }

    /** Hands the new order to the cashier; while it is not there, to the order's pay result. */
    @Override
    public void showCommitRequest(CommitOrderRequestEntity request) {
        // Re-enables the submit button whatever the outcome.
        hideLoading();
        // A null answer, a null order or an empty order id all count as a failed submit, and the
        // screen stays open.
        if (request == null || request.getOrder() == null || TextUtils.isEmpty(request.getOrder().getId())) {
            tvTips.setText(R.string.cart_submit_failed);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", request.getOrder().getId());
        bundle.putString("price", request.getOrder().getPrice());
        bundle.putInt("type", 1);
        // go returns false when the payment route cannot be opened; the order's pay result page is
        // opened instead, with type 1 and the order id.
        if (!new Router.RouterBuilder().url("payment").bundle(bundle).context(this).go()) {
            Bundle result = new Bundle();
            result.putInt("type", 1);
            result.putString("id", request.getOrder().getId());
            new Router.RouterBuilder().url(CartPayResultActivity.ROUTE).bundle(result).context(this).go();
        }
        // Finishes in both branches, so going back does not return to an already submitted confirm
        // page.
        finish();
    }

    @Override
    public void showCommitError(String msg, int code) {
        hideLoading();
        // 1004: the answer's own dialog has been shown already
        if (code != 1004) tvTips.setText(msg);
    }

    @Override
    public void onCommitError(String msg) {
        hideLoading();
        tvTips.setText(msg);
    }

    @Override
    public void refreshStock(String msg) {
        // A stock change re-enables submit, shows its message and reloads the summary for the same
        // ids.
        hideLoading();
        tvTips.setText(msg);
        load();
    }

    @Override
    public void setRefreshFlag(boolean isEnable) {
        hasPayPassword = isEnable;
    }

    /** The recommended lines are out of the cart: the order goes on without them. */
    @Override
    public void onValidated(boolean isValidated, String itemId) {
        // On failure the second argument holds the message to show rather than ids.
        if (!isValidated) {
            tvTips.setText(itemId);
            return;
        }
        // The answer's ids are removed from ids: for ids "11,12,13" and itemId "12", ids becomes
        // "11,13" before the reload.
        List<String> kept = new ArrayList<>(Arrays.asList(ids.split(",")));
        kept.removeAll(Arrays.asList(itemId.split(",")));
        ids = TextUtils.join(",", kept);
        load();
    }

    @Override
    public void onRecoverInfo(boolean isRecover, String linkInfo) {
        // Only the negative answer is shown, as a tip.
        if (!isRecover) tvTips.setText(linkInfo);
    }

    /** The purchase limits of the order's products. */
    @Override
    public void showLimitProducts(GoodProductLimitReturnBean goodProductLimitReturnBean) {
        StringBuilder text = new StringBuilder();
        if (goodProductLimitReturnBean.getProducts() != null) {
            for (GoodProductLimitReturnBean.ProductBean p : goodProductLimitReturnBean.getProducts()) {
                // Limits for products not in this order are skipped, so the list covers only what
                // is being bought.
                if (!orderPpids.contains(p.getPpid())) continue;
                text.append(text.length() == 0 ? "" : "\n").append(getString(R.string.cart_limit, p.getProductName(), p.getLimit()));
            }
        }
        tvLimit.setText(text);
    }

    @Override
    public void setLoadingState(boolean isLoading) {
        // Disabling submit while a request runs keeps a second tap from sending the order twice.
        tvSubmit.setEnabled(!isLoading);
    }

    @Override
    public void showLoading() {
        setLoadingState(true);
    }

    @Override
    public void hideLoading() {
        setLoadingState(false);
    }

    @Override
    public void showError(String msg) {
        ToastHelper.show(this, msg);
    }

    /** The user's addresses to choose from, and the way to manage them. */
    @Override
    public void showAddresses(List<AddressBean> addresses, boolean cached) {
        // Cached answers are ignored, so the chooser opens only for a fresh list.
        if (cached) return;
        List<AddressBean> list = addresses == null ? new ArrayList<>() : addresses;
        // The extra last entry opens the address manager; the index tells the two cases apart
        // below.
        String[] items = new String[list.size() + 1];
        for (int i = 0; i < list.size(); i++) items[i] = list.get(i).getName() + " " + list.get(i).getAddress();
        items[list.size()] = getString(R.string.cart_address_manage);
        new AlertDialog.Builder(this).setTitle(R.string.cart_address_title).setItems(items, (d, which) -> {
            if (which < list.size()) {
                address = list.get(which);
                // The new address is saved before the reload so the server keeps it.
                cacheConfirm();
                load();
            } else {
                startActivityForResult(new Intent(this, CartAddressActivity.class), REQUEST_ADDRESS);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any return from the address screen, whatever the result code.
        if (requestCode == REQUEST_ADDRESS) load();
    }

    @Override
    public void showAddressError(String msg) {
        tvTips.setText(msg);
    }

    @Override
    public void showAppointmentText(AppointmentTextEntity entity) {
        tvPrompt.setText(entity.getPrompt());
    }

    @Override
    public void onCheckResult(boolean result, String msg) {
        tvTips.setText(msg);
    }

    /** The stores near the user's city: the nearest is taken until another is picked. */
    @Override
    public void showStory(StoryInfoEntity story) {
        // A null store list becomes empty; the first store is set only while none is chosen, so a
        // later answer never overrides the user's pick.
        stores = story.getStores() == null ? new ArrayList<>() : story.getStores();
        if (store.isEmpty() && !stores.isEmpty()) setStore(stores.get(0));
    }

    private void setStore(StoryInfoEntity.StoreBean bean) {
        // The id is kept as text, as the cache call and the order expect.
        store = String.valueOf(bean.getId());
        ((TextView) findViewById(R.id.tv_confirm_store)).setText(getString(R.string.cart_store, bean.getName()));
    }

    private void pickStore() {
        // With no stores loaded the dialog shows an empty list.
        String[] names = new String[stores.size()];
        for (int i = 0; i < names.length; i++) names[i] = stores.get(i).getName();
        new AlertDialog.Builder(this).setItems(names, (d, which) -> {
            setStore(stores.get(which));
            // A new store is saved on the server at once.
            cacheConfirm();
        }).show();
    }

    @Override
    public void showStoryError(String message) {
        tvTips.setText(message);
    }

    /** The delivery types of the order's first product; the first is taken until another is picked. */
    @Override
    public void showReservationTypes(List<ReservationTypeEntity> deliveryTypes) {
        // Kept so pickDelivery lists the same types.
        this.deliveryTypes = deliveryTypes;
        boolean kept = false;
        // The current choice survives a reload if its id is still offered; otherwise the first
        // type is taken, or none when the list is empty.
        for (ReservationTypeEntity type : deliveryTypes) kept |= type.getId().equals(distribution);
        if (!kept) setDelivery(deliveryTypes.isEmpty() ? null : deliveryTypes.get(0));
    }

    private void setDelivery(ReservationTypeEntity type) {
        // A null type clears the choice and shows "-".
        distribution = type == null ? "" : type.getId();
        tvDelivery.setText(getString(R.string.cart_delivery, type == null ? "-" : type.getName()));
    }

    private void pickDelivery() {
        String[] names = new String[deliveryTypes.size()];
        for (int i = 0; i < names.length; i++) names[i] = deliveryTypes.get(i).getName();
        new AlertDialog.Builder(this).setItems(names, (d, which) -> setDelivery(deliveryTypes.get(which))).show();
    }

    /** A government-subsidy order's invoice is a real-name one; "not use" takes the invoice off the order. */
    private void showGovInvoice() {
        // Created once, so its two callbacks always refer to this same dialog.
        if (govInvoiceDialog == null) {
            // The first callback closes the dialog and asks for addresses, which opens the address
            // chooser in showAddresses.
            govInvoiceDialog = new RealNameCertificationInvoiceDialog(this, () -> {
                govInvoiceDialog.dismissDialog();
                dataPresenter.loadAddresses();
                return null;
            }, bean -> {
                // The second callback closes the dialog and stores the result; a null bean takes
                // the invoice off and shows the no-invoice text.
                govInvoiceDialog.dismissDialog();
                invoice = bean;
                ((TextView) findViewById(R.id.tv_confirm_invoice)).setText(bean == null
                        ? getString(R.string.cart_invoice_none) : getString(R.string.cart_invoice, bean.getName()));
                return null;
            });
        }
        // Each tap shows the dialog with the current ids and no error.
        govInvoiceDialog.showInvoiceError(ids, null);
    }
}
