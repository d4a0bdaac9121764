package shop.standin.endpoints;

import com.google.gson.JsonObject;

import shop.standin.StandInServer;

/**
 * Stand-in endpoint of the credit host's audit detail (part of the stand-in backend), read by the member
 * centre: the signed-in user's instalment credit state from "financeAccounts" (0 not applied, 1 under review,
 * 2 granted; a user without an account has not applied).
 */
public class CreditAuditEndpoints implements StandInServer.Endpoints {

    private static final String[] STATUS = {"未申请", "审核中", "已授信"};

    @Override
    public void register(StandInServer server) {
        server.register("/api/creditAuditApi/detail", req -> MemberEndpoints.signedIn(req, user -> {
            JsonObject account = req.store().find("financeAccounts", "userId", user.get("userId").getAsString());
            int status = account == null ? 0 : account.get("creditStatus").getAsInt();
            JsonObject data = new JsonObject();
            data.addProperty("statusCode", status);
            data.addProperty("statusText", STATUS[status]);
            return StandInServer.ok(data);
        }));
    }
}
