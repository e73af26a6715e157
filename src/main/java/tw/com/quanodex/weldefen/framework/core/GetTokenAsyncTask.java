/*
 * Android AsyncTask whose GetTokenMethodReturnData result is handed by onPostExecute, on the main
 * thread, to the GetTokenNext given at construction; it also keeps the Activity it was created
 * with.
 */
package tw.com.quanodex.weldefen.framework.core;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.Serializable;

public class GetTokenAsyncTask extends AsyncTask<Object, Void, GetTokenMethodReturnData> implements Serializable {
    private Activity mActivity;
    private GetTokenNext mGetTokenNext;

    public GetTokenAsyncTask(Activity activity, GetTokenNext getTokenNext) {
        mActivity = activity;
        mGetTokenNext = getTokenNext;
    }

    @Override
    public GetTokenMethodReturnData doInBackground(Object[] params) {
        return null;
    }

    @Override
    public void onPostExecute(GetTokenMethodReturnData result) {
        mGetTokenNext.next(result);
    }
}
