package ge;

/**
 * What a bank-account result page shows: the outcome, its status line and detail, and the name of
 * the screen method its button calls.
 */
public class ResultModel {
    public boolean success;
    public String status;
    public CharSequence detail;
    public String leftClick;
}
