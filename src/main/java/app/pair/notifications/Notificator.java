/*
 * Turns a SocketMessage into a system notification that opens AcMain. showNotification builds the
 * launch intent and its PendingIntent. notify optionally loads the sender's photo with Glide for
 * chat, gift and quick-match-pair events. sendNotification then picks or creates a per-event
 * channel on Android O and later, and posts the notification. The notification id combines the
 * event code with the profile id, so a repeat of the same event from the same profile replaces the
 * earlier notification.
 */
package app.pair.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.pair.App;
import app.pair.R;
import app.pair.activities.AcMain;
import app.pair.constants.Constants;
import app.pair.models.PeopleAroundProfile;
import app.pair.socket.SocketMessage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Random;

public class Notificator {
    /**
     * Fallback channel id, used for events without a dedicated channel and whenever no channel was
     * created.
     */
    private static final String CHANNEL_ID = "app.pair";
    private final NotificationManager mNotificationManager;

    /**
     * The NotificationManager is fetched once from the application context and reused for channels
     * and notifications.
     */
    Notificator() {
        mNotificationManager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showNotification(PeopleAroundProfile peopleAroundProfile, SocketMessage socketMessage) {
        String eventValue = String.valueOf(socketMessage.e);
        // Event codes that Constants.SocketEvents does not recognise produce no notification. This
        // also guarantees a non-null switch value in createNotificationChannel.
        if (Constants.SocketEvents.value(eventValue) != null) {
            Intent intent = new Intent(App.getContext(), AcMain.class);
            Random rand = new Random();
            // The random request code lies in [0, Integer.MAX_VALUE). PendingIntents that differ
            // only in extras count as equal, so a distinct request code keeps each notification's
            // extras separate. The same number is also stored in the "intent_id" extra.
            int intentId = rand.nextInt(Integer.MAX_VALUE);
            if (socketMessage.screens != null && socketMessage.screens.size() > 0) {
                // Only the first screen whose BackStack value is not DEFAULT supplies the extras.
                // If none qualifies, or screens is null or empty, the intent simply opens AcMain
                // with no extras.
                for (String screen : socketMessage.screens) {
                    if (Constants.BackStack.value(screen) != Constants.BackStack.DEFAULT) {
                        // The loaded profile's id is preferred; without a profile the sender's
                        // fromGlobalId is used.
                        intent.putExtra("profile_id", peopleAroundProfile == null ? socketMessage.fromGlobalId : peopleAroundProfile.getId());
                        intent.putExtra("back_stack", screen);
                        intent.putExtra("vip_feature", socketMessage.feature);
                        intent.putExtra("token", socketMessage.token);
                        intent.putExtra("event", socketMessage.event);
                        intent.putExtra("owner", socketMessage.owner);
                        intent.putExtra("e", socketMessage.e);
                        intent.putExtra("is_push", socketMessage.isPush);
                        intent.putExtra("intent_id", intentId);
                        break;
                    }
                }
            }
            PendingIntent pendingIntent;
            // The PendingIntent is immutable, so the extras set above are final once it is
            // created.
            pendingIntent = PendingIntent.getActivity(App.getContext(), intentId, intent, PendingIntent.FLAG_IMMUTABLE);
            notify(peopleAroundProfile, socketMessage, pendingIntent);
        }
    }

    private void notify(final PeopleAroundProfile peopleAroundProfile, SocketMessage socketMessage, PendingIntent pendingIntent) {
        Constants.SocketEvents event = Constants.SocketEvents.value(String.valueOf(socketMessage.e));
        // Only chat messages, gifts and quick-match pairs get the sender's photo as the large
        // icon, and only when the profile has a main photo edge. Every other case posts at once
        // without an icon.
        if ((event == Constants.SocketEvents.EVENT_CHAT_MESSAGE || event == Constants.SocketEvents.EVENT_GIFT || event == Constants.SocketEvents.EVENT_QM_PAIR) && peopleAroundProfile != null && peopleAroundProfile.getPhotos().getMainPhotosEdge() != null) {
            // Glide loads asynchronously, so the notification is posted from the callback rather
            // than from this method.
            Glide.with(App.getContext())
                    .asBitmap()
                    .load(peopleAroundProfile.getPhotos().getMainPhotosEdge().getNode().getPhotoPreview().getUrl())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            sendNotification(peopleAroundProfile, socketMessage, pendingIntent, bitmap);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed photo load still posts the notification, just without a
                            // large icon.
                            sendNotification(peopleAroundProfile, socketMessage, pendingIntent, null);
                        }

                        // The bitmap has already been handed to the notification builder, so there
                        // is nothing to release here.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else {
            sendNotification(peopleAroundProfile, socketMessage, pendingIntent, null);
        }
    }

