/*
 * Shows one order's invoice from the orderId extra: the presenter loads its detail, and onSucc
 * fills five text fields with it. Two PagedListDialogs list the invoice history and the electronic
 * invoices. Each asks the presenter for a page number, formats rows with row, and opens a picked
 * entry as a new page for that entry's order. Results and failures are sorted by code, and a
 * failure tells the matching dialog that its page did not arrive.
 */
package com.ch999.order.page;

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
 * invoice applications and electronic invoices are listed (10 a page, PagedListDialog); picking one opens its invoice.
 */
@routes.RouteModule("order")
@routes.Routes(value = {"invoiceInfo", "https://m.shop.example/member/invoice/detail/:orderId"})
public class InvoiceInfoActivity extends BaseActivity implements InvoiceView {

    // Both dialogs share the row format and the pick action and differ only in the presenter call
    // that loads their pages.
    private PagedListDialog<InvoiceData> history;
    private PagedListDialog<InvoiceData> electronic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_info);
        String orderId = getIntent().getStringExtra("orderId");
        InvoicePresenter presenter = new InvoicePresenter(this);
        presenter.loadInvoiceDetail(this, orderId);
        history = new PagedListDialog<>(this, "开票记录", page -> presenter.loadInvoiceHistory(this, page), this::row, this::open);
        electronic = new PagedListDialog<>(this, "电子发票", page -> presenter.loadInvoiceList(this, page), this::row, this::open);
        findViewById(R.id.btn_invoice_history).setOnClickListener(v -> history.open());
        findViewById(R.id.btn_invoice_electronic).setOnClickListener(v -> electronic.open());
        EditText email = findViewById(R.id.et_invoice_email);
        // The address is trimmed before sending, and the shared toast callback shows the answer's
        // message or the error's message.
        findViewById(R.id.btn_invoice_send_email).setOnClickListener(v -> new OrderServiceRequest().sendInvoiceEmail(this, orderId,
                email.getText().toString().trim(), InvoiceApplyActivity.toast(this)));
    }

    @Override
    public void onSucc(int code, Object data) {
        // History answers arrive wrapped in InvoiceHistory and only their records are listed,
        // while the electronic list arrives as a plain list.
        if (code == InvoicePresenter.HISTORY) history.show(((InvoiceHistory) data).getRecords());
        if (code == InvoicePresenter.INVOICE_LIST) electronic.show((List<InvoiceData>) data);
        // The checks above are separate ifs. The detail is filled only when the code matches and
        // the data really is an InvoiceDetailBean; otherwise the fields keep their layout values.
        if (code != InvoicePresenter.INVOICE_DETAIL || !(data instanceof InvoiceDetailBean)) return;
        InvoiceDetailBean bean = (InvoiceDetailBean) data;
        ((TextView) findViewById(R.id.tv_invoice_title)).setText(bean.getInvoiceTitle());
        ((TextView) findViewById(R.id.tv_tax_number)).setText(bean.getTaxNumber());
        ((TextView) findViewById(R.id.tv_invoice_content)).setText(bean.getContent());
        ((TextView) findViewById(R.id.tv_invoice_price)).setText("¥" + bean.getPrice());
        ((TextView) findViewById(R.id.tv_invoice_status)).setText(bean.getStatusText());
    }

    // For example, order "123", title "A", price "9.9" and status "Paid" give "123  A  ¥9.9
    // Paid", with two spaces between fields.
    private String row(InvoiceData d) {
        return d.getOrderId() + "  " + d.getTitle() + "  ¥" + d.getPrice() + "  " + d.getStatusText();
    }

    private void open(InvoiceData d) {
        // Each pick stacks a fresh copy of this page for that order on top of this one.
        startActivity(new Intent(this, InvoiceInfoActivity.class).putExtra("orderId", d.getOrderId()));
    }

    @Override
    public void onFail(int code, String msg) {
        // The toast follows for every failure code, including detail failures that have no dialog.
        if (code == InvoicePresenter.HISTORY) history.failed();
        if (code == InvoicePresenter.INVOICE_LIST) electronic.failed();
        ToastHelper.show(this, msg);
    }
}
