/*
 * Command base class: each subclass puts its work in execute, which takes no arguments and returns
 * nothing.
 */
package app.events;

public abstract class Action {
    public abstract void execute();
}
