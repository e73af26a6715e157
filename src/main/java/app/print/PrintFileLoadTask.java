/*
 * Gets file paths from the given Intent on a background thread and reports them to the listener on
 * the main thread. doInBackground stores the result of ImagePicker.getPathsFromIntent in a field,
 * and onPostExecute later passes that field on. If the task is cancelled, AsyncTask calls
 * onCancelled instead, which sends onLoadCancelled.
 */
package app.print;

import android.content.Intent;
import android.os.AsyncTask;

import java.io.File;
import java.util.List;

import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * 在背景抓取檔案資料並回傳給指定的listener
 */

public class PrintFileLoadTask extends AsyncTask<Void, Void, Void> {
    private File file;
    private LoadListener listener;
    private Intent intent;
    private List<String> loadedFiles;

    public PrintFileLoadTask(File file, Intent intentData, LoadListener listener) {
        this.file = file;
        this.intent = intentData;
        this.listener = listener;
    }

    private synchronized void loadFiles() {
        try {
            // If the lookup throws, the exception is only printed and loadedFiles stays null, so
            // the listener receives null rather than an empty list.
            loadedFiles = ImagePicker.getPathsFromIntent(file, GlobalApplication.getAppContext(), intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener != null) listener.onFilesLoaded(loadedFiles);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (listener != null) listener.onLoadCancelled();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        loadFiles();
        return null;
    }

    public interface LoadListener {
        void onFilesLoaded(List<String> loadedFiles);
        void onLoadCancelled();
    }
}
