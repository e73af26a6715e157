/*
 * Holds the settings for a document capture screen: detection mode and threshold, overlay
 * transparency and border color, hint texts, orientation, basic mode, button text and an optional
 * list of PageConfig entries. Each field starts from a default. Each has a plain getter and setter
 * with no checks, so any value, null included, is stored as given. toString lists every field and
 * prints Pages through each PageConfig's own toString.
 */
package tw.com.quanodex.weldefen.framework.config.miterio;

import app.account.LogBuilders;

import java.util.ArrayList;

@SuppressWarnings({"WeakerAccess", "unused"})
public class SDKConfig {

    // Defaults to 1, and the setter accepts any int, so no range is kept here.
    private int DetectMode = 1;

    public int getDetectMode() {
        return DetectMode;
    }

    public void setDetectMode(int detectMode) {
        DetectMode = detectMode;
    }

    // Defaults to 5, and this class enforces no unit or range.
    private int AutoDetectThreshold = 5;

    public int getAutoDetectThreshold() {
        return AutoDetectThreshold;
    }

    public void setAutoDetectThreshold(int autoDetectThreshold) {
        AutoDetectThreshold = autoDetectThreshold;
    }

    /* Other */

    private String AutoDetectingHint = "尋找證件中";

    public String getAutoDetectingHint() {
        return AutoDetectingHint;
    }

    public void setAutoDetectingHint(String autoDetectingHint) {
        AutoDetectingHint = autoDetectingHint;
    }

    // Defaults to 60 and is stored as given, with no clamping to a percentage or byte range.
    private int BlackScreenTransparency = 60;

    public int getBlackScreenTransparency() {
        return BlackScreenTransparency;
    }

    public void setBlackScreenTransparency(int blackScreenTransparency) {
        BlackScreenTransparency = blackScreenTransparency;
    }

    /**
     * 證件範圍的框顏色 (#000000格式)
     */
    private String DetectBorderColor = "#000000";

    public String getDetectBorderColor() {
        return DetectBorderColor;
    }

    // Stores the string as given without parsing it, so the default "#000000" is the only value
    // known to match the documented form.
    public void setDetectBorderColor(String detectBorderColor) {
        DetectBorderColor = detectBorderColor;
    }
    
    // DetectType and DetectCore both default to 0.
    private int DetectType = 0;

    public int getDetectType() {
        return DetectType;
    }

    public void setDetectType(int detectType) {
        DetectType = detectType;
    }

    private int DetectCore = 0;

    public int getDetectCore() {
        return DetectCore;
    }

    public void setDetectCore(int detectCore) {
        DetectCore = detectCore;
    }

    /**
     * 偵測引導提示文字
     */
    private String DetectGuideHint = "請將證件對準方框";

    public String getDetectGuideHint() {
        return DetectGuideHint;
    }

    public void setDetectGuideHint(String detectGuideHint) {
        DetectGuideHint = detectGuideHint;
    }

    /**
     * 提示文字顯示秒數
     */
    private int DetectHintDisplayTimeout = 5;

    // Defaults to 5, so a hint stays for five seconds unless changed.
    public int getDetectHintDisplayTimeout() {
        return DetectHintDisplayTimeout;
    }

    public void setDetectHintDisplayTimeout(int detectHintDisplayTimeout) {
        DetectHintDisplayTimeout = detectHintDisplayTimeout;
    }

    /**
     * 對焦框數量
     */
    private int DetectPageSize = 0;

    // Defaults to 0. It is kept apart from Pages, so this class does not tie its value to the size
    // of that list.
    public int getDetectPageSize() {
        return DetectPageSize;
    }

    public void setDetectPageSize(int detectPageSize) {
        DetectPageSize = detectPageSize;
    }

    /**
     * 調整頁預覽提示文字
     */
    private String DetectPreviewGuideHint = "請確認四個端點有對準證件四個角，如沒有對準可手動調整";

    public String getDetectPreviewGuideHint() {
        return DetectPreviewGuideHint;
    }

    public void setDetectPreviewGuideHint(String detectPreviewGuideHint) {
        DetectPreviewGuideHint = detectPreviewGuideHint;
    }

    /**
     * 拍攝方向
     */
    private int Orientation = 0;

    public int getOrientation() {
        return Orientation;
    }

    public void setOrientation(int orientation) {
        Orientation = orientation;
    }

    /* Basic Mode */

    private int Mode = 0;

    public int getMode() {
        return Mode;
    }

    public void setMode(int mode) {
        Mode = mode;
    }

    /* Operation */

    private String NextStepButtonText = "拍下一張";

    public String getNextStepButtonText() {
        return NextStepButtonText;
    }

    public void setNextStepButtonText(String nextStepButtonText) {
        NextStepButtonText = nextStepButtonText;
    }

    // Has no default and stays null until setPages is called.
    private ArrayList<PageConfig> Pages;

    // Returns the stored list itself, so changes a caller makes to it show up in this config.
    public ArrayList<PageConfig> getPages() {
        return Pages;
    }

    // Keeps the caller's list by reference rather than copying it, and passing null clears it.
    public void setPages(ArrayList<PageConfig> pages) {
        Pages = pages;
    }

    /* User guide */

    private String ScreenOrientationHint = "請將手機轉至橫式拍照";

    // ScreenOrientationHint and ScreenOrientation180Hint default to fixed Chinese texts here,
    // while the same fields in PageConfig start as null.
    public String getScreenOrientationHint() {
        return ScreenOrientationHint;
    }

    public void setScreenOrientationHint(String screenOrientationHint) {
        ScreenOrientationHint = screenOrientationHint;
    }

    private String ScreenOrientation180Hint = "請將手機轉180度拍照";

    public String getScreenOrientation180Hint() {
        return ScreenOrientation180Hint;
    }

    public void setScreenOrientation180Hint(String screenOrientation180Hint) {
        ScreenOrientation180Hint = screenOrientation180Hint;
    }

    @Override
    public String toString() {
        // Each string value is wrapped in single quotes. Pages goes through ArrayList's own
        // toString, giving for example Pages=[PageConfig{Index=-999, ...}], or Pages=null when
        // unset.
        final StringBuilder sb = LogBuilders.newStringBuilder("SDKConfig{DetectMode=");
        sb.append(DetectMode);
        sb.append(", AutoDetectThreshold=").append(AutoDetectThreshold);
        sb.append(", AutoDetectingHint='").append(AutoDetectingHint).append('\'');
        sb.append(", BlackScreenTransparency=").append(BlackScreenTransparency);
        sb.append(", DetectBorderColor='").append(DetectBorderColor).append('\'');
        sb.append(", DetectType=").append(DetectType);
        sb.append(", DetectCore=").append(DetectCore);
        sb.append(", DetectGuideHint='").append(DetectGuideHint).append('\'');
        sb.append(", DetectHintDisplayTimeout=").append(DetectHintDisplayTimeout);
        sb.append(", DetectPageSize=").append(DetectPageSize);
        sb.append(", DetectPreviewGuideHint='").append(DetectPreviewGuideHint).append('\'');
        sb.append(", Orientation=").append(Orientation);
        sb.append(", Mode=").append(Mode);
        sb.append(", NextStepButtonText='").append(NextStepButtonText).append('\'');
        sb.append(", Pages=").append(Pages);
        sb.append(", ScreenOrientationHint='").append(ScreenOrientationHint).append('\'');
        sb.append(", ScreenOrientation180Hint='").append(ScreenOrientation180Hint).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
