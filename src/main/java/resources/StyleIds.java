package resources;

/**
 * Resource ids by name; each is the id that aapt gives the resource of that name, so it is a
 * compile-time constant.
 */
public final class StyleIds {
    public static final int notificationDialogTheme = tw.net.zalratec.m.openpoint.R.style.notificationDialogTheme;
}
