/*
 * Holds optional per-page overrides for the capture screen: each int field starts at -999 and each
 * String at null, and those values mean the page does not override the setting.
 * SdkDefaults.applyPageConfig reads it by reflection, calling every declared get method except
 * those whose name contains Index. It copies each value that is set onto a fresh copy of
 * SdkDefaults.defaultConfig, through the SDKConfig setter with the same name and parameter type.
 * The getters and setters do no checks, so negative or empty values pass through unchanged.
 */
package com.miterio.cgimagerecognitionsdk.model;

/**
 * 單頁的影像擷取配置，-999 / null 表示未設定
 */
public class PageConfig {
    /**
     * Page position; it is never copied onto an SDKConfig, because applyPageConfig skips any
     * getter whose name contains Index and SDKConfig has no matching setter.
     */
    private int Index = -999;
    /**
     * 輪廓偵測穩定度
     */
    private int AutoDetectThreshold = -999;
    /**
     * 尋找證件中的提示訊息文字
     */
    private String AutoDetectingHint = null;
    /**
     * 黑幕(證件範圍外灰色區塊)透明度
     */
    private int BlackScreenTransparency = -999;
    /**
     * 輪廓和框線顏色
     */
    private String DetectBorderColor = null;
    /**
     * 證件對準框線提示
     */
    private String DetectGuideHint = null;
    /**
     * 證件對準框線提示顯示時間
     */
    private int DetectHintDisplayTimeout = -999;
    /**
     * 拍攝的證件尺寸
     */
    private int DetectPageSize = -999;
    /**
     * 拍攝結果畫面提示訊息
     */
    private String DetectPreviewGuideHint = null;
    /**
     * 影像顯示方向
     */
    private int Orientation = -999;
    /**
     * 設備拍照模式
     */
    private int Mode = -999;
    /**
     * 連拍模式的下一張按鈕文字
     */
    private String NextStepButtonText = null;
    /**
     * 開啟拍照程序，提醒使用者應使用的螢幕朝向
     */
    private String ScreenOrientationHint = null;
    /**
     * 開啟拍照程序，提醒使用者應使180 度使用的螢幕朝向
     */
    private String ScreenOrientation180Hint = null;

    /**
     * Each getter here is paired by name with an SDKConfig setter that takes its return type, e.g.
     * getAutoDetectThreshold returning 70 leads to setAutoDetectThreshold(70); a new getter
     * without such a setter makes the lookup throw, and applyPageConfig only prints that and skips
     * the field.
     */
    public int getAutoDetectThreshold() {
        return AutoDetectThreshold;
    }

    public String getAutoDetectingHint() {
        return AutoDetectingHint;
    }

    public int getBlackScreenTransparency() {
        return BlackScreenTransparency;
    }

    public String getDetectBorderColor() {
        return DetectBorderColor;
    }

    public String getDetectGuideHint() {
        return DetectGuideHint;
    }

    public int getDetectHintDisplayTimeout() {
        return DetectHintDisplayTimeout;
    }

    public int getDetectPageSize() {
        return DetectPageSize;
    }

    public String getDetectPreviewGuideHint() {
        return DetectPreviewGuideHint;
    }

    public int getIndex() {
        return Index;
    }

    public int getMode() {
        return Mode;
    }

    public String getNextStepButtonText() {
        return NextStepButtonText;
    }

    public int getOrientation() {
        return Orientation;
    }

    public String getScreenOrientation180Hint() {
        return ScreenOrientation180Hint;
    }

    public String getScreenOrientationHint() {
        return ScreenOrientationHint;
    }

    /**
     * Setters accept any value; passing -999 (or null to the String setters) puts the field back
     * to unset, so a page cannot force an int setting to be -999 itself.
     */
    public void setAutoDetectThreshold(int i) {
        AutoDetectThreshold = i;
    }

    public void setAutoDetectingHint(String string) {
        AutoDetectingHint = string;
    }

    public void setBlackScreenTransparency(int i) {
        BlackScreenTransparency = i;
    }

    public void setDetectBorderColor(String string) {
        DetectBorderColor = string;
    }

    public void setDetectGuideHint(String string) {
        DetectGuideHint = string;
    }

    public void setDetectHintDisplayTimeout(int i) {
        DetectHintDisplayTimeout = i;
    }

    public void setDetectPageSize(int i) {
        DetectPageSize = i;
    }

    public void setDetectPreviewGuideHint(String string) {
        DetectPreviewGuideHint = string;
    }

    public void setIndex(int i) {
        Index = i;
    }

    public void setMode(int i) {
        Mode = i;
    }

    public void setNextStepButtonText(String string) {
        NextStepButtonText = string;
    }

    public void setOrientation(int i) {
        Orientation = i;
    }

    public void setScreenOrientation180Hint(String string) {
        ScreenOrientation180Hint = string;
    }

    public void setScreenOrientationHint(String string) {
        ScreenOrientationHint = string;
    }

    /**
     * Prints unset fields as their raw markers, e.g. Index=-999 or AutoDetectingHint='null', not
     * the defaults they would fall back to.
     */
    @Override
    public String toString() {
        return "PageConfig{" +
                "Index=" + Index +
                ", AutoDetectThreshold=" + AutoDetectThreshold +
                ", AutoDetectingHint='" + AutoDetectingHint + '\'' +
                ", BlackScreenTransparency=" + BlackScreenTransparency +
                ", DetectBorderColor='" + DetectBorderColor + '\'' +
                ", DetectGuideHint='" + DetectGuideHint + '\'' +
                ", DetectHintDisplayTimeout=" + DetectHintDisplayTimeout +
                ", DetectPageSize=" + DetectPageSize +
                ", DetectPreviewGuideHint='" + DetectPreviewGuideHint + '\'' +
                ", Orientation=" + Orientation +
                ", Mode=" + Mode +
                ", NextStepButtonText='" + NextStepButtonText + '\'' +
                ", ScreenOrientationHint='" + ScreenOrientationHint + '\'' +
                ", ScreenOrientation180Hint='" + ScreenOrientation180Hint + '\'' +
                '}';
    }
}
