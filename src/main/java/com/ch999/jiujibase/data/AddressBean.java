package com.ch999.jiujibase.data;

/** One delivery address of the user (order/getAddress/v1, member/myAddress, member/getOneAddress). No caller reads a field of it yet. */
public class AddressBean {
}
