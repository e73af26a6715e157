// Stand-in for Google Play services SMS Retriever (not usable here: the served play-services versions
// need androidx.core 1.9+, whose resources Debian's aapt cannot compile). Starting succeeds at
// once and no message ever follows.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SmsRetrieverClient {

    SmsRetrieverClient() {
    }

    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }
}
