package app.res;

/**
 * Resource ids by name; each is the id that aapt gives the resource of that name, so it is a
 * compile-time constant.
 */
public final class StyleIds {
    public static final int cardDialog = tw.net.zalratec.m.openpoint.R.style.cardDialog;
    public static final int confirmDialogTheme = tw.net.zalratec.m.openpoint.R.style.confirmDialogTheme;
}
