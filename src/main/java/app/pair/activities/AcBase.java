/*
 * Keeps the global profile and app config alive across process recreation, turns launch intents
 * into pending navigation data, and manages a stack of fragments inside R.id.fragmentContainer.
 * onCreate restores Data.PROFILE and Data.APP_CONFIG from serialized storage and reads the intent
 * into mEmailDeepLinkData. It then restarts through the splash screen when state is missing.
 * propagatePossibleEvent copies that data into the next activity's intent, so an email link or
 * push survives the splash, loading and main hops. Every back-stack fragment is added with a
 * random UUID that serves as both its tag and its back-stack entry name, which is what lets the
 * lookup helpers map entries back to fragments.
 */
package app.pair.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.BoolRes;
import androidx.annotation.DimenRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.pair.App;
import app.pair.R;
import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.fragments.FrBase;
import app.pair.fragments.FrWebInformation;
import app.pair.fragments.main.FrChat;
import app.pair.fragments.new_design.main.UserFragment;
import app.pair.helpers.HelperBase;
import app.pair.models.AppConfig;
import app.pair.models.BaseModel;
import app.pair.models.Profile;
import app.pair.socket.SocketMessage;
import app.pair.ui.dialog.DialogBuilder;
import app.pair.utils.AnalyticsUtils;
import app.pair.utils.KeyboardUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public abstract class AcBase extends AppCompatActivity {
    protected static final String AUTO_LOGIN_ACTION = "app.pair.dating.action.AUTO_LOGIN_ACTION";

    /**
     * Static, so it is shared by every AcBase subclass in the process; extractPossibleEvent
     * ignores the extras of an intent whose intent_id is already in this set.
     */
    protected static Set<Integer> sHandledIntents = new HashSet<>();

    /**
     * Shared by all activities for the 200 ms debounce in canOpenOneMoreFragment; it starts at 0,
     * so the first open in a process always passes.
     */
    private static long sPreviousFragmentOpeningTime;

    /**
     * Filled by extractPossibleEvent, from either the email link or the intent extras, and written
     * forward by propagatePossibleEvent.
     */
    protected EmailDeepLinkData mEmailDeepLinkData = new EmailDeepLinkData();
    protected HelperBase mHelper;
    /**
     * Stays -1 when the intent carries no id, and is forced to -1 when the data came from an email
     * link.
     */
    protected int mIntentId;
    /**
     * Becomes true only in restart(), after finish() has already been called.
     */
    protected boolean mIsActivityNeedRestart;
    private boolean mIsActivityStopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // this option disable dark theme for all activities
        // if need enable dark theme we can change this MODE_NIGHT_NO to MODE_NIGHT_YES
        // or we can use this in specific activities
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // A non-null bundle means the activity is being recreated; the globals saved in
        // onSaveInstanceState are read back and their files removed. If the profile (outside the
        // splash screen) or the config cannot be restored, the process is killed instead of
        // running without them.
        if (savedInstanceState != null) {
            Data.PROFILE = (Profile) BaseModel.readSerializable("ProfileSavedInstance");
            BaseModel.removeSerializable("ProfileSavedInstance");
            Data.APP_CONFIG = (AppConfig) BaseModel.readSerializable("AppConfigSavedInstance");
            BaseModel.removeSerializable("AppConfigSavedInstance");
            if ((!(this instanceof AcSplashScreen) && Data.PROFILE == null) || Data.APP_CONFIG == null) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }

        // This must be on top of call super.onCreate
        extractPossibleEvent(getIntent());

        super.onCreate(savedInstanceState);

        // restart() forwards the event through propagatePossibleEvent, so it relies on
        // extractPossibleEvent having already filled mEmailDeepLinkData.
        if (isActivityNeedRestart(savedInstanceState)) {
            restart();
        }

        this.mHelper = new HelperBase(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsActivityStopped = false;
    }

    @Override
    protected void onStop() {
        mIsActivityStopped = true;
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // The globals are persisted outside the bundle, and onCreate reads them back under the
        // same two keys.
        BaseModel.saveSerializable(Data.PROFILE, "ProfileSavedInstance");
        BaseModel.saveSerializable(Data.APP_CONFIG, "AppConfigSavedInstance");
        try {
            super.onSaveInstanceState(outState);
        } catch (IllegalStateException e) {
            //No op
        } finally {
            // Runs even when super throws; it drops the saved fragment state, so the framework
            // recreates no fragments, which fits onCreate sending every recreated non-splash
            // activity back through the splash screen.
            outState.remove("android:fragments");
            outState.remove("android:support:fragments");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           @NonNull int[] grantResults) {
        // The result is also passed to the fragment currently in the container, so fragments that
        // requested permissions get the callback.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FrBase fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // Nothing happens when the container is empty or the fragment refuses. Otherwise the
        // fragment reacts first, and super then pops the back stack or finishes the activity.
        FrBase fragment = getCurrentFragment();
        if (fragment != null && fragment.isBackAvailable()) {
            fragment.onBackPressed();
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isActivityStopped() {
        return mIsActivityStopped;
    }

    private void restart() {
        // NEW_TASK | CLEAR_TASK wipes the existing task, so the splash screen becomes the only
        // activity; the pending event travels with it.
        Intent intent = new Intent(this, AcSplashScreen.class);
        propagatePossibleEvent(intent);
        if (this instanceof AcMain) {//For handle restart in email event
            intent.putExtra("is_possibly_go_from_mail", true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
        mIsActivityNeedRestart = true;
    }

    /**
     * Replaces the container content but still records a back-stack entry, so back restores the
     * previous fragment.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String id = UUID.randomUUID().toString();
        fragmentTransaction.replace(R.id.fragmentContainer, fragment, id);
        fragmentTransaction.addToBackStack(id);
        // Allowing state loss lets this run after onSaveInstanceState without throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void openFragment(Fragment fragment) {
        openFragment(fragment, true);
    }

    /**
     * When forceToOpen is true, the call is debounced and refused if the top entry has the same
     * class; when false, both checks are skipped, but the UserFragment and FrChat checks still
     * apply.
     */
    public void openFragment(Fragment fragment, boolean forceToOpen) {
        // The debounce timestamp is updated here even if a later check rejects the fragment.
        if (forceToOpen && !canOpenOneMoreFragment()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        int countFragments = fragmentManager.getBackStackEntryCount();
        if (isUserFragmentFound(fragment) || isFrChatFound(fragment, fragmentManager, countFragments)
                || (forceToOpen && isLastFragmentSame(fragment, fragmentManager, countFragments))) {
            return;
        }
        String id = UUID.randomUUID().toString();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragmentContainer, fragment, id);
        fragmentTransaction.addToBackStack(id);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private boolean canOpenOneMoreFragment() {
        // Example: last open at t=1000; a call at 1150 gives 150, which is not above 200, so it is
        // rejected and the timestamp stays 1000; a call at 1201 passes and stores 1201.
        boolean canOpenNow = (System.currentTimeMillis() - sPreviousFragmentOpeningTime) > 200;
        if (canOpenNow) {
            sPreviousFragmentOpeningTime = System.currentTimeMillis();
        }
        return canOpenNow;
    }

    /**
     * Only matters for a UserFragment: it reports true if any back-stack entry already holds one,
     * so a second copy is never added.
     */
    public boolean isUserFragmentFound(Fragment fragment) {
        if (fragment instanceof UserFragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            int countFragments = fragmentManager.getBackStackEntryCount();
            for (int i = 0; i < countFragments; i++) {
                FrBase frBase = (FrBase) fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(i).getName());
                if (frBase instanceof UserFragment) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Opening a chat while an older chat sits below the top entry unwinds the stack to that chat
     * instead of adding a new one. The entry right above the chat gets RESULT_CANCELED, then it
     * and everything above it are popped. Example: [A, Chat, B, C] has count 4; i=1 matches, B's
     * tag is popped inclusively, leaving [A, Chat]. The top entry is excluded by the loop bound.
     */
    private boolean isFrChatFound(Fragment fragment, FragmentManager fragmentManager, int countFragments) {
        if (fragment instanceof FrChat) {
            for (int i = 0; i < countFragments - 1; i++) {
                FrBase frBase = (FrBase) fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(i).getName());
                if (frBase instanceof FrChat) {
                    String idTop = fragmentManager.getBackStackEntryAt(i + 1).getName();
                    FrBase fragmentBase = (FrBase) fragmentManager.findFragmentByTag(idTop);
                    fragmentBase.setResult(RESULT_CANCELED, null);
                    fragmentManager.popBackStack(idTop, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Compares simple class names of the top back-stack fragment and the new one; an empty back
     * stack never matches.
     */
    private boolean isLastFragmentSame(Fragment fragment, FragmentManager fragmentManager, int countFragments) {
        FrBase lastFragment = null;
        if (countFragments > 0) {
            lastFragment = (FrBase) fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(countFragments - 1).getName());
        }

        return lastFragment != null && lastFragment.getClass().getSimpleName().equals(fragment.getClass().getSimpleName());
    }

    public void openFragmentForResult(Fragment fragment, int requestCode) {
        // The result target is whatever fragment currently sits in the container.
        fragment.setTargetFragment(getCurrentFragment(), requestCode);
        openFragment(fragment);
    }

    /**
     * Same as openFragmentForResult, but skips the debounce and the same-top-class check.
     */
    public void openFragmentForResultWithoutDelay(Fragment fragment, int requestCode) {
        fragment.setTargetFragment(getCurrentFragment(), requestCode);
        openFragment(fragment, false);
    }

    public void openFragmentForResultWithTarget(Fragment fragment, Fragment targetFragment, int requestCode) {
        fragment.setTargetFragment(targetFragment, requestCode);
        openFragment(fragment);
    }

    public void openWebFragment(int webInformationType, String url) {
        openFragment(FrWebInformation.getInstance(webInformationType, url));
    }

    public void openWebFragmentWithoutDelay(int webInformationType, String url) {
        openFragment(FrWebInformation.getInstance(webInformationType, url), false);
    }

    /**
     * popBackStackImmediate(null, INCLUSIVE) pops every back-stack entry synchronously, leaving
     * only fragments added without a back-stack entry. Before that, the bottom entry's fragment
     * gets RESULT_CANCELED if it has a target.
     */
    public void closeFragmentsBefore() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                String idTop = fragmentManager.getBackStackEntryAt(0).getName();
                FrBase fragment = (FrBase) fragmentManager.findFragmentByTag(idTop);
                if (fragment != null && fragment.getTargetFragment() != null) {
                    fragment.setResult(RESULT_CANCELED, null);
                }
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pops any earlier instance of the same class, along with everything above it, before opening.
     * Example: [A, B, C] and a new B pops B and C, leaving [A], then adds the new B, still subject
     * to the debounce.
     */
    public void openFragmentSingle(FrBase fragment) {
        closeFragmentsAfter(fragment);
        openFragment(fragment);
    }

    public void openFragmentSingleForResult(FrBase fragment, int requestCode) {
        closeFragmentsAfter(fragment);
        openFragmentForResult(fragment, requestCode);
    }

    public void openFragmentSingleForResultWithoutDelay(FrBase fragment, int requestCode) {
        closeFragmentsAfter(fragment);
        openFragmentForResultWithoutDelay(fragment, requestCode);
    }

    /**
     * Finds the lowest entry whose class is exactly the given class; subclasses do not match. Only
     * that first match is popped, inclusively.
     */
    private void closeFragmentsAfter(FrBase fragment) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                String idTop = fragmentManager.getBackStackEntryAt(i).getName();
                FrBase frBase = (FrBase) fragmentManager.findFragmentByTag(idTop);
                if (frBase != null && frBase.getClass().equals(fragment.getClass())) {
                    fragmentManager.popBackStackImmediate(idTop, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    break;
                }
            }
        } catch (IllegalStateException e) {
            //No op
        }
    }

    /**
     * The email-link path runs only while no target screen is set and the URI carries an appdata
     * parameter; otherwise the intent extras are used.
     */
    protected void extractPossibleEvent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (mEmailDeepLinkData.mBackStack == null && intent.getData() != null
                && intent.getData().getQueryParameter("appdata") != null) {

            Uri data = intent.getData();
            // UTM parameters are reported only for links whose medium or source is email; every
            // non-utm_ key is removed first.
            if (Objects.equals(data.getQueryParameter("utm_medium"), "email") ||
                    Objects.equals(data.getQueryParameter("utm_source"), "email")) {
                List<String> utmKeys = new ArrayList<>(data.getQueryParameterNames());

                //analytic utm params from mail
                Iterator utmKeysIterator = utmKeys.iterator();
                while (utmKeysIterator.hasNext()) {
                    if (!((String) utmKeysIterator.next()).startsWith("utm_")) {
                        utmKeysIterator.remove();
                    }
                }
                AnalyticsUtils.sendMail(data, utmKeys);
            }

            try {
                // appdata is Base64 (flag 0 is DEFAULT) holding SocketMessage JSON. Malformed
                // Base64 raises IllegalArgumentException and bad JSON raises JsonSyntaxException;
                // both are only printed, and the extras path below then runs.
                byte[] decode = Base64.decode(data.getQueryParameter("appdata"), 0);
                String jsonString = new String(decode);
                SocketMessage socketMessage = new Gson().fromJson(jsonString, SocketMessage.class);
                if (socketMessage != null && socketMessage.screens != null && socketMessage.screens.size() > 0) {
                    // The first screen whose BackStack value is not DEFAULT wins; if none
                    // qualifies, mBackStack stays null and the extras are read instead.
                    for (String backStack : socketMessage.screens) {
                        if (Constants.BackStack.value(backStack) != Constants.BackStack.DEFAULT) {
                            mIntentId = -1;
                            mEmailDeepLinkData.mBackStack = backStack;
                            mEmailDeepLinkData.mProfileId = socketMessage.fromGlobalId;
                            mEmailDeepLinkData.mVipFeature = socketMessage.feature;
                            mEmailDeepLinkData.mToken = socketMessage.token;
                            break;
                        }
                    }
                }
            } catch (JsonSyntaxException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // Also reached when the email path found nothing; missing int extras become 0 and missing
        // strings become null.
        if (mEmailDeepLinkData.mBackStack == null) {
            mIntentId = intent.getIntExtra("intent_id", -1);
            if (mIntentId != -1 && sHandledIntents.contains(mIntentId)) {
                //Ignore an intent that was already handled
                return;
            }
            mEmailDeepLinkData.mBackStack = intent.getStringExtra("back_stack");
            mEmailDeepLinkData.mProfileId = intent.getStringExtra("profile_id");
            mEmailDeepLinkData.mVipFeature = intent.getStringExtra("vip_feature");
            mEmailDeepLinkData.mToken = intent.getStringExtra("token");
            mEmailDeepLinkData.mEvent = intent.getStringExtra("event");
            mEmailDeepLinkData.mOwner = intent.getIntExtra("owner", 0);
            mEmailDeepLinkData.mE = intent.getIntExtra("e", 0);
            mEmailDeepLinkData.mIsPush = intent.getBooleanExtra("is_push", false);
        }
    }

    /**
     * The splash screen never restarts. Any other activity restarts when it is recreated from a
     * bundle, when a stored access token exists but the profile is gone, or when the config is
     * missing.
     */
    private boolean isActivityNeedRestart(Bundle savedInstanceState) {
        boolean isSplashScreen = this instanceof AcSplashScreen;
        String accessToken = !isSplashScreen
                ? App.getAppComponent().getDefaultPreferences().getAccessToken() : null;
        return !isSplashScreen && (savedInstanceState != null
                || (Data.PROFILE == null && accessToken != null)
                || Data.APP_CONFIG == null);
    }

    /**
     * findFragmentById returns the most recently added fragment in the container, that is, the
     * visible top of the stack.
     */
    public FrBase getCurrentFragment() {
        return (FrBase) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Swaps the container content without a back-stack entry, and commits synchronously so the
     * fragment exists when this returns.
     */
    public void changeFirstFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commitNowAllowingStateLoss();
    }

    /**
     * Uses a plain commit(), which throws if called after the activity state was saved.
     */
    protected void replaceFirstFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, fragment);
        fragmentTransaction.commit();

    }

    /**
     * Added without a back-stack entry, so popping the back stack never removes this base
     * fragment.
     */
    protected void openFirstFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragmentContainer, fragment);
        fragmentTransaction.commit();
    }

    public int getInteger(@IntegerRes int id) {
        return getResources().getInteger(id);
    }

    public int getDimensionPixelOffset(@DimenRes int id) {
        return getResources().getDimensionPixelOffset(id);
    }

    public boolean getBoolean(@BoolRes int id) {
        return getResources().getBoolean(id);
    }

    /**
     * The builder is tied to this activity's fragment manager.
     */
    public DialogBuilder getDialogBuilder() {
        return DialogBuilder.getInstance(getSupportFragmentManager());
    }

    public void toggleKeyboard() {
        KeyboardUtils.toggleKeyboard(this);
    }

    public void showKeyboardPost(View view) {
        KeyboardUtils.showKeyboardPost(this, view);
    }

    public void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(this, view);
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * While FLAG_NOT_TOUCHABLE is set, the window ignores all touches until unlockUI clears it.
     */
    public void lockUI() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void unlockUI() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void startRegistrationActivity(boolean shouldUseReg) {
        // This activity is finished before the registration screen starts, and the pending event
        // is not forwarded to it.
        finish();
        Intent intent = new Intent(this, AcRegistration.class);
        intent.putExtra("start_steps", shouldUseReg);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * The pending event is forwarded, and this activity finishes after the transition is set.
     */
    public void startLoadingActivity(boolean needAnimation) {
        Intent intent = new Intent(this, AcLoadingScreen.class);
        propagatePossibleEvent(intent);
        startActivity(intent);
        if (needAnimation) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            overridePendingTransition(0, 0);
        }
        finish();
    }

    public void startMainActivity() {
        Intent intent = new Intent(this, AcMain.class);
        propagatePossibleEvent(intent);

        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Uses the same range as isFrChatFound: the top entry is not checked, so a chat that is
     * currently on top alone returns false.
     */
    public boolean hasChatInBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int countFragments = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < countFragments - 1; i++) {
            FrBase frBase = (FrBase) fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(i).getName());
            if (frBase instanceof FrChat) {
                return true;
            }
        }

        return false;
    }

    /**
     * Every field is written, including nulls; the next activity's extractPossibleEvent reads them
     * back on its extras path. Passing intent_id along keeps the sHandledIntents check working
     * across the hop.
     */
    protected void propagatePossibleEvent(Intent intent) {
        intent.putExtra("back_stack", mEmailDeepLinkData.mBackStack);
        intent.putExtra("profile_id", mEmailDeepLinkData.mProfileId);
        intent.putExtra("vip_feature", mEmailDeepLinkData.mVipFeature);
        intent.putExtra("token", mEmailDeepLinkData.mToken);
        intent.putExtra("event", mEmailDeepLinkData.mEvent);
        intent.putExtra("owner", mEmailDeepLinkData.mOwner);
        intent.putExtra("e", mEmailDeepLinkData.mE);
        intent.putExtra("is_push", mEmailDeepLinkData.mIsPush);
        intent.putExtra("intent_id", mIntentId);
    }

    /**
     * Sends the sign-in analytics event, then goes to registration steps or straight to loading.
     */
    public void successLogIn(boolean needReg) {
        AnalyticsUtils.sendSignIn();
        if (needReg) {
            startRegistrationActivity(true);
        } else {
            startLoadingActivity(true);
        }
    }

    public void errorLogIn() {
        startRegistrationActivity(false);
    }

    public HelperBase getHelper() {
        return this.mHelper;
    }

    /**
     * mOwner and mE are boxed: they stay null when the data came from an email link and become 0
     * or a value on the extras path.
     */
    public static class EmailDeepLinkData {
        public String mBackStack;
        public String mProfileId;
        public String mVipFeature;
        public String mToken;
        public String mEvent;
        public Integer mOwner;
        public Integer mE;
        public boolean mIsPush;
    }
}
