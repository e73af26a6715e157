/*
 * Renders a view into a JPEG on a worker thread and saves it to the shared Pictures/OPENPOINT
 * folder, then tells an optional SaveListener whether it worked. The view is held only weakly, so
 * if it has been collected the render fails and no file is written. saveBitmap sets the saved flag
 * on the worker thread and onPostExecute reads it on the main thread. The listener must be set
 * before the task finishes to be called.
 */
package app.task;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoSaveTask extends AsyncTask<Void, Void, Void> {

    private int width;
    private int height;
    private WeakReference<View> viewRef;
    private SaveListener listener;
    private boolean saved = false;


    public PhotoSaveTask(View view, final int width, final int height) {
        this.width = width;
        this.height = height;
        viewRef = new WeakReference<>(view);
    }

    /**
     * Width and height must be positive or Bitmap.createBitmap throws, which doInBackground
     * catches as a failed save.
     */
    private Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        // An opaque white fill goes under the view so its transparent areas come out white, since
        // JPEG keeps no alpha channel.
        canvas.drawARGB(0xFF, 0xFF, 0xFF, 0xFF);
        if (drawView(canvas)) {
            return bitmap;
        }
        return null;
    }

    private String createFileName() {
        String pattern = "yyyyMMdd_HHmmss_SSS";
        // Locale.US keeps the digits ASCII. Names look like JPEG_yyyyMMdd_HHmmss_SSS_.jpg, and the
        // milliseconds keep apart saves made in the same second.
        String time = new SimpleDateFormat(pattern, Locale.US).format(new Date());
        return "JPEG_" + time + "_" + ".jpg";
    }

    private boolean drawView(Canvas canvas) {
        if (viewRef != null) {
            View view = viewRef.get();
            if (view != null) {
                view.draw(canvas);
                return true;
            }
        }
        return false;
    }

    private Context getViewContext() {
        if (viewRef != null) {
            View view = viewRef.get();
            if (view != null) {
                return view.getContext();
            }
        }
        return null;
    }

    private void saveBitmap(Bitmap bitmap, Context context) throws IOException {
        final String filename = createFileName();
        OutputStream fos = null;
        try {
            // From Android 10 the image goes through MediaStore with a relative path; older
            // versions write a File directly under the public Pictures directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                String subFolder
                        = Environment.DIRECTORY_PICTURES + File.separator + "OPENPOINT";
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, subFolder);
                // IS_PENDING 1 hides the entry from other apps while bytes are written. Clearing
                // values and then setting it to 0 publishes the entry without resending the other
                // columns.
                values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                final Uri uri = context.getContentResolver().insert(imageUri, values);
                // If insert or openOutputStream returns null, saved stays false and the listener
                // gets onSaveFailed.
                if (uri != null) {
                    fos = context.getContentResolver().openOutputStream(uri);
                    if (fos != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        values.clear();
                        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                        context.getContentResolver().update(uri, values, null, null);
                        saved = true;
                    }
                }
            } else {
                File parentPath
                        = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                final String targetPath = parentPath + File.separator + "OPENPOINT";
                File dir = new File(targetPath);
                dir.mkdirs();
                File file = new File(dir, filename);
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                saved = true;
            }
        } finally {
            // The stream is closed on every path, including when compress or the provider throws.
            if (fos != null) {
                fos.close();
            }
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            Bitmap bitmap = createBitmap();
            Context context = getViewContext();
            // A collected view yields both a null bitmap and a null context, so nothing is saved.
            if (bitmap != null && context != null) {
                saveBitmap(bitmap, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener == null) return;
        if (saved) {
            listener.onSaved();
        } else {
            listener.onSaveFailed();
        }

    }

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }

    public interface SaveListener {
        void onSaved();

        void onSaveFailed();
    }
}
