/*
 * Keeps a Socket.IO connection open for a logged-in user and turns server notifications into
 * screens. Each onStartJob builds a new apiClient and tears down the socket if the user is logged
 * out. While authToken is empty it requests a token, observed by JwtCallback, and it calls
 * connectSocket once authToken is non-empty. connectSocket emits "authenticate", and only an
 * acknowledgement of true attaches notificationListener, which decrypts each message and routes it
 * by actionID. The static socket, connected and authToken fields are shared across service
 * instances and with the listener classes, and every run reschedules itself.
 */
package tw.com.quanodex.weldefen.framework.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import api.ApiServiceHolder;
import app.auth.JsonUtil;
import app.auth.NetworkUtil;
import app.auth.PreferenceStore;
import app.auth.XmlConfigReader;
import app.weldefen.util.JwtTokens;
import app.payment.jobs.BaseRequestFactory;
import app.payment.jobs.EncRequestTask;
import app.payment.jobs.JobSchedulerHelper;
import app.payment.jobs.JwtCallback;
import app.payment.jobs.SavedCountLoader;

import handler.SocketMessageHandler;

import crypto.IcpCrypto;

import ui.listener.EntranceRouter;

import eventbus.EventBus;

import httpclient.HttpClientFactory;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import netrequest.NetworkApiClient;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import topup.result.TopupSocketResult;

import tw.com.quanodex.weldefen.framework.api.res.model.ResDecTopupSocketResultData;
import tw.com.quanodex.weldefen.framework.socket.res.SocketMessage;
import tw.com.quanodex.weldefen.framework.topup.TopupSocketResultActivity;

public class ICPSocketIOJobService extends JobService {
    /**
     * An empty string means no token yet; onStartJob then requests one instead of connecting.
     */
    public static String authToken = "";
    public String deviceId;
    public String accessToken;
    public NetworkApiClient apiClient;
    /**
     * Static so a later job run can reuse or tear down the socket an earlier run opened.
     */
    public static Socket socket;
    /**
     * Set from the authenticate acknowledgement and cleared on disconnect or error; connectSocket
     * builds a new socket only while this is false.
     */
    public static boolean connected;
    public EncRequestTask tokenSource;
    /**
     * Starts true and is switched off only when config value c003 equals "0".
     */
    public boolean socketEnabled = true;

