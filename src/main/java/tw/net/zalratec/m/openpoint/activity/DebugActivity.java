/*
 * Reads the file named LogFile under the app's storage path and shows its text in the debug
 * screen's text view. When the screen starts, it also moves the app back to the foreground state
 * if it was flagged as in the background.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.Logger;

public class DebugActivity extends AppCompatActivity {
    private String logText = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        TextView textLogData = (TextView) findViewById(R.id.text_log_data);

        File sdFile = new File(GlobalApplication.storagePath);
        File logFile = new File(sdFile, "LogFile");
        // If the file is absent, nothing is read and the view keeps whatever text the layout gives
        // it.
        if(logFile.exists()){
            Logger.debug("DebugActivity","logFile.exists()");
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(logFile));
                String txt;
                while((txt = bufferedReader.readLine()) != null) {
                    // readLine strips line endings and nothing is added back, so all log lines run
                    // together as one string.
                    logText += txt;
                }
                Logger.debug("DebugActivity","logData"+logText);
                textLogData.setText(logText);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The reader stays null when opening the file throws, so it is only closed if it
                // was created.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // enterForeground runs only when the global flag says the app was in the background.
        if (GlobalApplication.inBackground) {
            GlobalApplication.enterForeground();
        }
    }
}
