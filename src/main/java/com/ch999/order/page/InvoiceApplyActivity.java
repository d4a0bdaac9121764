package com.ch999.order.page;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.StoryInfoEntity;
import com.ch999.order.R;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.order.model.bean.InvoiceApplyResultBean;
import com.ch999.order.model.bean.InvoiceCompanyInfoData;
import com.ch999.order.model.bean.InvoiceOrderInfoEntity;
import com.ch999.order.model.bean.InvoiceRiseData;
import com.ch999.order.model.bean.InvoiceRiseDefaultData;
import com.ch999.order.model.bean.InvoiceTipEntity;
import com.ch999.order.model.request.OrderServiceRequest;
import com.ch999.order.presenter.InvoicePresenter;
import com.scorpio.baselib.http.callback.CallbackParser;

import java.util.ArrayList;
import java.util.List;

import app.cart.net.SimpleTextWatcher;
import invoicecontract.InvoiceView;
import okhttp3.Call;

/**
 * Applying for an order's invoice (extra KEY_ORDER, the order's InvoiceOrderInfoEntity), opened from the
 * detail's invoice row: the default title fills the form, the page's tips below it; applying checks the title, then
 * the tax number (an empty message passes), then InvoicePresenter.applyInvoice. The user's titles: picked from
 * the list (used, made the default or deleted), the form saved as a title; typing a company title suggests
 * companies, and picking one fills its tax number. A paper invoice is picked up at a store near the user's city
 * (takeWay 1) or posted to one of the user's addresses (takeWay 2), chosen once both lists are loaded.
 */
public class InvoiceApplyActivity extends BaseActivity implements InvoiceView {
    public static final String KEY_ORDER = "invoiceOrder";

