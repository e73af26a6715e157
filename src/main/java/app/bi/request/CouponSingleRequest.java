package app.bi.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the single coupon query: the member and the mission's code.
 */
public class CouponSingleRequest {
    @Expose
    @SerializedName("member_id")
    private String memberId;

    @Expose
    @SerializedName("mission_code")
    private String missionCode;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMissionCode(String missionCode) {
        this.missionCode = missionCode;
    }
}
