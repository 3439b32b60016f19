/*
 * Robolectric tests that drive the app from its splash screen through the registration start
 * screen, sign-in, account restore and password reset. Each step is checked against the "Activity
 * / Fragment" string from AppRunner.describe, and server state is checked through GraphQL calls
 * made with StandIn. Each test puts its own AppRunner into the app field, and every view helper
 * reads app.current from it, so a helper may only run after startScreen or an explicit start.
 * Results that arrive asynchronously are awaited with app.until and a timeout in milliseconds
 * instead of being asserted at once.
 */
package app.pair.jobs;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.pair.App;
import app.pair.AppRunner;
import app.pair.AppTestRunner;
import app.pair.R;
import app.pair.StandIn;
import app.pair.activities.AcSplashScreen;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start screen, sign in, restoring a deleted account, resetting the password, web pages. */
@RunWith(AppTestRunner.class)
public class RegStartTest {
    /**
     * Set by startScreen or directly by a test; a helper called while it is still null throws a
     * NullPointerException on app.current.
     */
    private AppRunner app;

    /**
     * Starts the splash activity with no intent and waits up to 30 seconds for the registration
     * activity to show StartFragment; it returns whatever until returns.
     */
    private AppRunner startScreen() {
        app = new AppRunner().start(AcSplashScreen.class, null);
        return app.until(a -> app.describe().equals("AcRegistration / StartFragment"), 30000);
    }

    private View view(int id) {
        // Searches only the current activity's views, so a view inside a dialog is not found here;
        // dialog() reaches those through ShadowDialog instead.
        return app.current.findViewById(id);
    }

    /** A tap: on a ButtonProgress it lands on its inner button, as a finger's would. */
    private void click(int id) {
        View v = view(id);
        if (v instanceof app.pair.ui.views.ButtonProgress) v = v.findViewById(R.id.button);
        v.performClick();
    }

    /**
     * setText replaces the whole text in one call, so the field's text watchers fire once rather
     * than once per key.
     */
    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /**
     * Gives null while the layout shows no error, which the check after typing a well-formed
     * address relies on.
     */
    private CharSequence error(int layoutId) {
        return ((TextInputLayout) view(layoutId)).getError();
    }

    /**
     * Takes the index-th ClickableSpan in the order getSpans returns them and calls its onClick
     * directly; an index past the last span throws ArrayIndexOutOfBoundsException.
     */
    private void clickSpan(int id, int index) {
        TextView text = (TextView) view(id);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[index].onClick(text);
    }

    /**
     * Only for screens of AcRegistration; main-activity screens are awaited with app.until and the
     * full string.
     */
    private void screen(String fragment) {
        app.until(a -> app.describe().equals("AcRegistration / " + fragment), 30000);
    }

