package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gsonconverter.GsonConverterFactory;
import retrofit2.Retrofit;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD001_get_card_balance.CardBalance;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW001_init.WalletApiInit;

/** Opxas replies: rc/rm/result parsed by the app's converter, the success rule, and parcelling. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpxasReplyTest {

    private static <T> T parse(String json, Class<T> type) throws Exception {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .addConverterFactory(GsonConverterFactory.createDefault())
                .build();
        return retrofit.<T>responseBodyConverter(type, new Annotation[0])
                .convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void replyIsParsedWithItsMaintainResultAndSuccessIgnoresCase() throws Exception {
        SimpleResponseV2 ok = parse("{\"rc\":\"s\",\"rm\":\"done\",\"result\":{\"mt_msg\":\"down\","
                + "\"mt_feature_id\":\"F1\",\"mt_param\":\"p\",\"mt_external_url\":\"u\"}}", SimpleResponseV2.class);
        assertTrue(ok.isSuccess());
        assertEquals("done", ok.getReturnMessage());
        assertEquals("down", ok.getMaintainResult().getMessage());
        assertEquals("F1", ok.getMaintainResult().getFeatureId());

        SimpleResponseV2 failed = parse("{\"rc\":\"E01\"}", SimpleResponseV2.class);
        assertFalse(failed.isSuccess());
        assertNull(failed.getMaintainResult());
        assertFalse(parse("{}", SimpleResponseV2.class).isSuccess());
    }

    @Test
    public void repliesSurviveAParcelRoundTrip() throws Exception {
        WalletApiInit init = parse("{\"rc\":\"S\",\"rm\":\"ok\",\"result\":{\"mt_msg\":\"m\",\"payload\":\"P\"}}",
                WalletApiInit.class);
        Parcel parcel = Parcel.obtain();
        init.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        WalletApiInit back = WalletApiInit.CREATOR.createFromParcel(parcel);
        assertEquals("S", back.getReturnCode());
        assertEquals("ok", back.getReturnMessage());
        assertEquals("m", back.getMaintainResult().getMessage());
        assertEquals("P", back.getResult().getPayload());

        CardBalance balance = parse("{\"rc\":\"S\",\"rm\":\"r\"}", CardBalance.class);
        parcel = Parcel.obtain();
        balance.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CardBalance balanceBack = CardBalance.CREATOR.createFromParcel(parcel);
        assertEquals("r", balanceBack.getReturnMessage());
        assertNull(balanceBack.getMaintainResult());
    }
}
