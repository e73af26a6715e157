/*
 * Runs the camera detection screen around the shared DetectSdk strategy, which it uses as both its
 * config and its camera controller. onCreate binds the camera view to the strategy and chooses the
 * result listener by detect type. It then wires the buttons and the detect box touch, and starts
 * orientation tracking. setUpViews must run first, because the orientation guide needs the layout
 * that setUpViews looks up. Each onResume either starts OpenCV or calls the loader callback
 * directly. That callback loads the native libraries, the MRZ feature and a per-document blur
 * model copied out of assets. The back key is swallowed, so the cancel button is the exit path.
 */
package com.miterio.cgimagerecognitionsdk.ui.detect_activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miterio.cgcameraview.camera_view.CGCameraView;
import com.miterio.cgimagerecognitioncore.exception.ErrorCodeException;
import com.miterio.cgimagerecognitionsdk.R;
import com.miterio.cgimagerecognitionsdk.SdkUtils;
import com.miterio.cgimagerecognitionsdk.detect2.DetectSdk;
import com.miterio.cgimagerecognitionsdk.detect.DetectStrategy;
import com.miterio.cgimagerecognitionsdk.model.SDKConfig;
import com.miterio.cgimagerecognitionsdk.model.SdkDefaults;
import com.miterio.cgimagerecognitionsdk.opencv.OpenCvBridge;
import com.miterio.cgimagerecognitionsdk.ui.DetectBoxView;
import com.miterio.cgimagerecognitionsdk.ui.ViewRegistry;
import com.miterio.cgimagerecognitionsdk.ui.orientation.LayoutVisibilityController;
import com.miterio.cgimagerecognitionsdk.ui.orientation.OrientationDispatcher;
import com.miterio.cgimagerecognitionsdk.ui.orientation.OrientationGuide;
import com.miterio.externals.BlurryDetecter;
import com.miterio.externals.MRZRecognizer;
import com.miterio.loggercore.CGLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;

public class DetectActivity extends AppCompatActivity {

    private static final String TAG = DetectActivity.class.getSimpleName();

    /**
     * Both fields are read from DetectSdk.strategy when the activity is constructed, so the
     * strategy must exist before the activity starts.
     */
    private SDKConfig config = DetectSdk.strategy.config;

    private DetectStrategy cameraController = DetectSdk.strategy;

    private DetectBoxView detectBoxView;
    private ImageButton takePictureButton;
    private Button shotModeButton;
    private LinearLayout guideLayout;

    private ViewRegistry clickHandler;

    private OrientationEventListener orientationEventListener;

    // minimum interval between handled touches on the detect box
    private long lastTouchTime = 0;
    /**
     * A touch is passed on only if at least 3.5 seconds have passed since the last one that was
     * passed on.
     */
    private long touchIntervalMillis = 3500;

