package com.miterio.cgimagerecognitionsdk.ui.detect_result_activity;

/**
 * Adds nothing; all behaviour comes from DetectResultActivity.
 */
public class LandscapeDetectResultActivity extends DetectResultActivity {
}
