package image;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Provides I/O methods for managing streams.
 */
public final class IoUtils {

  public static final int DEFAULT_BUFFER_SIZE = 32 * 1024; // 32 Kb
  public static final int CONTINUE_LOADING_PERCENTAGE = 75;



  /**
   * Copies stream, fires progress events by listener, can be interrupted by listener.
   *
   * @param is              Input stream
   * @param os              Output stream
   * @param listener        null-ok; Listener of copying progress and controller of copying interrupting
   * @param bufferSize      Buffer size for copying, also represents a step for firing progress listener callback, i.e.
   *                        progress event will be fired after every copied <b>bufferSize</b> bytes
   * @return <b>true</b> - if stream copied successfully; <b>false</b> - if copying was interrupted by listener
   * @throws IOException
   */
  public static boolean copyStream(InputStream is, OutputStream os, CopyListener listener,
      int bufferSize) throws IOException {
    int current = 0;
    // available() is only an estimate; when it reports nothing, 500 KB is assumed so progress has
    // a nonzero total.
    int total = is.available();
    if (total <= 0) {
      total = 500 * 1024; // 500 Kb
    }

    final byte[] bytes = new byte[bufferSize];
    int count;
    // The listener is asked once at 0 bytes, so it can cancel before any read.
    if (shouldStopLoading(listener, current, total)) return false;
    while ((count = is.read(bytes, 0, bufferSize)) != -1) {
      os.write(bytes, 0, count);
      current += count;
      // current can pass total when available() underestimated the stream.
      if (shouldStopLoading(listener, current, total)) return false;
    }
    os.flush();
    return true;
  }

  private static boolean shouldStopLoading(CopyListener listener, int current, int total) {
    if (listener != null) {
      boolean shouldContinue = listener.onCopyProgress(current, total);
      if (!shouldContinue) {
        // A cancel is honoured only below 75% of total. With the 500 KB assumption, it is ignored
        // once 384000 bytes are copied.
        if (100 * current / total < CONTINUE_LOADING_PERCENTAGE) {
          return true; // if loaded more than 75% then continue loading anyway
        }
      }
    }
    return false;
  }

  /** Reads all data from stream and close it silently */
  public static void drainStream(InputStream is) {
    byte[] bytes = new byte[DEFAULT_BUFFER_SIZE];
    int count;
    try {
      // Reads and discards data until end of stream. A read error ends draining, and the stream is
      // still closed.
      while ((count = is.read(bytes, 0, DEFAULT_BUFFER_SIZE)) != -1) {
        // do nothing
      }
    } catch (IOException e) {
      // Do nothing
    } finally {
      closeSilently(is);
    }
  }

  /**
   * Listener and controller for copy process
   *
   */
  public interface CopyListener {

    /**
     * @param current Loaded bytes
     * @param total   Total bytes for loading
     * @return <b>true</b> - if copying should be continued; <b>false</b> - if copying should be interrupted
     */
    boolean onCopyProgress(int current, int total);
  }


  /**
   * Accepts null and swallows any exception from close().
   */
  public static void closeSilently(Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (Exception e) {
      // Do nothing
    }
  }

}
