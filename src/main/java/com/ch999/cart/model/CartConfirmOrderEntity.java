/*
 * Carries the confirm-order answer that CartConfirmOrderActivity.showConfirmOrder reads: the
 * settled lines, the total as display text, the server's chosen address and the order's subsidy
 * type.
 */
package com.ch999.cart.model;

import com.ch999.jiujibase.data.AddressBean;

import java.util.List;

/** The confirm-order summary (order/confirm/{id}/{type}/v3). */
public class CartConfirmOrderEntity {
    /**
     * May be null or empty; showConfirmOrder checks both and takes the first line's ppid for
     * delivery types and the prompt.
     */
    private List<CartListData.CartBean.ProductBean> product;
    /**
     * Text, shown inside the total string without arithmetic.
     */
    private String totalPrice;
    private AddressBean address;
    /** 1: a government-subsidy order, whose invoice is a real-name one (RealNameCertificationInvoiceDialog). */
    private int govOrderType;

    public List<CartListData.CartBean.ProductBean> getProduct() {
        return product;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public AddressBean getAddress() {
        return address;
    }

    public int getGovOrderType() {
        return govOrderType;
    }
}
