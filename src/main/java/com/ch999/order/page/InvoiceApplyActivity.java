package com.ch999.order.page;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.ToastHelper;
import com.ch999.order.R;
import com.ch999.order.model.bean.InvoiceApplyResultBean;
import com.ch999.order.model.bean.InvoiceOrderInfoEntity;
import com.ch999.order.model.bean.InvoiceRiseDefaultData;
import com.ch999.order.model.bean.InvoiceTipEntity;
import com.ch999.order.presenter.InvoicePresenter;

import java.util.List;

import invoicecontract.InvoiceView;

/**
 * Applying for an order's invoice (extra KEY_ORDER, the order's InvoiceOrderInfoEntity), opened from the
 * detail's invoice row: the default title fills the form, the page's tips below it; applying checks the title, then
 * the tax number (an empty message passes), then InvoicePresenter.applyInvoice.
 */
public class InvoiceApplyActivity extends BaseActivity implements InvoiceView {
    public static final String KEY_ORDER = "invoiceOrder";

    private InvoicePresenter presenter;
    private InvoiceOrderInfoEntity order;
    private int titleId;
    private EditText title;
    private EditText taxNumber;
    private EditText email;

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
    }

    private void apply() {
        JSONObject user = new JSONObject();
        user.put("name", title.getText().toString());
        user.put("creditCode", taxNumber.getText().toString());
        presenter.applyInvoice(this, user.toJSONString(), order.getAmount(), order.getSaleList(), "electronic",
                title.getText().toString(), "", titleId, order.getInvoiceType(), "", "", email.getText().toString(), "", 0, 0, 0);
    }

    @Override
    public void onSucc(int code, Object data) {
        if (code == InvoicePresenter.RISE_DEFAULT) {
            InvoiceRiseDefaultData rise = (InvoiceRiseDefaultData) data;
            titleId = rise.getId();
            title.setText(rise.getName());
            taxNumber.setText(rise.getCreditCode());
            email.setText(rise.getEmail());
        } else if (code == InvoicePresenter.TIP_LIST) {
            StringBuilder tips = new StringBuilder();
            for (InvoiceTipEntity tip : (List<InvoiceTipEntity>) data) tips.append(tips.length() == 0 ? "" : "\n").append(tip.getTitle());
            ((TextView) findViewById(R.id.tv_invoice_tips)).setText(tips);
        } else if (code == InvoicePresenter.TITLE_RESULT) {
            presenter.checkTaxNumber(this, title.getText().toString(), taxNumber.getText().toString());
        } else if (code == InvoicePresenter.TAX_NUMBER) {
            if (data == null || data.toString().isEmpty()) apply();
            else ToastHelper.show(this, data.toString());
        } else if (code == InvoicePresenter.INVOICE_APPLY) {
            ToastHelper.show(this, ((InvoiceApplyResultBean) data).getMyMsgInfo());
            finish();
        }
    }

    @Override
    public void onFail(int code, String msg) {
        ToastHelper.show(this, msg);
    }
}
