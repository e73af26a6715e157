/*
 * Stand-in for the dynamic-link service's resolved link (see DynamicLinkClient).
 */
package dynamiclink;

import android.net.Uri;

/**
 * A resolved dynamic link: the deep link that it carries.
 */
public class DynamicLinkData {

    private final Uri link;

    public DynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
