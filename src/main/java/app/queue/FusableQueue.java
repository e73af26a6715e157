/*
 * Queue that also accepts a fusion mode request and answers with an int.
 */
package app.queue;

public interface FusableQueue<T> extends Queue<T> {
    int requestFusion(int mode);
}
