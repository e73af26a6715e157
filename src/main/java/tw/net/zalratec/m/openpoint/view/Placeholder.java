/*
 * Declares an empty final class with no fields or methods.
 */
package tw.net.zalratec.m.openpoint.view;

public final class Placeholder {

}
