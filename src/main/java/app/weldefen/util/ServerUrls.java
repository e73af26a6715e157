package app.weldefen.util;

/**
 * One environment's member, payment and lottery base URLs (see Environments).
 */
public final class ServerUrls {
    public final String member;
    public final String payment;
    public final String lottery;

    public ServerUrls(String member, String payment, String lottery) {
        this.member = member;
        this.payment = payment;
        this.lottery = lottery;
    }
}
