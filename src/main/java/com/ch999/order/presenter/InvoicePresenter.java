/*
 * Sends invoice requests for one InvoiceView and reports each answer back through the view's
 * onSucc and onFail, tagged with an int code from the constants below. Each public method starts
 * one asynchronous call on OrderServiceRequest or CommonApi and builds an anonymous callback that
 * only forwards the result, or the exception message, under that method's code. No state is kept
 * between calls besides the view and the two request objects, so methods can be called in any
 * order and several replies may be pending at once. The view tells the replies apart only by the
 * code.
 */
package com.ch999.order.presenter;

import android.content.Context;

import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.StoryInfoEntity;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.order.model.bean.InvoiceApplyResultBean;
import com.ch999.order.model.bean.InvoiceCompanyInfoData;
import com.ch999.order.model.bean.InvoiceData;
import com.ch999.order.model.bean.InvoiceDetailBean;
import com.ch999.order.model.bean.InvoiceHistory;
import com.ch999.order.model.bean.InvoiceRiseData;
import com.ch999.order.model.bean.InvoiceRiseDefaultData;
import com.ch999.order.model.bean.InvoiceTipEntity;
import com.ch999.order.model.request.OrderServiceRequest;
import com.scorpio.baselib.http.callback.CallbackParser;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import invoicecontract.InvoiceView;
import okhttp3.Call;

public class InvoicePresenter {

    /**
     * Request codes passed as the first argument of view.onSucc and view.onFail; each method uses
     * exactly one of them, so the values must stay distinct or the view will mix up replies, for
     * example a tax number check arriving as 6.
     */
    public static final int INVOICE_APPLY = 0; //申请开票
    public static final int RISE_LIST = 1; //发票抬头列表
    /**
     * Tags the reply to writeInvoice, whose success carries the server message text rather than a
     * parsed object.
     */
    public static final int WRITE_RESULT = 2;
    public static final int INVOICE_LIST = 3; //发票订单列表
    public static final int INVOICE_DETAIL = 4; //开票明细
    /**
     * Tags the reply to checkRiseTitle; success carries the message text.
     */
    public static final int TITLE_RESULT = 5;
    /**
     * Tags the reply to checkTaxNumber; success carries the message text.
     */
    public static final int TAX_NUMBER = 6;
    public static final int RISE_DATA = 7; //发票抬头信息
    /**
     * Tags the reply to submitInvoice; success carries the message text.
     */
    public static final int SUBMIT_RESULT = 8;
    public static final int COMPANY_INFO = 9; //单位信息
    /**
     * Tags the reply to loadStoryInfo, which carries the parsed StoryInfoEntity.
     */
    public static final int STORY_INFO = 10;
    public static final int RISE_DEFAULT = 11;//发票信息默认值
    public static final int HISTORY = 12; //发票历史
    public static final int ADDRESS_LIST = 13; //地址列表
    public static final int TIP_LIST = 14; // 发票提示

    /**
     * Set once in the constructor and called from every callback with no lifecycle check, so the
     * view itself must cope with replies that arrive late.
     */
    private InvoiceView view;
    private OrderServiceRequest invoiceRequest;
    private CommonApi commonRequest;

    /**
     * The view is the only outside dependency; both request helpers are built here.
     */
    public InvoicePresenter(InvoiceView view) {
        this.view = view;
        invoiceRequest = new OrderServiceRequest();
        commonRequest = new CommonApi();
    }

