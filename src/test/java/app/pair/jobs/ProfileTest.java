/*
 * Drives the app under Robolectric from its splash screen through the profile, edit profile, photo
 * and notification screens, and checks each on-screen result against the account data read back
 * over GraphQL through StandIn. Each test first prepares one or more accounts through StandIn.
 * Then openMyProfile signs in, stores the token that profile, photos, mainPhoto and notifications
 * later query with, and sets app to a fresh AppRunner that every view helper reads. view looks
 * only in app.topFragment(), so each lookup follows an app.until that has seen the expected
 * fragment on top. Saved changes reach the server asynchronously, so server checks are polled with
 * app.until rather than asserted once.
 */
package app.pair.jobs;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.RangeSlider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

import app.pair.AppRunner;
import app.pair.AppTestRunner;
import app.pair.R;
import app.pair.StandIn;
import app.pair.activities.AcSplashScreen;
import app.pair.constants.Data;
import app.pair.services.UploadPhotosService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notifications, my profile, edit profile and own photos, against the stand-in. */
@RunWith(AppTestRunner.class)
public class ProfileTest {
    /**
     * Assigned in openMyProfile; view, open, menu and layout all read it, so openMyProfile must
     * run before any of them.
     */
    private AppRunner app;
    /**
     * Access token of the signed-in account; profile() and notifications() send it, so their reads
     * describe this account and not the visitor's.
     */
    private String token;

    @Test
    public void myProfileShowsTheAccountAndSendsANonVipToThePurchase() throws Exception {
        // register's result goes straight into completeProfile, whose result is the token
        // openMyProfile signs in with.
        openMyProfile(StandIn.completeProfile(StandIn.register("Hana", "female", "male")));
        assertEquals("Hana", ((TextView) view(R.id.name)).getText().toString());
        // The age view puts a comma and a space before the years, so the expected text is built
        // the same way from the profile's getFullYears.
        assertEquals(", " + Data.PROFILE.getFullYears(), ((TextView) view(R.id.age)).getText().toString());
        assertTrue(view(R.id.vipBannerLayout).isShown() && !view(R.id.coinsGroup).isShown() && !view(R.id.spyKitBannerLayout).isShown());
        view(R.id.getFullAccessBtn).performClick();
        // The test passes once the tap has brought VipFragment to the top within ten seconds; no
        // purchase is attempted.
        app.until(a -> app.describe().endsWith("VipFragment"), 10000);
    }

    @Test
    public void editProfileSavesOwnWordsInterestsAndSocialInfo() throws Exception {
        openMyProfile(StandIn.completeProfile(StandIn.register("Iris", "female", "male")));
        // Each open taps a view and waits up to ten seconds for the named fragment to be on top,
        // so the next view lookup reaches that screen.
        open(R.id.editProfileBtn, "EditProfileFragment");
        open(R.id.aboutMeEdit, "OwnWordsFragment");
        ((EditText) view(R.id.textInputEditTextOwnWords)).setText("  Tea and long walks  ");
        // Saving returns to the edit screen, where the text typed above must show with its leading
        // and trailing spaces trimmed.
        open(R.id.saveBtn, "EditProfileFragment");
        assertEquals("Tea and long walks", ((TextView) view(R.id.aboutMeValue)).getText().toString());
        open(R.id.myInterestsEdit, "MyInterestsFragment");
        // chip scans the group's children by label and throws an AssertionError if no chip carries
        // this text.
        chip(R.id.chipGroup, "Yoga").performClick();
        open(R.id.saveBtn, "EditProfileFragment");
        ((ViewGroup) view(R.id.socialInfoIntent)).performClick();
        app.until(a -> app.describe().endsWith("PersonalInformationFragment"), 10000);
        // On this screen the socialInfoIntent view is passed to chip, which accepts either the
        // chip group itself or a container holding a chipGroup child.
        chip(R.id.socialInfoIntent, "Friendship").performClick();
        open(R.id.saveBtn, "EditProfileFragment");
        // The save reaches the server asynchronously, so the check polls the GraphQL profile until
        // its socialInfo intent holds the expected value.
        app.until(a -> "int2".equals(profile("socialInfo{intent}").getAsJsonObject("socialInfo").get("intent").getAsString()), 10000);
        // The slider needs a real size before touch coordinates mean anything, so the top view is
        // laid out first.
        layout();
        RangeSlider slider = (RangeSlider) view(R.id.matchesAgeSlider);
        // The touch point sits at a tenth of the width, on the vertical middle: on a slider 1000
        // pixels wide and 48 high, that is x = 100, y = 24.
        float x = slider.getWidth() * 0.1f, y = slider.getHeight() / 2f;
        // A down event and an up event twenty milliseconds later at the same point make one tap
        // for the slider.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y, 0));
        // The values are read back from the slider instead of being predicted, and intValue drops
        // any fraction, so 18.0 and 40.0 become 18 and 40.
        int from = slider.getValues().get(0).intValue(), to = slider.getValues().get(1).intValue();
        // The chip must show the range as from-to, for example 18-40.
        assertEquals(from + "-" + to, ((TextView) view(R.id.chipMatchesAge)).getText().toString());
        // Only the lower bound is polled on the server; once it matches, the slider change has
        // been saved.
        app.until(a -> profile("seekingAgeFrom").get("seekingAgeFrom").getAsInt() == from, 10000);
        // One query fetches both fields saved earlier, since profile() puts the given field names
        // straight into the selection set.
        JsonObject p = profile("ownWords interests");
        assertEquals("Tea and long walks", p.get("ownWords").getAsString());
        // The array is compared as JSON text, so the expected element must appear as a quoted
        // string.
        assertTrue(p.getAsJsonArray("interests").toString().contains("\"i8\""));
    }

