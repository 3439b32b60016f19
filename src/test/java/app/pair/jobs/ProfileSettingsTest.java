/*
 * Runs account and settings flows from the my-profile tab: openAccount registers and completes a
 * fresh account, signs in, launches the splash screen and walks through my profile and settings to
 * one settings row, leaving the runner in `app` and the account's token in `token`. Tests then
 * type into fields, fire toolbar actions through menu, and check both the screen (field errors,
 * dialogs, the current fragment) and the server, through profile, which queries again with the
 * saved token on every call. Because the tests hold only a token, password reads the generated
 * password from the backend's log.
 */
package app.pair.jobs;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.pair.App;
import app.pair.AppRunner;
import app.pair.AppTestRunner;
import app.pair.R;
import app.pair.StandIn;
import app.pair.activities.AcSplashScreen;
import app.pair.constants.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and account jobs, from the my-profile tab, against the stand-in. */
@RunWith(AppTestRunner.class)
public class ProfileSettingsTest {
    /**
     * Runner of the current launch, set by openAccount.
     */
    private AppRunner app;
    /**
     * Token of the account openAccount created, used for every server check.
     */
    private String token;

    @Test
    public void basicInformationSavesNameAgeAndSexOnlyWhenValid() throws Exception {
        openAccount("Anna", "female", "male", R.id.editBasicInformation, "BasicInformationFragment");
        // An empty name must be refused with a field error when saving.
        type(R.id.textInputEditTextName, "");
        menu(R.id.save);
        assertNotNull(((TextInputLayout) view(R.id.textInputLayoutName)).getError());
        type(R.id.textInputEditTextName, "Zoe");
        type(R.id.textInputEditTextAge, "40");
        // The chip changes who the account looks for; the check below expects female where it was
        // male.
        view(R.id.chip4).performClick();
        menu(R.id.save);
        // A valid save returns to the settings screen.
        app.until(a -> app.describe().endsWith("SettingsFragment"), 10000);
        // Polls, since the save reaches the server after the screen changes.
        app.until(a -> profile().get("firstName").getAsString().equals("Zoe"), 10000);
        assertEquals("female", profile().get("lookingFor").getAsString());
        assertEquals(40, profile().get("fullYears").getAsInt());
    }

