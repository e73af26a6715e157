/*
 * Socket notification shape: actionID plus data that SocketActivity decrypts.
 */
package tw.com.quanodex.weldefen.framework.socket.res;

public class SocketMessage {
    public String actionID;
    public String data;


}
