@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Starts the coroutine through its interceptor and resumes it cancellably; a failure while starting
 * is passed to [completion] and rethrown.
 */
fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) {
    // Creation, interception and the first resume share one try, so a failure in any of them
    // reaches completion.
    try {
        createCoroutineUnintercepted(completion = completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}
fun <R, T> (suspend R.() -> T).startCoroutineCancellableWithHandler(receiver: R, completion: Continuation<T>, onCancellation: ((cause: Throwable) -> Unit)? = null) {
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}

/**
 * This continuation already exists, so only interception and resume are attempted. A failure goes
 * to fatalCompletion, not to this continuation.
 */
fun Continuation<Unit>.startCoroutineCancellableFatal(fatalCompletion: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // The failure goes to fatalCompletion and is rethrown
        fatalCompletion.resumeWithException(e)
    }
}

/**
 * Resumes with the failure, then rethrows it.
 */
private fun Continuation<*>.resumeWithException(e: Throwable): Nothing {
    // The completion sees the failure before the exception propagates to the caller.
    resumeWith(Result.failure(e))
    throw e
}
