/*
 * End-to-end chat tests that drive the app in Robolectric against the backend reached through
 * StandIn. Each test registers fresh accounts and sets up the other side's actions (messages,
 * gifts, favorites, blocks) with GraphQL calls. It then signs in through startAs or openChat and
 * checks both the screen and the server, the server through last and viewer. Screens are
 * identified with describe, views are found with find, text and row, and every wait goes through
 * AppRunner.until with a limit in milliseconds. Tests in one JVM share the app's preferences and
 * static state such as the Gallery path.
 */
package app.pair.jobs;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.pair.App;
import app.pair.AppRunner;
import app.pair.AppTestRunner;
import app.pair.R;
import app.pair.StandIn;
import app.pair.activities.AcMain;
import app.pair.activities.AcSplashScreen;
import app.pair.fragments.FrTeachToUploadPhotosBottomSheet;
import app.pair.models.PhotoPath;
import app.pair.services.SendChatPhotosService;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.gson.Gson;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mail link, socket events, reminder alarms, chats list, chat, GIFs, the support chat, chat photos
 *  from the photo button (push: ChatPushTest). The mail link runs first, while this JVM has no viewer yet. */
@RunWith(AppTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatTest {
    @Test
    public void chatsListOpensAChatSendsASmartReplyAndATextAndGetsTheAnswerLive() throws Exception {
        String anna = StandIn.completeProfile(StandIn.register("Anna", "female", "male"));
        String bob = StandIn.completeProfile(StandIn.register("Bob", "male", "female"));
        String annaId = id(anna);
        // Bob writes first, so Anna's chats list already has a row for him when she opens it.
        send(bob, annaId, "Hello Anna");
        AppRunner app = startAs(anna);
        app.current.findViewById(R.id.chats).performClick();
        app.until(a -> text(a, "Hello Anna") != null, 20000);
        // row climbs from the name label to the whole list item, so the click reaches the item
        // rather than the label.
        row(text(app.current, "Bob")).performClick();
        app.until(a -> app.describe().endsWith("FrChat") && text(a, "Hello Anna") != null, 20000);
        // Read from Bob's side, his newest message to Anna is now marked viewed, so opening the
        // chat reported it as read.
        assertTrue(last(bob, annaId).get("viewed").getAsBoolean());
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.smartReplyHint).getVisibility());
        // The first chip of the smart-reply group is clicked before send, and the test expects the
        // chip's text to be what reaches the server.
        Chip chip = (Chip) ((ViewGroup) app.current.findViewById(R.id.chip_group)).getChildAt(0);
        String reply = chip.getText().toString();
        chip.performClick();
        app.current.findViewById(R.id.send_button).performClick();
        // Polls the server until Bob's newest message in the conversation is the reply text. str
        // turns a JSON null into null, so equals simply stays false.
        app.until(a -> reply.equals(str(last(bob, annaId), "text")), 20000);
        ((TextView) app.current.findViewById(R.id.editor)).setText("Hi Bob");
        app.current.findViewById(R.id.send_button).performClick();
        app.until(a -> "Hi Bob".equals(str(last(bob, annaId), "text")), 20000);
        assertTrue(text(app.current, "Hi Bob").isShown());
        // Bob answers while the chat is open: the socket brings it in and the app marks it read.
        send(bob, annaId, "Still there?");
        app.until(a -> text(a, "Still there?") != null && last(bob, annaId).get("viewed").getAsBoolean(), 20000);
    }

    @Test
    public void longPressDeletesAChatAndHidesItOnTheServer() throws Exception {
        String anna = StandIn.completeProfile(StandIn.register("Anna", "female", "male"));
        String bob = StandIn.completeProfile(StandIn.register("Bob", "male", "female"));
        send(bob, id(anna), "Delete me");
        AppRunner app = startAs(anna);
        app.current.findViewById(R.id.chats).performClick();
        app.until(a -> text(a, "Delete me") != null, 20000);
        // performLongClick returns true only if a listener handled the press, so the assertion
        // shows that the row reacts to it.
        assertTrue(row(text(app.current, "Bob")).performLongClick());
        app.until(a -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        // The delete option is found by its localized label anywhere in the dialog's view tree,
        // and then clicked.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof TextView
                && ((TextView) v).getText().toString().equals(app.current.getString(R.string.client_text_delete))).performClick();
        app.until(a -> text(a, "Delete me") == null && chatUsers(anna) == 1, 20000); // the support chat stays
    }

    @Test
    public void typingIsRefusedWithoutCoinsOrFreeMessages() throws Exception {
        String anna = StandIn.completeProfile(StandIn.register("Anna", "female", "male"));
        String bobId = id(StandIn.completeProfile(StandIn.register("Bob", "male", "female")));
        // register is called anew in each round, so the three messages go to three different
        // accounts.
        for (int i = 0; i < 3; i++) send(anna, id(StandIn.register("Carl", "male", "female")), "Hi"); // the free messages
        for (int i = 0; i < 2; i++) StandIn.graphql(anna, "mutation($i:SendGiftInput!){sendGift(input:$i){errors{key}}}",
                Map.of("i", Map.of("userId", bobId, "giftId", "gift2"))); // the coins
        AppRunner app = openChat(anna, "Bob");
        TextView editor = app.current.findViewById(R.id.editor);
        // With neither free messages nor coins left, the editor refuses input, and setText leaves
        // it empty.
        editor.setText("Hello?");
        assertEquals("", editor.getText().toString());
        app.current.findViewById(R.id.send_button).performClick();
        waitFor(app, 1000);
        // The send click produced nothing, so Bob's conversation still ends with the second gift.
        assertEquals("gift", str(last(anna, bobId), "type"));
    }

    @Test
    public void gifPanelSendsAGifThatOpensFullScreen() throws Exception {
        String anna = StandIn.completeProfile(StandIn.register("Anna", "female", "male"));
        String bob = StandIn.completeProfile(StandIn.register("Bob", "male", "female"));
        String bobId = id(bob);
        // Anna writes first so that Bob has a chat with her to open.
        send(anna, bobId, "Send me a gif");
        AppRunner app = openChat(bob, "Anna");
        app.current.findViewById(R.id.search_giphy).performClick();
        RecyclerView gifs = app.current.findViewById(R.id.recycler_view_gif);
        // The GIF list fills asynchronously, so the test waits for at least one child before
        // tapping the first.
        app.until(a -> gifs.getChildCount() > 0, 20000);
        gifs.getChildAt(0).performClick();
        app.until(a -> "giphy".equals(str(last(anna, bobId), "type")), 20000);
        // The test expects the first result of the GIF search to carry the id stubgif8.
        assertEquals("stubgif8", str(last(anna, bobId), "giphyId"));
        app.until(a -> find(a.getWindow().getDecorView(), v -> v.getId() == R.id.gif && v.isShown()) != null, 10000);
        // The visible gif view is searched for again rather than reused from the wait, and its
        // list row is tapped to open the full-screen viewer.
        row(find(app.current.getWindow().getDecorView(), v -> v.getId() == R.id.gif && v.isShown())).performClick();
        app.until(a -> app.describe().endsWith("FrGiphyFullScreen"), 10000);
    }

    @Test
    public void a_mailLinkWithTokenSignsInAndOpensTheChats() throws Exception {
        String anna = StandIn.completeProfile(StandIn.register("Anna", "female", "male"));
        String email = viewer(anna, "{profile{email}}").getAsJsonObject("profile").get("email").getAsString();
        String token = null;
        // Scans the backend's log for the mail sent to Anna and keeps the last word of the last
        // matching line as the token.
        for (String line : Files.readAllLines(Paths.get("../stubs/backend/target/backend.log"), StandardCharsets.UTF_8))
            if (line.startsWith("[mail to " + email + "]")) token = line.substring(line.lastIndexOf(' ') + 1);
        // The link's appdata is JSON holding the target screens and the token, encoded as Base64
        // without line breaks and then URL-encoded into the query.
        String appdata = Base64.encodeToString(new Gson().toJson(Map.of("screens", List.of("13.10.17/chats"), "token", token))
                .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dating-service.example/open?utm_source=email&appdata=" + Uri.encode(appdata)));
        // AcMain receives the link directly instead of going through the splash screen.
        AppRunner app = new AppRunner().start(AcMain.class, link);
        app.until(a -> app.describe().equals("AcMain / ChatsFragment"), 60000);
        // The stored token equals Anna's, so the link alone signed her in.
        assertEquals(anna, App.getAppComponent().getDefaultPreferences().getAccessToken());
    }

    @Test
    public void socketEventsOfASecondAccountReachBadgesAndTheChatsList() throws Exception {
        String anna = StandIn.completeProfile(StandIn.register("Anna", "female", "male"));
        String bob = StandIn.completeProfile(StandIn.register("Bob", "male", "female"));
        String annaId = id(anna);
        AppRunner app = startAs(anna);
        waitFor(app, 3000); // socket connect and authorization
        BottomNavigationView nav = app.current.findViewById(R.id.bottomNavigationView);
        send(bob, annaId, "Hi there");
        app.until(a -> nav.getBadge(R.id.chats).isVisible() && nav.getBadge(R.id.chats).getNumber() == 2, 20000); // and the support's welcome
        // Each step waits for its own badge value: a favorite raises notifications to 1, a profile
        // view raises it to 2, and a gift raises the chats badge from 2 to 3.
        StandIn.graphql(bob, "mutation($i:UserInput!){addFavorite(input:$i){errors{key}}}", Map.of("i", Map.of("userId", annaId)));
        app.until(a -> nav.getBadge(R.id.notifications).isVisible() && nav.getBadge(R.id.notifications).getNumber() == 1, 20000);
        StandIn.graphql(bob, "mutation($i:UserInput!){viewProfile(input:$i){errors{key}}}", Map.of("i", Map.of("userId", annaId)));
        app.until(a -> nav.getBadge(R.id.notifications).getNumber() == 2, 20000);
        StandIn.graphql(bob, "mutation($i:SendGiftInput!){sendGift(input:$i){errors{key}}}", Map.of("i", Map.of("userId", annaId, "giftId", "gift1")));
        app.until(a -> nav.getBadge(R.id.chats).getNumber() == 3, 20000);
        app.current.findViewById(R.id.chats).performClick();
        app.until(a -> text(a, "Bob") != null, 20000);
        send(bob, annaId, "Second one");
        // With the list open, a new message from Bob must appear in it without any action by the
        // test.
        app.until(a -> text(a, "Second one") != null, 20000);
    }

    @Test
    public void photoButtonPicksFromThePhoneAndTheServiceSendsThePhoto() throws Exception {
        String anna = StandIn.completeProfile(StandIn.register("Anna", "female", "male"));
        String bob = StandIn.completeProfile(StandIn.register("Bob", "male", "female"));
        String annaId = id(anna);
        send(bob, annaId, "Show me");
        // A 32x32 PNG is written to a temp file, and its path is handed to RegStepsTest.Gallery,
        // which is registered as a content provider under the media authority before the chat
        // opens.
        File file = File.createTempFile("chat", ".png");
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", file);
        RegStepsTest.Gallery.path = file.getPath();
        Robolectric.setupContentProvider(RegStepsTest.Gallery.class, "media");
        AppRunner app = openChat(anna, "Bob");
        // The permission is granted up front, so no permission request stands between the photo
        // button and the source dialog.
        shadowOf(app.current.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.current.findViewById(R.id.send_photo).performClick();
        app.until(a -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.selectFromPhoneBtn).performClick();
        app.until(a -> app.describe().equals("AcMain / FrSelectFolders"), 20000);
        // Picks the first folder, then the first photo on the next screen, and confirms with the
        // done button, which returns to FrChat.
        app.list(R.id.recycler).findViewHolderForAdapterPosition(0).itemView.performClick();
        app.until(a -> app.describe().equals("AcMain / FrSelectPhotos"), 20000);
        app.list(R.id.recycler).findViewHolderForAdapterPosition(0).itemView.performClick();
        app.current.findViewById(R.id.select_photos_done).performClick();
        app.until(a -> app.describe().endsWith("FrChat"), 20000);
        Intent started;
        // Takes started-service intents off the queue until the one for SendChatPhotosService
        // comes up, skipping any others started in the meantime.
        do started = shadowOf(app.current.getApplication()).getNextStartedService();
        while (started.getComponent() == null || !started.getComponent().getClassName().equals(SendChatPhotosService.class.getName()));
        // Android parcels the extras at startService; Robolectric keeps FrChat's list, which FrChat then clears.
        started.putExtra("images_url", new ArrayList<>(List.of(new PhotoPath(file.getPath(), false, false))));
        // Runs the service by hand with that intent: create, then one start command with flags 0
        // and start id 1.
        Robolectric.buildService(SendChatPhotosService.class, started).create().startCommand(0, 1);
        // The service's answer reaches the chat before the run ends, not in a later test.
        app.until(a -> "photo".equals(str(last(bob, annaId), "type")) && !SendChatPhotosService.isPhotosUploading(), 20000);
    }

    @Test
    public void photoButtonOfAUserWhomThePartnerBlockedShowsTheBlockedToast() throws Exception {
        String anna = StandIn.completeProfile(StandIn.register("Anna", "female", "male"));
        String bob = StandIn.completeProfile(StandIn.register("Bob", "male", "female"));
        // Bob writes before blocking Anna, so the chat still shows in her list.
        send(bob, id(anna), "Bye");
        StandIn.graphql(bob, "mutation($i:UserInput!){blockUser(input:$i){errors{key}}}", Map.of("i", Map.of("userId", id(anna))));
        AppRunner app = openChat(anna, "Bob");
        app.current.findViewById(R.id.send_photo).performClick();
        app.until(a -> ShadowToast.getLatestToast() != null, 10000);
        assertTrue(find(ShadowToast.getLatestToast().getView(), v -> v instanceof TextView
                && ((TextView) v).getText().toString().equals(app.current.getString(R.string.blocked_description))) != null);
        // Besides the toast, no FrTeachToUploadPhotosBottomSheet is attached, so the blocked
        // branch does not also open the teaching sheet.
        assertTrue(((AcMain) app.current).getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof FrTeachToUploadPhotosBottomSheet));
    }

    @Test
    public void supportChatIsReadOnlyAndItsLinksOpenTheVipScreenAndEditProfile() throws Exception {
        // A new account already has the support chat, so no second user is needed here.
        AppRunner app = openChat(StandIn.completeProfile(StandIn.register("Anna", "female", "male")), "Support Team");
        // The message input is hidden, which is what makes the support chat read-only.
        assertTrue(!app.current.findViewById(R.id.messageInput).isShown());
        link(app, '\u2063');
        app.until(a -> app.describe().equals("AcMain / VipFragment"), 10000);
        // Back returns from VipFragment to the same chat, where the second link is found in the
        // same welcome message.
        app.current.onBackPressed();
        app.until(a -> app.describe().endsWith("FrChat"), 10000);
        link(app, '\u2062');
        app.until(a -> app.describe().endsWith("EditProfileFragment"), 10000);
    }

    /** Taps the part of the support's welcome that stands between two of these marks. */
    private static void link(AppRunner app, char mark) {
        // The support's welcome message is identified as a shown TextView whose text contains the
        // mark.
        Predicate<View> marked = v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().indexOf(mark) >= 0;
        app.until(a -> find(a.getWindow().getDecorView(), marked) != null, 10000);
        TextView message = (TextView) find(app.current.getWindow().getDecorView(), marked);
        Spanned text = (Spanned) message.getText();
        // at is the index of the first character after the mark; with the mark at index 10, at is
        // 11. getSpans(at, at) returns the spans covering that position, and the first
        // ClickableSpan is invoked directly, as a tap on that text would do.
        int at = text.toString().indexOf(mark) + 1;
        text.getSpans(at, at, ClickableSpan.class)[0].onClick(message);
    }

    @Test
    public void finishingTheRegistrationPlansTheBuyVipReminders() throws Exception {
        String anna = StandIn.completeProfile(StandIn.register("Anna", "female", "male"));
        AppRunner app = startAs(anna);
        // Waits until the server holds a finishedRegistrationDt for Anna, the point at which the
        // reminders are expected to be planned.
        app.until(a -> !viewer(anna, "{profile{finishedRegistrationDt}}").getAsJsonObject("profile").get("finishedRegistrationDt").isJsonNull(), 20000);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.current.getSystemService(Context.ALARM_SERVICE));
        // Exactly three alarms are expected, and firing the first must post a notification whose
        // tap opens AcMain, since Anna is a registered user.
        assertEquals(3, alarms.getScheduledAlarms().size());
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        NotificationManager nm = (NotificationManager) app.current.getSystemService(Context.NOTIFICATION_SERVICE);
        app.until(a -> !shadowOf(nm).getAllNotifications().isEmpty(), 10000);
        assertEquals(AcMain.class.getName(), shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void reminderAlarmsAreSetAndPostTheirNotification() throws Exception {
        AppRunner app = new AppRunner().start(AcSplashScreen.class, null);
        // No account is signed in, so the app stops at the registration start screen.
        app.until(a -> app.describe().equals("AcRegistration / StartFragment"), 30000);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.current.getSystemService(Context.ALARM_SERVICE));
        assertEquals(3, alarms.getScheduledAlarms().size());
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        NotificationManager nm = (NotificationManager) app.current.getSystemService(Context.NOTIFICATION_SERVICE);
        app.until(a -> !shadowOf(nm).getAllNotifications().isEmpty(), 10000);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.current.getString(R.string.client_text_when_life_gives_you_lemons_all_you_have_to_do_to_is),
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Here the reminder leads to AcRegistration, whereas in the signed-in case above it leads
        // to AcMain.
        assertEquals("app.pair.activities.AcRegistration", shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    static AppRunner startAs(String token) {
        // The token is stored before the splash screen starts, so the app takes the signed-in
        // path. The runner is returned once the people-nearby tab shows.
        StandIn.signIn(token);
        AppRunner app = new AppRunner().start(AcSplashScreen.class, null);
        return app.until(a -> app.describe().equals("AcMain / PeopleNearbyFragment"), 60000);
    }

    /** Signs in, opens the chats tab and the chat with the user of that name. */
    private static AppRunner openChat(String token, String name) {
        AppRunner app = startAs(token);
        app.current.findViewById(R.id.chats).performClick();
        // Waits for the list to show the name before climbing to its row and clicking it.
        app.until(a -> text(a, name) != null, 20000);
        row(text(app.current, name)).performClick();
        return app.until(a -> app.describe().endsWith("FrChat"), 20000);
    }

    static void waitFor(AppRunner app, long ms) {
        // Waits on wall-clock time. The extra 5000 ms in the limit keeps until from timing out
        // before the deadline passes.
        long end = System.currentTimeMillis() + ms;
        app.until(a -> System.currentTimeMillis() > end, ms + 5000);
    }

    static String id(String token) {
        // Returns the account's profile id, which the mutations take as userId and node queries
        // take as id.
        return viewer(token, "{profile{id}}").getAsJsonObject("profile").get("id").getAsString();
    }

    static JsonObject send(String token, String to, String text) throws Exception {
        return send(token, to, text, "default");
    }

    static JsonObject send(String token, String to, String text, String type) throws Exception {
        // The answer, including any errors list, is returned without being checked.
        return StandIn.graphql(token, "mutation($c:ChatInput!){addChatMessage(chat:$c){errors{key}}}",
                Map.of("c", Map.of("userId", to, "message", text, "type", type)));
    }

    /** The newest message of the conversation with the user, as the stand-in holds it. */
    private static JsonObject last(String token, String with) {
        try {
            // messages(first: 1) yields only the newest message, and its text, type, GIF id and
            // viewed flag are extracted from the connection.
            return StandIn.graphql(token, "query($id:ID!){node(id:$id){viewerRelated{messages(first:1){edges{node{text type giphyId viewed}}}}}}",
                    Map.of("id", with)).getAsJsonObject("data").getAsJsonObject("node").getAsJsonObject("viewerRelated")
                    .getAsJsonObject("messages").getAsJsonArray("edges").get(0).getAsJsonObject().getAsJsonObject("node");
        } catch (Exception e) {
            // Checked exceptions are rethrown as unchecked, so the call can sit inside until's
            // lambdas.
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String key) {
        // A JSON null becomes a Java null, so comparisons such as reply.equals(str(...)) give
        // false rather than failing.
        return o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static int chatUsers(String token) {
        // Counts the viewer's chat partners on the server, the support chat included.
        return viewer(token, "{chatUsers{totalCount}}").getAsJsonObject("chatUsers").get("totalCount").getAsInt();
    }

    private static JsonObject viewer(String token, String fields) {
        try {
            // fields is appended right after viewer, so it must be a selection set in braces, as
            // every caller passes.
            return StandIn.graphql(token, "query{viewer" + fields + "}", Map.of()).getAsJsonObject("data").getAsJsonObject("viewer");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static TextView text(android.app.Activity a, String s) {
        // Returns the first shown TextView in depth-first order whose whole text equals s, or null
        // when none does.
        return (TextView) find(a.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(s));
    }

    private static View find(View v, Predicate<View> p) {
        // Searches pre-order and depth-first: a view is tested before its children, and the first
        // match ends the search.
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) return f;
        }
        return null;
    }

    /** The list row holding the view. */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // v is now the RecyclerView's direct child, the whole list item.
        return v;
    }
}
