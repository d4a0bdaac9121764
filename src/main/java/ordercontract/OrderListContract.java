package ordercontract;

/** The order list's contract: its screen shows each page (a cached one first, flag true) or the failure. */
public interface OrderListContract {

    interface OrderListView {
        void showOrderData(Object data, boolean fromCache);

        void onFail(String msg);
    }
}
