/*
 * Runs the app's purchase screens end to end under Robolectric and checks that every purchase ends
 * in the app's failure dialog, with the account left unchanged on the server. start registers and
 * signs in an account through StandIn, makes the photo upload service available for binding, and
 * launches the app from the splash screen to the people-nearby screen; the push test calls signIn
 * alone and launches AcMain with a push intent. Each test then navigates with open, menu and
 * click, triggers a purchase, and checks both the dialog and the profile read back over GraphQL
 * with the stored token.
 */
package app.pair.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.pair.AppRunner;
import app.pair.AppTestRunner;
import app.pair.R;
import app.pair.StandIn;
import app.pair.activities.AcMain;
import app.pair.activities.AcSplashScreen;
import app.pair.constants.Data;
import app.pair.fragments.main.purchases.trial.FrFreeTrialModal;
import app.pair.services.UploadPhotosService;
import app.pair.ui.views.PurchaseView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The purchase screens from the app's start; Play Billing finds no Play service here and
 *  answers unpaid, so each purchase ends in the app's error dialog and every gate stays closed. */
@RunWith(AppTestRunner.class)
public class PurchaseTest {
    /**
     * Created in start, or directly in the push test; every view helper reads its top fragment.
     */
    private AppRunner app;
    /**
     * Set by signIn; profile() queries with it.
     */
    private String token;

    @Test
    public void vipScreenShowsThePlansAndEndsUnpaid() throws Exception {
        start("Paul", "male", "female");
        myProfile();
        open(R.id.getFullAccessBtn, "VipFragment");
        // Each plan's price is read from its own totalPrice view, so the three plans must appear
        // in this order at these prices.
        assertEquals("$59.99", text(R.id.purchaseView1, R.id.totalPrice));
        assertEquals("$49.99", text(R.id.purchaseView2, R.id.totalPrice));
        assertEquals("$24.99", text(R.id.purchaseView3, R.id.totalPrice));
        // The first plan's count must be visible.
        assertTrue(view(R.id.purchaseView1).findViewById(R.id.count).isShown());
        buyAndExpectTheErrorDialog();
        // Both the in-memory profile and the server must still have isVip false after the failed
        // purchase.
        assertFalse(Data.PROFILE.isVip);
        assertFalse(profile().get("isVip").getAsBoolean());
    }

    @Test
    public void notificationsTabIsAVipGateOpenAtItsFeatureWhereATapOnTheChosenPlanBuys() throws Exception {
        start("Nick", "male", "female");
        // Without VIP the notifications tab opens VipFragment rather than the list.
        app.current.findViewById(R.id.notifications).performClick();
        app.until(a -> app.describe().endsWith("VipFragment"), 10000);
        ViewPager2 slider = (ViewPager2) view(R.id.viewPager);
        assertEquals(7, slider.getAdapter().getItemCount());
        // The pager holds seven pages and opens at index 1 instead of 0.
        assertEquals(1, slider.getCurrentItem());
        app.until(a -> true, 3000);
        // The pager must still be at index 1 after the app has passed through app.until again.
        assertEquals(1, slider.getCurrentItem());
        PurchaseView six = (PurchaseView) view(R.id.purchaseView1), three = (PurchaseView) view(R.id.purchaseView2);
        assertTrue(six.isViewSelected());
        // A first tap on another plan only moves the selection to it, with no dialog.
        three.findViewById(R.id.contentLayout).performClick();
        assertTrue(three.isViewSelected() && !six.isViewSelected() && !dialogShowing());
        // A second tap on the plan that is now selected starts the purchase, which fails.
        three.findViewById(R.id.contentLayout).performClick();
        app.until(a -> dialogShowing(), 15000);
        assertEquals(app.current.getString(R.string.dialog_message_vip_activated_failed), dialogText());
    }

    @Test
    public void trialFromDeleteAccountEndsUnpaid() throws Exception {
        start("Tina", "female", "male");
        myProfile();
        menu(R.id.settings, "SettingsFragment");
        open(R.id.accountSettings, "AccountSettingsFragment");
        open(R.id.deleteMyAccount, "DeleteMyAccountFragment");
        ((EditText) view(R.id.textInputEditTextReason)).setText("Too busy");
        // Sending the reason leads to TrialFragment.
        open(R.id.sendAndDeleteBtn, "TrialFragment");
        assertTrue(((TextView) view(R.id.description)).getText().toString().contains("$24.99"));
        buyAndExpectTheErrorDialog();
        // The account still has a profile id on the server afterwards.
        assertTrue(profile().get("id").getAsString().length() > 0);
    }

    @Test
    public void trialPushOpensTheTrialOfferWhichEndsUnpaid() throws Exception {
        signIn("Tess", "female", "male", null);
        // The extras set here must lead AcMain to open the free trial modal.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), AcMain.class).putExtra("back_stack", "13.10.17/trial/peopleAround")
                .putExtra("is_push", true).putExtra("intent_id", 4711).putExtra("e", 0);
        // Starts AcMain straight from the push intent, skipping the splash screen; signIn has
        // already prepared the account.
        app = new AppRunner().start(AcMain.class, push);
        // The modal is looked up among all attached fragments and must have a view before its
        // price is read.
        app.until(a -> modal(a) != null && modal(a).getView() != null, 60000);
        assertTrue(app.describe(), app.describe().startsWith("AcMain / FrFreeTrial"));
        TextView price = modal(app.current).requireView().findViewById(R.id.price);
        assertTrue(price.getText().toString().contains("$24.99"));
        // The footer button starts the trial purchase.
        modal(app.current).requireView().findViewById(R.id.footer_button).performClick();
        app.until(a -> dialogShowing(), 15000);
        assertEquals(app.current.getString(R.string.dialog_message_vip_activated_failed), dialogText());
        assertFalse(profile().get("isVip").getAsBoolean());
    }

