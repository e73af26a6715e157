package com.miterio.cgimagerecognitioncore.control.recognizer;

import com.miterio.cgimagerecognitioncore.control.CGImage;

import java.util.Map;

/**
 * Base class of the recognizers created by [CGRecognizerFactory].
 *
 *
 * [init] initializes the recognizer.
 * [execute] sends the image data to be recognized.
 */
public abstract class CGRecognizer {
    /** Image input */
    protected CGImage image = null;
    /** Error status*/
    protected int errorCode = -1;

    /**
     * init of recognizer
     * @param param : the info of recognizer
     * @return 0: successful, otherwise an error code
     */
    public abstract int init(Map<String, Object> param);

    /**
     * detect the image to get the result
     * @param callback : the result of recognizer
     */
    public abstract void execute(final CGRecognizerCallback callback);

    /**
     * get error code
     * @return the result of init
     */
    public int getErrorCode(){
        // Stays -1 until init sets it. Subclasses set 0 on success or an error code such as 25001;
        // a failed init may leave it at -1.
        return errorCode;
    }
}
