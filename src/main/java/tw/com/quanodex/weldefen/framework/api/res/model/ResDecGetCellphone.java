/*
 * Response model for a cellphone lookup: registration status, phone number, and a login token with
 * its expiry. It also defines one named return-code constant.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

public class ResDecGetCellphone extends BaseDecRes {
    public static final int RtnCode_AuthVGetFail = 200025;

    public int RegisterStatus;// 註冊狀態
    public String CellPhone;
    public String LoginTokenID;
    public String LoginTokenExpired;
}
