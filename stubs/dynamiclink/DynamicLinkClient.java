/*
 * Stand-in for the dynamic-link service (Firebase Dynamic Links, not served): it resolves a link in
 * place, reading the deep link from the link's own "link" parameter, with no server.
 */
package dynamiclink;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Resolves the app's dynamic links. A dynamic link names its deep link in the "link" query
 * parameter (https://host/?link=https%3A%2F%2F...); any other link is its own deep link. An intent
 * without data resolves to no link (null), as a launch that did not come from a link.
 */
public class DynamicLinkClient {

    private static final DynamicLinkClient instance = new DynamicLinkClient();

    public static DynamicLinkClient getInstance() {
        return instance;
    }

    public LinkTask getDynamicLink(Intent intent) {
        return getDynamicLink(intent != null ? intent.getData() : null);
    }

    public LinkTask getDynamicLink(Uri uri) {
        try {
            if (uri == null) {
                return new LinkTask(null, null);
            }
            String link = uri.isHierarchical() ? uri.getQueryParameter("link") : null;
            Uri deepLink = TextUtils.isEmpty(link) ? uri : Uri.parse(link);
            return new LinkTask(new DynamicLinkData(deepLink), null);
        } catch (Exception e) {
            return new LinkTask(null, e);
        }
    }

    public interface OnSuccessListener {
        void onSuccess(DynamicLinkData data);
    }

    public interface OnFailureListener {
        void onFailure(Exception e);
    }

    /**
     * The outcome of one lookup. It is known when the task is made, so each listener runs as soon
     * as it is added: the success listener when the lookup worked, the failure listener when it
     * threw.
     */
    public static class LinkTask {

        private final DynamicLinkData data;
        private final Exception error;

        LinkTask(DynamicLinkData data, Exception error) {
            this.data = data;
            this.error = error;
        }

        public LinkTask addOnSuccessListener(OnSuccessListener listener) {
            if (error == null) {
                listener.onSuccess(data);
            }
            return this;
        }

        public LinkTask addOnFailureListener(OnFailureListener listener) {
            if (error != null) {
                listener.onFailure(error);
            }
            return this;
        }
    }
}
