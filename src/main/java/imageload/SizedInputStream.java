/*
 * InputStream wrapper that forwards every read, skip, mark, reset and close call to the wrapped
 * stream. Only available() differs: it reports the length given to the constructor instead of
 * asking the wrapped stream.
 */
package imageload;

import java.io.IOException;
import java.io.InputStream;

public class SizedInputStream extends InputStream {

    private final InputStream is;
    private final int length;

    public SizedInputStream(final InputStream is, final int length) {
        this.is = is;
        this.length = length;
    }

    @Override
    public int read() throws IOException {
        return is.read();
    }

    @Override
    public int read(final byte[] buffer) throws IOException {
        return is.read(buffer);
    }

    @Override
    public int read(final byte[] buffer, final int offset, final int length)
            throws IOException {
        return is.read(buffer, offset, length);
    }

    /**
     * The value never shrinks as data is read: with length 100, available() still returns 100
     * after 40 bytes are consumed.
     */
    @Override
    public int available() {
        return length;
    }

    @Override
    public void close() throws IOException {
        is.close();
    }

    @Override
    public void mark(final int readlimit) {
        is.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return is.markSupported();
    }

    @Override
    public void reset() throws IOException {
        is.reset();
    }

    @Override
    public long skip(final long byteCount) throws IOException {
        return is.skip(byteCount);
    }
}
