/*
 * Builds the Retrofit proxy for JalleNexApi once per instance, on an HTTP client configured from
 * the trust config, test flag and timeout.
 */
package jallenex;

import app.network.OkHttpClientProvider;
import app.network.GsonConverterFactory;
import app.network.SslTrustConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

public class JalleNexServiceHolder
{
	private SslTrustConfig config;
	private boolean testMode;
	private int timeout;
	private JalleNexApi api;

	JalleNexServiceHolder(final SslTrustConfig config, boolean testMode, int timeout)
	{
		this.config = config;
		this.testMode = testMode;
		this.timeout = timeout;
		// The fields must be assigned before this call, because buildOkHttpClient reads them.
		api = buildRetrofit().create(JalleNexApi.class);
	}

	private OkHttpClient buildOkHttpClient()
	{
		return OkHttpClientProvider.getInstance().configureBuilder(config, testMode, timeout).build();
	}

	private Retrofit buildRetrofit()
	{
		// Retrofit asks converter factories in order, so the scalars factory handles the String
		// JSON bodies and Gson receives the response models.
		return new Retrofit.Builder()
				.baseUrl(config.getBaseUrl())
				.addConverterFactory(ScalarsConverterFactory.create())
				.addConverterFactory(GsonConverterFactory.createDefault())
				.client(buildOkHttpClient())
				.build();
	}

	JalleNexApi getApi()
	{
		return api;
	}
}
