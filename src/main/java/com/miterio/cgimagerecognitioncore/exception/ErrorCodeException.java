/*
 * Checked exception that carries an integer error code next to its message; the no-argument
 * constructor leaves the code at 0 and the message null.
 */
package com.miterio.cgimagerecognitioncore.exception;

public class ErrorCodeException extends Exception {
    private int errorCode;
    public ErrorCodeException() {

    }

    public ErrorCodeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
