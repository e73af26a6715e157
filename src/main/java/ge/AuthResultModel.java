package ge;

import android.text.Spanned;

/**
 * What a bank-account verification result page shows: the outcome, its status line, detail, note
 * and hint, and the titles and screen-method names of its two buttons.
 */
public class AuthResultModel {
    public boolean success;
    public String status;
    public CharSequence detail;
    public CharSequence note;
    public Spanned hint;
    public String leftTitle;
    public String leftClick;
    public String rightTitle;
    public String rightClick;
}
