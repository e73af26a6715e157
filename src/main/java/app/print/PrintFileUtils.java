/*
 * File helpers for printing: an image-extension filter, cleanup of the print temp folders,
 * filename extension helpers, the app-specific print temp folder and a quiet close.
 * clearPrintTempFiles first clears the stored print paths and then empties three folders. One of
 * those folders is the same app folder that getPrintTempDir creates.
 */
package app.print;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Locale;

import app.preferences.AppPreferences;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

@SuppressLint("DefaultLocale")
@TargetApi(Build.VERSION_CODES.KITKAT)
public class PrintFileUtils {

    public static FileFilter imageFileFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            try {
                final String path = file.getName();
                int i = path.lastIndexOf(".");
                // The dot must be neither the first nor the last character: "a.JPG" gives "jpg"
                // and is accepted, while ".png" and "photo." give null and are rejected. Only the
                // name is checked, so a directory with an image extension also passes.
                String extension = (i > 0 && i < path.length() - 1) ? path.substring(i + 1).toLowerCase() : null;
                if (extension == null) {
                    return false;
                }
                return (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png") || extension.equals("gif") || extension.equals("bmp"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    };

    public static void clearPrintTempFiles(Context ctx) {
        AppPreferences.clearPrintLocalPaths(true);

        // The first two folders sit at the root of shared external storage and the third is
        // app-specific; deleteFilesIn skips any that is null or missing.
        File temp = new File(Environment.getExternalStorageDirectory(), GlobalApplication.getAppContext().getString(R.string.PRINTER_TMP_FILE_DIR));
        File temp2 = new File(Environment.getExternalStorageDirectory(), ".temp-ibon-print");
        File temp3 = GlobalApplication.getAppContext().getExternalFilesDir(".temp-ibon-print");

        deleteFilesIn(temp);
        deleteFilesIn(temp2);
        deleteFilesIn(temp3);
    }

    /** Removes all files contained directly inside a directory (does not visit children directories). */
    private static void deleteFilesIn(File dir) {
        try {
            if (dir == null || !dir.exists()) {
                return;
            }
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    // The result of delete is ignored, so a non-empty subdirectory is not removed
                    // and stays in place.
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the text after the last dot: "archive.tar.gz" gives "gz", ".bashrc" gives "bashrc",
     * and a name with no dot gives "".
     */
    public static String getFileExtension(String filename) {
        int i = filename.lastIndexOf('.');
        if (i == -1) {
            return "";
        }
        return filename.substring(i + 1).toLowerCase(Locale.US);
    }

    public static String stripFileExtension(String filename) {
        int i = filename.lastIndexOf('.');
        if (i == -1) {
            return filename;
        }
        return filename.substring(0, i);
    }

    static File getPrintTempDir(Context ctx) {
        // getExternalFilesDir can return null when external storage is unavailable, and the result
        // of mkdirs is not checked, so callers may get null or a folder that does not exist.
        File f = ctx.getExternalFilesDir(".temp-ibon-print");
        if (f != null && !f.exists()) {
            f.mkdirs();
        }
        return f;
    }
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
        }
    }
}
