package com.ch999.user.model;

/** The answer of pointsMall/userWelfare/product/v1; no member of it is read. */
public class MemberShipProductListEntity {
}
