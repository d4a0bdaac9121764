package session;

import java.util.UUID;

/** The app's run: one id (tid) per process, made on first use. */
public class Session {

    private static final Session INSTANCE = new Session();

    private final String tid = UUID.randomUUID().toString();

    public static Session getInstance() {
        return INSTANCE;
    }

    public String getTid() {
        return tid;
    }
}
