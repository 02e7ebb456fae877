/*
 * Builds and posts the app's notifications and shows toasts and alert dialogs. All notification
 * methods share one cached NotificationManager. On Android O and later each builder first creates
 * its channel: chat, sync, or a separate timeout channel. Chat messages pass from
 * showChatMessageNotification through showChatNotification and buildChatNotification to
 * postNotification, all under id 32, so a newer message replaces the one shown. The toast helpers
 * set gravity and offsets, the alert helpers show non-cancelable themed dialogs, and
 * showTimedDialog cancels its dialog after a delay.
 */
package com.im.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.im.data.AppBridge;
import com.im.data.ErrorCodes;
import com.im.data.ResourceIds;
import com.im.data.local.dao.ChatUserDbObject;
import com.im.data.model.chat.ChatMessage;
import com.im.data.model.chat.ChatParticipant;
import com.im.data.remote.signalr.enumeration.ChatMessageType;

public class UiHelper {

  private static final String CHAT_CHANNEL_ID = "Chat";
  private static final String CHAT_CHANNEL_NAME ="Chat Notifications";
  private static final String CHAT_CHANNEL_DESCRIPTION = "Notification for Chat Messages";

  private static final String SYNC_CHANNEL_ID = "Sync";
  private static final String SYNC_CHANNEL_NAME ="Sync Notifications";
  private static final String SYNC_CHANNEL_DESCRIPTION = "Notifications for Background Sync";

  /**
   * The timeout channel is created inline in buildTimeoutNotification, since
   * createNotificationChannel only maps names to the chat or sync id.
   */
  private static final String WD_CHANNEL_ID = "Timeout";
  private static final String WD_CHANNEL_NAME ="Timeout Service";
  private static final String WD_CHANNEL_DESCRIPTION = "Notifications for Timeout Service";

  /**
   * Serves both as the notification id for chat messages and as the marker that adds sound in
   * showChatNotification. cancelChatNotification removes the notification with this id.
   */
  private static final int CHAT_MESSAGE_NOTIFICATION_ID = 32;

  /**
   * Filled on first use from whichever context is passed and reused afterwards, so later contexts
   * are ignored.
   */
  private static NotificationManager mNotificationManager;

  public static void cancelAllNotifications(Context context) {
    getNotificationManager(context).cancelAll();
  }

  public static void cancelChatNotification(Context context) {
    getNotificationManager(context).cancel(CHAT_MESSAGE_NOTIFICATION_ID);
  }

