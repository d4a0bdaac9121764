package com.ch999.jiujibase.data

/** The real-name invoice details the user entered, sent as a JSON body to the invoice-title check. */
class CartConfirmInvoiceBean(val name: String, val idCard: String, val email: String, val phone: String)
