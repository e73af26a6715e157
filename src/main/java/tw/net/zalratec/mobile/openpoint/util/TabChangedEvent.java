package tw.net.zalratec.mobile.openpoint.util;

/**
 * The tab a CustomTabHost has selected, given by the class registered for it in addTabWithContent.
 */
public class TabChangedEvent {
    public Class<?> clazz;
}
