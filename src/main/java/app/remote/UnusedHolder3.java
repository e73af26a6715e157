/*
 * Declares an empty final class with no members or behavior of its own.
 */
package app.remote;

public final class UnusedHolder3
{
}
