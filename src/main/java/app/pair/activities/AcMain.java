/*
 * Main screen that users reach once logged in, or while an emailed login link is being turned into
 * a session. onCreate takes one of three paths. With no login and no link token, it sends the user
 * to AcRegistration and finishes. With a token but no login, it shows the splash, broadcasts the
 * auto-login action and asks the helper for an access token. Otherwise it sets up the bottom
 * navigation, the first fragment and the socket. On resume and on a new intent, the event in the
 * intent (a push or a link) is extracted and sent to EventHandler once per intent id, after the
 * referenced profile is found or downloaded.
 */
package app.pair.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.pair.anal.AnalUtil;
import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.databinding.AcMainBinding;
import app.pair.fragments.FrBase;
import app.pair.fragments.main.matches.FrDailyMatch;
import app.pair.fragments.main.matches.FrMatches;
import app.pair.fragments.new_design.main.PeopleNearbyFragment;
import app.pair.fragments.new_design.main.RateUsBottomSheet;
import app.pair.helpers.for_activities.HelperAcMain;
import app.pair.managers.pageable_lists.People;
import app.pair.models.PeopleAroundProfile;
import app.pair.notifications.EventHandler;
import app.pair.notifications.FirebaseMessageReceiver;
import app.pair.socket.SocketWrapper;
import app.pair.ui.views.BottomNavigation;

/**
 * Экран с основным функционалом
 */
public class AcMain extends AcBase implements FragmentManager.OnBackStackChangedListener {

    protected HelperAcMain mHelper;
    protected BottomNavigation mNavigation;
    protected FrBase mFirstFragment;
    private SocketWrapper mSocketWrapper;

    private AcMainBinding binding;
    private boolean isPeopleLoadedForPremiumInChats;

