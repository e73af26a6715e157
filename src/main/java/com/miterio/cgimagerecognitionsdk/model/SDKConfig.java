/*
 * Holds the full set of capture-screen settings: numbers, hint texts, a border colour string and a
 * save flag, each starting at a built-in default, plus an optional list of per-page overrides.
 * SdkDefaults keeps one instance as the process-wide default. applyPageConfig builds each page's
 * settings by copying that instance with the copy constructor, then calling setters for the fields
 * a PageConfig sets. Pages, DetectMode, DetectType, DetectCore, SaveImage and WarningHint have no
 * PageConfig getter, so in a config built by applyPageConfig they always equal the default's
 * values. No setter checks its argument.
 */
package com.miterio.cgimagerecognitionsdk.model;

import java.util.ArrayList;

/**
 * 客製化SDK
 */
public class SDKConfig {
    /**
     * 各頁的影像配置
     */
    private ArrayList<PageConfig> Pages;
    /**
     * SDK模式
     */
    private int DetectMode = 1;
    /**
     * 輪廓偵測穩定度
     */
    private int AutoDetectThreshold = 85;
    /**
     * 尋找證件中的提示訊息文字
     */
    private String AutoDetectingHint = "尋找證件中";
    /**
     * 黑幕(證件範圍外灰色區塊)透明度
     */
    private int BlackScreenTransparency = 60;
    /**
     * 輪廓和框線顏色
     */
    private String DetectBorderColor = "#000000";
    /**
     * 識別類型
     */
    private int DetectType = 0;
    /**
     * 證件裁切核心選擇
     */
    private int DetectCore = 1;
    /**
     * 證件對準框線提示
     */
    private String DetectGuideHint = "請將證件對準方框";
    /**
     * 證件對準框線提示顯示時間
     */
    private int DetectHintDisplayTimeout = 5;
    /**
     * 拍攝的證件尺寸
     */
    private int DetectPageSize = 0;
    /**
     * 拍攝結果畫面提示訊息
     */
    private String DetectPreviewGuideHint = "請確認四個端點有對準證件四個角，如沒有對準可手動調整";
    /**
     * 影像顯示方向
     */
    private int Orientation = 1;
    /**
     * 設備拍照模式
     */
    private int Mode = 0;
    /**
     * 是否保存圖片到設備裡面
     */
    private boolean SaveImage = false;
    /**
     * 連拍模式的下一張按鈕文字
     */
    private String NextStepButtonText = "拍下一張";
    /**
     * 開啟拍照程序，提醒使用者應使用的螢幕朝向
     */
    private String ScreenOrientationHint = "請將手機轉至橫式拍照";
    /**
     * 開啟拍照程序，提醒使用者應使180 度使用的螢幕朝向
     */
    private String ScreenOrientation180Hint = "請將手機轉180度拍照";
    /**
     * 警示提示文字
     */
    private String WarningHint = "限申請 Demo Wallet 使用";

    /**
     * Starts from the field initializers; Pages has none and stays null until setPages is called,
     * so callers of getPages must handle null.
     */
    public SDKConfig() {
    }

    /**
     * Copies every field of the given config through the setters; the argument must be non-null or
     * the first getter call throws a NullPointerException. Strings are immutable, so after the
     * copy only Pages is state shared with the source.
     */
    public SDKConfig(SDKConfig defaultConfig) {
        setDetectMode(defaultConfig.getDetectMode());
        setAutoDetectThreshold(defaultConfig.getAutoDetectThreshold());
        setAutoDetectingHint(defaultConfig.getAutoDetectingHint());
        setWarningHint(defaultConfig.getWarningHint());
        setBlackScreenTransparency(defaultConfig.getBlackScreenTransparency());
        setDetectBorderColor(defaultConfig.getDetectBorderColor());
        setDetectType(defaultConfig.getDetectType());
        setDetectCore(defaultConfig.getDetectCore());
        setDetectGuideHint(defaultConfig.getDetectGuideHint());
        setDetectHintDisplayTimeout(defaultConfig.getDetectHintDisplayTimeout());
        setDetectPageSize(defaultConfig.getDetectPageSize());
        setDetectPreviewGuideHint(defaultConfig.getDetectPreviewGuideHint());
        setOrientation(defaultConfig.getOrientation());
        setMode(defaultConfig.getMode());
        setSaveImage(defaultConfig.isSaveImage());
        setNextStepButtonText(defaultConfig.getNextStepButtonText());
        // Assigns the same list object, not a copy: adding or removing PageConfig entries through
        // either config changes the list seen by both, and a null list stays null.
        setPages(defaultConfig.getPages());
        setScreenOrientationHint(defaultConfig.getScreenOrientationHint());
        setScreenOrientation180Hint(defaultConfig.getScreenOrientation180Hint());
    }

