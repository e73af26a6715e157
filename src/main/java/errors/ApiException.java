package errors;

import java.io.IOException;

import tw.com.quanodex.weldefen.framework.api.res.BaseResBody;

/**
 * A reply whose RtnCode is not the success code. It carries the reply body and a message built
 * from the request path. It is an IOException so that the signature interceptor can raise its
 * subclass ApiException2 through OkHttp unwrapped, where RetryPolicy looks for it.
 */
public class ApiException extends IOException {
    private final BaseResBody resBody;

    public ApiException(BaseResBody resBody, String message) {
        super(message);
        this.resBody = resBody;
    }

    /**
     * A failure that has no reply body of its own: one is made from the code and the message.
     */
    public ApiException(int rtnCode, String rtnMsg, String message) {
        super(message);
        BaseResBody body = new BaseResBody();
        body.RtnCode = rtnCode;
        body.RtnMsg = rtnMsg;
        this.resBody = body;
    }

    public BaseResBody getResBody() {
        return resBody;
    }
}
