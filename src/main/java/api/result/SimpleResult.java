/*
 * Mutable bean carrying a message, a SimpleResponseV2 and an int code, filled through setters
 * after the no-argument constructor.
 */
package api.result;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;

public class SimpleResult{
	private String message;
    private SimpleResponseV2 response;
    /**
     * Stays 0, and the other two fields stay null, until their setters are called.
     */
    private int code;

	public SimpleResult(){}

    public String getMessage() {
        return message;
    }

    public SimpleResponseV2 getResponse() {
        return response;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponse(SimpleResponseV2 response) {
        this.response = response;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