    /**
     * Handles "notification" events, which are attached only after authentication is acknowledged
     * as true.
     */
    public EventBus.Callback notificationListener = new EventBus.Callback() {
        @Override
        public void call(Object... args) {
            try {
                // The first event argument is the JSON text of a SocketMessage.
                SocketMessage socketMessage = JsonUtil.fromJson(args[0].toString(), SocketMessage.class);
                //解密
                Context context = ICPSocketIOJobService.this;
                // Two stored encrypted values are decrypted and then used as the IV and the key
                // for the AES decryption of the message data.
                String socketIV = IcpCrypto.decryptStoredAes(context, context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_006", ""));
                String socketKEY = IcpCrypto.decryptStoredAes(context, context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_008", ""));
                // new String uses the platform default charset.
                byte[] data = IcpCrypto.decryptAesBytes(socketMessage.data, socketIV.getBytes(), socketKEY.getBytes());
                String responseStringSocket = new String(data);
                // The same data is decrypted again through the apiClient's transport provider into
                // the typed result. This needs apiClient, which onStartJob assigns before any
                // socket is created.
                ResDecTopupSocketResultData resDecTopupSocketResultData = apiClient.transportFactory.getProvider(apiClient.context).decrypt(socketMessage.data, ResDecTopupSocketResultData.class);
                TopupSocketResult response = new TopupSocketResult(socketMessage.actionID, resDecTopupSocketResultData);

                if (socketMessage.actionID != null) {
                    // These five action IDs open the top-up result screen; 301 goes to
                    // SocketMessageHandler, 302 does nothing, and any other ID or a null ID is
                    // ignored.
                    if (socketMessage.actionID.equals("101") || socketMessage.actionID.equals("102")  || socketMessage.actionID.equals("103")  || socketMessage.actionID.equals("201") || socketMessage.actionID.equals("202")) {
                        Intent intent = new Intent(context, TopupSocketResultActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // a service context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("TOPUPSOCKETRESULT_DATA", response);
                        context.startActivity(intent);
                    } else if (socketMessage.actionID.equals("301")) {
                        SocketMessageHandler.handle(ICPSocketIOJobService.this, socketMessage);
                    } else if (socketMessage.actionID.equals("302")) {

                    }
                }

            } catch (Exception e) {
                // Any parsing or decryption failure drops the message without affecting the
                // socket.
                e.toString();
            }
        }
    };

    @Override
    public final boolean onStartJob(final JobParameters params) {

        // A new client is created on every run, replacing the one notificationListener would use
        // for later messages.
        apiClient = new NetworkApiClient(this, new ApiServiceHolder());
        if (socket != null) {
            socket.connected();
        }
        // Logging out tears down a socket left over from an earlier run.
        if(socket != null && !isLoggedIn()){
            removeSocketListeners();
        }
        // Both a stored account and a saved count of 1 are needed to keep the socket going.
        if (EntranceRouter.hasStoredAccount(ICPSocketIOJobService.this) && isLoggedIn()) {
            // The job is marked finished at once; the socket work that follows runs regardless of
            // it, and the next run is scheduled below.
            jobFinished(params, false);
            // deviceId is later passed to IO.socket as the socket address, and accessToken is used
            // to build the connection query token.
            deviceId = XmlConfigReader.getConf(this, "c001");
            accessToken = XmlConfigReader.getConf(this, "c002");
            String socketEnabledConfig = XmlConfigReader.getConf(this, "c003");
            Log.d("Socket","onStartJob: "+socketEnabledConfig);
            // Only the exact value "0" disables the socket; null or any other value keeps it
            // enabled.
            if (socketEnabledConfig != null && socketEnabledConfig.equals("0")) {
                socketEnabled = false;
            }

            boolean networkConnected = NetworkUtil.isNetworkConnected(this);
            // The token is requested only while none is held and the network is connected, so an
            // offline run waits for a later one.
            if (socketEnabled && (authToken == null || authToken.equals("")) && isLoggedIn() && networkConnected) {

                JwtCallback jwtCallback = new JwtCallback(ICPSocketIOJobService.this, this);
                if (tokenSource == null) {
                    tokenSource = new EncRequestTask();
                }
                // The token request is cached in tokenSource and reused across runs of this
                // instance.
                apiClient.subscribe(apiClient.execute(tokenSource, new BaseRequestFactory()), jwtCallback);
                // An old socket is torn down while a new token is being fetched, so it does not
                // stay up on the previous token.
                if (socket != null) {
                    removeSocketListeners();
                }
            }

            // Runs whenever a token is held, whether it came from an earlier run or was set before
            // this point.
            if (socketEnabled && authToken != null && !authToken.equals("")) {
                connectSocket();
            }
        } else {
            jobFinished(params, false);
        }
        // Scheduled on every path, so the check repeats even when the user is logged out.
        JobSchedulerHelper.scheduleSocketIOJob(this);
        // Returning true tells the scheduler the job is still running; jobFinished has already
        // been called above.
        return true;
    }

    /**
     * Disconnects, removes the authenticate and notification listeners, and closes the socket.
     * Unlike disconnectSocket, it leaves the static connected flag as it is.
     */
    public final void removeSocketListeners() {
        if (socket != null) {
            socket.disconnect();
            socket.off("authenticate");
            socket.off("notification", notificationListener);
            socket.close();
            socket.connected();
        }
    }
    /**
     * Clears connected first so the next connectSocket call builds a new socket, and then tears
     * down the current one.
     */
    public final void disconnectSocket() {

        connected = false;
        if (socket != null) {
            socket.disconnect();
            socket.off("authenticate");
            socket.off("notification", notificationListener);
            socket.close();
        }

    }
    /**
     * Login state here means the saved count is exactly 1, the same test ICPJobService uses.
     */
    public final boolean isLoggedIn() {
        return (SavedCountLoader.loadSavedCount(this) == 1);
    }

    /**
     * Builds and starts a socket only when connected is false; while connected it changes nothing.
     */
    public final void connectSocket() {
        try {
            OkHttpClient client = HttpClientFactory.newBuilder(PreferenceStore.getCount(this)).build();
            IO.Options options = new IO.Options();
            // WebSocket is the only transport, so no polling fallback is tried.
            options.transports = new String[]{"websocket"};
            // Automatic reconnection is off. After an error or disconnect, a later job run calls
            // this method again to connect.
            options.reconnection = false;
            options.callFactory = client::newCall;
            options.webSocketFactory = (request, listener) -> client.newWebSocket(request, listener);
            String token = JwtTokens.createToken(accessToken);
            options.query = "token=" + JwtTokens.createToken(accessToken);
            // An old socket has all its listeners removed before it is closed, so its callbacks
            // cannot act on the shared state after replacement.
            if (!connected) {
                if (socket != null) {
                    socket.off();
                    socket.close();
                }
                // Listeners are registered before connect so that no early event is missed.
                socket = IO.socket(deviceId, options);
                    socket.on("connect", new ConnectListener());
                    socket.on("reconnect", new ReconnectListener());
                    // A connect error or socket error goes through disconnectSocket, which clears
                    // connected for the next run.
                    socket.on("connect_error", new EventBus.Callback() {
                        public void call(Object... args) {
                            args[0].toString();
                            disconnectSocket();
                        }
                    });
                    socket.on("disconnect", new DisconnectListener());
                    socket.on("error", new EventBus.Callback() {
                        public void call(Object... args) {
                            args[0].toString();
                            disconnectSocket();
                        }
                    });
                    // The socket.io client buffers events emitted before it connects, so this
                    // authenticate event is sent once the link is up.
                    socket.emit("authenticate", authToken, new Ack() {
                        public void call(Object... args) {
                            // Boolean.valueOf is true only for the text "true" in any letter case;
                            // any other text, such as "1", gives false.
                            connected = Boolean.valueOf(args[0].toString());

                            args[0].toString();
                            // The same acknowledgement arguments decide whether notifications are
                            // subscribed.
                            socketAutoResponse(args);

                        }
                    });
                    socket.connect();

            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
    }

    private void socketAutoResponse(Object... args) {
        try {
            // A true first argument subscribes to notifications; a false one means args[1] carries
            // an error object with code and message fields.
            boolean testResponse = Boolean.valueOf(args[0].toString());
            if (testResponse) {
                JSONObject autoResponse;
                if (args.length > 1 && args[1] != null) {
                    args[1].toString();
                    autoResponse = new JSONObject(args[1].toString());
                }

                // Notifications are attached only after the server accepts authentication.
                socket.on("notification", notificationListener);
            } else {
                // JSON problems in this error object are caught below and dropped.
                JSONObject socketresult = new JSONObject(args[1].toString());
                String code = socketresult.getJSONObject("error").getString("code");
                String message = socketresult.getJSONObject("error").getString("message");
            }
        } catch (JSONException ex) {
            ex.toString();
        }
    }


    @Override
    public final boolean onStopJob(final JobParameters params) {
        // Returning true asks the system to reschedule the job if it is stopped early.
        return true;
    }
}
