/*
 * Gives the library class b_2 a public name and builds it from a Context alone.
 */
package app.network;

import android.content.Context;

import anetwork.channel.unified.b_2;

public class UnifiedChannelClient extends b_2 {
    public UnifiedChannelClient(Context context) {
        super(context);
    }
}