    private void sendNotification(PeopleAroundProfile peopleAroundProfile, SocketMessage socketMessage, PendingIntent pendingIntent, Bitmap profileBitmap) {
        String notificationChannelId = null;
        // Channels exist only from API 26. On older versions notificationChannelId stays null and
        // CHANNEL_ID is passed, which NotificationCompat ignores there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannelId = createNotificationChannel(socketMessage);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(App.getContext(), notificationChannelId != null ? notificationChannelId : CHANNEL_ID);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        notificationBuilder.setColor(ContextCompat.getColor(App.getContext(), R.color.app_icon));
        notificationBuilder.setLargeIcon((profileBitmap));
        notificationBuilder.setContentTitle(socketMessage.title);
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(socketMessage.alert));
        notificationBuilder.setContentText(socketMessage.alert);
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(socketMessage.alert));
        notificationBuilder.setAutoCancel(true);
        // Lights blink 1000 ms on and 3000 ms off. The lights, defaults and priority set here
        // apply only below API 26; from API 26 the channel's settings govern.
        notificationBuilder.setLights(ContextCompat.getColor(App.getContext(), R.color.app_base), 1000, 3000);
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

        Notification notification = notificationBuilder.build();
        // Notification id is the event code plus the hash of the profile id, so the same event
        // from the same profile replaces its earlier notification. For example, e = 5 and a hash
        // of 100 give id 105. Without a profile, one notification per event code is kept.
        Integer eventValue = socketMessage.e;
        if (peopleAroundProfile != null) {
            mNotificationManager.notify(eventValue + peopleAroundProfile.getId().hashCode(), notification);
        } else {
            mNotificationManager.notify(eventValue, notification);
        }
    }

    /**
     * Maps the event to its own channel id and user-visible name, all with high importance.
     * Unlisted events share CHANNEL_ID at default importance. Re-registering an existing channel
     * id does not create a duplicate, so this runs on every notification.
     */
    private String createNotificationChannel(SocketMessage socketMessage) {
        NotificationChannel channel;
        String event = String.valueOf(socketMessage.e);
        // The switch throws on a null enum. The caller only reaches here after showNotification
        // has checked that the event code is known.
        switch (Constants.SocketEvents.value(event)) {
            case EVENT_PROFILE_VIEW:
                channel = new NotificationChannel("profile_view", "Profile view", NotificationManager.IMPORTANCE_HIGH);
                break;
            case EVENT_WINK:
                channel = new NotificationChannel("wink", "Wink", NotificationManager.IMPORTANCE_HIGH);
                break;
            case EVENT_ADDED_TO_FAVORITES:
                channel = new NotificationChannel("add_to_favorites", "Add to favorites", NotificationManager.IMPORTANCE_HIGH);
                break;
            case EVENT_LIKED_PHOTO:
                channel = new NotificationChannel("liked_photo", "Like photo", NotificationManager.IMPORTANCE_HIGH);
                break;
            case EVENT_WANTS_CHAT:
                channel = new NotificationChannel("wants_chat", "Wants chat", NotificationManager.IMPORTANCE_HIGH);
                break;
            case EVENT_CHAT_MESSAGE:
                channel = new NotificationChannel("chat_message", "Messages", NotificationManager.IMPORTANCE_HIGH);
                break;
            case EVENT_GIFT:
                channel = new NotificationChannel("gift", "Gifts", NotificationManager.IMPORTANCE_HIGH);
                break;
            case EVENT_NEW_USERS:
                channel = new NotificationChannel("new_users", "New users", NotificationManager.IMPORTANCE_HIGH);
                break;
            case EVENT_VIP_PROMO:
                channel = new NotificationChannel("vip_promo", "Vip promo", NotificationManager.IMPORTANCE_HIGH);
                break;
            case EVENT_NEW_DAILY_MATCHES:
                channel = new NotificationChannel("new_daily_matches", "New Daily matches", NotificationManager.IMPORTANCE_HIGH);
                break;
            case EVENT_QM_PAIR:
                channel = new NotificationChannel("qm_pair", "Quick match pair", NotificationManager.IMPORTANCE_HIGH);
                break;
            default:
                channel = new NotificationChannel(CHANNEL_ID, App.getContext().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                break;
        }
        // Light settings are applied to every channel, including the default one.
        channel.enableLights(true);
        channel.setLightColor(ContextCompat.getColor(App.getContext(), R.color.app_base));
        mNotificationManager.createNotificationChannel(channel);
        return channel.getId();
    }
}
