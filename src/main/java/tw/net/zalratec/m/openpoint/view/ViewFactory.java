/*
 * Final class in the view package that declares no members.
 */
package tw.net.zalratec.m.openpoint.view;

public final class ViewFactory {
}
