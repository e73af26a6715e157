/*
 * Filter stream whose skip keeps calling the wrapped stream's skip until the requested count is
 * reached or the stream ends.
 */
package imageload;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SkipSafeInputStream extends FilterInputStream {

    public SkipSafeInputStream(final InputStream in) {
        super(in);
    }

    @Override
    public long skip(final long byteCount) throws IOException {
        long skipped = 0;
        // A single skip may cover fewer bytes than asked, hence the loop; a zero or negative
        // byteCount returns 0 at once.
        while (skipped < byteCount) {
            final long justSkipped = in.skip(byteCount - skipped);
            if (justSkipped == 0) {
                // skip() made no progress: read one byte to detect the end of the stream
                if (read() < 0) {
                    break;
                }
                // The byte consumed by read() counts toward the total skipped.
                skipped++;
                continue;
            }
            skipped += justSkipped;
        }
        return skipped;
    }

}
