package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseDecRes;

/** Decrypted wallet replies carry their Timestamp as "yyyy/MM/dd HH:mm:ss" in Taiwan time. */
public class JsonUtilTest {

    @Test
    public void timestampIsReadAndWrittenAtGmtPlus8() {
        BaseDecRes res = JsonUtil.fromJson("{\"Timestamp\":\"2024/01/02 08:30:00\"}", BaseDecRes.class);

        // 08:30 in Taipei is 00:30 UTC
        assertEquals(1704155400000L, res.Timestamp.getTime());
        assertEquals("{\"Timestamp\":\"2024/01/02 08:30:00\"}", JsonUtil.toJson(res));
        assertTrue(JsonUtil.toJsonPretty(res).contains("\n  \"Timestamp\": \"2024/01/02 08:30:00\""));
    }
}
