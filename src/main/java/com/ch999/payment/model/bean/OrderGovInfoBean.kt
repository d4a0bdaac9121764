package com.ch999.payment.model.bean

/** An order's government-subsidy invoice details (order/getOrderGovInfo/v1): its address and the invoice filled in so far. */
class OrderGovInfoBean {
    var addressInfo: AddressInfo? = null
    var invoiceTip: String? = null
    var invoiceTitle: String? = null
    var invoiceIdCard: String? = null
    var invoiceContactMobile: String? = null
    var invoiceReceivedEmail: String? = null

    class AddressInfo {
        var consignee: String? = null
        var phone: String? = null
        var address: String? = null
        var expectTime: String? = null
        var tip: String? = null
        var addressSupport: Boolean = false
    }
}
