/*
 * Request body holding a DonateCode and a RewardTp string. Both are set through bean setters on a
 * default-constructed instance.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

/**
 * With no declared constructor, both fields begin as null until their setters are called.
 */
public class ReqRevitalizeAgree extends BaseRequest
{
    private String DonateCode;
    private String RewardTp;

    public String getDonateCode()
    {
        return DonateCode;
    }

    public String getRewardTp()
    {
        return RewardTp;
    }

    public void setDonateCode(String donateCode)
    {
        DonateCode = donateCode;
    }

    public void setRewardTp(String rewardTp)
    {
        RewardTp = rewardTp;
    }
}
