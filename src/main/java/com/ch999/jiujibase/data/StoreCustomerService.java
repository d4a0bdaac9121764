package com.ch999.jiujibase.data;

/** The customer-service staff of a city's stores (listSpecialUserInfoByAreaId/v1). No caller reads a field of it yet. */
public class StoreCustomerService {
}
