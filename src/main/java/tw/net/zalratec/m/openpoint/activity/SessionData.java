package tw.net.zalratec.m.openpoint.activity;

/**
 * The icash card query's session, handed from screen to screen: the server's session id, the
 * next IV it sent (encrypted), the IV in use, and the key of the card being queried.
 */
class SessionData {
    static String sesId = "";
    static String nextIv = "";
    static String ivKey = "";
    static String encryptKey = "";
}
