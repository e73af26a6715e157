/*
 * Holds the state a credit card binding shares with CreditCardBindCallback: the activity to
 * finish, the client whose transport factory decrypts replies, and message, which starts empty and
 * receives the server text of a rejected reply.
 */
package app.calrafen;

import android.app.Activity;

import netrequest.NetworkApiClient;

public final class CreditCardFlow {
    public Activity activity;
    public NetworkApiClient executor;
    public CardListCall call;
    public String message = "";

    public CreditCardFlow(Activity activity, NetworkApiClient executor) {
        this.activity = activity;
        this.executor = executor;
    }

    /**
     * Receives the 3D verification page text from a successful binding.
     */
    public interface ResultListener {
        void onResult(String data);
    }
}
