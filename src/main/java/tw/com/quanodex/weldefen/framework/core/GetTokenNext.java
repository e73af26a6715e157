/*
 * Single-method callback that receives the GetTokenMethodReturnData produced by GetTokenAsyncTask.
 */
package tw.com.quanodex.weldefen.framework.core;

public interface GetTokenNext {
    void next(GetTokenMethodReturnData getTokenMethodReturnData);
}
