package imageload;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options for the app's list images: Glide's own defaults (automatic disk caching, the
 * default decode format), set explicitly so a list does not depend on the defaults of its
 * request manager.
 */
public class ImageLoadOptions extends RequestOptions {

    public ImageLoadOptions applyDefaults() {
        diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        format(DecodeFormat.DEFAULT);
        return this;
    }
}
