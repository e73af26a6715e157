/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): appends log lines to
 * ssmobile.log in the app's files folder.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.logging.impl;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class FileAppender implements LogAppender {
    private static FileAppender instance;

    private final File file;

    private FileAppender(File file) {
        this.file = file;
    }

    static synchronized FileAppender getInstance(Context context) {
        if (instance == null) {
            instance = new FileAppender(new File(context.getFilesDir(), "ssmobile.log"));
        }
        return instance;
    }

    @Override
    public synchronized void write(String logCode, String tag, String message, Throwable t) {
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                    + " " + logCode + "/" + tag + ": " + message);
            if (t != null) {
                t.printStackTrace(out);
            }
        } catch (IOException e) {
            Log.w("FileAppender", "cannot write " + file, e);
        }
    }
}
