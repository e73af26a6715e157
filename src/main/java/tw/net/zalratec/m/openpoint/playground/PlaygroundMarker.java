/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package tw.net.zalratec.m.openpoint.playground;

public final class PlaygroundMarker {}
