/*
 * Header callback for ImageDecoder that changes no decoder settings, so images decode with the
 * decoder's default size and allocation.
 */
package tortefen;

import android.graphics.ImageDecoder;

public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {

    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
    }
}
