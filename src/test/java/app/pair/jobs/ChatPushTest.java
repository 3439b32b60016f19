/*
 * Checks chat pushes end to end. Anna signs in and her push token is registered. A chat push from
 * Bob is then handed to FirebaseMessageReceiver twice: once while the activity is only paused and
 * stopped, and once after it is destroyed. Only the second push posts a notification. Pushes from
 * two more senders add one notification each, and the first notification's intent, started on
 * AcMain, opens the chat with Bob's message.
 */
package app.pair.jobs;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.pair.App;
import app.pair.AppRunner;
import app.pair.AppTestRunner;
import app.pair.StandIn;
import app.pair.activities.AcMain;
import app.pair.notifications.FirebaseMessageReceiver;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import static app.pair.jobs.ChatTest.id;
import static app.pair.jobs.ChatTest.send;
import static app.pair.jobs.ChatTest.startAs;
import static app.pair.jobs.ChatTest.text;
import static app.pair.jobs.ChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push. Alone in its JVM, as FirebaseMessageReceiver keeps the preferences of the process's first App. */
@RunWith(AppTestRunner.class)
public class ChatPushTest {

    @Test
    public void pushNotifiesOnlyWithoutALiveSocketAndOpensTheChat() throws Exception {
        String anna = StandIn.completeProfile(StandIn.register("Anna", "female", "male"));
        String bob = StandIn.completeProfile(StandIn.register("Bob", "male", "female"));
        String annaId = id(anna), bobId = id(bob);
        AppRunner app = startAs(anna);
        FirebaseMessageReceiver service = Robolectric.setupService(FirebaseMessageReceiver.class);
        // A new token makes the app register it, and the test waits for the preference flag that
        // records the registration.
        service.onNewToken("push-token-1");
        app.until(a -> App.getAppComponent().getDefaultPreferences().isFirebaseTokenRegistered(), 20000);
        Map<String, Object> data = Map.of("e", 4, "fromGlobalId", bobId, "title", "Bob", "alert", "Bob sent you a message",
                "screens", List.of("13.10.17/userChat/chats"));
        // The push fields are carried as a single JSON string under the app-data key.
        RemoteMessage push = new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(Map.of("app-data", new Gson().toJson(data))).build();
        NotificationManager nm = (NotificationManager) app.current.getSystemService(Context.NOTIFICATION_SERVICE);
        Instrumentation android = new Instrumentation();
        // Pausing and stopping without destroying leaves the activity alive, so the push below
        // must not notify.
        android.callActivityOnPause(app.current);
        android.callActivityOnStop(app.current);
        service.onMessageReceived(push); // the socket is alive and brings chat events itself
        // A fixed one-second pause gives a notification time to appear before the test asserts
        // that none did.
        waitFor(app, 1000);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        android.callActivityOnDestroy(app.current);
        // Bob's message is stored on the server before the second push, so the chat opened from
        // the notification has it to show.
        send(bob, annaId, "Are you there?");
        service.onMessageReceived(push);
        app.until(a -> !shadowOf(nm).getAllNotifications().isEmpty(), 20000);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Bob", n.extras.getString(Notification.EXTRA_TITLE));
        // Two senders without a main photo get a notification each.
        for (String name : List.of("Carl", "Dan")) {
            Map<String, Object> from = Map.of("e", 4, "fromGlobalId", id(StandIn.register(name, "male", "female")), "title", name,
                    "alert", name + " sent you a message", "screens", List.of("13.10.17/userChat/chats"));
            service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(Map.of("app-data", new Gson().toJson(from))).build());
        }
        // A count of three means the pushes from Carl and Dan each added a notification next to
        // Bob's instead of replacing it.
        app.until(a -> shadowOf(nm).getAllNotifications().size() == 3, 20000);
        // The PendingIntent's saved intent is started on AcMain, as tapping the notification would
        // do.
        app.start(AcMain.class, shadowOf(n.contentIntent).getSavedIntent());
        app.until(a -> app.describe().equals("AcMain / FrChat") && text(a, "Are you there?") != null, 30000);
    }

}
