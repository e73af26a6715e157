/*
 * Declares three POST endpoints for Retrofit, each returning a Call typed to its own response
 * model.
 */
package jallenex;

import retrofit2.Call;

import tw.net.zalratec.m.openpoint.uiux_api.api_jallenex.model.response.JalleNexPincodeQueryInfo;
import tw.net.zalratec.m.openpoint.api.api_jallenex.model.response.JalleNexPincodeQueryInfoMuti;
import tw.net.zalratec.m.openpoint.api.api_jallenex.model.response.IgtcQueryCardInfoMuti;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each query sends a JSON string built by the query classes used in JalleNexQueryClient.
 */
public interface JalleNexApi
{
	/**
	 * The leading ./ makes each path resolve against the path of the configured base URL, not the
	 * root of its host.
	 */
	@POST("./jalleNexApi/Query/QueryInfo_Muti")
	Call<JalleNexPincodeQueryInfoMuti> queryPincodeInfo(@Body String json);
	
	@POST("./jalleNexApi/Query/QueryCardInfo_Muti")
	Call<IgtcQueryCardInfoMuti> queryCardInfo(@Body String json);

	@POST("./jalleNexApi/Query/QueryInfo")
	Call<JalleNexPincodeQueryInfo> queryPincode(@Body String json);

}
