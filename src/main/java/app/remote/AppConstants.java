/*
 * Empty final class; it declares no constants or members.
 */
package app.remote;

public final class AppConstants {
}
