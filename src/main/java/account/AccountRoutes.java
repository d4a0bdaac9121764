package account;

import routes.RoutePaths;

/** Routes of the account screens. */
public class AccountRoutes {
    /** Signing in again after the session ended: the login screen. */
    public static final String RELOGIN = RoutePaths.LOGIN;
}
