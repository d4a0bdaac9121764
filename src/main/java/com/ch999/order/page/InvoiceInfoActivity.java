package com.ch999.order.page;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.ToastHelper;
import com.ch999.order.R;
import com.ch999.order.model.bean.InvoiceData;
import com.ch999.order.model.bean.InvoiceDetailBean;
import com.ch999.order.model.bean.InvoiceHistory;
import com.ch999.order.model.request.OrderServiceRequest;
import com.ch999.order.presenter.InvoicePresenter;

import java.util.List;

import invoicecontract.InvoiceView;

/**
 * An order's invoice (extra orderId), opened from the invoice row of the order detail: what
 * InvoicePresenter.loadInvoiceDetail hands on; the electronic invoice is sent to the e-mail address typed below. The user's
 * invoice applications and electronic invoices are listed; picking one opens its invoice.
 */
@p6.a_2("order")
@p6.c_2(value = {"invoiceInfo", "https://m.shop.example/member/invoice/detail/:orderId"})
public class InvoiceInfoActivity extends BaseActivity implements InvoiceView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_info);
        String orderId = getIntent().getStringExtra("orderId");
        InvoicePresenter presenter = new InvoicePresenter(this);
        presenter.loadInvoiceDetail(this, orderId);
        findViewById(R.id.btn_invoice_history).setOnClickListener(v -> presenter.loadInvoiceHistory(this, 1));
        findViewById(R.id.btn_invoice_electronic).setOnClickListener(v -> presenter.loadInvoiceList(this, 1));
        EditText email = findViewById(R.id.et_invoice_email);
        findViewById(R.id.btn_invoice_send_email).setOnClickListener(v -> new OrderServiceRequest().sendInvoiceEmail(this, orderId,
                email.getText().toString().trim(), InvoiceApplyActivity.toast(this)));
    }

    @Override
    public void onSucc(int code, Object data) {
        if (code == InvoicePresenter.HISTORY) showInvoices("开票记录", ((InvoiceHistory) data).getRecords());
        if (code == InvoicePresenter.INVOICE_LIST) showInvoices("电子发票", (List<InvoiceData>) data);
        if (code != InvoicePresenter.INVOICE_DETAIL || !(data instanceof InvoiceDetailBean)) return;
        InvoiceDetailBean bean = (InvoiceDetailBean) data;
        ((TextView) findViewById(R.id.tv_invoice_title)).setText(bean.getInvoiceTitle());
        ((TextView) findViewById(R.id.tv_tax_number)).setText(bean.getTaxNumber());
        ((TextView) findViewById(R.id.tv_invoice_content)).setText(bean.getContent());
        ((TextView) findViewById(R.id.tv_invoice_price)).setText("¥" + bean.getPrice());
        ((TextView) findViewById(R.id.tv_invoice_status)).setText(bean.getStatusText());
    }

    private void showInvoices(String title, List<InvoiceData> list) {
        String[] rows = new String[list.size()];
        for (int i = 0; i < rows.length; i++) {
            InvoiceData d = list.get(i);
            rows[i] = d.getOrderId() + "  " + d.getTitle() + "  ¥" + d.getPrice() + "  " + d.getStatusText();
        }
        new AlertDialog.Builder(this).setTitle(title).setItems(rows, (dialog, which) ->
                startActivity(new Intent(this, InvoiceInfoActivity.class).putExtra("orderId", list.get(which).getOrderId()))).show();
    }

    @Override
    public void onFail(int code, String msg) {
        ToastHelper.show(this, msg);
    }
}
