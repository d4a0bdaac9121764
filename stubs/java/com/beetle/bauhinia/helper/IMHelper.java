// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): the IM's shared state.
package com.beetle.bauhinia.helper;

import com.beetle.bauhinia.db.IMessage;

import java.util.ArrayList;
import java.util.List;

public class IMHelper {
    public static final String IMOA_LOG_TAG = "IMOA";
    /** messages sent while the IM connection was down, waiting for the server to confirm them */
    public static final List<IMessage> offlineMessage = new ArrayList<>();
}
