/*
 * A Serializable holder of public fields with no logic, so instances can be put into Intent extras
 * or Bundles.
 */
package tw.com.quanodex.weldefen.framework.socket.res.model;

import java.io.Serializable;

public class FriendInvitation implements Serializable {
    public String IcpMID;
    public String AccountName;
    public String ProPic;
    public String ProPic_120X120;
    public String ProPic_60X60;
    public String NickName;
    public int AddWay;
    public String CreateDate;
    public long ChatMemberID;
}
