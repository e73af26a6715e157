/*
 * On creation, shows the payment-confirm layout and at once sends an encrypted order request built
 * by OnlineOrderRequestBuilder, with CarrierListCallback receiving the result. The call object is
 * kept in a field and created only while it is still null.
 */
package tw.com.quanodex.weldefen.framework.onlinetrade;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.res.LayoutIds;

import netrequest.NetworkApiClient;

import payment.EncryptedOrderCall;
import order.OnlineOrderRequestBuilder;

import api.ApiServiceHolder;

public class OnlineTradeActivity extends AppCompatActivity
{
    public NetworkApiClient presenter;
    public EncryptedOrderCall request;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.paymentConfirmActivity);

        presenter = new NetworkApiClient(this, new ApiServiceHolder());

        CarrierListCallback callback = new CarrierListCallback(this, this);

        if (request == null)
        {
            request = new EncryptedOrderCall();
        }

        // execute pairs the call with its builder, and subscribe hands the outcome to the
        // callback.
        presenter.subscribe(presenter.execute(request, new OnlineOrderRequestBuilder()), callback);
    }
}