    /**
     * The copy constructor reads these getters. A value set on the default before a page config is
     * applied therefore appears in that page's result, while later changes to the default do not
     * reach configs already built.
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

    public int getDetectCore() {
        return DetectCore;
    }

    public String getDetectGuideHint() {
        return DetectGuideHint;
    }

    public int getDetectHintDisplayTimeout() {
        return DetectHintDisplayTimeout;
    }

    public int getDetectMode() {
        return DetectMode;
    }

    public int getDetectPageSize() {
        return DetectPageSize;
    }

    public String getDetectPreviewGuideHint() {
        return DetectPreviewGuideHint;
    }

    public int getDetectType() {
        return DetectType;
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

    /**
     * Returns the stored list itself, so edits through it affect this config and every config
     * copied from it.
     */
    public ArrayList<PageConfig> getPages() {
        return Pages;
    }

    public String getScreenOrientation180Hint() {
        return ScreenOrientation180Hint;
    }

    public String getScreenOrientationHint() {
        return ScreenOrientationHint;
    }

    public String getWarningHint() {
        return WarningHint;
    }

    public boolean isSaveImage() {
        return SaveImage;
    }

    /**
     * applyPageConfig calls setters by reflection, matching exact name and parameter type.
     * Renaming one, or changing int to Integer, breaks the pairing with PageConfig without any
     * compile error; the failure is only printed there.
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

    public void setDetectCore(int i) {
        DetectCore = i;
    }

    public void setDetectGuideHint(String string) {
        DetectGuideHint = string;
    }

    public void setDetectHintDisplayTimeout(int i) {
        DetectHintDisplayTimeout = i;
    }

    public void setDetectMode(int i) {
        DetectMode = i;
    }

    public void setDetectPageSize(int i) {
        DetectPageSize = i;
    }

    public void setDetectPreviewGuideHint(String string) {
        DetectPreviewGuideHint = string;
    }

    /**
     * Settable only on a whole config, not per page, since PageConfig declares no matching getter.
     */
    public void setDetectType(int i) {
        DetectType = i;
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

    /**
     * Accepts null; getPages then returns null and toString prints Pages=null.
     */
    public void setPages(ArrayList<PageConfig> pages) {
        Pages = pages;
    }

    public void setSaveImage(boolean b) {
        SaveImage = b;
    }

    public void setScreenOrientation180Hint(String string) {
        ScreenOrientation180Hint = string;
    }

    public void setScreenOrientationHint(String string) {
        ScreenOrientationHint = string;
    }

    public void setWarningHint(String string) {
        WarningHint = string;
    }

    @Override
    public String toString() {
        // Pages is rendered by ArrayList.toString, which prints each PageConfig's own toString
        // inline, or by the word null when no list is set.
        return "SDKConfig{" +
                "DetectMode=" + DetectMode +
                ", AutoDetectThreshold=" + AutoDetectThreshold +
                ", AutoDetectingHint='" + AutoDetectingHint + '\'' +
                ", WarningHint='" + WarningHint + '\'' +
                ", BlackScreenTransparency=" + BlackScreenTransparency +
                ", DetectBorderColor='" + DetectBorderColor + '\'' +
                ", DetectType=" + DetectType +
                ", DetectCore=" + DetectCore +
                ", DetectGuideHint='" + DetectGuideHint + '\'' +
                ", DetectHintDisplayTimeout=" + DetectHintDisplayTimeout +
                ", DetectPageSize=" + DetectPageSize +
                ", DetectPreviewGuideHint='" + DetectPreviewGuideHint + '\'' +
                ", Orientation=" + Orientation +
                ", Mode=" + Mode +
                ", SaveImage=" + SaveImage +
                ", NextStepButtonText='" + NextStepButtonText + '\'' +
                ", Pages=" + Pages +
                ", ScreenOrientationHint='" + ScreenOrientationHint + '\'' +
                ", ScreenOrientation180Hint='" + ScreenOrientation180Hint + '\'' +
                '}';
    }
}