  public static Notification buildChatNotification(String alert, Context context, PendingIntent intent, String title) {

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHAT_CHANNEL_ID);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // On Android O and later a notification needs its channel to exist. Creating a channel whose
      // id already exists does not reset the user's settings for it.
      createNotificationChannel(context, CHAT_CHANNEL_NAME, CHAT_CHANNEL_DESCRIPTION);
    }
    builder.setContentIntent(intent);
    builder.setSmallIcon(getNotificationIcon());
    builder.setWhen(System.currentTimeMillis());
    builder.setColor(ContextCompat.getColor(context, ResourceIds.ColorIds.im_red));
    builder.setNotificationSilent();
    builder.setContentTitle(title);
    builder.setTicker(alert);    // pull up in header bar
    builder.setContentText(alert);  // this line is for details

    Notification  notification = builder.build();

    // Auto-cancel removes the notification when it is tapped. Defaults are zeroed, so no default
    // sound, vibration or lights apply unless showChatNotification adds sound afterwards.
    notification.flags |= Notification.FLAG_AUTO_CANCEL;
    notification.defaults = 0;

    return notification;
  }

  public static Notification buildSyncNotification(String alert, Context context, PendingIntent intent, String title) {

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, SYNC_CHANNEL_ID);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createNotificationChannel(context, SYNC_CHANNEL_NAME, SYNC_CHANNEL_DESCRIPTION);
    }
    builder.setContentIntent(intent);
    builder.setSmallIcon(getNotificationIcon());
    builder.setWhen(System.currentTimeMillis());
    // A max of 0 with indeterminate true shows a continuously moving progress bar rather than a
    // percentage.
    builder.setProgress(0, 0, true);
    builder.setColor(ContextCompat.getColor(context, ResourceIds.ColorIds.im_red));
    builder.setNotificationSilent();
    builder.setContentTitle(title);
    builder.setTicker(alert);
    builder.setContentText(alert);

    return builder.build();
  }

  public static Notification buildTimeoutNotification(Context context) {
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, WD_CHANNEL_ID);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager notificationManager = UiHelper.getNotificationManager(context);
      // Built here at minimum importance with vibration and lights off, under its own id.
      NotificationChannel channel = new NotificationChannel(WD_CHANNEL_ID, WD_CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
      channel.setDescription(WD_CHANNEL_DESCRIPTION);
      channel.enableVibration(false);
      channel.enableLights(false);
      notificationManager.createNotificationChannel(channel);
    }

    builder.setSmallIcon(UiHelper.getNotificationIcon());
    builder.setWhen(System.currentTimeMillis());
    builder.setColor(context.getColor(ResourceIds.ColorIds.im_red));
    // Ongoing keeps the user from swiping it away. It has no content intent, so tapping it opens
    // nothing.
    builder.setOngoing(true);
    builder.setContentTitle("Example Health");
    builder.setTicker("IM is running");    // pull up in header bar
    builder.setContentText("IM is running");  // this line is for details

    return builder.build();
  }

  public static NotificationManager getNotificationManager(Context context) {
    // Fetched once and cached in the static field shared by all notification methods.
    if (mNotificationManager == null) {
      mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    return mNotificationManager;
  }

  public static void showChatNotification(Context context, Intent patientNotifyIntent, String alert, int notificationType) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createNotificationChannel(context, CHAT_CHANNEL_NAME, CHAT_CHANNEL_DESCRIPTION);
    }

    // Request code 0 with FLAG_UPDATE_CURRENT makes each call reuse the same PendingIntent for an
    // equal intent, replacing its extras with the newest ones. Intent equality ignores extras, so
    // only the extras change. FLAG_IMMUTABLE keeps the receiver from changing the intent.
    PendingIntent pi = PendingIntent.getActivity(
        context, 0, patientNotifyIntent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
    String title = context.getString(ResourceIds.Strings.app_name);
    Notification notification = buildChatNotification(CommonFunctions.stripBoldTags(alert), context, pi, title);
    // Sound is added only for id 32, after buildChatNotification has cleared all defaults.
    if (notificationType == CHAT_MESSAGE_NOTIFICATION_ID) {
      notification.defaults |= Notification.DEFAULT_SOUND;
    }

    postNotification(context, notificationType, notification);
  }

  public static void postNotification(Context context, int notificationType, Notification notification) {
    try {
      // notificationType doubles as the notification id, so posting again with the same type
      // replaces the shown notification. A SecurityException, such as one from a missing
      // notification permission, is printed and the notification is dropped.
      getNotificationManager(context).notify(notificationType, notification);
    }
    catch (SecurityException e) {
      e.printStackTrace();
    }
  }

  @TargetApi(Build.VERSION_CODES.O)
  private static void createNotificationChannel(Context context, String name, String description) {
    NotificationManager notificationManager = getNotificationManager(context);
    // The name decides everything here. CHAT_CHANNEL_NAME gets the chat id, default importance,
    // vibration and lights. Any other name gets the sync id at minimum importance with both turned
    // off.
    int importance = (name.equals(CHAT_CHANNEL_NAME) ? NotificationManager.IMPORTANCE_DEFAULT :
        NotificationManager.IMPORTANCE_MIN);
    String channelId = (name.equals(CHAT_CHANNEL_NAME) ? CHAT_CHANNEL_ID : SYNC_CHANNEL_ID);
    NotificationChannel channel = new NotificationChannel(channelId, name, importance);
    channel.setDescription(description);
    channel.enableVibration(name.equals(CHAT_CHANNEL_NAME));
    channel.enableLights(name.equals(CHAT_CHANNEL_NAME));
    notificationManager.createNotificationChannel(channel);
  }

  public static void showChatMessageNotification(String extra, ChatMessage m) {
    Intent notificationIntent = new Intent("com.ixbetia.mobile.ChatMessages");
    // The extra's key comes from the caller, and its value is a one-element array holding the
    // sender's username. The conversation id is added as a separate extra.
    notificationIntent.putExtra(extra, new String[]{m.usernameFrom});
    notificationIntent.putExtra("EXTRA_CONVERSATION_ID", m.conversationId);
    // CLEAR_TOP finishes any activities above an existing instance of the target instead of
    // stacking a new one on top.
    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    String displayName="";

    ChatParticipant user = CommonFunctions.firstContactOrEmpty(ChatUserDbObject.getChatUsers(new String[]{m.usernameFrom}, m.conversationId));
    if (user != null && user.displayName != null && !user.displayName.equalsIgnoreCase("")) {

      displayName = user.displayName;
      // A "Last, First" name is reordered to "First Last". With three parts, only the first two
      // are used, in swapped order. A name whose comma split yields one part stays unchanged.
      if (displayName.contains(",")) {
        String[] name = displayName.split(",");

        if (name.length > 1) {
          displayName = name[1].trim() + " " + name[0].trim();
        }
      }

      // An admission-request message type gets its own wording naming the patient. Any other type
      // shows the message text after the sender's name.
      if (m.messageType == ChatMessageType.EDADMITREQUEST.asInt()) {
        String message = "Admission Request Sent " + displayName + " has requested that " + m.patientName + " be admitted.";
        showChatNotification(AppBridge.getAppContext(), notificationIntent, message, CHAT_MESSAGE_NOTIFICATION_ID);
      } else {
        showChatNotification(AppBridge.getAppContext(), notificationIntent, "Message from " + displayName + ": " + m.messageText, CHAT_MESSAGE_NOTIFICATION_ID);
      }
    } else {
      // With no participant found or a blank display name, the raw username stands in for the
      // display name.
      if (m.messageType == ChatMessageType.EDADMITREQUEST.asInt()) {
        String message = "Admission Request Sent " + m.usernameFrom + " has requested that "+m.patientName+" be admitted.";
        showChatNotification(AppBridge.getAppContext(), notificationIntent,message, CHAT_MESSAGE_NOTIFICATION_ID);
      } else {
        showChatNotification(AppBridge.getAppContext(), notificationIntent, "Message from " + m.usernameFrom + ": " + m.messageText, CHAT_MESSAGE_NOTIFICATION_ID);
      }
    }
  }

  public static void showToast(Context context, String message, int duration) {
    showToastWithOffset(context, message, duration, Gravity.BOTTOM, 0,0);
  }

  public static void showToastRes(Context context, int stringResId, int duration) {
    showToastResWithOffset(context, stringResId, duration, Gravity.BOTTOM, 0,0);
  }

  /**
   * Despite its name, xOffset is passed as the gravity argument of Toast.setGravity, with both
   * offsets set to 0.
   */
  public static void showToastAt(Context context, String message, int duration, int xOffset) {
    showToastWithOffset(context, message, duration, xOffset, 0,0);
  }

  public static void showToastResAt(Context context, int stringResId, int duration, int xOffset) {
    showToastResWithOffset(context, stringResId, duration, xOffset, 0,0);
  }

  /**
   * Arguments pass straight to Toast.setGravity(gravity, x, y): xOffset is the gravity, yOffset
   * the horizontal offset and mTopMargin the vertical offset.
   */
  public static void showToastWithOffset(Context context, String message, int duration, int xOffset, int yOffset, int mTopMargin) {
    Toast toast = Toast.makeText(context, message, duration);
    toast.setGravity(xOffset, yOffset, mTopMargin);
    toast.show();
  }

  public static void showToastResWithOffset(Context context, int stringResId, int duration, int xOffset, int yOffset, int mTopMargin) {
    Toast toast = Toast.makeText(context, stringResId, duration);
    toast.setGravity(xOffset, yOffset, mTopMargin);
    toast.show();
  }

  public static void showAlertWithCode(Context context, String title, String msgText,
                                       String positiveText, int errorCode) {
    // The error-code description is appended directly to the end of msgText.
    msgText += ErrorCodes.describeErrorCode(errorCode);
    showAlert(context, title, msgText, positiveText);
  }

  public static void showAlertWithCodeAndExit(Context context,
      String title, String msgText, String positiveText , int errorCode, Activity activity) {
    msgText += ErrorCodes.describeErrorCode(errorCode);
    showAlertAndExit(context, title, msgText, positiveText, activity);
  }

  public static void showAlert(Context context, String title, String msgText, String positiveText) {

    // The dialog is themed through a ContextThemeWrapper and made non-cancelable, so only the
    // button closes it.
    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, ResourceIds.Style.IM_AppTheme_Text_Black));

    builder.setMessage(msgText)
            .setTitle(title)
            .setCancelable(false)
            .setPositiveButton(positiveText,
                    new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                      }
                    }
            );
    AlertDialog alert = builder.create();
    alert.show();

  }

  public static void showAlertAndExit(Context context, String title, String msgText, String positiveText, Activity activity) {

    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, ResourceIds.Style.IM_AppTheme_Text_Black));

    builder.setMessage(msgText)
            .setTitle(title)
            .setCancelable(false)
            .setPositiveButton(positiveText,
                    new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // After the dialog closes, the activity's Back handling runs; a default
                        // activity finishes at that point.
                        activity.onBackPressed();
                      }
                    }
            );
    AlertDialog alert = builder.create();
    alert.show();
  }

  public static int getNotificationIcon() {
    // LOLLIPOP and later get the dedicated notification icon; older versions use the app icon.
    boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP);

    return useWhiteIcon ? ResourceIds.Drawable2.ic_notification : ResourceIds.Drawable2.app_icon;
  }

  public static void showBackgroundToast(Context context, int stringResId, int duration, int xOffset, int bgColorRes) {
    Toast toast = Toast.makeText(context, stringResId, duration);
    toast.setGravity(xOffset, 0, 0);
    View toastView = toast.getView();
    // getView returns null for text toasts on newer Android targets, so the background drawable is
    // applied only when a view is present.
    if (toastView != null) {
      toastView.setBackground(ContextCompat.getDrawable(context, bgColorRes));
    }
    toast.show();
  }

  public static void showTimedDialog(Context context, int stringResId, int duration, int layoutResId, int messageId, int themeId) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // The layout root must be a LinearLayout and contain a TextView with messageId, or the casts
    // or setText fail.
    LinearLayout layout =(LinearLayout) inflater.inflate(layoutResId,null);

    TextView text = (TextView) layout.findViewById(messageId);
    text.setText(context.getString(stringResId));

    final AlertDialog.Builder alertDialogBuilder =new AlertDialog.Builder(context, themeId);
    alertDialogBuilder.setView(layout);
    alertDialogBuilder.setCancelable(true);
    final AlertDialog alertDialog = alertDialogBuilder.create();
    alertDialog.show();
    // Window attributes are copied from the shown dialog and only width and height are changed, so
    // the dialog fills the screen width over a transparent background.
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    lp.copyFrom(alertDialog.getWindow().getAttributes());
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    alertDialog.getWindow().setAttributes(lp);
    alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    alertDialog.getWindow().setGravity(Gravity.CENTER);

    // Toast.LENGTH_LONG keeps the dialog for 3500 ms; any other duration value gives 2000 ms.
    int timerInterval = 2000;

    if (duration == Toast.LENGTH_LONG) {
      timerInterval = 3500;
    }

    // new Handler() binds to the calling thread's Looper, so this must be called from a thread
    // that has one, normally the main thread.
    new Handler().postDelayed(new Runnable() {
      public void run() {
        alertDialog.cancel();
      }
    }, timerInterval);
  }
}
