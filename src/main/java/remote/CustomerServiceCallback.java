package remote;

import com.ch999.jiujibase.data.StoreCustomerService;

/** The store page's customer-service staff, or the failure message. */
public interface CustomerServiceCallback {
    void onCustomerServiceSucc(StoreCustomerService service);

    void onCustomerServiceFail(String message);
}
