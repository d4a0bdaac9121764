package invoicecontract;

/** The invoice screens' view: InvoicePresenter hands each result or failure on with its result code. */
public interface InvoiceView {
    void onSucc(int code, Object data);

    void onFail(int code, String msg);
}
