package anetwork.channel.unified;

import android.content.Context;

/**
 * Stand-in for the unified network channel of Alibaba's ANet network SDK (not on Maven Central), under the
 * name the app's code uses (app.network.UnifiedChannelClient). The app only creates it, for a context.
 */
public class b_2 {

    protected final Context context;

    public b_2(Context context) {
        this.context = context;
    }
}
