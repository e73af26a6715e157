/*
 * Holds the settings for one capture page: index, mode, next-step button text and two
 * screen-orientation hints. SDKConfig keeps a list of these in Pages and repeats the same mode,
 * button and hint fields. The ints start at -999 and the strings at null, so a caller can tell a
 * never-set value from a set one, unless -999 itself is set. toString lists every field.
 */
package tw.com.quanodex.weldefen.framework.config.miterio;

import app.account.LogBuilders;

@SuppressWarnings({"WeakerAccess", "unused"})
public class PageConfig {
    private int Index = -999;

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    private int Mode = -999;

    public int getMode() {
        return Mode;
    }

    public void setMode(int mode) {
        Mode = mode;
    }

    /* Operation */

    private String NextStepButtonText = null;

    public String getNextStepButtonText() {
        return NextStepButtonText;
    }

    public void setNextStepButtonText(String nextStepButtonText) {
        NextStepButtonText = nextStepButtonText;
    }

    /* User guide */

    private String ScreenOrientationHint = null;

    public String getScreenOrientationHint() {
        return ScreenOrientationHint;
    }

    public void setScreenOrientationHint(String screenOrientationHint) {
        ScreenOrientationHint = screenOrientationHint;
    }

    private String ScreenOrientation180Hint = null;

    public String getScreenOrientation180Hint() {
        return ScreenOrientation180Hint;
    }

    public void setScreenOrientation180Hint(String screenOrientation180Hint) {
        ScreenOrientation180Hint = screenOrientation180Hint;
    }

    @Override
    public String toString() {
        // The builder starts with the class name and the first label, so Index follows directly.
        // An unset string prints as 'null' inside the quotes, for example
        // NextStepButtonText='null'.
        final StringBuilder sb = LogBuilders.newStringBuilder("PageConfig{Index=");
        sb.append(Index);
        sb.append(", Mode=").append(Mode);
        sb.append(", NextStepButtonText='").append(NextStepButtonText).append('\'');
        sb.append(", ScreenOrientationHint='").append(ScreenOrientationHint).append('\'');
        sb.append(", ScreenOrientation180Hint='").append(ScreenOrientation180Hint).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
