package com.ch999.jiujibase.model;

/** One product sent to the purchase-restriction check. No caller reads a field of it yet. */
public class PurchaseRestrictionInspectionProductBean {
}
