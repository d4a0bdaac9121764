package callback;

import com.scorpio.baselib.http.callback.GenericsCallback;
import com.scorpio.baselib.http.callback.GenericsSerializator;

import listener.DataListener;

/** A DataListener that can also be given to the request builders, which then parse with its serializer. */
public abstract class ResponseCallback<T> extends GenericsCallback<T> implements DataListener<T> {
    public ResponseCallback(GenericsSerializator serializator) {
        super(serializator);
    }
}
