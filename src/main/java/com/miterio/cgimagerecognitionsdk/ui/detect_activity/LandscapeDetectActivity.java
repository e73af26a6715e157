/*
 * Adds nothing to DetectActivity and inherits all of its behavior unchanged.
 */
package com.miterio.cgimagerecognitionsdk.ui.detect_activity;

public class LandscapeDetectActivity extends DetectActivity {
}
