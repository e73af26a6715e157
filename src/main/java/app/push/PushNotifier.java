/*
 * Turns a push data map into a system notification whose tap reopens the app through a relay
 * activity, with every push field carried as an intent extra. showPushNotification builds the
 * intent and a one-shot PendingIntent, then optionally loads and scales a picture for a custom
 * expanded view. It posts the notification, then updates the push preference flags and may wake
 * the screen. The helpers are private and are called only from that path.
 */
package app.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.Map;

import app.preferences.AppPreferences;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.WelcomeRelayActivity;

import app.misc.CommonUtils;
import app.misc.DebugLog;
import util.IdGenerator;

/**
 * 推播通知器，負責建立和顯示推播通知。
 */
public class PushNotifier {

  /**
   * 建立圖片推播通知的 RemoteViews。
   *
   * @param context 上下文
   * @param message 推播訊息內容
   * @param bitmap  推播圖片
   * @return RemoteViews 物件
   */
  private RemoteViews createPictureView(Context context, String message, Bitmap bitmap) {
    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_picture_layout);
    remoteViews.setTextViewText(R.id.tv_picture_message, message);
    remoteViews.setImageViewBitmap(R.id.iv_picture_image, bitmap);
    return remoteViews;
  }

  /**
   * 依推播類型更新偏好設定旗標。
   *
   * @param pushType 推播類型字串
   */
  private void trackPushType(String pushType) {
    try {
      // Only these two exact type strings clear the Activity flag. Any other type, null included,
      // clears Personal. Failures are printed and do not affect the notification already shown.
      if ("推播類型:廣發".equals(pushType) || "推播類型:偏好設定".equals(pushType)) {
        AppPreferences.setPushFlag("Activity", false);
      }
      else {
        AppPreferences.setPushFlag("Personal", false);
      }
      CommonUtils.updatePushState();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * 螢幕未亮時喚醒螢幕。
   *
   * @param context 上下文
   */
  private void wakeScreen(Context context) {
    try {
      PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
      // Runs only when the screen is not interactive, so a push that arrives while the screen is
      // on changes nothing.
      if (powerManager != null && !powerManager.isInteractive()) {
        // 點亮螢幕並保持 5 秒
        PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "IB1_SCREENLOCK");
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
        // ON_AFTER_RELEASE keeps it lit briefly afterwards. The timeout releases the lock by
        // itself.
        wl.acquire(5000);

        PowerManager.WakeLock wl1 = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "IB2_SCREENLOCK");
        // A second, CPU-only lock with the same timeout.
        wl1.acquire(5000);
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * 顯示推播通知。
   *
   * @param context         上下文
   * @param messageDataPair 推播資料
   */
  public void showPushNotification(Context context, Map<String, String> messageDataPair) {
    DebugLog.log("DEBUG_OP_LOG", "FCM Message data payload: " + messageDataPair);

    // Missing keys yield null, and those nulls are passed into the extras and notification texts
    // unchanged.
    String gcmMessage = messageDataPair.get("message");
    String gcmBadge = messageDataPair.get("badge");
    String gcmFunctionID = messageDataPair.get("fun");
    String gcmHyperLink = messageDataPair.get("url");
    String gcmTitle = messageDataPair.get("title");
    String gcmType = messageDataPair.get("push_type");
    String gcmDate = messageDataPair.get("push_date");
    String gcmApplyItem = messageDataPair.get("apply_item");
    String gcmID = messageDataPair.get("push_id");
    String gcmPlID = messageDataPair.get("pl_push_id");
    String gcmPicture = messageDataPair.get("img");
    String gcmParam = messageDataPair.get("param");

    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // NEW_TASK together with CLEAR_TASK starts the relay activity in a fresh task and discards the
    // app's existing task.
    Intent intent = new Intent(context, WelcomeRelayActivity.class);
    intent.setAction(Intent.ACTION_MAIN);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.putExtra("com.openpoint.gcm", 999);
    intent.putExtra("gcm_function_id", gcmFunctionID);
    intent.putExtra("gcm_hyper_link", gcmHyperLink);
    intent.putExtra("gcm_param", gcmParam);
    intent.putExtra("gcm_title", gcmTitle);
    intent.putExtra("gcm_message", gcmMessage);
    intent.putExtra("gcm_type", gcmType);
    intent.putExtra("gcm_date", gcmDate);
    intent.putExtra("gcm_apply_item", gcmApplyItem);
    intent.putExtra("gcm_id", gcmID);
    intent.putExtra("gcm_pl_id", gcmPlID);
    // Marks the launch as coming from a notification tap.
    intent.putExtra("gcm_custom_from_where", "gcm_custom_from_notify");

    // A fresh id serves as both the PendingIntent request code and the notification id.
    // PendingIntents that differ only in extras would otherwise count as the same one, and each
    // push shows as its own notification instead of replacing the previous one.
    int id = IdGenerator.nextId();
    PendingIntent pendingIntent;
    // Android 12 and later require an explicit mutability flag, so IMMUTABLE is added there.
    // ONE_SHOT lets the intent fire only once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }
    else {
      pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT);
    }

    String channelId = context.getString(R.string.default_notification_channel_id);
    String appName = context.getString(R.string.app_name);

    // An empty or missing title falls back to the app name.
    if (TextUtils.isEmpty(gcmTitle)) {
      gcmTitle = appName;
    }

    Bitmap bitmap = null;
    if (!TextUtils.isEmpty(gcmPicture)) {
      try {
        // Any exception while loading or scaling leaves bitmap null, so the plain big-text style
        // is used instead.
        Bitmap bmp = CommonUtils.loadBitmap(gcmPicture, 700);
        if (bmp != null) {
          int targetWidth = 200;

          targetWidth = CommonUtils.dpToPx(targetWidth);

          int width = bmp.getWidth();
          int height = bmp.getHeight();

          // The ratio fixes the height, not the width, at the converted 200 dp and keeps the
          // aspect ratio. For example, if dpToPx returns 400 for a 1000×500 image, the ratio is
          // 0.8 and the result is 800×400.
          float ratio = (float) targetWidth / height;

          int scaledWidth = (int) (width * ratio);
          int scaledHeight = (int) (height * ratio);

          bitmap = Bitmap.createScaledBitmap(bmp, scaledWidth, scaledHeight, true);

          // createScaledBitmap can return the source itself when no resize is needed, so the
          // original is recycled only when a new bitmap was made.
          if (bitmap != bmp) {
            bmp.recycle();
          }
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(context, channelId)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setSmallIcon(R.drawable.ic_notifcation_open_point)
            .setContentTitle(gcmTitle)
            .setContentText(gcmMessage)
            .setTicker(gcmMessage)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent);

    // With a picture, the custom view fills the expanded notification inside the system
    // decoration; otherwise the message is shown as expandable big text.
    if (bitmap != null) {
      notificationBuilder.setCustomBigContentView(createPictureView(context, gcmMessage, bitmap));
      notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
    }
    else {
      NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
      style.setBigContentTitle(gcmTitle);
      style.bigText(gcmMessage);
      notificationBuilder.setStyle(style);
    }

    // Without a NotificationManager nothing is shown, and the flag update and wake-up are skipped
    // too.
    if (notificationManager != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Channels exist only from Android 8, and the channel must exist before notify for the
        // notification to appear.
        NotificationChannel channel = new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);
      }

      notificationManager.notify(id, notificationBuilder.build());

      // Flags are updated only after the notification has been posted.
      trackPushType(gcmType);

      if (CommonUtils.isWakeScreenOnPush()) {
        wakeScreen(context);
      }
    }
  }

}
