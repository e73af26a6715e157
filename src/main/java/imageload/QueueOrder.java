/*
 * Enumerates two queue orderings, FIFO and LIFO, with no behavior.
 */
package imageload;

public enum QueueOrder {
    FIFO, LIFO
}
