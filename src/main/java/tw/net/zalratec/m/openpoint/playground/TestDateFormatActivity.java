/*
 * Starts two threads that each check nine times, and log each time, whether the current time lies
 * between a fixed start and that thread's end time. The two buttons differ only in which
 * SimpleDateFormat the threads parse with: one static instance shared by both threads, or a new
 * instance per call. Threads read useSameFormat at every parse, so pressing the other button while
 * threads run changes the format used by their later checks.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.misc.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class TestDateFormatActivity extends BaseActivity {

  private boolean useSameFormat = false;

  /**
   * A single static instance, so when useSameFormat is true both threads parse and format with it
   * at the same moment, and SimpleDateFormat keeps mutable internal state while doing so.
   */
  private static SimpleDateFormat sharedFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
  public class PeriodCheckThread extends Thread {
    private String endTime;
    private String threadName;

    /**
     * The name only labels the log lines; endTime is this thread's exclusive upper bound.
     */
    PeriodCheckThread(String name, String endTime) {
      super();
      threadName = name;
      this.endTime = endTime;
    }

    public boolean isInPeriod(String now, String startTime, String endTime) {

      boolean isInPeriod = false;
      try {
        SimpleDateFormat format;
        if (useSameFormat) {
          format = sharedFormat;
        } else {
          format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        }

        Date checkDate = format.parse(now);

        Date dateS = format.parse(startTime);
        Date dateE = format.parse(endTime);
        if ((checkDate != null) && (dateS != null) && (dateE != null)) {
          Log.d("DEBUG_OP_LOG", (threadName + ", compareDay = " + format.format(checkDate)
                  + ", dateS = " + format.format(dateS) + ", dateE = " + format.format(dateE)));
          // The start is inclusive and the end exclusive. For Thread_1, a current time of exactly
          // "20220530100000" is outside the period.
          if ((checkDate.compareTo(dateS) >= 0) && (checkDate.compareTo(dateE) < 0)) isInPeriod = true;
        }

      } catch (Exception e) {
        // A parse failure is logged and the method returns false.
        e.printStackTrace();
      }

      return isInPeriod;
    }

    @Override
    public void run() {

      boolean isInPeriod = false;
      // x runs from 1 to 9, giving nine checks per thread.
      for (int x = 1; x < 10; x++) {
        try {

          // The current time from CommonUtils.getNow is parsed with the same 14-digit pattern as
          // the bounds.
          isInPeriod = isInPeriod(CommonUtils.getNow(), "20220430000000", endTime);
          Log.d("DEBUG_OP_LOG", ( threadName+", isInPeriod = " + isInPeriod) );

        } catch (Exception e) {
          e.printStackTrace();
          break;
        }
      }
    }
  }

  public void startPeriodThreads() {

    Thread periodCheckThread1 = new PeriodCheckThread("Thread_1", "20220530100000");
    // With this end bound, Thread_2 reports true whenever the current time is at or after the
    // start.
    Thread periodCheckThread2 = new PeriodCheckThread("Thread_2", "99991231235959");

    periodCheckThread1.start();
    periodCheckThread2.start();
  }

  public void onClickUseDiffFormat(View view) {

    useSameFormat = false;
    startPeriodThreads();
  }

  public void onClickUseSameFormat(View view) {

    useSameFormat = true;
    startPeriodThreads();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inflateContent(R.layout.activity_test_date_format);
  }
}
