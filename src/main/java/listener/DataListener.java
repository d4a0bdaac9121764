package listener;

import okhttp3.Call;

/** Receives the loaded data of a request (data, msg, info, id) or its error. */
public interface DataListener<T> {
    void onSucc(Object data, String msg, String info, int id);

    void onError(Call call, Exception e, int id);
}
