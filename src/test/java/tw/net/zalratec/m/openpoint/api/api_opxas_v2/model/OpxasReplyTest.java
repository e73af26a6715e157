package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gsonconverter.GsonConverterFactory;
import retrofit2.Retrofit;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;

/** Opxas replies: rc/rm/result parsed by the app's converter, and the success rule. */
@RunWith(RobolectricTestRunner.class)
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
}
