package com.miterio.cgimagerecognitioncore.control.license;

/**
 * The type Allow license.
 */
public class AllowLicense {
    /**
     * Both licenses stay null until set, so callers must check them before calling isAllow on
     * either.
     */
    private EdgeDetect EdgeDetect;
    private Recognizer Recognizer;

    /**
     * Instantiates a new Allow license.
     */
    public AllowLicense() {
    }

    /**
     * Gets edge detect.
     *
     * @return the edge detect
     */
    public EdgeDetect getEdgeDetect() {
        return EdgeDetect;
    }

    /**
     * Gets recognizer.
     *
     * @return the recognizer
     */
    public Recognizer getRecognizer() {
        return Recognizer;
    }

    /**
     * Sets edge detector license.
     * @param edgeDetect Edge detector license
     */
    public void setEdgeDetect(EdgeDetect edgeDetect) {
        EdgeDetect = edgeDetect;
    }

    /**
     * Sets recognizer license.
     * @param recognizer Recognizer license
     */
    public void setRecognizer(Recognizer recognizer) {
        this.Recognizer = recognizer;
    }
}
