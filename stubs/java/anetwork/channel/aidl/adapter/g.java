package anetwork.channel.aidl.adapter;

import android.content.Context;

/**
 * Stand-in for the network adapter of Alibaba's ANet network SDK (not on Maven Central), under the name the
 * app's code uses (app.network.RequestAdapter). The app only creates it, for a context and a network type.
 */
public class g {

    protected final Context context;
    protected final int type;

    public g(Context context, int type) {
        this.context = context;
        this.type = type;
    }
}
