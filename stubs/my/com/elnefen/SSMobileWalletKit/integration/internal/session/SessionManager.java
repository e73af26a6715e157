/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): the kit's session:
 * the member that init named and an id of this installation's session.
 */
package my.com.elnefen.SSMobileWalletKit.integration.internal.session;

import java.util.UUID;

public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private final String udid = UUID.randomUUID().toString();
    private volatile String memberId;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getUdid() {
        return udid;
    }
}