    private BaseLoaderCallback loaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            // Any status other than SUCCESS goes to the default BaseLoaderCallback handling, so
            // none of the native setup below happens.
            switch (status) {
                case LoaderCallbackInterface.SUCCESS:
                    // The native libraries are loaded before any MRZRecognizer or BlurryDetecter
                    // call that follows.
                    System.loadLibrary("CardFrame");
                    System.loadLibrary("MRZRecognizer");
                    System.loadLibrary("BlurryDetecter");
                    MRZRecognizer.LoadPassportMRZFeature(getAssets());

                    // The controller is reset on every successful load, and this callback runs on
                    // each onResume.
                    if (cameraController != null)
                        cameraController.reset();

                    // An empty name means that no model applies or that copying failed; in that
                    // case LoadModel is skipped.
                    String modelName = copyModelFromAssets();
                    if (!modelName.equals(""))
                        BlurryDetecter.LoadModel(getApplicationInfo().dataDir + "/" + modelName);

                    logModelLoadStatus(modelName);
                    break;
                default:
                    super.onManagerConnected(status);
                    break;
            }
        }

        // Copies the blur model for the configured document from assets/BlurryDetectModels into
        // the app data directory and returns its file name. Type 1 picks the front or back model
        // by mode, and types 2, 4, 5 and 6 each have one model. Any other type returns an empty
        // string without copying. If an exception occurs, the error is logged and an empty string
        // is returned.
        private String copyModelFromAssets() {
            String modelName = "";

            switch (config.getDetectType()) {
                case 1:
                    if(config.getMode() == 0){
                        modelName = "IDCardFrontModel.xml";
                    }else if(config.getMode() == 1){
                        modelName = "IDCardBackModel.xml";
                    }
                    break;

                case 2:
                    modelName = "HealthInsuranceCardModel.xml";
                    break;

                case 4:
                    modelName = "DrivingLicenseModel.xml";
                    break;

                case 5:
                    modelName = "MotorVehicleLicenseModel.xml";
                    break;

                case 6:
                    modelName = "CarVehicleLicenseModel.xml";
                    break;

                default:
                    return "";
            }

            String outFile = getApplicationInfo().dataDir + "/" + modelName;

            File modelFile = new File(outFile);

            // Copies the asset in chunks of up to 65535 bytes until read returns 0 or -1, and
            // overwrites any earlier copy of the file.
            byte[] buffer = new byte[65535];
            try {
                OutputStream myOutput = new FileOutputStream(modelFile);

                InputStream inputStream = getAssets().open("BlurryDetectModels/" + modelName);

                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                inputStream.close();
                myOutput.close();
            } catch (Exception e) {
                CGLogger.e("copy blurry model error: " + e.getMessage());
                modelName = "";
            }

            return modelName;
        }

        // Logs whether a file with the model name exists in the data directory. This reports only
        // that the copy is present, not that LoadModel succeeded.
        private void logModelLoadStatus(String modelName) {
            String outFile = getApplicationInfo().dataDir;
            File directory = new File(outFile);
            File[] files = directory.listFiles();
            boolean isLoaded = false;
            for (File file : files) {
                if (file.getName().equals(modelName))
                    isLoaded = true;
            }

            if (isLoaded)
                CGLogger.i("[Edge]Library load complete");
            else
                CGLogger.i("[Edge]Library load uncompleted");
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void setUpViews(){
        CGLogger.d(TAG, "camera view orientation: " + this.getResources().getConfiguration().orientation);


        guideLayout = findViewById(R.id.orientationGuideLinearLayout);
        // Tints the orientation guide black, with its alpha taken from the configured transparency
        // percentage.
        guideLayout.setBackgroundColor(SdkUtils.parseColor(buildBlackScreenColor()));

        detectBoxView = findViewById(R.id.detectBoxView);
        detectBoxView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only finger-up events are forwarded, and each forwarded event restarts the 3.5
                // second wait. Returning false lets the view go on with its own touch handling,
                // which is enabled by setClickable below.
                if(event.getAction() == MotionEvent.ACTION_UP &&
                    (System.currentTimeMillis() - lastTouchTime >= touchIntervalMillis)) {
                    cameraController.onTouch(event);
                    lastTouchTime = System.currentTimeMillis();
                }
                return false;
            }
        });
        detectBoxView.setClickable(true);

        takePictureButton = findViewById(R.id.btn_take_picture);

        // With orientation 0, the capture button moves from vertically centred at the end edge to
        // horizontally centred at the bottom, and it reuses its end margin as the bottom margin.
        if(config.getOrientation() == 0){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) takePictureButton.getLayoutParams();

            layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            layoutParams.bottomMargin = (layoutParams.getMarginEnd());

            takePictureButton.setLayoutParams(layoutParams);
        }

        takePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the registry reports true for this view, the click is ignored.
                if (clickHandler.register(v))
                    return;

                try {
                    cameraController.startCapture();
                } catch (ErrorCodeException e) {
                    clickHandler.unregister(v);
                }
            }
        });

        shotModeButton = findViewById(R.id.shot_mode_button);
        shotModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between mode 1, which hides the capture button, and mode 0, which shows
                // it. The label shows the mode that the next press switches to. The new mode is
                // written to both the active config and SdkDefaults.defaultConfig. The strategy is
                // paused after each toggle.
                if (config.getDetectMode() == 1) {
                    shotModeButton.setText("自動拍");
                    config.setDetectMode(0);
                    SdkDefaults.defaultConfig.setDetectMode(0);
                    takePictureButton.setVisibility(View.VISIBLE);
                } else if (config.getDetectMode() == 0) {
                    shotModeButton.setText("手動拍");
                    config.setDetectMode(1);
                    SdkDefaults.defaultConfig.setDetectMode(1);
                    takePictureButton.setVisibility(View.INVISIBLE);
                }
                cameraController.pause();
            }
        });

        ImageButton cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button uses the same registry check as the capture button before it
                // stops the activity through the strategy.
                if (clickHandler.register(v))
                    return;

                cameraController.onActivityStop(DetectActivity.this);
            }
        });

        TextView hintTextView = findViewById(R.id.hint_textView);
        hintTextView.setText(config.getDetectGuideHint());

        // Sets the initial button state to match the toggle above; any mode other than 1 shows the
        // capture button.
        if(config.getDetectMode() == 1){
            shotModeButton.setText("手動拍");
            takePictureButton.setVisibility(View.INVISIBLE);
        }else{
            takePictureButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds an ARGB string "#AA000000" from a 0 to 100 percentage. For example, 50 gives
     * 50*255/100 = 127, which is "7f" and yields "#7f000000". 5 gives 12, which is "c" and is
     * padded to "0c". A result wider than two hex digits, such as 101 giving 257 ("101") or any
     * negative value, falls back to "#ff000000".
     */
    private String buildBlackScreenColor(){
        String transparencyHexString = Integer.toHexString(config.getBlackScreenTransparency() * 255 / 100);
        if(transparencyHexString.length() > 2)
            return "#ff000000";

        transparencyHexString = "00".substring(0, 2 - transparencyHexString.length()) + transparencyHexString;
        return "#" + transparencyHexString + "000000";
    }

    /**
     * Sends every sensor angle to an OrientationDispatcher that shows the rotate guide and hides
     * the detection layouts. It relies on guideLayout having been set by setUpViews.
     */
    private void setUpOrientationListener()
    {
        OrientationGuide orientationGuide = new OrientationGuide(guideLayout, this);
        LayoutVisibilityController layoutVisibilityController =
                new LayoutVisibilityController(findViewById(R.id.flexible_layout),
                        findViewById(R.id.fakeDetectBoxLayout));
        final OrientationDispatcher orientationDispatcher = new OrientationDispatcher(orientationGuide, layoutVisibilityController);

        orientationEventListener = new OrientationEventListener(this)
        {
            @Override
            public void onOrientationChanged(int angle) {
                orientationDispatcher.onAngleChanged(angle);
            }
        };

        orientationEventListener.enable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detect);

        CGLogger.d(TAG, "onCreate");
        CGLogger.i("Current page config is exist: " + (config != null));

        CGCameraView cameraView = findViewById(R.id.camera_view);

        cameraController.init(this, cameraView);
        clickHandler = new ViewRegistry();

        // Type 3 uses CameraViewListener; every other type uses DetectActivityController.
        if(config.getDetectType() == 3)
            cameraController.setListener(new CameraViewListener(DetectActivity.this));
        else
            cameraController.setListener(new DetectActivityController(DetectActivity.this));

        SdkUtils.initActivity(this);
        SdkUtils.hideSystemUi(this);

        setUpViews();
        setUpOrientationListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sensor listener is turned off so that it stops sending angles once the activity is
        // destroyed.
        if (orientationEventListener != null)
            orientationEventListener.disable();
        CGLogger.d(TAG, "onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user from leaving without going through the cancel
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        CGLogger.d(TAG, "onPause");
        this.cameraController.resume();
    }

    @Override
    public void onResume() {
        super.onResume();
        CGLogger.d(TAG, "onResume");

        // When OpenCV is already initialized, the success path runs directly, so the libraries and
        // models are reloaded on every resume.
        if (!OpenCvBridge.isInitialized()) {
            OpenCvBridge.initOpenCv("3.1.0",
                    this,
                    loaderCallback
            );
        } else {
            loaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        CGLogger.d(TAG, "onStart: " + config.getOrientation());
    }
}
