package com.ch999.order.model.bean;

import com.ch999.jiujibase.data.AddressBean;

import java.util.List;

/** What the delivery of an order may be changed to (order/getChangeOrderAddressInfo/v2): the user's addresses. */
public class ChangeOrderDistributionEntity {
    private List<AddressBean> addressList;

    public List<AddressBean> getAddressList() { return addressList; }
}
