package handler;

import android.content.Context;
import android.util.Log;

import api.ApiServiceHolder;
import netrequest.NetworkApiClient;
import tw.com.quanodex.weldefen.framework.socket.res.SocketMessage;
import tw.com.quanodex.weldefen.framework.socket.res.model.FriendInvitation;

/**
 * Takes the socket's friend invitations (action 301): the encrypted data is read as a
 * FriendInvitation and noted on the device log, as nothing in the app shows them.
 */
public final class SocketMessageHandler {

    public static void handle(Context context, SocketMessage message) throws Exception {
        NetworkApiClient client = new NetworkApiClient(context, new ApiServiceHolder());
        FriendInvitation invitation = client.transportFactory.getProvider(context).decrypt(message.data, FriendInvitation.class);
        Log.d("SocketMessageHandler", "friend invitation from " + invitation.IcpMID);
    }
}
