/*
 * Serializable pair of strings, authV and error, each null until its setter runs; it is the value
 * passed to GetTokenNext.next.
 */
package tw.com.quanodex.weldefen.framework.core;

import java.io.Serializable;

public class GetTokenMethodReturnData implements Serializable {

    private String authV;
    private String error;

    public String getAuthV() {
        return authV;
    }

    public String getError() {
        return error;
    }

    public void setAuthV(String authV) {
        this.authV = authV;
    }

    public void setError(String error) {
        this.error = error;
    }
}
