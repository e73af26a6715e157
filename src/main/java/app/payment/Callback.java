/*
 * Abstract callback with a single no-argument completion method, onDone.
 */
package app.payment;

public abstract class Callback {
    public abstract void onDone();
}
