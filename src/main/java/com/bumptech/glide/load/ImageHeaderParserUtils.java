/*
 * Asks a list of image header parsers, in list order, for one fact about an image and returns the
 * first definite answer, either an int or an ImageHeaderParser.ImageType. Each public entry point
 * wraps the per-parser call in an f_2 or g_2 callback and hands it to c or g, which walk the list.
 * Stream entry points mark the shared stream once and reset it after every parser, so each parser
 * starts from the same byte. Descriptor entry points open and close a new stream for each parser.
 * A throwable from any parser ends the walk and propagates.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ArrayPool;

public final class ImageHeaderParserUtils {

    /**
     * Produces an ImageType from one parser, so g can walk the list without knowing which source
     * is read; f_2 is the int counterpart used by c, where -1 means no answer.
     */
    private interface g_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    private interface f_2 {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Returns -1 for a null stream without calling any parser; otherwise the answer is the first
     * value from a parser's c that is not -1.
     */
    public static int getOrientation(List<ImageHeaderParser> list, final InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // A stream without mark support is wrapped in a RecyclableBufferedInputStream that shares
        // arrayPool, and one that supports mark is used directly.
        final InputStream recyclableBufferedInputStream = !inputStream.markSupported() ? new RecyclableBufferedInputStream(inputStream, arrayPool) : inputStream;
        // Mark the start so every parser can reset the stream after reading.
        recyclableBufferedInputStream.mark(5242880);
        // The reset is only guaranteed to work if a parser reads no more than the 5242880-byte
        // mark limit.
        return c(list, new f_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.c(recyclableBufferedInputStream, arrayPool);
                } finally {
                    // Runs in finally, so the stream is back at the mark whether the parser
                    // returns or throws; without it the next parser would start where this one
                    // stopped.
                    recyclableBufferedInputStream.reset();
                }
            }
        });
    }

    /**
     * Stops at the first result other than -1: with results -1 then 6, it returns 6 and never
     * calls a third parser. An empty list gives -1.
     */
    private static int c(List<ImageHeaderParser> list, f_2 intParserCallback) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int parseOrientation = intParserCallback.a(list.get(i));
            if (parseOrientation != -1) {
                return parseOrientation;
            }
        }
        return -1;
    }

    /**
     * Like getOrientation, but collects an ImageType through each parser's b; a null stream gives
     * UNKNOWN.
     */
    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> list, final InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final InputStream recyclableBufferedInputStream = !inputStream.markSupported() ? new RecyclableBufferedInputStream(inputStream, arrayPool) : inputStream;
        // Mark the start so every parser can reset the stream after reading.
        recyclableBufferedInputStream.mark(5242880);
        return g(list, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.b(recyclableBufferedInputStream);
                } finally {
                    recyclableBufferedInputStream.reset();
                }
            }
        });
    }

    /**
     * The same ByteBuffer goes to every parser, with no reset or rewind here between calls.
     */
    public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return g(list, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                return imageHeaderParser.a(byteBuffer);
            }
        });
    }

    /**
     * Returns the first type other than UNKNOWN; if every parser gives UNKNOWN, or the list is
     * empty, the result is UNKNOWN.
     */
    private static ImageHeaderParser.ImageType g(List<ImageHeaderParser> list, g_2 imageTypeParserCallback) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType parseImageType = imageTypeParserCallback.a(list.get(i));
            if (parseImageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return parseImageType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Each parser reads its own new FileInputStream over the descriptor from
     * parcelFileDescriptorRewinder.a(), buffered with arrayPool, so no mark or reset is needed.
     */
    public static int a(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool arrayPool) throws IOException {
        return c(list, new f_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                int orientation;
                try {
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.a().getFileDescriptor()), arrayPool);
                    orientation = imageHeaderParser.c(inputStream, arrayPool);
                } catch (Throwable th) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // a() is called again before the throwable is rethrown, matching the call made
                    // on the success path below.
                    parcelFileDescriptorRewinder.a();
                    throw th;
                }
                // Close errors are ignored so a parsed value is still returned.
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
                parcelFileDescriptorRewinder.a();
                return orientation;
            }
        });
    }

    /**
     * Same open, read, close and a() sequence as a, but asks each parser's b for an ImageType.
     */
    public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool arrayPool) throws IOException {
        return g(list, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                ImageHeaderParser.ImageType type;
                try {
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.a().getFileDescriptor()), arrayPool);
                    type = imageHeaderParser.b(inputStream);
                } catch (Throwable th) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    parcelFileDescriptorRewinder.a();
                    throw th;
                }
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
                parcelFileDescriptorRewinder.a();
                return type;
            }
        });
    }
}
