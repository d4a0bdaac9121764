/*
 * Issues GET requests for member/relegation/v1 and member/birthdayDialog/v1 under
 * ApiConfig.getBaseUrl(). Each is tagged with the Context given at construction, and its answer
 * goes to the caller's callback as the matching data type.
 */
package repository;

import android.content.Context;

import com.ch999.home.model.bean.MemberRelegationData;
import com.ch999.jiujibase.data.BaseUserInfoData;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.scorpio.baselib.http.HttpClient;

import config.ApiConfig;

/** The home screen's pop-ups of the signed-in user: the member-level notice and the birthday greeting. */
public class HomeExtraRepository {
    /**
     * Passed as the tag of each request. The repository holds this reference for as long as it
     * lives.
     */
    private final Context context;

    public HomeExtraRepository(Context context) {
        this.context = context;
    }

    public void getMemberRelegation(JsonResponseCallback2<MemberRelegationData> callback) {
        new HttpClient().get().url(ApiConfig.getBaseUrl() + "member/relegation/v1").tag(context).build().execute(callback);
    }

    public void getBirthdayDialog(JsonResponseCallback2<BaseUserInfoData.BirthdayDialog> callback) {
        new HttpClient().get().url(ApiConfig.getBaseUrl() + "member/birthdayDialog/v1").tag(context).build().execute(callback);
    }
}
