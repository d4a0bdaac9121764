package com.ch999.order.page;

import android.os.Bundle;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.ToastHelper;
import com.ch999.order.R;
import com.ch999.order.model.bean.InvoiceDetailBean;
import com.ch999.order.presenter.InvoicePresenter;

import invoicecontract.InvoiceView;

/**
 * An order's invoice (extra orderId), opened from the invoice row of the order detail: what
 * InvoicePresenter.loadInvoiceDetail hands on.
 */
@p6.a_2("order")
@p6.c_2(value = {"invoiceInfo", "https://m.shop.example/member/invoice/detail/:orderId"})
public class InvoiceInfoActivity extends BaseActivity implements InvoiceView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_info);
        new InvoicePresenter(this).loadInvoiceDetail(this, getIntent().getStringExtra("orderId"));
    }

    @Override
    public void onSucc(int code, Object data) {
        if (code != InvoicePresenter.INVOICE_DETAIL || !(data instanceof InvoiceDetailBean)) return;
        InvoiceDetailBean bean = (InvoiceDetailBean) data;
        ((TextView) findViewById(R.id.tv_invoice_title)).setText(bean.getInvoiceTitle());
        ((TextView) findViewById(R.id.tv_tax_number)).setText(bean.getTaxNumber());
        ((TextView) findViewById(R.id.tv_invoice_content)).setText(bean.getContent());
        ((TextView) findViewById(R.id.tv_invoice_price)).setText("¥" + bean.getPrice());
        ((TextView) findViewById(R.id.tv_invoice_status)).setText(bean.getStatusText());
    }

    @Override
    public void onFail(int code, String msg) {
        ToastHelper.show(this, msg);
    }
}
