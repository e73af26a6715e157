/*
 * Ignores its input and has the owner's ActivityFetcher run its request with a SubjectCallback
 * bound to the host activity. It returns the PublishSubject that this callback feeds, so a flatMap
 * continues with that request's response.
 */
package app.keyexchange;

import app.function.ThrowingFunction;

public final class SubjectMapper implements ThrowingFunction {
    public final ActivityFetcher owner;

    public SubjectMapper(ActivityFetcher activityFetcher) {
        this.owner = activityFetcher;
    }

    @Override // app.function.ThrowingFunction
    public final Object apply(Object obj) throws Exception {
        io.reactivex.subjects.PublishSubject subject = io.reactivex.subjects.PublishSubject.create();
        ActivityFetcher activityFetcher = this.owner;
        activityFetcher.execute(new SubjectCallback(activityFetcher.hostActivity, subject), false);
        return subject;
    }
}
