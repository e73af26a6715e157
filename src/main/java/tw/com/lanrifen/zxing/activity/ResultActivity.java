/*
 * Shows a scan result. It reads the decoded text, the crop width and height, and optional barcode
 * image bytes from the launching intent's extras. It then sizes the image view to the crop with
 * fixed dp margins, and closes with RESULT_OK when the button is tapped.
 */
package tw.com.lanrifen.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.resid.LayoutIds;
import resid.ViewIds;

public class ResultActivity extends AppCompatActivity {

    private ImageView resultImage;
    private TextView resultText;
    private Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_result);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        resultImage = (ImageView)findViewById(ViewIds.result_image);
        resultText = (TextView)findViewById(ViewIds.result_text);
        closeButton = (Button) findViewById(ViewIds.result_button);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        // Without extras, the views keep their layout defaults.
        if (bundle != null) {
            int width = bundle.getInt("width");
            int height = bundle.getInt("height");

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            // Margins are given in dp and converted to pixels, so 30 dp becomes 90 px at density
            // 3.
            layoutParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
            layoutParams.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            layoutParams.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            resultImage.setLayoutParams(layoutParams);

            String result = bundle.getString("result");
            resultText.setText(result);

            byte[] barcode_byte_array = bundle.getByteArray("barcode_bitmap");
            Bitmap barcode_bitmap = null;
            if (barcode_byte_array != null) {
                // The decoded bitmap is copied into a mutable RGB_565 bitmap; when no bytes are
                // present, a null bitmap clears the image.
                barcode_bitmap = BitmapFactory.decodeByteArray(barcode_byte_array, 0, barcode_byte_array.length, null).copy(Bitmap.Config.RGB_565, true);
            }
            resultImage.setImageBitmap(barcode_bitmap);
        }
     }
}