    @Test
    public void contactUsSendsOneMessageADayThenAsksForVip() throws Exception {
        openAccount("Bea", "female", "male", R.id.contactUs, "ContactUsFragment");
        ((View) ((TextView) view(R.id.feedbackReasonsLayout).findViewById(R.id.title)).getParent()).performClick();
        app.until(a -> app.describe().endsWith("ReportReasonFragment"), 10000);
        type(R.id.textInputEditTextReason, "The app is lovely");
        view(R.id.sendBtn).performClick();
        app.until(a -> dialogShowing(), 10000);
        // The first message stores a report time for the signed-in profile.
        assertTrue(App.getAppComponent().getDefaultPreferences().getLastReportTimestamp(Data.PROFILE.getId()) > 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        app.until(a -> app.describe().endsWith("ContactUsFragment"), 10000);
        ((View) ((TextView) view(R.id.feedbackReasonsLayout).findViewById(R.id.title)).getParent()).performClick();
        app.until(a -> app.describe().endsWith("ReportReasonFragment"), 10000);
        type(R.id.textInputEditTextReason, "One more thing");
        view(R.id.sendBtn).performClick();
        // A second message on the same day leads to VipFragment instead.
        app.until(a -> app.describe().endsWith("VipFragment"), 10000);
    }

    @Test
    public void changePasswordValidatesRejectsAWrongOneAndChangesIt() throws Exception {
        openAccount("Cara", "female", "male", R.id.accountSettings, "AccountSettingsFragment");
        open(R.id.changePassword, "ChangePasswordFragment");
        type(R.id.textInputEditTextCurrentPassword, "wrongpass");
        type(R.id.textInputEditTextNewPassword, "newpass123");
        type(R.id.textInputEditTextConfirmNewPassword, "newpass124");
        menu(R.id.save);
        // The mismatched confirmation is refused before anything is sent.
        assertNotNull(((TextInputLayout) view(R.id.textInputLayoutConfirmNewPassword)).getError());
        type(R.id.textInputEditTextConfirmNewPassword, "newpass123");
        // Noting the current dialog makes the wait below pass only for a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        menu(R.id.save);
        app.until(a -> dialogShowing() && ShadowDialog.getLatestDialog() != before, 10000);
        // The server refuses the wrong current password, and its localized message is shown.
        assertEquals(app.current.getString(R.string.server_error_incorrect_password), dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        // The real password is read back from the backend's log.
        type(R.id.textInputEditTextCurrentPassword, password());
        menu(R.id.save);
        app.until(a -> dialogShowing() && dialogText().equals(app.current.getString(R.string.change_password_success)), 10000);
        // Signing in with the new password and no token must return no errors.
        JsonObject signIn = StandIn.graphql(null, "mutation($i:GenerateAccessTokenInput!){generateAccessToken(input:$i){errors{key}}}",
                Map.of("i", Map.of("email", profile().get("email").getAsString(), "password", "newpass123")));
        assertEquals(0, signIn.getAsJsonObject("data").getAsJsonObject("generateAccessToken").getAsJsonArray("errors").size());
    }

    @Test
    public void changeEmailChangesItOnTheServer() throws Exception {
        openAccount("Dana", "female", "male", R.id.accountSettings, "AccountSettingsFragment");
        open(R.id.changeEmail, "ChangeEmailFragment");
        // nanoTime keeps the address unique across runs.
        String email = "dana-" + System.nanoTime() + "@mail.example";
        type(R.id.textInputEditTextNewEmail, email);
        type(R.id.textInputEditTextYourPassword, password());
        menu(R.id.save);
        app.until(a -> dialogShowing(), 10000);
        // The server now holds the new address.
        assertEquals(email, profile().get("email").getAsString());
    }

    @Test
    public void quickReplyIsChosenThenSwitchedOff() throws Exception {
        openAccount("Eva", "female", "male", R.id.accountSettings, "AccountSettingsFragment");
        open(R.id.quickReplySettings, "QuickReplySettingsFragment");
        // The second row's text, compared later with the saved reply.
        String reply = ((TextView) view(R.id.quickReply2).findViewById(R.id.title)).getText().toString();
        view(R.id.quickReply2).performClick();
        menu(R.id.save);
        // Waits until the server holds some reply id.
        app.until(a -> app.describe().endsWith("AccountSettingsFragment") && str(profile(), "autoreply") != null, 10000);
        // That id leads through the app config's reply list back to the text of the tapped row.
        assertEquals(reply, Data.APP_CONFIG.autoReplies.stream().filter(r -> r.id.equals(str(profile(), "autoreply"))).findFirst().get().message);
        open(R.id.quickReplySettings, "QuickReplySettingsFragment");
        // The session's three rows may repeat a reply: every checked row is tapped off.
        for (int id : new int[]{R.id.quickReply1, R.id.quickReply2, R.id.quickReply3})
            if (((android.widget.Checkable) view(id).findViewById(R.id.checker)).isChecked()) view(id).performClick();
        menu(R.id.save);
        // Saving with every row off clears the reply on the server.
        app.until(a -> app.describe().endsWith("AccountSettingsFragment") && str(profile(), "autoreply") == null, 10000);
    }

    @Test
    public void accountSettingsKeepIncognitoAndRestoreClosedThenLogOut() throws Exception {
        openAccount("Fay", "male", "female", R.id.accountSettings, "AccountSettingsFragment");
        // For this account neither the incognito row nor the quick-reply row is shown.
        assertTrue(!view(R.id.incognitoModeLayout).isShown() && !view(R.id.quickReplySettings).isShown());
        view(R.id.restorePurchase).performClick();
        // Restoring a purchase must fail here with the restore error dialog.
        app.until(a -> dialogShowing(), 15000);
        assertEquals(app.current.getString(R.string.dialog_message_restore_purchase_error), dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        view(R.id.logOut).performClick();
        app.until(a -> dialogShowing(), 5000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        app.until(a -> app.describe().equals("AcRegistration / StartFragment"), 30000);
        // Logging out removes the stored access token.
        assertNull(App.getAppComponent().getDefaultPreferences().getAccessToken());
    }

    @Test
    public void deleteAccountOffersTheTrialFirstThenRemovesTheUser() throws Exception {
        openAccount("Gia", "female", "male", R.id.accountSettings, "AccountSettingsFragment");
        open(R.id.deleteMyAccount, "DeleteMyAccountFragment");
        type(R.id.textInputEditTextReason, "Found someone");
        // The first delete request shows the trial offer instead.
        view(R.id.sendAndDeleteBtn).performClick();
        app.until(a -> app.describe().endsWith("TrialFragment"), 10000);
        app.current.onBackPressed();
        app.until(a -> app.describe().endsWith("DeleteMyAccountFragment"), 10000);
        // The second request, after going back, asks for confirmation.
        view(R.id.sendAndDeleteBtn).performClick();
        app.until(a -> dialogShowing(), 5000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        // The negative button goes on with the deletion; the wall view shows while it runs.
        app.until(a -> view(R.id.wall).isShown(), 10000);
        // Moves the main looper three seconds on so that delayed steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        app.until(a -> app.describe().equals("AcRegistration / StartFragment"), 30000);
        JsonObject answer = StandIn.graphql(token, "query{viewer{profile{id}}}", Map.of());
        // The old token must no longer reach a profile, whether data itself is null or only the
        // profile.
        assertTrue(answer.get("data").isJsonNull() || answer.getAsJsonObject("data").getAsJsonObject("viewer").get("profile").isJsonNull());
    }

    private void openAccount(String name, String sex, String lookingFor, int settingsRow, String fragment) throws Exception {
        // A new account each test, so server state from other tests cannot leak in.
        token = StandIn.completeProfile(StandIn.register(name, sex, lookingFor));
        StandIn.signIn(token);
        app = new AppRunner().start(AcSplashScreen.class, null);
        app.until(a -> app.describe().equals("AcMain / PeopleNearbyFragment"), 60000);
        // The my-profile tab sits in the activity, not in the top fragment.
        app.current.findViewById(R.id.myProfile).performClick();
        app.until(a -> app.describe().endsWith("MyProfileFragment"), 10000);
        // Settings sits in the my-profile toolbar.
        menu(R.id.settings);
        app.until(a -> app.describe().endsWith("SettingsFragment"), 10000);
        open(settingsRow, fragment);
    }

    private void open(int id, String fragment) {
        // Opens a row of the current screen and waits for the fragment whose name ends with the
        // given text.
        view(id).performClick();
        app.until(a -> app.describe().endsWith(fragment), 10000);
    }

    private View view(int id) {
        // Searches the top fragment's view only.
        return app.topFragment().requireView().findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /**
     * Fires a toolbar action of the top fragment, then passes through app.until with an
     * always-true condition.
     */
    private void menu(int id) {
        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        app.until(a -> true, 1000);
    }

    private static boolean dialogShowing() {
        // Robolectric tracks the latest dialog; false when none exists or it is closed.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private static String dialogText() {
        // The standard message view of the latest dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String str(JsonObject o, String key) {
        // A JSON null becomes a Java null, so tests can compare with null.
        return o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private JsonObject profile() {
        try {
            // Fresh server state for the token on each call.
            return StandIn.graphql(token, "query{viewer{profile{firstName email fullYears sex lookingFor autoreply}}}", Map.of())
                    .getAsJsonObject("data").getAsJsonObject("viewer").getAsJsonObject("profile");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The account's password, from the stand-in's mail to it. */
    private String password() throws Exception {
        // The password is found through the account's email.
        String email = profile().get("email").getAsString(), pass = null;
        List<String> lines = Files.readAllLines(Paths.get("../stubs/backend/target/backend.log"));
        // If several mail lines match, the last one wins; the capture takes the text after
        // password up to the next comma, and pass stays null when no line matches.
        for (String l : lines) if (l.startsWith("[mail to " + email + "]") && l.contains("password ")) pass = l.replaceAll(".*password (\\S+),.*", "$1");
        return pass;
    }
}
