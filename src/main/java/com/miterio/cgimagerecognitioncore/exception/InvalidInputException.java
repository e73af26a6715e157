/*
 * Subtype of ErrorCodeException with the same two constructors, so handlers catching
 * ErrorCodeException also catch it.
 */
package com.miterio.cgimagerecognitioncore.exception;

public class InvalidInputException extends ErrorCodeException {
    public InvalidInputException() {

    }

    public InvalidInputException(int errorCode, String message) {
        super(errorCode, message);
    }

}
