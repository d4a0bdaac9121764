package com.ch999.jiujibase.model;

/** The answer of the purchase-restriction check (order/purchaseRestrictionInspection/v2). No caller reads a field of it yet. */
public class PurchaseRestrictionInspectionResultBean {
}
