/*
 * Refreshes the local store map database in the background when AppPreferences says a check is
 * due, and reports progress and the result to a StoreMapCallback on the main thread. onStart
 * launches the task on the shared EXECUTOR. doInBackground fetches synchronously through
 * StoreMapLoader and hands the lists to StoreRepository, which reports progress back through
 * onProgress, publishProgress and onProgressUpdate. Once onFinish sets the cancelled flag, neither
 * progress nor results reach the callback. The map version and check date are saved only after a
 * fetch succeeds and, when a reload was needed, only after the database refresh returns true.
 */
package app.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.preferences.AppPreferences;
import app.remote.StoreMapLoader;
import app.storemap.StoreRepository;
import app.task2.CancelableTask.TaskResult;
import app.task2.TaskCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;

import tw.net.zalratec.m.openpoint.model.StoreMapJson;

public class StoreMapTask extends AsyncTask<Void, StoreMapTask.StoreMapProgress, TaskResult<StoreMapTask.StoreMapResult>> implements
        TaskCallback, StoreRepository.ProgressListener {

    /**
     * One cached pool is shared by every instance. It creates threads on demand and reuses idle
     * ones, so several tasks can run at once.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private StoreMapLoader requestTask;

    /**
     * Set from onFinish and read on the main thread in onPostExecute and onProgressUpdate, so the
     * flag is atomic.
     */
    private AtomicBoolean cancelled = new AtomicBoolean(false);

    private StoreMapTask.StoreMapCallback callback;

    public interface StoreMapCallback {
        void onLoaded(StoreMapTask.StoreMapResult result);

        void onProgress(StoreMapTask.StoreMapProgress progress);

        void onError(Throwable e);
    }

    public StoreMapTask(StoreMapTask.StoreMapCallback callback) {
        this.callback = callback;
    }

    // Reload unless both the map version and the stored store count are unchanged
    private boolean shouldReload(String newVer, List<StoreMapJson.StoreInfo> stores) {
        // Defaults to true, so an empty version on either side, a null list or any exception
        // forces a reload. Example: the same version with 500 fetched and 500 stored stores
        // returns false; 500 against 480 stored, or 0 fetched, returns true.
        boolean overwrite = true;
        try {
            String oldVer = AppPreferences.getMapVer();

            if (!TextUtils.isEmpty(newVer) && !TextUtils.isEmpty(oldVer) && stores != null) {
                boolean verNotChanged = oldVer.equals(newVer);
                int count = stores.size();
                boolean countNotChanged = (count > 0) && (count == StoreRepository.getInstance().countStores());
                overwrite = !(verNotChanged && countNotChanged);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return overwrite;
    }

    @Override
    public void onFinish() {
        // Setting the flag first stops onPostExecute and onProgressUpdate from calling back even
        // if a result is already queued.
        cancelled.set(true);
        cancel(true);
        if (requestTask != null) {
            requestTask.execute();
        }
        callback = null;
    }

    @Override
    protected TaskResult<StoreMapTask.StoreMapResult> doInBackground(Void... voids) {
        TaskResult<StoreMapTask.StoreMapResult> taskResult = new TaskResult<>();

        try {
            boolean success = false;
            int statusCode = 0;
            StoreMapTask.StoreMapResult result = new StoreMapTask.StoreMapResult();
            StoreMapJson.Result storeResult = null;
            TaskResult<StoreMapLoader.StoreMapResult> requestTaskResult;
            if (shouldFetchStores()) {
                final String currentVer;
                final List<StoreMapJson.StoreInfo> stores;
                final List<StoreMapJson.StoreServiceInfo> serviceStores;
                requestTaskResult = new TaskResult<>();
                requestTask = new StoreMapLoader();
                requestTask.run(requestTaskResult);
                final StoreMapLoader.StoreMapResult remoteStoreResult = requestTaskResult.getValue();

                // A null loader result leaves success false and the status code 0. A value is
                // still set below, so the callback gets onLoaded rather than onError.
                if (remoteStoreResult != null) {
                    storeResult = remoteStoreResult.getStoreMap();
                    statusCode = remoteStoreResult.getStatusCode();
                    success = (storeResult != null) && (storeResult.getStoreInfoList() != null);
                    if (success) {
                        stores = storeResult.getStoreInfoList();
                        serviceStores = storeResult.getServiceInfoList();
                        currentVer = storeResult.getMapVer();

                        // On success the caller receives a synthetic map with return code S and
                        // HTTP 200, not the fetched stores, which go only to the repository.
                        StoreMapJson storeMap = new StoreMapJson();
                        storeMap.setReturnCode("S");
                        result.setStoreMap(storeMap);
                        result.setStatusCode(HttpsURLConnection.HTTP_OK);
                    } else {
                        stores = null;
                        serviceStores = null;
                        currentVer = null;
                        result.setStatusCode(statusCode);
                    }
                } else {
                    stores = null;
                    serviceStores = null;
                    currentVer = null;
                }

                if (success) {
                    if (shouldReload(currentVer, stores)) {
                        // If refreshDatabase returns false, the version and check date are left
                        // unchanged, so the next run fetches again.
                        if (StoreRepository.getInstance().refreshDatabase(stores, serviceStores, new WeakReference<>(this))) {
                            clearStores();
                            AppPreferences.setMapVer(currentVer);
                        }
                    } else {
                        clearStores();
                        AppPreferences.setMapVer(currentVer);
                    }
                }

            } else {
                // When no check is due, the result reports the same success markers without any
                // network call.
                StoreMapJson storeMap = new StoreMapJson();
                storeMap.setReturnCode("S");
                result.setStoreMap(storeMap);
                result.setStatusCode(HttpsURLConnection.HTTP_OK);
            }

            taskResult.setValue(result);

        } catch (Exception ex) {
            ex.printStackTrace();
            taskResult.setError(ex);
        }

        return taskResult;
    }

    @Override
    protected void onPostExecute(TaskResult<StoreMapTask.StoreMapResult> taskResult) {
        super.onPostExecute(taskResult);

        if (taskResult != null && callback != null && !cancelled.get()) {
            if (taskResult.getValue() != null) {
                callback.onLoaded(taskResult.getValue());
            } else {
                callback.onError(taskResult.getError());
            }
        }
    }

    @Override
    protected void onProgressUpdate(StoreMapTask.StoreMapProgress... values) {
        super.onProgressUpdate(values);
        if (callback != null && !cancelled.get()) {
            // Each publishProgress call passes one item, so only values[0] is read.
            callback.onProgress(values[0]);
        }
    }

    private boolean shouldFetchStores() {
        boolean should = AppPreferences.shouldUpdateMapStoreCheck();
        return should;
    }

    private void clearStores() {
        // Only stores the check date; no store data is removed here.
        AppPreferences.saveMapStoreCheckDate();
    }

    @Override
    public void onProgress(StoreMapProgress progress) {
        publishProgress(progress);
    }

    public static class StoreMapProgress {

        String name;
        int percent;

        public StoreMapProgress(String name, int percent) {
            this.name = name;
            this.percent = percent;
        }

        public String getName() {
            return name;
        }

        public int getPercent() {
            return percent;
        }
    }

    public static class StoreMapResult {
        private StoreMapJson storeMap;
        private int statusCode;

        public StoreMapJson getStoreMap() {
            return storeMap;
        }

        public int getStatusCode() {
            return statusCode;
        }

        /**
         * The setters are package-private, so only code in app.task fills a result.
         */
        void setStoreMap(StoreMapJson map) {
            storeMap = map;
        }

        void setStatusCode(int code) {
            statusCode = code;
        }
    }

    @Override
    public void onStart() {
        executeOnExecutor(EXECUTOR);
    }
}
