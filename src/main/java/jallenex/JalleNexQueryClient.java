/*
 * Turns pin code or card number lists into query JSON and sends it through the service holder's
 * API proxy. Each method wraps the resulting Call in a RetryingCall, together with
 * JalleNexBaseResponse.class and a factory that makes a fresh Call from the same query object.
 */
package jallenex;

import app.network.RetryingCall;
import app.network.SslTrustConfig;

import java.util.List;

import app.pincode.query.CardnoQuery;
import app.pincode.query.PincodeQuery;

import retrofit2.Call;

import tw.net.zalratec.m.openpoint.api.api_jallenex.model.JalleNexBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_jallenex.model.response.JalleNexPincodeQueryInfoMuti;
import tw.net.zalratec.m.openpoint.api.api_jallenex.model.response.IgtcQueryCardInfoMuti;
import tw.net.zalratec.m.openpoint.uiux_api.api_jallenex.model.response.JalleNexPincodeQueryInfo;

public class JalleNexQueryClient
{
	private JalleNexServiceHolder client;

	public JalleNexQueryClient(final SslTrustConfig config, final boolean testMode)
	{
		// Each client instance builds its own holder, and with it one Retrofit and one HTTP
		// client, using a timeout value of 15.
		this.client = new JalleNexServiceHolder(config, testMode, 15);
	}

	public RetryingCall<JalleNexPincodeQueryInfoMuti> queryPincodeInfo(final List<String> pincode_list)
	{
		final PincodeQuery q = new PincodeQuery(pincode_list);
		// The factory builds a new Call instead of reusing this one because a Retrofit Call can be
		// executed only once; buildRequest runs again each time.
		return wrapCall(client.getApi().queryPincodeInfo(q.buildRequest()), () -> buildPincodeCall(q));
	}

	/**
	 * One pin code, asked as the multi query asks its list; the reply tells when it was exchanged.
	 */
	public RetryingCall<JalleNexPincodeQueryInfo> queryPincode(final String pincode)
	{
		// The single code is wrapped in a one-element list so the same PincodeQuery format is sent
		// to the single-item endpoint.
		final PincodeQuery q = new PincodeQuery(java.util.Collections.singletonList(pincode));
		return wrapCall(client.getApi().queryPincode(q.buildRequest()), () -> client.getApi().queryPincode(q.buildRequest()));
	}

	public RetryingCall<IgtcQueryCardInfoMuti> queryCardInfoMulti(final List<String> cardno_list)
	{
		final CardnoQuery q = new CardnoQuery(cardno_list);
		return wrapCall(client.getApi().queryCardInfo(q.buildRequest()), () -> buildCardCall(q));
	}

	private static <T> RetryingCall<T> wrapCall(Call<T> call, RetryingCall.CallFactory<T> factory)
	{
		return new RetryingCall<>(call, JalleNexBaseResponse.class, factory);
	}

	private Call buildPincodeCall(PincodeQuery q)
	{
		JalleNexApi api = client.getApi();
		return api.queryPincodeInfo(q.buildRequest());
	}

	private Call buildCardCall(CardnoQuery q)
	{
		JalleNexApi api = client.getApi();
		return api.queryCardInfo(q.buildRequest());
	}

}
