/*
 * Parses JSON bodies through Retrofit with the app's GsonConverterFactory and checks
 * SimpleResponseV2.isSuccess. An rc of "s" or "S" counts as success, while any other code or a
 * missing rc does not.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model;

import static org.junit.Assert.assertFalse;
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

/** Opxas replies parsed by the app's converter: the success rule. */
@RunWith(RobolectricTestRunner.class)
public class OpxasReplyTest {

    /**
     * Builds a throwaway Retrofit only to borrow its body converter; the builder demands a base
     * URL, but no request is ever made.
     */
    private static <T> T parse(String json, Class<T> type) throws Exception {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .addConverterFactory(GsonConverterFactory.createDefault())
                .build();
        // An empty annotation array means the converter is chosen by the target type alone.
        return retrofit.<T>responseBodyConverter(type, new Annotation[0])
                .convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void successIsTheCodeSInEitherCase() throws Exception {
        assertTrue(parse("{\"rc\":\"s\"}", SimpleResponseV2.class).isSuccess());
        assertTrue(parse("{\"rc\":\"S\"}", SimpleResponseV2.class).isSuccess());
        assertFalse(parse("{\"rc\":\"E01\"}", SimpleResponseV2.class).isSuccess());
        // An empty object leaves rc unset; isSuccess must return false for it rather than throw.
        assertFalse(parse("{}", SimpleResponseV2.class).isSuccess());
    }
}