    /**
     * nextGenerationTime is in seconds and is widened to long before the multiplication by 1000;
     * in int arithmetic, 1700000000 * 1000 would overflow. A null time means no update is due.
     */
    public static boolean isDailyMatchesNeedUpdate() {
        var dailyMatches = People.getDailyMatches();
        Integer generationTime = dailyMatches.getNextGenerationTime();
        return generationTime != null && System.currentTimeMillis() >= (long) generationTime * 1000L;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class already decided that this instance must restart, so none of the setup
        // below runs.
        if (mIsActivityNeedRestart) return;
        if (!Data.isViewerLoggedIn() && TextUtils.isEmpty(mEmailDeepLinkData.mToken)) {
            Intent intent = new Intent(this, AcRegistration.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            startActivity(intent);
            // The flag makes onResume and onNewIntent skip event handling for this finishing
            // instance.
            mIsActivityNeedRestart = true;
            finish();
            return;
        }
        mHelper = new HelperAcMain(this);

        binding = AcMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // On this path mNavigation, mFirstFragment and mSocketWrapper stay null, and getNavigation
        // returns null.
        if (!Data.isViewerLoggedIn() && !TextUtils.isEmpty(mEmailDeepLinkData.mToken)) {
            // пользователь перешел по ссылке, отправленной на e-mail
            // splash отображается тут, а скрывается через hideSplashImageLayout
            binding.splash.getRoot().setVisibility(View.VISIBLE);
            // сообщаем об автологине (экран регистрации закрывается)
            Intent intent = new Intent();
            // AcRegistration listens for this local action and finishes itself, so the
            // registration screen does not stay under this one.
            intent.setAction("app.pair.dating.action.AUTO_LOGIN_ACTION");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            mHelper.generateAccessToken(mEmailDeepLinkData.mToken);
            // Event handling in onResume and onNewIntent is skipped until the activity restarts
            // with a logged-in viewer.
            mIsActivityNeedRestart = true;
        } else {
            mNavigation = new BottomNavigation(this, mHelper, binding.bottomNavigationView);
            // The helper's search mode picks the first tab: PEOPLE_NEARBY opens
            // PeopleNearbyFragment, and any other mode opens the matches list.
            mFirstFragment = mHelper.getMainSearchMode().equals(Constants.MainSearchMode.PEOPLE_NEARBY)
                    ? new PeopleNearbyFragment()
                    : FrMatches.Companion.newInstance(true, false);
            openFirstFragment(mFirstFragment);

            // отправляем аналитику о включенных пушах
            mHelper.sendPushTurnedAnalytics();

            // подключение к сокету
            mSocketWrapper = new SocketWrapper(this);
            mSocketWrapper.connect();

            // процедура действий при переходе с регистрации, если это необходимо.
            mHelper.finishRegistration();
        }
        // Registered on both paths, so onBackStackChanged can toggle the navigation views that the
        // binding inflated above.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Push processing stays off while this screen is started and is turned back on in onStop.
        FirebaseMessageReceiver.setPushProcessingEnabled(false);
    }

    @Override
    protected void onStop() {
        FirebaseMessageReceiver.setPushProcessingEnabled(true);
        super.onStop();
    }

    @Override
    public HelperAcMain getHelper() {
        return mHelper;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the app comes back after the generation time has passed, the daily matches are
        // reloaded, and the visible FrDailyMatch, if any, is refreshed in the callback.
        if (isDailyMatchesNeedUpdate()) {
            mHelper.updateDailyMatches(() -> {
                if (getCurrentFragment() instanceof FrDailyMatch)
                    ((FrDailyMatch) getCurrentFragment()).updateDailyMatches();
            });
        }
    }

    @Override
    protected void onDestroy() {
        // disconnectSocket does nothing on the email-link path, where no socket was created.
        disconnectSocket();
        FirebaseMessageReceiver.setIsSocketAlive(false);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mIsActivityNeedRestart) return;

        if (isDailyMatchesNeedUpdate()) {
            // A null listener means only the data is refreshed, with no fragment update.
            mHelper.updateDailyMatches(null);
        }

        FrBase currentFragment = getCurrentFragment();
        // Events are handled only when the current fragment reports that back navigation is
        // available.
        if (currentFragment.isBackAvailable()) {
            extractPossibleEvent(intent);
            handlePossibleEvent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        FrBase currentFragment = getCurrentFragment();
        if (!mIsActivityNeedRestart && currentFragment.isBackAvailable()) {
            extractPossibleEvent(intent);
            handlePossibleEvent();
        }
        // Clearing the intent keeps the same intent from being processed again on the next resume.
        setIntent(null);
    }

    @Override
    public void onBackStackChanged() {
        // Any back stack entry hides the bottom navigation and its divider; an empty stack shows
        // them again.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            binding.bottomNavigationView.setVisibility(View.GONE);
            binding.bottomNavigationViewDivider.setVisibility(View.GONE);
        } else {
            binding.bottomNavigationView.setVisibility(View.VISIBLE);
            binding.bottomNavigationViewDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dropping the reference makes repeated calls do nothing.
     */
    public void disconnectSocket() {
        if (mSocketWrapper != null) {
            mSocketWrapper.disconnect();
            mSocketWrapper = null;
        }
    }

    public void markNotificationAsViewed(String message, Constants.NotificationType type) {
        mHelper.markNotificationAsViewed(message, type);
    }

    private void handlePossibleEvent() {
        // && binds tighter than ||, so this returns when there is no pending back stack, or when a
        // real id (not -1) is already in sHandledIntents.
        if (mEmailDeepLinkData.mBackStack == null || mIntentId != -1 && sHandledIntents.contains(mIntentId))
            return; // нет события или оно уже обработано

        People peopleManager = People.getManager(Constants.BackStack.value(mEmailDeepLinkData.mBackStack));
        PeopleAroundProfile profile = People.get(mEmailDeepLinkData.mProfileId);
        if (profile != null) {
            // A cached profile goes to the front of the target list, unless that list already
            // holds it.
            if (peopleManager != null && peopleManager.getById(mEmailDeepLinkData.mProfileId) == null) {
                peopleManager.add(0, profile);
            }
            // обрабатываем событие сразу
            handleEvent();
        } else if (peopleManager != null && mEmailDeepLinkData.mProfileId != null) { // нужно загрузить профиль
            // The splash covers the screen while the profile downloads; hideSplashImageLayout
            // removes it.
            binding.splash.getRoot().setVisibility(View.VISIBLE);
            mHelper.downloadProfile(mEmailDeepLinkData.mProfileId, profileDownloaded -> {
                peopleManager.add(0, profileDownloaded);
                handleEvent();
            });
        } else { // нет профиля, только событие
            handleEvent();
        }
    }

    /**
     * After dispatching, the intent id is recorded, and mIntentId and mBackStack are reset, so
     * later calls to handlePossibleEvent return early until a new intent is extracted.
     */
    private void handleEvent() {
        if (mEmailDeepLinkData.mIsPush)
            AnalUtil.trackPushOpen("pushOpen", mEmailDeepLinkData.mEvent,
                    mEmailDeepLinkData.mOwner, mEmailDeepLinkData.mE);
        Constants.BackStack backStack = Constants.BackStack.value(mEmailDeepLinkData.mBackStack);
        new EventHandler(this).handleEvent(backStack, mEmailDeepLinkData.mVipFeature, mEmailDeepLinkData.mProfileId);
        sHandledIntents.add(mIntentId);
        mIntentId = -1;
        mEmailDeepLinkData.mBackStack = null;
    }

    public BottomNavigation getNavigation() {
        return mNavigation;
    }

    public void hideSplashImageLayout() {
        binding.splash.getRoot().setVisibility(View.GONE);
    }

    public void updateDailyMatches(HelperAcMain.UpdateDailyMatchesListener listener) {
        mHelper.updateDailyMatches(listener);
    }

    public void showRateUsModal(Constants.RateUsReason reason) {
        if (mHelper.isShowRateUsModal()) {
            FragmentManager fm = getSupportFragmentManager();
            // A DialogFragment shown after the state is saved would throw IllegalStateException,
            // so the modal is skipped in that case.
            if (!fm.isStateSaved()) {
                // The session flag is cleared before showing.
                RateUsBottomSheet.Companion.setShowInSession(false);
                RateUsBottomSheet.Companion.newInstance(reason).show(fm, null);
            }
        }
    }

    public boolean isPeopleLoadedForPremiumInChats() {
        return isPeopleLoadedForPremiumInChats;
    }

    public void setPeopleLoadedForPremiumInChats(boolean isPeopleLoadedForPremiumInChats) {
        this.isPeopleLoadedForPremiumInChats = isPeopleLoadedForPremiumInChats;
    }
}
