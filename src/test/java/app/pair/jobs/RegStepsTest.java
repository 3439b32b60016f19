/*
 * A Robolectric test that creates an account through every registration screen in order, with a
 * gallery provider defined here for the photo step, and then checks the profile the server saved;
 * a second test checks that steps already done are skipped. The helpers follow those of the
 * start-screen test, but screen takes the full "Activity / Fragment" string and waits up to 60
 * seconds. The first test depends on its order: the provider and the permission are set up before
 * the app starts, and the upload service is run by hand before the next step is awaited.
 */
package app.pair.jobs;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pair.App;
import app.pair.AppRunner;
import app.pair.AppTestRunner;
import app.pair.R;
import app.pair.StandIn;
import app.pair.activities.AcSplashScreen;
import app.pair.services.UploadPhotosService;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create a profile, then the registration steps in their order up to the first main screen. */
@RunWith(AppTestRunner.class)
public class RegStepsTest {
    private AppRunner app;

    /** The phone's gallery: one picture in the folder "Camera". */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set the file before registering the provider; null until then.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path, "Camera"});
            return cursor;
        }
        /**
         * Every uri reports PNG, which matches the picture the test writes.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private View view(int id) {
        return app.current.findViewById(id);
    }

    private void click(int id) {
        View v = view(id);
        if (v instanceof app.pair.ui.views.ButtonProgress) v = v.findViewById(R.id.button);
        v.performClick();
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    private void screen(String activityAndFragment) {
        app.until(a -> app.describe().equals(activityAndFragment), 60000);
    }

    private RecyclerView list(int id) {
        // Delegates to AppRunner.list.
        return app.list(id);
    }

    private static JsonObject profile(String token) throws Exception {
        // Asks only for the fields the tests check; photos.totalCount counts the uploaded photos.
        return StandIn.graphql(token, "query{viewer{profile{firstName sex fullYears interests autoreply finishedRegistrationDt"
                + " socialInfo{intent bodyType} photos{totalCount}}}}", Map.of())
                .getAsJsonObject("data").getAsJsonObject("viewer").getAsJsonObject("profile");
    }

    @Test
    public void createProfileAndPassEveryStep() throws Exception {
        File picture = File.createTempFile("camera", ".png");
        // A 64 by 64 black PNG in a temp file is the single picture the gallery offers.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        Gallery.path = picture.getPath();
        // Registers Gallery under the authority "media", so content queries to that authority
        // reach it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Granting the storage permission up front keeps the gallery step from stopping to ask for
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        app = new AppRunner().start(AcSplashScreen.class, null);
        screen("AcRegistration / StartFragment");
        // A random eight-character suffix makes the address new on each run, so joining never
        // meets the taken-email error.
        type(R.id.textInputEditTextEmail, "dora-" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example");
        click(R.id.joinBtn);
        screen("AcRegistration / CreateProfileFragment");
        click(R.id.chip2);
        click(R.id.continueBtn);
        // "1x7" is not a valid age, so continuing shows the at-least-18 error with "18" filled in.
        type(R.id.textInputEditTextAge, "1x7");
        click(R.id.continueBtn);
        assertEquals(app.current.getString(R.string.client_text_you_must_be_at_least_s_years_old, "18"),
                ((TextInputLayout) view(R.id.textInputLayoutAge)).getError());
        type(R.id.textInputEditTextAge, "25");
        click(R.id.continueBtn);
        type(R.id.textInputEditTextName, "Dora");
        click(R.id.continueBtn);
        screen("AcRegistration / AddPhotosFragment");
        // The skip button is hidden on this first photo step.
        assertTrue(!app.topFragment().requireView().findViewById(R.id.skip).isShown());
        // Reaching the photo step means the account exists on the server and its access token is
        // stored in the default preferences.
        String token = App.getAppComponent().getDefaultPreferences().getAccessToken();
        assertNotNull(token);
        JsonObject profile = profile(token);
        assertEquals("Dora", profile.get("firstName").getAsString());
        assertEquals(25, profile.get("fullYears").getAsInt());
        AlarmManager alarms = (AlarmManager) app.current.getSystemService(Context.ALARM_SERVICE);
        // Exactly three alarms are expected to be scheduled at this point.
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());

        // A picture from the phone's gallery, uploaded by the service
        click(R.id.selectFromPhoneBtn);
        screen("AcRegistration / FrSelectFolders");
        // Position 0 is the only folder and then the only picture, since Gallery returns a single
        // row.
        list(R.id.recycler).findViewHolderForAdapterPosition(0).itemView.performClick();
        screen("AcRegistration / FrSelectPhotos");
        list(R.id.recycler).findViewHolderForAdapterPosition(0).itemView.performClick();
        click(R.id.select_photos_done);
        screen("AcRegistration / AddPhotosFragment");
        click(R.id.continueBtn);
        Intent upload;
        // Skips other started services until the upload one; once none are left
        // getNextStartedService gives null, so if the upload was never started the loop throws a
        // NullPointerException.
        do upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (upload.getComponent() == null || !upload.getComponent().getClassName().equals(UploadPhotosService.class.getName()));
        // Started services are only recorded, so the test creates the service itself and delivers
        // the intent with start id 1.
        Robolectric.buildService(UploadPhotosService.class, upload).create().startCommand(0, 1);

        // One answer for each of the seven questions
        screen("AcRegistration / AboutMeFragment");
        for (int i = 0; i < 7; i++) {
            // The list is read again on each pass, and the first chip of question i is tapped.
            RecyclerView questions = list(R.id.recycler);
            ViewGroup chips = questions.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.chipGroup);
            chips.getChildAt(0).performClick();
        }

        // Five interests
        screen("AcRegistration / ChooseInterestsFragment");
        ViewGroup interests = (ViewGroup) view(R.id.chipGroup);
        // Four interests leave continue disabled; the fifth, tapped next, enables it.
        for (int i = 0; i < 4; i++) interests.getChildAt(i).performClick();
        assertTrue(!view(R.id.continueBtn).findViewById(R.id.button).isEnabled());
        interests.getChildAt(4).performClick();
        click(R.id.continueBtn);

        // The quick reply, for women seeking men
        screen("AcRegistration / QuickReplyFragment");
        // The checker's tag is later compared with the autoreply the server saved.
        Object autoreply = view(R.id.checker).getTag();
        // Taps only when unchecked, so the quick reply always ends up switched on.
        if (!((android.widget.Checkable) view(R.id.checker)).isChecked()) click(R.id.checker);
        click(R.id.continueBtn);

        // Play Billing answers unpaid here, so buying fails; closing shows the wall, then the first main screen
        screen("AcRegistration / VipRegFragment");
        click(R.id.continueBtn);
        String failed = app.current.getString(R.string.dialog_message_vip_activated_failed);
        app.until(a -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && failed.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText() + ""), 30000);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        click(R.id.close);
        assertEquals(View.VISIBLE, view(R.id.wall).getVisibility());
        // Idling the main looper for 3 seconds lets the delayed step after the wall run before the
        // main screen is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen("AcMain / PeopleNearbyFragment");

        // The server finished the registration with everything the steps sent
        app.until(a -> {
            try {
                return !profile(token).get("finishedRegistrationDt").isJsonNull();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 30000);
        profile = profile(token);
        // One photo, five interests, the chosen reply and a body type from the seven questions all
        // reached the profile.
        assertEquals(1, profile.getAsJsonObject("photos").get("totalCount").getAsInt());
        assertEquals(5, profile.getAsJsonArray("interests").size());
        assertEquals(autoreply, profile.get("autoreply").getAsString());
        assertTrue(!profile.getAsJsonObject("socialInfo").get("bodyType").isJsonNull());
    }

    @Test
    public void stepsSkipWhatIsDoneAndMenGetNoQuickReply() throws Exception {
        // A complete profile of a man seeking women, with four interests already saved before
        // sign-in.
        String token = StandIn.completeProfile(StandIn.register("Evan", "male", "female"));
        StandIn.graphql(token, "mutation($i:UpdateProfileInput!){updateProfile(input:$i){errors{key}}}",
                Map.of("i", Map.of("interests", List.of("i1", "i2", "i3", "i4"))));
        StandIn.signIn(token);
        app = new AppRunner().start(AcSplashScreen.class, null);
        screen("AcRegistration / ChooseInterestsFragment");
        // The continue button shows progress as chosen/needed, here "4/5".
        assertEquals("4/5", ((TextView) view(R.id.continueBtn).findViewById(R.id.button)).getText().toString());
        ((ViewGroup) view(R.id.chipGroup)).getChildAt(11).performClick();
        click(R.id.continueBtn);
        // After interests the app goes straight to VipRegFragment, with no QuickReplyFragment for
        // this account.
        screen("AcRegistration / VipRegFragment");
    }
}
