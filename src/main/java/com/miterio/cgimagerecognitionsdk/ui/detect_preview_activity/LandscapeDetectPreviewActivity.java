/*
 * Adds nothing to DetectPreviewActivity; a separate landscape class with identical crop-adjust
 * behaviour.
 */
package com.miterio.cgimagerecognitionsdk.ui.detect_preview_activity;

public class LandscapeDetectPreviewActivity extends DetectPreviewActivity {
}
