/*
 * Lets a subscriber signal demand by requesting n more items.
 */
package reactive.flow;

public interface Subscription {
    void request(long n);
}