    public void loadStoryInfo(Context context, String serviceId) {
        // Only serviceId is supplied; the three empty strings fill the remaining parameters of
        // getNearStoreInfo.
        commonRequest.getNearStoreInfo(context, serviceId, "", "", "", new ResultCallback<StoryInfoEntity>(context, new CallbackParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(STORY_INFO, e.getMessage());
            }

            @Override
            public void onSucc(Object ebj, String json, String msg, int id) {
                view.onSucc(STORY_INFO, ebj);
            }
        });
    }

    public void checkRiseTitle(Context context, String riseTitle) {
        invoiceRequest.checkRiseTitle(context, riseTitle, new ResultCallback<String>(context, new CallbackParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                view.onFail(TITLE_RESULT, e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object obj, @Nullable String json, @Nullable String msg, int id) {
                // Forwards msg, not obj, so the view receives the server message for the title
                // check and the parsed object is not used.
                view.onSucc(TITLE_RESULT, msg);
            }
        });
    }

    public void checkTaxNumber(Context context, String str, String riseNumber) {
        // Both strings are passed through unchanged; validation is left to the request.
        invoiceRequest.checkTaxNumber(context, str, riseNumber, new ResultCallback<String>(context, new CallbackParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(TAX_NUMBER, e.getMessage());
            }

            @Override
            public void onSucc(Object ebj, String json, String msg, int id) {
                // As with the title check, the message text is what reaches the view.
                view.onSucc(TAX_NUMBER, msg);
            }
        });
    }

    /**
     * 获取发票抬头信息
     */
    public void loadRiseData(Context context, int invoice) {
        // The int named invoice is used as the id argument of findInvoiceTitleById.
        invoiceRequest.findInvoiceTitleById(context, invoice, new ResultCallback<InvoiceRiseData>(context, new CallbackParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(RISE_DATA, e.getMessage());
            }

            @Override
            public void onSucc(Object date, String json, String msg, int id) {
                view.onSucc(RISE_DATA, date);
            }
        });
    }

    public void loadInvoiceTips(Context context) {
        // JsonResponseCallback2 hands onSucc an already typed List<InvoiceTipEntity>, unlike the
        // ResultCallback methods whose success value arrives as Object.
        invoiceRequest.getInvoiceTipList(context, new JsonResponseCallback2<List<InvoiceTipEntity>>(context) {
            @Override
            public void onSucc(List<InvoiceTipEntity> data, @Nullable String json, @Nullable String msg, int id) {
                view.onSucc(TIP_LIST, data);
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                view.onFail(TIP_LIST, e.getMessage());
            }
        });
    }

    /**
     * 获取发票开票单位信息
     */
    public void loadCompanyInfo(Context context, String serviceId) {
        invoiceRequest.getCompanyInfo(context, serviceId, new ResultCallback<List<InvoiceCompanyInfoData>>(context, new CallbackParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                view.onFail(COMPANY_INFO, e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object date, @Nullable String json, @Nullable String msg, int id) {
                view.onSucc(COMPANY_INFO, date);
            }
        });
    }

    /**
     * 获取发票信息默认值
     */
    public void loadRiseDefault(Context context) {
        invoiceRequest.getDefaultInvoice(context, new ResultCallback<InvoiceRiseDefaultData>(context, new CallbackParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                view.onFail(RISE_DEFAULT, e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object date, @Nullable String json, @Nullable String msg, int id) {
                view.onSucc(RISE_DEFAULT, date);
            }
        });
    }

    /**
     * 获取发票开票明细
     */
    public void loadInvoiceDetail(Context context, String orderNo) {
        invoiceRequest.getInvoiceDetail(context, orderNo, new ResultCallback<InvoiceDetailBean>(context, new CallbackParser()) {
            @Override
            public void onCache(Object o, int id) {
                // super.onCache runs first so the base callback's own cache handling still
                // happens.
                super.onCache(o, id);
                view.onSucc(INVOICE_DETAIL, o);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(INVOICE_DETAIL, e.getMessage());
            }

            @Override
            public void onSucc(Object date, String json, String msg, int id) {
                view.onSucc(INVOICE_DETAIL, date);
            }
        });
    }

    /**
     * 发票历史
     */
    public void loadInvoiceHistory(Context context, int invoiceType) {
        // invoiceType is forwarded unchanged to getInvoiceRecord.
        invoiceRequest.getInvoiceRecord(context, invoiceType, new ResultCallback<InvoiceHistory>(context, new CallbackParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                view.onFail(HISTORY, e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object s, @Nullable String json, @Nullable String msg, int id) {
                view.onSucc(HISTORY, s);
            }
        });
    }

    /**
     * 发票订单列表
     */
    public void loadInvoiceList(Context context, int invoice) {
        // The int named invoice is forwarded unchanged to getElectronicInvoiceList.
        invoiceRequest.getElectronicInvoiceList(context, invoice, new ResultCallback<List<InvoiceData>>(context, new CallbackParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                view.onFail(INVOICE_LIST, e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object list, @Nullable String json, @Nullable String msg, int id) {
                view.onSucc(INVOICE_LIST, list);
            }
        });
    }

    /**
     * 获取地址列表
     */
    public void loadAddressList(Context context) {
        // Address list comes from CommonApi rather than the invoice request helper.
        commonRequest.getAddressList(context, new ResultCallback<List<AddressBean>>(context, new CallbackParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(ADDRESS_LIST, e.getMessage());
            }

            @Override
            public void onSucc(Object list, String json, String msg, int id) {
                view.onSucc(ADDRESS_LIST, list);
            }
        });
    }

    /**
     * 获取发票抬头列表
     */
    public void loadRiseList(Context context, int id) {
        // Inside the callback the parameter id of onError and onSucc hides this method's id
        // argument; the method's id is used only in the request call.
        invoiceRequest.getInvoiceTitleList(context, id, new ResultCallback<List<InvoiceRiseData>>(context, new CallbackParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                view.onFail(RISE_LIST, e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object s, @Nullable String json, @Nullable String msg, int id) {
                view.onSucc(RISE_LIST, s);
            }
        });
    }

    /**
     * 发票信息提交
     */
    public void submitInvoice(Context context, int amount, int invoice, String head, String taxNumber, String bank, String bankAccount, String registerAddress, String registerNumber, int ids, String email, String orderNo, boolean zip) {
        // All thirteen form values are forwarded in the same order; on success only the message
        // text reaches the view.
        invoiceRequest.submitInvoice(context, amount, invoice, head, taxNumber, bank, bankAccount, registerAddress, registerNumber, ids, email, orderNo, zip, new ResultCallback<String>(context, new CallbackParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(SUBMIT_RESULT, e.getMessage());
            }

            @Override
            public void onSucc(Object date, String json, String msg, int id) {
                view.onSucc(SUBMIT_RESULT, msg);
            }
        });
    }

    public void writeInvoice(Context context, String userJson) {
        // userJson is passed through as given; no parsing happens here.
        invoiceRequest.writeInvoice(context, userJson, new ResultCallback<String>(context, new CallbackParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                view.onFail(WRITE_RESULT, e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object s, @Nullable String json, @Nullable String msg, int id) {
                view.onSucc(WRITE_RESULT, msg);
            }
        });
    }

    /**
     * 申请开票
     */
    public void applyInvoice(Context context, String userJson, int amount, String saleList, String billingModel, String company, String bankAccount, int ids, int inoviceType, String tel, String name, String email, String companyAddress, int promotion, int recovery, int delay) {
        // The parameter names, including inoviceType, are forwarded positionally to
        // submitInvoiceApply, so their order must match that method's signature.
        invoiceRequest.submitInvoiceApply(context, userJson, amount, saleList, billingModel, company, bankAccount, ids, inoviceType, tel, name, email, companyAddress, promotion, recovery, delay, new ResultCallback<InvoiceApplyResultBean>(context, new CallbackParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(INVOICE_APPLY, e.getMessage());
            }

            @Override
            public void onSucc(Object date, String json, String msg, int id) {
                // Casts the parsed result and stores the server message on it with setMyMsgInfo,
                // so the view gets the result and the message text in one object; the cast throws
                // ClassCastException if the parsed object is of another type.
                InvoiceApplyResultBean bean = (InvoiceApplyResultBean) date;
                bean.setMyMsgInfo(msg);
                view.onSucc(INVOICE_APPLY, date);
            }
        });
    }
}
