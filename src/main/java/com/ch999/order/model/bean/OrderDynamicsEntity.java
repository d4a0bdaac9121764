package com.ch999.order.model.bean;

/** A bean of the order service's answers; no caller reads a field of it yet. */
public class OrderDynamicsEntity {
}
