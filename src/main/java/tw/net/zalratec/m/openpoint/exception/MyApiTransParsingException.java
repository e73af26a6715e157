/*
 * An IOException subtype with no message, so callers can catch it separately.
 */
package tw.net.zalratec.m.openpoint.exception;

import java.io.IOException;

public class MyApiTransParsingException extends IOException {
}
