/*
 * A test screen for a Socket.IO connection. At creation it starts a token request whose
 * TokenRequestCallback writes the result into the token field. The connect button builds a fresh
 * socket with event listeners. The authenticate button emits that token with an
 * AuthenticateResultCallback ack. The notification button subscribes notificationListener, which
 * decrypts each message and opens TopupSocketResultActivity. The authenticate and notification
 * buttons do nothing while socket is still null, so connect has to be tapped first.
 */
package tw.com.quanodex.weldefen.framework.socket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import api.ApiServiceHolder;

import app.auth.JsonUtil;
import app.auth.XmlConfigReader;
import app.base2.BaseActivity2;
import app.weldefen.util.JwtTokens;
import app.res.LayoutIds;
import app.res.ResourceIds;

import eventbus.EventBus;

import io.socket.client.IO;
import io.socket.client.Socket;

import netrequest.NetworkApiClient;

import socketapi.CcListener;
import socketapi.ConnectErrorListener;
import tw.com.quanodex.weldefen.framework.service.ConnectListener;
import socketapi.DisconnectListener;
import socketapi.ErrorListener;
import app.payment.jobs.EncRequestTask;
import app.payment.jobs.BaseRequestFactory;
import tw.com.quanodex.weldefen.framework.service.ReconnectListener;

import tw.com.quanodex.weldefen.framework.api.res.model.ResDecTopupSocketResultData;
import tw.com.quanodex.weldefen.framework.socket.res.SocketMessage;
import tw.com.quanodex.weldefen.framework.topup.TopupSocketResultActivity;

import topup.result.TopupSocketResult;

public class SocketActivity extends BaseActivity2 {
    /**
     * Null until the first connect tap, then replaced on every later connect tap.
     */
    public Socket socket;

    public Button authenticateButton;
    public Button notificationButton;
    public Button connectButton;

    public String serverUrl;
    public String tokenKey;

    /**
     * Written by TokenRequestCallback.onResult. Until that request succeeds it stays null, and an
     * authenticate tap passes null to emit.
     */
    public String token;

    public NetworkApiClient requestExecutor;
    public EncRequestTask request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activitySocket);

        requestExecutor = new NetworkApiClient(this, new ApiServiceHolder());

        authenticateButton = (Button) findViewById(ResourceIds.btnAuthenticate);
        notificationButton = (Button) findViewById(ResourceIds.btnNotification);
        connectButton = (Button) findViewById(ResourceIds.btnConnect);

        TextView sendText = (TextView)findViewById(ResourceIds.tvSend);
        TextView recText = (TextView)findViewById(ResourceIds.tvReceive);

        // Server URL and token key come from config entries looked up by key, not from code.
        serverUrl = XmlConfigReader.getConf(this, "c001");
        tokenKey  = XmlConfigReader.getConf(this, "c002");

        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    IO.Options options = new IO.Options();
                    // Transport is websocket only. There are at most 2 reconnection attempts, 1000
                    // ms apart. forceNew makes the client build a new manager instead of reusing a
                    // cached one for the same URL.
                    options.transports = new String[]{"websocket"};
                    options.reconnectionAttempts = 2;
                    options.reconnectionDelay = 1000;
                    options.forceNew = true;
                    options.reconnection = true;

                    String jwtToken = JwtTokens.createToken(tokenKey);
                    // The server receives the token as the token query parameter of the connection
                    // URL, built from its own createToken call.
                    options.query = "token=" + JwtTokens.createToken(tokenKey);

                    // An earlier socket is disconnected and stripped of every listener before it
                    // is replaced. Repeated taps therefore leave no second live connection and no
                    // duplicate handlers.
                    if (socket != null) {
                        socket.disconnect();
                        socket.off();
                    }
                    socket = IO.socket(serverUrl, options);
                    // All handlers are registered before connect(), so events fired right after
                    // connecting are not missed.
                    socket.on("connect", new ConnectListener());
                    socket.on("CC",      new CcListener());
                    socket.on("reconnect",new ReconnectListener());
                    socket.on("connect_error", new ConnectErrorListener());
                    socket.on("disconnect", new DisconnectListener());
                    socket.on("error", new ErrorListener());
                    socket.connect();
                } catch (Exception e) {
                    e.printStackTrace();
                    e.toString();
                }
            }
        });

        authenticateButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (socket != null) {
                    // The server's reply arrives as the ack arguments handled by
                    // AuthenticateResultCallback.
                    socket.emit("authenticate", token, new AuthenticateResultCallback());
                }
            }
        });

        notificationButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (socket != null) {
                    // Removing first and then adding keeps exactly one notificationListener,
                    // however often the button is tapped.
                    socket.off("notification");
                    socket.on("notification",notificationListener);
                }
            }
        });

        // 傳注入一個callback ，當接收完response時，會帶入response data 呼叫callback
        TokenRequestCallback observer = new TokenRequestCallback(this,this);

        // The request object is created once and reused. Its response goes to
        // TokenRequestCallback, which stores the token on this activity.
        NetworkApiClient executor = requestExecutor;
        if (request == null) {
            request = new EncRequestTask();
        }
        executor.subscribe(executor.execute(request, new BaseRequestFactory()), observer);

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Disconnects the socket, then removes listeners registered under "authenticate".
        if (socket != null) {
            socket.disconnect();
            socket.off("authenticate");
        }
    }

    /**
     * Each notification's first argument is JSON text mapped to SocketMessage. Its data field is
     * decrypted through the provider that requestExecutor.transportFactory returns for
     * requestExecutor.context. The decrypted body is wrapped with actionID in a TopupSocketResult
     * and handed to TopupSocketResultActivity as the TOPUPSOCKETRESULT_DATA extra.
     */
    public EventBus.Callback notificationListener = new EventBus.Callback() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks arrive off the main thread, so the UI work and startActivity are
            // posted to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SocketMessage socketMessage = JsonUtil.fromJson(args[0].toString(), SocketMessage.class);
                    socketMessage.toString();
                    try {
                        ResDecTopupSocketResultData body = requestExecutor.transportFactory
                                .getProvider(requestExecutor.context)
                                .decrypt(socketMessage.data, ResDecTopupSocketResultData.class);
                        TopupSocketResult topupSocketResult = new TopupSocketResult(socketMessage.actionID, body);
                        Context context = SocketActivity.this;
                        Intent intent = new Intent(context, TopupSocketResultActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets the result screen start in a new task rather
                        // than being tied to this activity's stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("TOPUPSOCKETRESULT_DATA", topupSocketResult);
                        context.startActivity(intent);

                    } catch (Exception e) {
                        // A failed decryption is only printed, and no result screen opens for that
                        // message.
                        e.printStackTrace();
                    }
                }
            });
        }
    };

}
