/*
 * Integer codes for portrait (0) and landscape (1), which the strategies compare against config
 * orientation.
 */
package com.miterio.cgimagerecognitioncore.model;

public interface DetectOrientation {
    int Portrait = 0;
    int Landscape = 1;
}
