/*
 * Turns a TextView upside down when the device tilts forward, using accelerometer and magnetometer
 * readings combined into an orientation. onCreate looks up both sensors and sets sensorsAvailable
 * only when both exist. onResume registers the listener for both and onPause unregisters it, so
 * readings arrive only while the screen is in front. onSensorChanged copies each reading into
 * gravity or geomagnetic; once both have reported since the last resume, updateRotation derives
 * the pitch and sets the rotation to 180 or 0. A button also toggles the rotation by hand.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class TestSensorActivity extends BaseActivity implements SensorEventListener {

    /**
     * Tracks the state set by the button toggle in onBackClick.
     */
    private boolean rotated = false;
    // 宣告感應器所需的變數
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;

    // 宣告儲存加速度計與地磁感應器數值變數
    private float[] gravity = new float[3];         // 加速度計
    private float[] geomagnetic = new float[3];     // 地磁

    // 判斷是否已收到加速度計與地磁感應器的值
    private boolean hasAccelerometerData = false;
    private boolean hasMagnetometerData = false;

    // 宣告儲存旋轉矩陣與方位的變數
    private float[] rotationMatrix = new float[9];
    private float[] orientation = new float[3];

    /**
     * Guards both registration and unregistration, so a missing sensor is never passed to
     * registerListener.
     */
    private boolean sensorsAvailable = false;

    private TextView rotationView;
    private Button changeButton;

    /**
     * Alternates the view between 0 and 180 degrees on each tap.
     */
    private void onBackClick(View view) {
        if (rotated) {
            rotationView.setRotation(0);
            rotated = false;
        }
        else {
            rotationView.setRotation(180);
            rotated = true;
        }
    }

    private void updateRotation() {
        // 取得旋轉矩陣
        SensorManager.getRotationMatrix(this.rotationMatrix, null, this.gravity, this.geomagnetic);
        SensorManager.getOrientation(this.rotationMatrix, this.orientation);

        float azimuth = (float) Math.toDegrees(this.orientation[0]);   // Z軸旋轉角度 0:北,90:東
        double pitch = Math.toDegrees(this.orientation[1]);            // X軸旋轉角度
        float roll = (float) Math.toDegrees(this.orientation[2]);      // Y軸旋轉角度

        // A tilt of 10 degrees or more flips the view. For example, a pitch of 0.2 rad is 11.46°
        // and flips it, while 0.1 rad is 5.73° and leaves it upright.
        if (pitch >= 10) {
            rotationView.setRotation(180);
        }
        else {
            rotationView.setRotation(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.test_activity_sensor);

        rotationView = findViewById(R.id.tv_product);
        changeButton = findViewById(R.id.btn_change);
        changeButton.setOnClickListener(v -> onBackClick(v));

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

            if (accelerometer != null && magnetometer != null) {
                // 支援方向感測
                sensorsAvailable = true;
            } else {
                // 不支援方向感測
            }
        } else {
            // 不支援感測器服務
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (sensorsAvailable) {
            // 取消註冊方向感測監聽事件
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (sensorsAvailable) {
            // Reset on every resume, so readings from an earlier session are not combined until
            // both sensors report again.
            this.hasAccelerometerData = false;
            this.hasMagnetometerData = false;

            // 註冊方向感測監聽事件
            sensorManager.registerListener(this, this.magnetometer,
                    SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_UI);

            sensorManager.registerListener(this, this.accelerometer,
                    SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only the first three values are copied, because the copy length comes from the
        // three-element target array.
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // 複製磁場數據
            System.arraycopy(event.values, 0, this.geomagnetic, 0, this.geomagnetic.length);
            this.hasMagnetometerData = true;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // 複製加速度計數據
            System.arraycopy(event.values, 0, this.gravity, 0, this.gravity.length);
            this.hasAccelerometerData = true;
        }

        // Orientation needs both vectors; until each sensor has reported once, updates are
        // skipped.
        if (this.hasAccelerometerData && this.hasMagnetometerData) {
            updateRotation();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
