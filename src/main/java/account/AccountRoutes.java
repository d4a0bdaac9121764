package account;

import routes.RoutePaths;

/** Routes of the account screens. Signing in again is the sign-in screen. */
public class AccountRoutes {
    public static final String RELOGIN = RoutePaths.LOGIN;
}
