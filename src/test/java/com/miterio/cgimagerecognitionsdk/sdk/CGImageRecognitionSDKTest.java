/*
 * Exercises the recognition SDK and its camera view under Robolectric's camera shadows. One test
 * starts detection with no camera permission granted and expects the callback's error code 25001
 * and no images. The other builds a phone with one back camera, lays out a portrait CGCameraView
 * and taps it. It then reads the focus area the view set on the camera through RecordingCamera.
 */
package com.miterio.cgimagerecognitionsdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.miterio.cgcameraview.camera_view.CGCameraView;
import com.miterio.cgimagerecognitioncore.control.CGImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** ID-card capture starts only past the permission check and the licence check. */
@RunWith(RobolectricTestRunner.class)
public class CGImageRecognitionSDKTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
    private int code;
    private String message;
    private CGImage[] images;

    /**
     * The callback only records what it is given, and each test reads the fields afterwards. code
     * stays 0 and images stays null until a call arrives.
     */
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
        // Each test reads the same configuration first, so startDetect always runs with these
        // settings.
        CGImageRecognitionSDK.getInstance().readConfig("{\"DetectType\": 1, \"DetectCore\": 2, \"DetectPageSize\": 2}");
    }

    @Test
    public void withoutCameraPermissionItAsksAndStops() {
        CGImageRecognitionSDK.getInstance().startDetect(activity, callBack);

        assertEquals(25001, code);
        assertNull(images);
    }

    /** A camera that keeps the parameters set on it last. */
    @Implements(Camera.class)
    public static class RecordingCamera extends ShadowCamera {
        /**
         * This field is static because Robolectric creates the shadow instance, so the test reads
         * the last parameters from the class. Nothing here clears it between tests.
         */
        static Camera.Parameters set;

        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            super.setParameters(parameters);
            set = parameters;
        }
    }

    @Test
    @Config(shadows = RecordingCamera.class)
    public void aTapOnThePortraitPreviewFocusesWhereItLands() {
        // A phone with a back camera (0x21 is the camera's JPEG format).
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadowBack = Shadow.extract(back);
        shadowBack.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowBack.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadowBack.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1920, 1080)).addOutputSize(0x21, new Size(1920, 1080)).build());
        ShadowCameraManager cameras = Shadow.extract(activity.getSystemService(CameraManager.class));
        cameras.addCamera("0", back);
        CGCameraView view = new CGCameraView(activity);
        // A 1080 by 1920 layout makes the view portrait before it takes the activity's orientation
        // and starts the camera.
        view.layout(0, 0, 1080, 1920);
        view.updateOrientation(activity);
        view.enableView();
        // A tap at the middle of the top half: the preview is shown turned a quarter clockwise,
        // so that is the middle of the camera's left half.
        view.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 540, 480, 0));

        // Focus areas use the camera's -1000 to 1000 space. The tap at 540, 480 is halfway across
        // and a quarter of the way down the view. Turned back a quarter turn, the quarter down
        // becomes x = -1000 + 0.25 × 2000 = -500, and halfway across becomes y = 0.
        Rect area = RecordingCamera.set.getFocusAreas().get(0).rect;
        assertEquals(-500, area.centerX());
        assertEquals(0, area.centerY());
    }
}
