// Stand-in for Play in-app review (the served library needs the real play-services-tasks, which the
// build replaces with a stand-in). A review flow that the stand-in manager hands out; it shows nothing.
package com.google.android.play.core.review;

public final class ReviewInfo {

    ReviewInfo() {
    }
}
