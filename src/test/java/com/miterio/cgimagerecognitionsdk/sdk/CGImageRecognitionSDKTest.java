package com.miterio.cgimagerecognitionsdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AppCompatActivity;

import com.miterio.cgimagerecognitioncore.control.CGImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ID-card capture starts only past the permission check and the licence check. */
@RunWith(RobolectricTestRunner.class)
public class CGImageRecognitionSDKTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
    private int code;
    private String message;
    private CGImage[] images;

    private final DetectCallBack callBack = new DetectCallBack() {
        @Override
        public void detectResult(CGImage[] result) {
            images = result;
        }

        @Override
        public void error(int errorCode, String errorMessage) {
            code = errorCode;
            message = errorMessage;
        }
    };

    @Before
    public void setUp() {
        CGImageRecognitionSDK.getInstance().readConfig("{\"DetectType\": 1, \"DetectCore\": 2, \"DetectPageSize\": 2}");
    }

    @Test
    public void withoutCameraPermissionItAsksAndStops() {
        CGImageRecognitionSDK.getInstance().startDetect(activity, callBack);

        assertEquals(25001, code);
        assertNull(images);
    }
}
