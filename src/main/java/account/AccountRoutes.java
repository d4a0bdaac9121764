package account;

import routes.RoutePaths;

/** Route names of the account screens. */
public class AccountRoutes {
    /** Signing in again after the server dropped the session: the sign-in screen. */
    public static final String RELOGIN = RoutePaths.LOGIN;
}
