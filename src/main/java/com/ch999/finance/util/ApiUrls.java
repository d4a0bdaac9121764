/*
 * Holds the server endpoint addresses for the installment-finance features as string constants,
 * each made by appending a path to baseUrl. Every field is static final and built only from
 * literals, so each is a compile-time constant that Java copies into the classes that read it.
 * Changing baseUrl or a path therefore needs those classes recompiled too. Requests elsewhere pick
 * an address from here; the class itself runs no code.
 */
package com.ch999.finance.util;

public class ApiUrls {

    /**
     * 基础URL
     */
    public static final String baseUrl = "https://credit.example/api";


    public static final String getIndexDataUrl = baseUrl + "/installment/installmentOrder/getIndexData";

    //订单流程
    public static final String orderListUrl = baseUrl + "/installment/installmentOrder/list";
    public static final String payPaymentUrl = baseUrl + "/installment/installmentOrder/payPayment";
    public static final String orderDetailUrl = baseUrl + "/installment/installmentOrder/detail";
    public static final String aheadSettlementInfoUrl = baseUrl + "/installment/installmentOrder/getAheadSettlementInfo";
    public static final String payPaymentInfoUrl = baseUrl + "/installment/installmentOrder/payPaymentInfo";
    public static final String aheadSettlementUrl = baseUrl + "/installment/installmentOrder/aheadSettlement";

    //消费纪录
    public static final String paymentRecordsUrl = baseUrl + "/installment/installmentOrder/paymentRecords";
    public static final String consumeRecordsUrl = baseUrl + "/installment/installmentOrder/consumeRecords";
    /**
     * The two detail routes extend the paymentRecords path with /detail and /detail/item, so
     * renaming that path means updating all three strings together.
     */
    public static final String paymentRecordDetailUrl = baseUrl + "/installment/installmentOrder/paymentRecords/detail";
    public static final String paymentRecordItemUrl = baseUrl + "/installment/installmentOrder/paymentRecords/detail/item";
    public static final String consumeRecordDetailUrl = baseUrl + "/installment/installmentOrder/consumeRecords/detail";


    public static final String getMonthWaitPayUrl = baseUrl + "/installment/installmentOrder/getMonthWatiPay";

    public static final String getQrCodeUrl = baseUrl + "/installment/installmentUser/getQrCode";
    public static final String getAllWaitPayUrl = baseUrl + "/installment/installmentOrder/getAllWaitPay";


    /**
     * Of the bank card endpoints, most sit under /bank, but the bank-name lookup is under
     * installmentUser and the user's card list is under installmentUserBank.
     */
    public static final String bindBankUrl = baseUrl + "/bank/bind";
    public static final String validateBankInfoUrl = baseUrl + "/bank/validateBankInfo";
    public static final String getBankNameUrl = baseUrl + "/installment/installmentUser/getBankNameByBankNo";
    public static final String getBankInfoUrl = baseUrl + "/bank/getBankInfo";
    public static final String setDefaultBankUrl = baseUrl + "/bank/setDefault";
    public static final String unbindBankUrl = baseUrl + "/bank/unbind";
    public static final String userBankListUrl = baseUrl + "/installmentUserBank/userBank/list";

    /**
     * The identity check is pinned to its /v2 route, while the code send and check routes next to
     * it have no version segment.
     */
    public static final String checkIdentityUrl = baseUrl + "/installment/installmentUser/checkIdentity/v2";
    public static final String checkValiCodeUrl = baseUrl + "/installment/installmentUser/checkValiCode";
    public static final String sendValiCodeUrl = baseUrl + "/installment/installmentUser/sendValiCode";
    /**
     * The allin code routes sit under installmentOrder, not under installmentUser like the
     * validation-code pair above.
     */
    public static final String checkAllinCodeUrl = baseUrl + "/installment/installmentOrder/checkAllinCode";
    public static final String sendAllinCodeUrl = baseUrl + "/installment/installmentOrder/sendAllinCode";
    public static final String needAllinCheckUrl = baseUrl + "/installment/installmentOrder/needAllinCheck";

    /**
     * These use the versioned installment/user/v2 prefix and are mixed with app/quota and cutpay
     * routes that share only baseUrl.
     */
    public static final String creditPrivilegeUrl = baseUrl + "/installment/user/v2/creditPrivilege";
    public static final String repaymentsUrl = baseUrl + "/installment/user/v2/repayments";
    public static final String saveCreditInfoUrl = baseUrl + "/installment/user/v2/saveCreditInfo";
    public static final String certificationUrl = baseUrl + "/installment/user/v2/certification";
    /**
     * Extends the quota order list path below with /detail.
     */
    public static final String quotaOrderDetailUrl = baseUrl + "/app/quota/authorize/order/list/detail";
    public static final String userCreditInfoUrl = baseUrl + "/installment/user/v2/userCreditInfo";
    public static final String quotaOrderListUrl = baseUrl + "/app/quota/authorize/order/list";
    public static final String addActivePayInfoUrl = baseUrl + "/cutpay/payInfo/addActivePayInfo";
    public static final String addAheadPayInfoUrl = baseUrl + "/cutpay/payInfo/addAheadPayInfo";
    public static final String updatePhoneUrl = baseUrl + "/installment/installmentUser/updatePhone";
}
