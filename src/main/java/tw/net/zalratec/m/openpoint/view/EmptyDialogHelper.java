/*
 * Declares a final class with no members beyond the default constructor.
 */
package tw.net.zalratec.m.openpoint.view;

public final class EmptyDialogHelper {
}