    private InvoicePresenter presenter;
    private InvoiceOrderInfoEntity order;
    private int titleId;
    private EditText title;
    private EditText taxNumber;
    private EditText email;
    private final OrderServiceRequest request = new OrderServiceRequest();
    private final List<InvoiceCompanyInfoData> companies = new ArrayList<>();
    /** The title last filled in by the page (not typed): no lookup for it. */
    private String filled;
    private CheckBox paper;
    private List<StoryInfoEntity.StoreBean> stores = new ArrayList<>();
    private List<AddressBean> addresses = new ArrayList<>();
    private int takeWay;
    private int takeId;
    private PagedListDialog<InvoiceRiseData> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_apply);
        order = (InvoiceOrderInfoEntity) getIntent().getSerializableExtra(KEY_ORDER);
        title = findViewById(R.id.et_invoice_title);
        taxNumber = findViewById(R.id.et_invoice_tax);
        email = findViewById(R.id.et_invoice_email);
        ((TextView) findViewById(R.id.tv_invoice_amount)).setText("开票金额：¥" + order.getAmount());
        presenter = new InvoicePresenter(this);
        presenter.loadRiseDefault(this);
        presenter.loadInvoiceTips(this);
        findViewById(R.id.btn_invoice_apply).setOnClickListener(v -> presenter.checkRiseTitle(this, title.getText().toString()));
        titles = new PagedListDialog<>(this, "我的发票抬头", page -> presenter.loadRiseList(this, page),
                rise -> rise.getName() + (rise.isDefault() ? "（默认）" : ""), this::onTitlePicked);
        findViewById(R.id.btn_invoice_titles).setOnClickListener(v -> titles.open());
        findViewById(R.id.btn_invoice_save_title).setOnClickListener(v -> saveTitle());
        paper = findViewById(R.id.cb_invoice_paper);
        paper.setOnCheckedChangeListener((b, on) -> {
            takeWay = 0;
            ((TextView) findViewById(R.id.tv_invoice_take)).setText("");
            if (on) presenter.loadStoryInfo(this, String.valueOf(BaseInfo.getInstance(this).getInfo().getCityId()));
        });
        findViewById(R.id.tv_invoice_take).setOnClickListener(v -> chooseTake());
        ListView suggestions = findViewById(R.id.lv_invoice_companies);
        suggestions.setOnItemClickListener((parent, view, position, id) -> {
            InvoiceCompanyInfoData company = companies.get(position);
            // another company: saved as a new title
            titleId = 0;
            title.setText(filled = company.getName());
            taxNumber.setText(company.getCreditCode());
            showCompanies(new ArrayList<>());
        });
        title.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // only while the user types a title of two letters or more
                if (s.toString().equals(filled)) return;
                if (title.hasFocus() && s.toString().trim().length() >= 2) presenter.loadCompanyInfo(InvoiceApplyActivity.this, s.toString().trim());
            }
        });
    }

    private void showCompanies(List<InvoiceCompanyInfoData> list) {
        companies.clear();
        companies.addAll(list);
        List<String> names = new ArrayList<>();
        for (InvoiceCompanyInfoData c : list) names.add(c.getName());
        ((ListView) findViewById(R.id.lv_invoice_companies)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /** The form as the user's title (a new one, or the one picked); a title with a tax number is a company's. */
    private void saveTitle() {
        JSONObject rise = new JSONObject();
        rise.put("id", titleId);
        rise.put("kind", taxNumber.length() > 0 ? 1 : 0);
        rise.put("name", title.getText().toString());
        rise.put("creditCode", taxNumber.getText().toString());
        rise.put("receiveEmail", email.getText().toString());
        presenter.writeInvoice(this, rise.toJSONString());
    }

    /** A title of the list: use it, make it the default or delete it. */
    private void onTitlePicked(InvoiceRiseData rise) {
        new AlertDialog.Builder(this).setTitle(rise.getName()).setItems(new String[]{"使用", "设为默认", "删除"}, (d, which) -> {
            if (which == 0) {
                presenter.loadRiseData(this, rise.getId());
            } else if (which == 1) {
                request.setDefaultInvoice(this, String.valueOf(rise.getId()), toast(this));
            } else {
                request.deleteInvoiceTitle(this, String.valueOf(rise.getId()), toast(this));
            }
        }).show();
    }

    /** An answer whose message (or error) is toasted on the page. */
    static ResultCallback<String> toast(BaseActivity page) {
        return new ResultCallback<String>(page, new CallbackParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastHelper.show(page, e.getMessage());
            }

            @Override
            public void onSucc(Object data, String json, String msg, int id) {
                ToastHelper.show(page, msg);
            }
        };
    }

    private void apply() {
        // in the order of OrderServiceRequest.submitInvoiceApply: order, type, title, tax number, phone, e-mail, invoice type (2 paper),
        // store, company address and phone, bank account and bank, way to take a paper one, address, kind
        presenter.applyInvoice(this, order.getSaleList(), 0, title.getText().toString(), taxNumber.getText().toString(), "",
                email.getText().toString(), paper.isChecked() ? 2 : order.getInvoiceType(), takeWay == 1 ? takeId : 0, "", "", "", "",
                takeWay, takeWay == 2 ? takeId : 0, 0);
    }

    /** A store to pick the paper invoice up at, or an address to post it to. */
    private void chooseTake() {
        List<String> rows = new ArrayList<>();
        for (StoryInfoEntity.StoreBean s : stores) rows.add("到店自取：" + s.getName());
        for (AddressBean a : addresses) rows.add("邮寄：" + a.getAddress());
        new AlertDialog.Builder(this).setTitle("收票方式").setItems(rows.toArray(new String[0]), (d, which) -> {
            takeWay = which < stores.size() ? 1 : 2;
            takeId = which < stores.size() ? stores.get(which).getId() : addresses.get(which - stores.size()).getId();
            ((TextView) findViewById(R.id.tv_invoice_take)).setText(rows.get(which));
        }).show();
    }

    /** The form filled with a title of the user's. */
    private void fill(int id, String name, String tax, String mail) {
        titleId = id;
        title.setText(filled = name);
        taxNumber.setText(tax);
        email.setText(mail);
    }

    @Override
    public void onSucc(int code, Object data) {
        if (code == InvoicePresenter.RISE_DEFAULT) {
            InvoiceRiseDefaultData rise = (InvoiceRiseDefaultData) data;
            fill(rise.getId(), rise.getName(), rise.getCreditCode(), rise.getEmail());
        } else if (code == InvoicePresenter.TIP_LIST) {
            StringBuilder tips = new StringBuilder();
            for (InvoiceTipEntity tip : (List<InvoiceTipEntity>) data) tips.append(tips.length() == 0 ? "" : "\n").append(tip.getTitle());
            ((TextView) findViewById(R.id.tv_invoice_tips)).setText(tips);
        } else if (code == InvoicePresenter.TITLE_RESULT) {
            presenter.checkTaxNumber(this, title.getText().toString(), taxNumber.getText().toString());
        } else if (code == InvoicePresenter.TAX_NUMBER) {
            if (data == null || data.toString().isEmpty()) apply();
            else ToastHelper.show(this, data.toString());
        } else if (code == InvoicePresenter.RISE_LIST) {
            titles.show((List<InvoiceRiseData>) data);
        } else if (code == InvoicePresenter.RISE_DATA) {
            InvoiceRiseData rise = (InvoiceRiseData) data;
            fill(rise.getId(), rise.getName(), rise.getCreditCode(), rise.getEmail());
        } else if (code == InvoicePresenter.COMPANY_INFO) {
            if (title.hasFocus()) showCompanies((List<InvoiceCompanyInfoData>) data);
        } else if (code == InvoicePresenter.WRITE_RESULT) {
            ToastHelper.show(this, data == null ? "" : data.toString());
        } else if (code == InvoicePresenter.STORY_INFO) {
            StoryInfoEntity info = (StoryInfoEntity) data;
            stores = info.getStores() == null ? new ArrayList<>() : info.getStores();
            presenter.loadAddressList(this);
        } else if (code == InvoicePresenter.ADDRESS_LIST) {
            addresses = (List<AddressBean>) data;
            if (paper.isChecked()) chooseTake();
        } else if (code == InvoicePresenter.INVOICE_APPLY) {
            ToastHelper.show(this, ((InvoiceApplyResultBean) data).getMyMsgInfo());
            finish();
        }
    }

    @Override
    public void onFail(int code, String msg) {
        ToastHelper.show(this, msg);
        if (code == InvoicePresenter.RISE_LIST) titles.failed();
        // a city without stores: posting is left
        if (code == InvoicePresenter.STORY_INFO) {
            stores = new ArrayList<>();
            presenter.loadAddressList(this);
        }
    }
}
