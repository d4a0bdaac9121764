/*
 * Wraps the library adapter g so that it is built from a Context with the fixed second argument 1.
 */
package app.network;

import android.content.Context;

import anetwork.channel.aidl.adapter.g;

public class RequestAdapter extends g {
    public RequestAdapter(Context context) {
        super(context, 1);
    }
}