    @Test
    public void upsaleEndsUnpaid() throws Exception {
        start("Uma", "female", "male");
        myProfile();
        Data.PROFILE.setIsVip(true); // a purchase that succeeds only here, among the tests
        menu(R.id.settings, "SettingsFragment");
        open(R.id.accountSettings, "AccountSettingsFragment");
        // With the local VIP flag set, the incognito row must be visible.
        assertTrue(view(R.id.incognitoModeLayout).isShown());
        open(R.id.incognitoModeSwitcher, "UpsaleFragment");
        assertEquals("$4.99", ((TextView) view(R.id.totalPrice)).getText().toString());
        buyAndExpectTheErrorDialog();
        // No upsale is recorded on the server; the field comes back as JSON null.
        assertTrue(profile().get("upsale").isJsonNull());
    }

    @Test
    public void coinsGiveTheFreePackOnceAndPacksEndUnpaid() throws Exception {
        start("Cole", "male", "female", "Toronto"); // the stand-in rolls the hybrid model out to new accounts there
        myProfile();
        // The new account starts with 20 coins.
        assertEquals("20", ((TextView) view(R.id.coinsCount)).getText().toString());
        open(R.id.coinsClickable, "CoinsFragment");
        assertTrue(view(R.id.coinView5).isShown());
        // coinView5 is the free pack; claiming it takes the balance from 20 to 30.
        view(R.id.coinView5).performClick();
        click(R.id.continueBtn);
        app.until(a -> profile().get("coins").getAsInt() == 30, 10000);
        app.until(a -> "30".equals(((TextView) view(R.id.coinsCount)).getText().toString()), 5000);
        // Once claimed, the free pack is hidden and the server reports it is no longer available.
        assertFalse(view(R.id.coinView5).isShown());
        assertFalse(profile().get("freeCoinsIsAvailable").getAsBoolean());
        // As with the VIP plans, the first tap selects the pack and the second buys it.
        view(R.id.coinView1).performClick();
        view(R.id.coinView1).performClick();
        app.until(a -> dialogShowing(), 15000);
        assertEquals(app.current.getString(R.string.dialog_message_vip_activated_failed), dialogText());
        // The failed purchase leaves the balance at 30.
        assertEquals(30, profile().get("coins").getAsInt());
    }

    private static Fragment modal(Activity a) {
        // Scans every attached fragment because the modal need not be on top; returns null until
        // it is attached.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (f instanceof FrFreeTrialModal) return f;
        return null;
    }

    private void start(String name, String sex, String lookingFor) throws Exception {
        start(name, sex, lookingFor, null);
    }

    private void start(String name, String sex, String lookingFor, String city) throws Exception {
        signIn(name, sex, lookingFor, city);
        app = new AppRunner().start(AcSplashScreen.class, null);
        // Home is PeopleNearbyFragment on AcMain, and startup gets up to sixty seconds.
        app.until(a -> app.describe().equals("AcMain / PeopleNearbyFragment"), 60000);
    }

    private void signIn(String name, String sex, String lookingFor, String city) throws Exception {
        // city is null when the three-argument start is used.
        token = StandIn.completeProfile(StandIn.register(name, sex, lookingFor, city));
        StandIn.signIn(token);
        // Robolectric runs no service: my profile binds the photo upload service as Android would deliver it.
        Application ctx = RuntimeEnvironment.getApplication();
        // Any later bind to UploadPhotosService receives the binder from this instance's onBind.
        shadowOf(ctx).setComponentNameAndServiceForBindService(new ComponentName(ctx, UploadPhotosService.class),
                Robolectric.setupService(UploadPhotosService.class).onBind(new Intent()));
    }

    private void myProfile() {
        app.current.findViewById(R.id.myProfile).performClick();
        app.until(a -> app.describe().endsWith("MyProfileFragment"), 10000);
    }

    private void buyAndExpectTheErrorDialog() {
        click(R.id.continueBtn);
        app.until(a -> dialogShowing(), 15000);
        assertEquals(app.current.getString(R.string.dialog_message_vip_activated_failed), dialogText());
        // After the error the continue button must be visible again.
        assertTrue(view(R.id.continueBtn).findViewById(R.id.button).isShown());
    }

    private void open(int id, String fragment) {
        view(id).performClick();
        app.until(a -> app.describe().endsWith(fragment), 10000);
    }

    private void menu(int id, String fragment) {
        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        app.until(a -> app.describe().endsWith(fragment), 10000);
    }

    private void click(int id) {
        // The clickable control sits inside the given view under the id button, so the click goes
        // to that child.
        view(id).findViewById(R.id.button).performClick();
    }

    private View view(int id) {
        // Searches only the top fragment's view; requireView throws if it has none yet.
        return app.topFragment().requireView().findViewById(id);
    }

    private String text(int parent, int id) {
        return ((TextView) view(parent).findViewById(id)).getText().toString();
    }

    private static boolean dialogShowing() {
        // Only the most recently created dialog is checked.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private static String dialogText() {
        // Reads the framework's standard message view from that dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private JsonObject profile() {
        try {
            // One query covers every field the tests read, so each check needs a single round
            // trip.
            return StandIn.graphql(token, "query{viewer{profile{id isVip coins freeCoinsIsAvailable upsale{productId}}}}", Map.of())
                    .getAsJsonObject("data").getAsJsonObject("viewer").getAsJsonObject("profile");
        } catch (Exception e) {
            // Checked exceptions become unchecked so the helper can run inside app.until lambdas.
            throw new IllegalStateException(e);
        }
    }
}
