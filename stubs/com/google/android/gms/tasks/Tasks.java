// Stand-in for Google Play services Tasks (not usable here: the served play-services versions need
// androidx.core 1.9+, whose resources Debian's aapt cannot compile). Makes completed tasks for the
// other stand-ins.
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result);
    }
}
