/*
 * Starts the app from AcSplashScreen in three situations and checks where it lands: a fresh
 * install on the registration start screen, a stored, completed account on the main screen's
 * people-nearby tab, and a stopped backend on a dialog. The third test restarts the backend in a
 * finally block, so later tests find the service up even when an assertion fails.
 */
package app.pair;

import android.app.Dialog;

import app.pair.activities.AcSplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start as Android runs it, against the stand-in backend. */
@RunWith(AppTestRunner.class)
public class StartTest {
    @Test
    public void newInstallLandsOnTheStartScreen() {
        AppRunner app = new AppRunner().start(AcSplashScreen.class, null);
        app.until(a -> app.describe().equals("AcRegistration / StartFragment"), 30000);
    }

    @Test
    public void storedAccountLandsOnPeopleNearby() throws Exception {
        // The account is registered, given a photo and a profile, and its token is stored before
        // the launch, so the splash screen finds a signed-in user.
        StandIn.signIn(StandIn.completeProfile(StandIn.register("Anna", "female", "male")));
        AppRunner app = new AppRunner().start(AcSplashScreen.class, null);
        app.until(a -> app.describe().equals("AcMain / PeopleNearbyFragment"), 60000);
        assertTrue(app.current.findViewById(R.id.bottomNavigationView).isShown());
    }

    @Test
    public void serverDownShowsTheServerUnavailableDialog() throws Exception {
        StandIn.script("stop-backend.sh");
        try {
            AppRunner app = new AppRunner().start(AcSplashScreen.class, null);
            app.until(a -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(app.current.getString(R.string.dialog_button_try_again),
                    ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        } finally {
            StandIn.script("start-backend.sh");
        }
    }
}
