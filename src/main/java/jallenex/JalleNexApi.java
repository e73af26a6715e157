package jallenex;

import retrofit2.Call;

import tw.net.zalratec.m.openpoint.api.api_jallenex.model.response.JalleNexPincodeQueryInfoMuti;
import tw.net.zalratec.m.openpoint.api.api_jallenex.model.response.IgtcQueryCardInfoMuti;

import xf.a_2;
import xf.o_2;

/**
 * Each query sends a JSON string built by the query classes used in JalleNexQueryClient.
 */
public interface JalleNexApi
{
	@o_2("./jalleNexApi/Query/QueryInfo_Muti")
	Call<JalleNexPincodeQueryInfoMuti> queryPincodeInfo(@a_2 String json);
	
	@o_2("./jalleNexApi/Query/QueryCardInfo_Muti")
	Call<IgtcQueryCardInfoMuti> queryCardInfo(@a_2 String json);

}
