/*
 * Writes log entries to Android logcat, choosing Log.e, w, i, d or v from the one-letter code and
 * splitting long text into pieces of at most 4000 characters. One lazily created instance is
 * shared through the holder class.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.logging.impl;

import android.util.Log;

class LogcatAppender implements LogAppender
{

    /**
     * The JVM initializes a nested class only on first use, so the instance is created on the
     * first getInstance call.
     */
    private static final class Holder
    {
        private static final LogcatAppender INSTANCE = new LogcatAppender();
    }

    public static LogcatAppender getInstance() {
        return LogcatAppender.Holder.INSTANCE;
    }

    @Override
    public void write(String logCode, String tag, String message, Throwable t) {

        // Null or empty text is written once as an empty entry, with null replaced by "" first.
        if (message == null || message.isEmpty())
        {
            if (message == null) message = "";
            switch (logCode)
            {
                case "e":
                {
                    if (t != null)
                        Log.e(tag, message, t);
                    else
                        Log.e(tag, message);

                    break;
                }

                case "w":
                {
                    Log.w(tag, message);
                    break;
                }

                case "i":
                {
                    Log.i(tag, message);
                    break;
                }

                case "d":
                {
                    Log.d(tag, message);
                    break;
                }

                case "v":
                {
                    Log.v(tag, message);
                    break;
                }

                // An unknown code writes nothing.
                default: break;
            }
        }
        else
        {
            // Long messages are written in chunks of 4000 characters.
            boolean loop = true;
            int index = 0;

            // For 9000 characters the loop writes [0,4000), [4000,8000) and [8000,9000), and the
            // last piece clears loop; for exactly 8000 it writes two pieces and stops because
            // index reaches the length.
            while (loop && index < message.length())
            {
                int subEnd = index + 4000;

                if (subEnd > message.length())
                {
                    subEnd = message.length();
                    loop = false;
                }

                String submessage = message.substring(index, subEnd);

                switch (logCode)
                {
                    case "e":
                    {
                        // The throwable is attached to every chunk of an error message, so its
                        // stack trace is printed once per chunk.
                        if (t != null)
                            Log.e(tag, submessage, t);
                        else
                            Log.e(tag, submessage);

                        break;
                    }

                    case "w":
                    {
                        Log.w(tag, submessage);
                        break;
                    }

                    case "i":
                    {
                        Log.i(tag, submessage);
                        break;
                    }

                    case "d":
                    {
                        Log.d(tag, submessage);
                        break;
                    }

                    case "v":
                    {
                        Log.v(tag, submessage);
                        break;
                    }

                    default: break;
                }

                index = subEnd;
            } // end while
        }
    }
}
