package tw.com.quanodex.weldefen.framework.core;

/**
 *  接收iCash Pay 提供相關API 呼叫返回結果時所需要的接口。
 * */
public interface CallbackFunction<T extends CallbackData> {

    /**
     * API 呼叫返回後 SDK 會回呼到這邊。
     * @param data 回呼後的訊息。
     * */
    void callback(T data);
}
