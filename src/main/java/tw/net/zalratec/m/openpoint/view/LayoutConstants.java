/*
 * Declares an empty final class with no fields or methods of its own.
 */
package tw.net.zalratec.m.openpoint.view;

public final class LayoutConstants {
}