    private AlertDialog dialog(String message) {
        // The + "" turns the CharSequence into a String so equals compares text, and a null text
        // becomes "null" instead of throwing.
        app.until(a -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText() + ""), 30000);
        // The cast reaches the androidx AlertDialog buttons; a dialog of any other class would
        // throw ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String email(String token) throws Exception {
        // A missing object anywhere along data.viewer.profile throws a NullPointerException and
        // fails the test.
        return StandIn.graphql(token, "query{viewer{profile{email}}}", Map.of()).getAsJsonObject("data")
                .getAsJsonObject("viewer").getAsJsonObject("profile").get("email").getAsString();
    }

    /** What the stand-in has logged: its mails and the feedback it received. */
    private static List<String> log() {
        // The path is relative to the working directory of the test run; the IOException is
        // rethrown unchecked so callers inside until lambdas need no try.
        try {
            return Files.readAllLines(Paths.get("../stubs/backend/target/backend.log"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last password the stand-in mailed to this address. */
    private static String password(String email) throws Exception {
        // Each match overwrites the last, so after a reset mail the new password replaces the
        // welcome one; null when no mail to this address contains "password ".
        String password = null;
        for (String line : log())
            if (line.startsWith("[mail to " + email + "]") && line.contains("password "))
                password = line.replaceAll(".*password (\\w+),.*", "$1");
        return password;
    }

    /**
     * Signs in without a token and returns the whole response, so callers inspect its top-level
     * "errors" array.
     */
    private static JsonObject signInAnswer(String email, String password) throws Exception {
        return StandIn.graphql(null, "mutation($i:GenerateAccessTokenInput!){generateAccessToken(input:$i){errors{key} viewer{accessToken}}}",
                Map.of("i", Map.of("email", email, "password", password)));
    }

    @Test
    public void startScreenChecksTheEmailAndOpensTheWebPages() {
        startScreen();
        // With an empty field, tapping join shows the empty-email error immediately.
        click(R.id.joinBtn);
        assertEquals(app.current.getString(R.string.error_email_empty), error(R.id.textInputLayoutEmail));
        String incorrect = app.current.getString(R.string.error_email_incorrect);
        type(R.id.textInputEditTextEmail, "anna.mail.example");
        click(R.id.joinBtn);
        assertEquals(incorrect, error(R.id.textInputLayoutEmail));
        // Typing clears the previous error at once, before any tap.
        type(R.id.textInputEditTextEmail, "anna@mail");
        assertEquals(null, error(R.id.textInputLayoutEmail));
        click(R.id.joinBtn);
        // This address passes the local check but the incorrect-email error comes back later, so
        // the test waits for it instead of asserting.
        app.until(a -> incorrect.equals(error(R.id.textInputLayoutEmail) + ""), 30000);
        // A partial domain after the "@" opens the suggestion list with exactly one entry.
        type(R.id.textInputEditTextEmail, "anna@gm");
        RecyclerView hosts = (RecyclerView) view(R.id.recycler);
        assertEquals(View.VISIBLE, hosts.getVisibility());
        assertEquals(1, hosts.getAdapter().getItemCount());
        // Measuring and laying out the list creates its view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        hosts.measure(0, 0);
        hosts.layout(0, 0, 1000, 1000);
        hosts.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Choosing the suggestion completes the domain and hides the list again.
        assertEquals("anna@gmail.com", ((TextView) view(R.id.textInputEditTextEmail)).getText().toString());
        assertEquals(View.GONE, hosts.getVisibility());

        // An address already used by a seed account, so joining reports it as taken.
        type(R.id.textInputEditTextEmail, "emma@seed.dating-service.example");
        click(R.id.joinBtn);
        String taken = app.current.getString(R.string.client_text_email_belongs_to_existing_account);
        app.until(a -> taken.equals(error(R.id.textInputLayoutEmail) + ""), 30000);

        // Index 2 is the span that opens the privacy page in WebInfoFragment.
        clickSpan(R.id.terms, 2);
        screen("WebInfoFragment");
        WebView web = (WebView) app.topFragment().getView().findViewById(R.id.webView);
        // The shadow records the last URL passed to loadUrl; no page is actually fetched.
        assertEquals("https://api.dating-service.example/privacy", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void signInRestoresASelfDeletedAccountAndSendsARestoreRequest() throws Exception {
        // A complete account that then removes itself, so its sign-in later meets the self-deleted
        // case rather than the deleted-by-service one.
        String token = StandIn.completeProfile(StandIn.register("Bella", "female", "male"));
        // The password is read from the welcome mail in the log.
        String email = email(token), password = password(email);
        StandIn.graphql(token, "mutation($i:RemoveUserInput!){removeUser(input:$i){errors{key}}}", Map.of("i", Map.of("reason", "test")));
        startScreen();
        click(R.id.signIn);
        screen("SignInFragment");

        // Nora's account (seed-users.json) was deleted by the service: its dialog leads to a restore request.
        type(R.id.textInputEditTextEmail, "nora@seed.dating-service.example");
        type(R.id.textInputEditTextPassword, "nora-deleted");
        click(R.id.logInBtn);
        // Confirming the deleted-account dialog leads to ReportReasonFragment, where a restore
        // request can be written.
        dialog(app.current.getString(R.string.dialog_message_account_deleted)).getButton(Dialog.BUTTON_POSITIVE).performClick();
        screen("ReportReasonFragment");
        type(R.id.textInputEditTextReason, "Please restore my account");
        click(R.id.sendBtn);
        dialog(app.current.getString(R.string.report_reason_success_message)).getButton(Dialog.BUTTON_POSITIVE).performClick();
        screen("SignInFragment");
        // The request leaves the app asynchronously, so the log is polled for up to 10 seconds.
        app.until(a -> log().contains("[feedback restoreAccount] Please restore my account"), 10000);

        type(R.id.textInputEditTextEmail, email);
        // A wrong password shows its error on the password field and does not open a dialog.
        type(R.id.textInputEditTextPassword, "wrong-one");
        click(R.id.logInBtn);
        String wrong = app.current.getString(R.string.server_error_incorrect_password);
        app.until(a -> wrong.equals(error(R.id.textInputLayoutPassword) + ""), 30000);
        type(R.id.textInputEditTextPassword, password);
        click(R.id.logInBtn);
        // The right password gives the self-deleted dialog; confirming it restores the account and
        // ends on the main screen.
        dialog(app.current.getString(R.string.dialog_message_user_self_deleted)).getButton(Dialog.BUTTON_POSITIVE).performClick();
        app.until(a -> app.describe().equals("AcMain / PeopleNearbyFragment"), 60000);
        // The saved access token belongs to this account, and a new sign-in now answers without
        // errors, so the account is no longer deleted.
        assertEquals(email, email(App.getAppComponent().getDefaultPreferences().getAccessToken()));
        assertTrue(!signInAnswer(email, password).has("errors"));
    }

    @Test
    public void resetPasswordMailsANewOne() throws Exception {
        // Registered without completing the profile, so after signing in the app resumes at
        // AddPhotosFragment.
        String token = StandIn.register("Clara", "female", "male");
        String email = email(token), old = password(email);
        startScreen();
        click(R.id.signIn);
        screen("SignInFragment");
        type(R.id.textInputEditTextEmail, email);
        // The reset link carries the typed address over into ResetPasswordFragment.
        clickSpan(R.id.resetPassword, 0);
        screen("ResetPasswordFragment");
        assertEquals(email, ((TextView) view(R.id.textInputEditTextEmail)).getText().toString());
        type(R.id.textInputEditTextEmail, "nobody@mail.example");
        click(R.id.getNewPasswordBtn);
        // An unknown address shows the server's own message as the field error, not a string
        // resource.
        app.until(a -> "No account with this e-mail.".equals(error(R.id.textInputLayoutEmail) + ""), 30000);
        type(R.id.textInputEditTextEmail, email);
        click(R.id.getNewPasswordBtn);
        dialog(app.current.getString(R.string.dialog_message_check_your_email, email));
        screen("SignInFragment");
        // The last password mailed is the new one; the old password is then refused with key
        // password.invalid, read from errors[0].extensions.
        String fresh = password(email);
        assertNotNull(fresh);
        assertTrue(!fresh.equals(old));
        assertEquals("password.invalid", signInAnswer(email, old).getAsJsonArray("errors").get(0).getAsJsonObject()
                .getAsJsonObject("extensions").get("key").getAsString());

        type(R.id.textInputEditTextPassword, fresh);
        click(R.id.logInBtn);
        app.until(a -> app.describe().equals("AcRegistration / AddPhotosFragment"), 60000);
    }

    @Test
    public void mailLinkOpensTheTermsPage() throws Exception {
        StandIn.signIn(StandIn.completeProfile(StandIn.register("Dana", "female", "male")));
        // The appdata query parameter is a Base64 JSON object whose screens list names the page
        // the link should open.
        String appdata = java.util.Base64.getEncoder().encodeToString("{\"screens\":[\"13.10.17/terms\"]}".getBytes());
        app = new AppRunner().start(AcSplashScreen.class,
                new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://api.dating-service.example/?appdata=" + appdata)));
        // The account is already signed in, so the link opens the page inside the main activity.
        app.until(a -> app.describe().equals("AcMain / FrWebInformation"), 60000);
        WebView web = (WebView) app.topFragment().getView().findViewById(R.id.webView);
        assertEquals("https://api.dating-service.example/terms", shadowOf(web).getLastLoadedUrl());
    }
}
