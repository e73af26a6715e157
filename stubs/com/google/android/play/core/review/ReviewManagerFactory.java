// Stand-in for Play in-app review (the served library needs the real play-services-tasks, which the
// build replaces with a stand-in).
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