    @Test
    public void aPhotoPickedFromThePhoneIsUploaded() throws Exception {
        openMyProfile(StandIn.completeProfile(StandIn.register("Jade", "female", "male")));
        // A real 32x32 PNG on disk gives the picker and the upload a file that exists.
        File png = File.createTempFile("own", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        // Registers Images under the MediaStore authority, so the app's media store queries get
        // back one row pointing at this file.
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY).path = png.getPath();
        // Granted before the picker opens so that the permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(R.id.editProfileBtn, "EditProfileFragment");
        // item() lays out the list first so that a holder exists at adapter position 5, the slot
        // this test taps to add a photo.
        item((RecyclerView) view(R.id.recycler), 5).findViewById(R.id.frame).performClick();
        // The button may sit in a fragment that is not the top one, so the wait scans every
        // attached fragment for selectFromPhoneBtn instead of using view().
        app.until(a -> ((FragmentActivity) a).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getView() != null && f.getView().findViewById(R.id.selectFromPhoneBtn) != null), 10000);
        ((FragmentActivity) app.current).getSupportFragmentManager().getFragments().stream().filter(f -> f.getView() != null)
                .<View>map(f -> f.getView().findViewById(R.id.selectFromPhoneBtn)).filter(v -> v != null).findFirst().get().performClick();
        app.until(a -> app.describe().endsWith("FrSelectFolders"), 10000);
        Thread.sleep(300); // a tap sooner is dropped (AcBase.canOpenOneMoreFragment)
        // Position 0 is the single Camera folder that Images reports.
        item((RecyclerView) view(R.id.recycler), 0).performClick();
        app.until(a -> app.describe().endsWith("FrSelectPhotos"), 10000);
        // Position 0 here is the one picture, the PNG written above.
        item((RecyclerView) view(R.id.recycler), 0).performClick();
        view(R.id.select_photos_done).performClick();
        app.until(a -> app.describe().endsWith("EditProfileFragment"), 10000);
        Intent upload;
        // Started services queue up in the shadow application; the loop drains them until it
        // reaches the UploadPhotosService intent carrying images_url, and throws a
        // NullPointerException if the queue runs out first.
        do upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (upload.getComponent() == null || !upload.getComponent().getClassName().equals(UploadPhotosService.class.getName())
                || !upload.hasExtra("images_url"));
        // The intent carries a serialized list of PhotoPath, and the first path in it must be the
        // picked file.
        assertEquals(png.getPath(), ((java.util.List<?>) upload.getSerializableExtra("images_url")).stream()
                .map(p -> ((app.pair.models.PhotoPath) p).getPath()).findFirst().get());
        // Before any upload runs, the profile's second photo edge, after the account's existing
        // photo, already holds the local path.
        assertEquals(png.getPath(), Data.PROFILE.getPhotos().getEdges().get(1).mLocalPath);
        // Robolectric does not run started services by itself, so the intent goes to a service
        // built here; create followed by startCommand runs one upload.
        Robolectric.buildService(UploadPhotosService.class, upload).create().startCommand(0, 1);
        // Done once the server lists two photos and the local second edge has received a server
        // id.
        app.until(a -> photos().size() == 2 && Data.PROFILE.getPhotos().getEdges().get(1).getNode().getId() != null, 20000);
    }

    @Test
    public void aSecondPhotoBecomesMainThenTheMainOneIsRemoved() throws Exception {
        String account = StandIn.completeProfile(StandIn.register("Nina", "female", "male"));
        // upload adds the second photo over HTTP before the app starts, so the app loads two
        // photos at sign-in.
        upload(account);
        openMyProfile(account);
        open(R.id.editProfileBtn, "EditProfileFragment");
        RecyclerView photos = (RecyclerView) view(R.id.recycler);
        // Keeps the server id of the second photo; the following steps make it main and then
        // remove it.
        String second = photos().get(1).getAsJsonObject().getAsJsonObject("node").get("id").getAsString();
        item(photos, 1).findViewById(R.id.photo).performClick();
        app.until(a -> app.describe().endsWith("ViewerPhotosSliderFragment"), 10000);
        // menu runs the toolbar action and then passes through app.until before the server is
        // polled.
        menu(R.id.main);
        // Polled because the server changes the main flag asynchronously; mainPhoto returns the id
        // of the node flagged main.
        app.until(a -> second.equals(mainPhoto()), 10000);
        // The app also moves the new main photo to the front of its local list.
        assertEquals(second, Data.PROFILE.getPhotos().getEdges().get(0).getNode().getId());
        menu(R.id.remove);
        // Removing the main photo must leave one photo, and that remaining photo must be flagged
        // main.
        app.until(a -> photos().size() == 1 && !second.equals(mainPhoto()) && mainPhoto() != null, 10000);
    }

    /** Uploads a white picture as the account's second photo, as the app's upload does. */
    private static void upload(String account) throws Exception {
        // A 40x40 image is built in memory and encoded as PNG to form the file part of the
        // request.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        img.getGraphics().fillRect(0, 0, 40, 40);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("https://api.dating-service.example/photoupload").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Authenticates as the given account through the ACCESSTOKEN header.
        c.setRequestProperty("ACCESSTOKEN", account);
        // The body is written by hand, so the boundary declared here, b0, must match the
        // delimiters written below.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        try (java.io.OutputStream out = c.getOutputStream()) {
            // The body runs as a part header, a blank line, the PNG bytes, then the closing
            // delimiter with its two trailing dashes.
            out.write("--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"b.png\"\r\nContent-Type: image/png\r\n\r\n".getBytes());
            out.write(png.toByteArray());
            out.write("\r\n--b0--\r\n".getBytes());
        }
        // Opening the response stream sends the request and waits for the reply, and an error
        // status makes it throw; closing the stream discards the reply.
        c.getInputStream().close();
    }

    @Test
    public void notificationsStayBehindVipThenListVisitorsAndMarkThemViewed() throws Exception {
        // Notifications need a recorded visit, so openMyProfileVisited has a second account view
        // this one before the app opens.
        openMyProfileVisited(StandIn.register("Kira", "female", "male"));
        app.current.findViewById(R.id.notifications).performClick();
        // Without VIP the notifications tab leads to VipFragment, and back returns to my profile.
        app.until(a -> app.describe().endsWith("VipFragment"), 10000);
        app.current.onBackPressed();
        app.until(a -> app.describe().endsWith("MyProfileFragment"), 10000);
        Data.PROFILE.setIsVip(true); // a purchase that succeeds only here, among the tests
        // With the flag set locally, the tab now opens the list, and openNotifications waits until
        // it has rows.
        openNotifications();
        item((RecyclerView) view(R.id.recycler), 0).performClick();
        app.until(a -> app.describe().endsWith("UserFragment"), 10000);
        // Opening the visitor's profile must mark the visit read on the server, which the polled
        // unreadCount shows.
        app.until(a -> notifications().get("unreadCount").getAsInt() == 0, 10000);
    }

    @Test
    public void hybridNotificationsShowBlurredToNonVipAndUnlockThroughVip() throws Exception {
        openMyProfileVisited(StandIn.register("Nora", "female", "male", "Toronto")); // the hybrid rollout
        openNotifications();
        // The locked list shows an unlock button.
        assertTrue(view(R.id.unlockBtn).isShown());
        item((RecyclerView) view(R.id.recycler), 0).performClick();
        app.until(a -> app.describe().endsWith("VipFragment"), 10000);
        // Tapping a row while locked leads to VIP and leaves the visit unread.
        assertEquals(1, notifications().get("unreadCount").getAsInt());
    }

    /** Completes the account, has a second account view its profile, and opens my profile. */
    private void openMyProfileVisited(String me) throws Exception {
        StandIn.completeProfile(me);
        String visitor = StandIn.completeProfile(StandIn.register("Leo", "male", "female"));
        // Reads this account's own profile id, which the visitor's viewProfile mutation needs as
        // userId.
        String myId = StandIn.graphql(me, "query{viewer{profile{id}}}", Map.of()).getAsJsonObject("data").getAsJsonObject("viewer")
                .getAsJsonObject("profile").get("id").getAsString();
        // The response is discarded; whether the visit was recorded shows later as a row in the
        // notifications list.
        StandIn.graphql(visitor, "mutation($i:UserInput!){viewProfile(input:$i){errors{key}}}", Map.of("i", Map.of("userId", myId)));
        openMyProfile(me);
    }

    private void openNotifications() {
        app.current.findViewById(R.id.notifications).performClick();
        // layout() lays out the views and returns true, so the adapter count is current when it is
        // read; the list gets up to fifteen seconds to load.
        app.until(a -> app.describe().endsWith("NotificationsFragment") && layout() && view(R.id.recycler) != null
                && ((RecyclerView) view(R.id.recycler)).getAdapter().getItemCount() > 0, 15000);
    }

    private void openMyProfile(String account) {
        // Stored before sign-in so that every GraphQL helper queries this account.
        token = account;
        StandIn.signIn(token);
        // Each test starts a new AppRunner from the splash screen, and the home screen gets up to
        // sixty seconds to appear.
        app = new AppRunner().start(AcSplashScreen.class, null);
        app.until(a -> app.describe().equals("AcMain / PeopleNearbyFragment"), 60000);
        app.current.findViewById(R.id.myProfile).performClick();
        app.until(a -> app.describe().endsWith("MyProfileFragment"), 10000);
    }

    private void open(int id, String fragment) {
        // callOnClick is tried only when performClick reports that no click listener ran.
        if (!view(id).performClick()) view(id).callOnClick();
        app.until(a -> app.describe().endsWith(fragment), 10000);
    }

    private View view(int id) {
        // Searches only the top fragment's view; requireView throws if that fragment has no view
        // yet.
        return app.topFragment().requireView().findViewById(id);
    }

    private View chip(int group, String text) {
        // Each child is cast to TextView to compare its label, so the group must hold only text
        // views.
        ViewGroup g = view(group).findViewById(R.id.chipGroup) != null ? view(group).findViewById(R.id.chipGroup) : (ViewGroup) view(group);
        for (int i = 0; i < g.getChildCount(); i++) if (((TextView) g.getChildAt(i)).getText().toString().equals(text)) return g.getChildAt(i);
        throw new AssertionError("no chip " + text);
    }

    /**
     * Returns true so it can be chained inside app.until conditions, as openNotifications does.
     */
    private boolean layout() {
        app.layout();
        return true;
    }

    private static View item(RecyclerView recycler, int position) {
        // Measures at 1080 wide and at most 1920 high, then lays out, so holders exist for visible
        // positions; a position with no holder makes the next line throw.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private void menu(int id) {
        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        app.until(a -> true, 1000);
    }

    private JsonObject profile(String fields) {
        try {
            // fields goes verbatim into the selection set, so callers pass GraphQL syntax, nested
            // braces included.
            return StandIn.graphql(token, "query{viewer{profile{" + fields + "}}}", Map.of())
                    .getAsJsonObject("data").getAsJsonObject("viewer").getAsJsonObject("profile");
        } catch (Exception e) {
            // Checked exceptions become unchecked so the helper can run inside app.until lambdas.
            throw new IllegalStateException(e);
        }
    }

    private JsonArray photos() {
        return profile("photos{edges{node{id main}}}").getAsJsonObject("photos").getAsJsonArray("edges");
    }

    private String mainPhoto() {
        // Returns the id of the first edge whose node has main set to true, or null if there is
        // none.
        for (var e : photos()) if (e.getAsJsonObject().getAsJsonObject("node").get("main").getAsBoolean())
            return e.getAsJsonObject().getAsJsonObject("node").get("id").getAsString();
        return null;
    }

    /** The visitor's notification as the stand-in keeps it for this account. */
    private JsonObject notifications() {
        try {
            // Takes the first visitor edge; an empty list throws, which app.until callers see as a
            // failure.
            return StandIn.graphql(token, "query{viewer{notificationUsers(type:profile_visitor){edges{node{viewerRelated{notifications{profileVisit{unreadCount}}}}}}}}", Map.of())
                    .getAsJsonObject("data").getAsJsonObject("viewer").getAsJsonObject("notificationUsers").getAsJsonArray("edges").get(0)
                    .getAsJsonObject().getAsJsonObject("node").getAsJsonObject("viewerRelated").getAsJsonObject("notifications").getAsJsonObject("profileVisit");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stands in for the phone's media store: one picture in one folder. */
    public static class Images extends ContentProvider {
        /**
         * Set by the test right after the provider is set up; each query returns it as the only
         * row.
         */
        String path;

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns come from whatever projection the caller passes, and the path and the folder
            // name Camera fill the first two.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{path, "Camera"});
            return c;
        }

        /**
         * Type lookups and writes return null or zero; the tests only query this provider.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
