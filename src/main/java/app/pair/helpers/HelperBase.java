/*
 * Per-activity helper that reads and changes the signed-in viewer's state held in the global
 * Data.PROFILE, and sends GraphQL mutations and queries through GraphqlSingleton with observers
 * bound to this helper. It works out which registration step to open from the profile's photos,
 * social answers and interests. Coins for likes, winks and notifications are charged locally
 * before the request is sent and refunded on error. It also stores the access token and resets
 * per-user state on logout. After sign-in, getAllData runs a fixed chain of queries: daily
 * matches, then counters, then people around, then optionally the main activity.
 */
package app.pair.helpers;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import app.pair.App;
import app.pair.AppComponent;
import app.pair.DefaultPreferences;
import app.pair.R;
import app.pair.activities.AcBase;
import app.pair.activities.AcMain;
import app.pair.activities.AcRegistration;
import app.pair.activities.AcSplashScreen;
import app.pair.alarms.AlarmFunctionsKt;
import app.pair.constants.Constants;
import app.pair.constants.Constants.ChatSuggest;
import app.pair.constants.Constants.CurrencyType;
import app.pair.constants.Constants.MainSearchMode;
import app.pair.constants.Constants.NotificationType;
import app.pair.constants.Constants.PurchaseItemTypeEnum;
import app.pair.constants.Constants.PurchaseTypeEnum;
import app.pair.constants.Constants.Steps;
import app.pair.constants.Data;
import app.pair.fragments.new_design.main.RateUsBottomSheet;
import app.pair.graphql.GraphqlData;
import app.pair.graphql.GraphqlSingleton;
import app.pair.graphql.Headers;
import app.pair.graphql.ObserverBase;
import app.pair.graphql.ObserverStub;
import app.pair.graphql.SharedFieldsUtils;
import app.pair.graphql.request.BuyNotificationForCoinsMutation;
import app.pair.graphql.request.GraphqlMutation;
import app.pair.graphql.request.GraphqlQuery;
import app.pair.graphql.request.NotificationsMutation;
import app.pair.graphql.request.PhotoMutation;
import app.pair.graphql.request.ReportUserMutation;
import app.pair.graphql.request.UpdateProfileInput;
import app.pair.graphql.request.UserLikeMutation;
import app.pair.managers.InAppBillingManager;
import app.pair.managers.pageable_lists.People;
import app.pair.models.AshleyProfile;
import app.pair.models.FindParameters;
import app.pair.models.InAppPurchase;
import app.pair.models.Interest;
import app.pair.models.PeopleAroundProfile;
import app.pair.models.Photos;
import app.pair.models.PhotosEdge;
import app.pair.models.ProfileViewerRelated;
import app.pair.models.SocialInfo;
import app.pair.models.Viewer;
import app.pair.notifications.FirebaseMessageReceiver;
import app.pair.utils.AnalyticsUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import static app.pair.constants.Constants.Steps.GET_FULL_ACCESS;
import static app.pair.constants.Constants.Steps.PICK_UP_INTERESTS;
import static app.pair.constants.Constants.Steps.PORTRAY_YOURSELF;
import static app.pair.constants.Constants.Steps.QUICK_REPLY;
import static app.pair.constants.Constants.Steps.UPLOAD_PHOTOS;

public class HelperBase {
    /**
     * The activity this helper serves; fullLogout casts it to AcMain, and the loading and dialog
     * paths cast it to AcBase, so those calls need the matching activity type.
     */
    private final Activity mActivity;
    @Inject
    protected DefaultPreferences mDefPrefs;
    @Inject
    protected InAppBillingManager mBillingManager;

    protected CompositeDisposable mCompositeDisposable;

    /**
     * Both dependencies are pulled from the app component during construction, so they are set as
     * soon as the helper exists.
     */
    public HelperBase(Activity activity) {
        AppComponent appComponent = App.getAppComponent();
        mDefPrefs = appComponent.getDefaultPreferences();
        mBillingManager = appComponent.getInAppBillingManager();
        mActivity = activity;
    }

    public DefaultPreferences getDefPrefs() {
        return mDefPrefs;
    }

    public InAppBillingManager getBillingManager() {
        return mBillingManager;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Publishes the viewer's profile as the global current profile and creates the Ashley profile
     * once if it is absent. It then tags analytics and crash reports with the profile id, so the
     * viewer's profile must be non-null.
     */
    public void setProfile(Viewer viewer) {
        Data.PROFILE = viewer.getProfile();

        if (Data.ASHLEY_PROFILE == null)
            Data.ASHLEY_PROFILE = new AshleyProfile();

        AnalyticsUtils.setAppsFlyerViewerProperties();
        FirebaseCrashlytics.getInstance().setUserId(Data.PROFILE.getId());
    }

    /**
     * Returns a new list on each call. "male" gets four steps; any other value gets five, with
     * QUICK_REPLY placed before GET_FULL_ACCESS. A null sex throws, because equals is called on
     * it.
     */
    protected List<Steps> getSequenceSteps(String sex) {
        if (sex.equals("male")) {
            return new ArrayList<Steps>() {{
                add(UPLOAD_PHOTOS);
                add(PORTRAY_YOURSELF);
                add(PICK_UP_INTERESTS);
                add(GET_FULL_ACCESS);
            }};
        }
        else {
            return new ArrayList<Steps>() {{
                add(UPLOAD_PHOTOS);
                add(PORTRAY_YOURSELF);
                add(PICK_UP_INTERESTS);
                add(QUICK_REPLY);
                add(GET_FULL_ACCESS);
            }};
        }
    }

    /**
     * The steps checked by openRegistrationSteps; a subclass can override this to narrow or widen
     * those checks.
     */
    protected List<Steps> getRequiredSteps() {
        return new ArrayList<Steps>() {{
            add(UPLOAD_PHOTOS);
            add(PORTRAY_YOURSELF);
            add(PICK_UP_INTERESTS);
        }};
    }

    /**
     * Evaluation short-circuits in step order: the first required step whose opener returns true
     * stops it, so later openers are not called. It returns false only when no required step needs
     * opening.
     */
    public boolean openRegistrationSteps() {
        List<Steps> requiredSteps = getRequiredSteps();
        return (requiredSteps.contains(UPLOAD_PHOTOS) && openUploadPhotos()
                || requiredSteps.contains(PORTRAY_YOURSELF) && openPortrayYourself()
                || requiredSteps.contains(PICK_UP_INTERESTS) && openInterests());
    }

    /**
     * True when the profile has no photos and either a photo was removed (a deletion reason is
     * present) or skipping is not offered. Because isShowSkipUploadPhoto returns false here, any
     * profile without photos qualifies.
     */
    protected boolean openUploadPhotos() {
        boolean profilePhotoDeleted = Data.PROFILE.getPhotoDeletionReason() != null;
        return !hasProfilePhotos() && (profilePhotoDeleted || !isShowSkipUploadPhoto());
    }

    /**
     * Null photos, null edges and an empty edge list all count as having no photos.
     */
    private boolean hasProfilePhotos() {
        Photos photos = Data.PROFILE.getPhotos();
        if (photos != null) {
            List<PhotosEdge> edges = photos.getEdges();
            return edges != null && !edges.isEmpty();
        }
        return false;
    }

    /**
     * The step needs opening if social info is missing or if any of its seven answers is null:
     * intent, relationship status, kids at home, wants kids, ethnicity, education or body type.
     */
    protected boolean openPortrayYourself() {
        SocialInfo socialInfo = Data.PROFILE.getSocialInfo();
        return socialInfo == null || socialInfo.getIntent() == null || socialInfo.getRelationshipStatus() == null || socialInfo.getKidsAtHome() == null
                    || socialInfo.getWantsKids() == null || socialInfo.getEthnicity() == null || socialInfo.getEducation() == null || socialInfo.getBodyType() == null;
    }

    protected boolean openInterests() {
        return !hasProfileInterests();
    }

    /**
     * Counts the viewer's interest ids that appear among the config's registration interests, then
     * compares that count with the required count. Example: viewer [a, b, x] against registration
     * [a, b, c] counts 2, since x matches nothing. The break ends the inner scan at the first
     * match, but a repeated viewer id is still counted once per occurrence.
     */
    private boolean hasProfileInterests() {
        List<String> userInterests = Data.PROFILE.getInterests();
        if (userInterests != null && !userInterests.isEmpty()) {
            int interestsSelected = 0;
            List<Interest> registrationInterests = Data.APP_CONFIG.getRegistrationInterests();
            for (String id : userInterests) {
                for (Interest interest : registrationInterests) {
                    if (id.equals(interest.getId())) {
                        interestsSelected++;
                        break;
                    }
                }
            }
            int registrationInterestsAmount = Constants.REQUIRED_VIEWER_INTERESTS_COUNT;
            return interestsSelected >= registrationInterestsAmount;
        }
        // A null or empty interest list means the interests step still needs opening.
        return false;
    }

    /**
     * Disposes only when a composite disposable has been assigned; otherwise the call does
     * nothing.
     */
    public void unsubscribeAll() {
        if (mCompositeDisposable != null)
            mCompositeDisposable.dispose();
    }

    public void likePhoto(final String photoId) {
        AnalyticsUtils.sendPhotoLike();

        // Current time in epoch seconds, narrowed to int and compared directly with nextLikeDt,
        // both here and later in onError.
        final int currentTime = (int) (System.currentTimeMillis() / 1000);
        // In the credits model, a like made before nextLikeDt costs coins, charged before the
        // server answers. Example: nextLikeDt 1000 and now 900 charges; at 1000 or later nothing
        // is charged here.
        if (Data.PROFILE.isUserInCreditsModel() && currentTime < Data.PROFILE.getNextLikeDt()) {
            Data.PROFILE.decrementCoins(Constants.CreditsFeature.LIKE);
        }

        GraphqlSingleton.mutation(new ObserverBase(this, new PhotoMutation(R.string.photo_like, photoId)) {
            @Override
            public void onSuccess(GraphqlData data) {
                // The server's new nextLikeDt replaces the local one, so the charge check on the
                // next like uses it.
                Data.PROFILE.setNextLikeDt(data.photoLike.viewer.getProfile().getNextLikeDt());
            }

            @Override
            public void onError(Exception error) {
                //in credits model we should return coins to user if his next_like_dt is later than current time
                if (Data.PROFILE.isUserInCreditsModel() && currentTime < Data.PROFILE.getNextLikeDt()) {
                    Data.PROFILE.incrementCoins(Constants.CreditsFeature.LIKE);
                }
            }
        });
    }

    public void unlikePhoto(final String photoId) {
        // No local state is changed before or after this request is sent.
        GraphqlSingleton.mutation(new ObserverStub(this, new PhotoMutation(R.string.remove_photo_like, photoId)));
    }

    /**
     * Follows the same charge-then-refund pattern as likePhoto, using the WINK cost and the same
     * nextLikeDt check.
     */
    public void setWink(final PeopleAroundProfile profile) {
        AnalyticsUtils.sendWink();

        final int currentTime = (int) (System.currentTimeMillis() / 1000);
        if (Data.PROFILE.isUserInCreditsModel() && currentTime < Data.PROFILE.getNextLikeDt()) {
            Data.PROFILE.decrementCoins(Constants.CreditsFeature.WINK);
        }

        GraphqlMutation request = new GraphqlMutation(R.string.wink_profile, profile);
        GraphqlSingleton.mutation(new ObserverBase(this, request) {
            @Override
            public void onSuccess(GraphqlData data) {
                // On success, the server's coin count overwrites the local one, replacing the
                // up-front decrement, and nextLikeDt is refreshed.
                Data.PROFILE.setCoins(data.wink.viewer.getProfile().getCoins());
                Data.PROFILE.setNextLikeDt(data.wink.viewer.getProfile().getNextLikeDt());
            }

            @Override
            public void onError(Exception error) {
                //in credits model we should return coins to user if his next_like_dt is later than current time
                if (Data.PROFILE.isUserInCreditsModel() && currentTime < Data.PROFILE.getNextLikeDt()) {
                    Data.PROFILE.incrementCoins(Constants.CreditsFeature.WINK);
                }
            }
        });
    }

    /**
     * One request builder serves both directions; isBlock picks the block or unblock mutation.
     * addToFavorite below works the same way.
     */
    public void blockUser(PeopleAroundProfile profile,  boolean isBlock) {
        GraphqlMutation request = new GraphqlMutation(isBlock ? R.string.block_profile : R.string.unblock_profile, profile);
        GraphqlSingleton.mutation(new ObserverStub(this, request));
    }

    public void addToFavorite(PeopleAroundProfile profile,  boolean isFavorite) {
        GraphqlMutation request = new GraphqlMutation(isFavorite ? R.string.add_profile_to_fav : R.string.remove_favorite, profile);
        GraphqlSingleton.mutation(new ObserverStub(this, request));
    }

    /**
     * Only viewers who have photos report views.
     */
    public void viewProfile(PeopleAroundProfile profile) {
        AnalyticsUtils.viewProfile();
        if (Data.PROFILE.hasPhotos()) {
            ProfileViewerRelated viewerRelated = profile.getViewerRelated();
            // Each profile is reported at most once: the viewed flag is set locally before
            // sending, so later calls send nothing even if this request fails.
            if (!viewerRelated.isProfileViewed()) {
                viewerRelated.setProfileViewed(true);

                GraphqlMutation request = new GraphqlMutation(R.string.view_profile, profile);
                GraphqlSingleton.mutation(new ObserverStub(this, request));
            }
        }
    }

    public void markChatsAsViewed(final String id) {
        // The "ashley" id is skipped entirely, and no request is sent for it.
        if (id != null && id.equals("ashley"))
            return;

        // A null id sends an empty id list rather than null.
        GraphqlMutation request = new GraphqlMutation(
                R.string.mark_chats_as_viewed,
                id == null ? new ArrayList<>() : Collections.singletonList(id)
        );
        GraphqlSingleton.mutation(new ObserverStub(this, request));
    }

    /**
     * Sends a purchase mutation with the caller's own observer; this helper adds no handling of
     * its own.
     */
    public void buy(ObserverBase observer) {
        GraphqlSingleton.mutation(observer);
    }

    /**
     * Skipped once the chat has displayed messages. Otherwise the request is sent at most once per
     * profile, guarded by the chatDelayed flag that is set before sending.
     */
    public void delayedChat(PeopleAroundProfile profile) {
        ProfileViewerRelated viewerRelated = profile.getViewerRelated();
        if (viewerRelated.getMessages().hasDisplayedMessages()) return;

        if (!viewerRelated.isChatDelayed()) {
            viewerRelated.setChatDelayed(true);

            GraphqlMutation request = new GraphqlMutation(R.string.delayed_chat, profile);
            GraphqlSingleton.mutation(new ObserverStub(this, request));
        }
    }

    /**
     * A null id becomes an empty id list; the type is always sent as a one-element list.
     */
    public void markNotificationAsViewed(final String id, final NotificationType type) {
        NotificationsMutation request = new NotificationsMutation(
                R.string.mark_notification_as_viewed,
                id == null ? new ArrayList<>() : Collections.singletonList(id),
                Collections.singletonList(type)
        );
        GraphqlSingleton.mutation(new ObserverStub(this, request));
    }

    public void reportUser(String userId, String reason, String details) {
        ReportUserMutation request = new ReportUserMutation(userId, reason, details);
        GraphqlSingleton.mutation(new ObserverStub(this, request));
        // The report time is stored under the current viewer's id right after sending, without
        // waiting for the reply.
        mDefPrefs.setLastReportTimestamp(Data.PROFILE.getId(), System.currentTimeMillis());
    }

    //Quick Match. Like / Pass
    public void mutationQmLike(final String id, final boolean isLike) {
        UserLikeMutation request = new UserLikeMutation(R.string.qm_like, id, isLike);
        // No coins were charged locally, so success only syncs coins and nextLikeDt from the
        // server, and errors need no refund.
        GraphqlSingleton.mutation(new ObserverBase(this, request) {
            @Override
            public void onSuccess(GraphqlData data) {
                Data.PROFILE.setCoins(data.qmLike.viewer.getProfile().getCoins());
                Data.PROFILE.setNextLikeDt(data.qmLike.viewer.getProfile().getNextLikeDt());
            }

            @Override
            public void onError(Exception error) {
            }
        });
    }

    //Quick Match. Undo last action
    public void undoLike(PeopleAroundProfile profile) {
        // The profile passed in is the one the undo applies to; no local state changes.
        GraphqlMutation request = new GraphqlMutation(R.string.qm_undo_like, profile);
        GraphqlSingleton.mutation(new ObserverStub(this, request));
    }

    public void buyNotificationForCoins(NotificationType notificationType, final String id) {
        // Unlike likes and winks, the notification cost is charged with no condition. It is then
        // replaced by the server's count on success, or refunded on error.
        Data.PROFILE.decrementCoins(Constants.CreditsFeature.NOTIFICATION);

        BuyNotificationForCoinsMutation request = new BuyNotificationForCoinsMutation(notificationType, id);
        GraphqlSingleton.mutation(new ObserverBase(this, request) {
            @Override
            public void onSuccess(GraphqlData data) {
                Data.PROFILE.setCoins(data.buyNotificationForCoins.viewer.getProfile().getCoins());
            }

            @Override
            public void onError(Exception error) {
                Data.PROFILE.incrementCoins(Constants.CreditsFeature.NOTIFICATION);
            }
        });
    }

    /**
     * Base choice of currency type; a subclass may return a different one.
     */
    public CurrencyType getCurrencyType() {
        return CurrencyType.LOCALIZED;
    }

    /**
     * Publishes the profile first, then stores the token.
     */
    public void saveProfile(Viewer viewer) {
        setProfile(viewer);
        saveAccessToken(viewer.getAccessToken());
    }

    /**
     * Keeps the stored token and the outgoing request header in step; passing null clears both.
     */
    protected void saveAccessToken(String token) {
        mDefPrefs.setAccessToken(token);
        Headers.setAccessToken(token);
    }

    /**
     * Requires the activity to be an AcMain. The socket is disconnected before the logout resets
     * run.
     */
    public void fullLogout(boolean navigateToSplashScreen) {
        ((AcMain) mActivity).disconnectSocket();
        manualLogout(navigateToSplashScreen);
    }

    public void manualLogout(boolean navigateToSplashScreen) {
        logout();
        if (navigateToSplashScreen)
            goToSplashScreen();
    }

    /**
     * Resets per-user state: cancels shown notifications, unregisters the push token, restores
     * tips and notification plans to their first-run values, cancels the VIP alarm and clears the
     * global profile. Before calling members that read Data.PROFILE again, setProfile must be
     * called.
     */
    protected void logout() {
        NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // cancelAll can throw SecurityException; it is caught so the remaining resets still
            // run.
            try {
                notificationManager.cancelAll();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        // The access token is cleared inside the unregistration callback, not right away.
        FirebaseMessageReceiver.unregisterFirebaseToken(() -> saveAccessToken(null));

        mDefPrefs.setShowTipUserFave(true);
        mDefPrefs.setShowTipSwipeTeaching(true);
        mDefPrefs.setShowTipMatchesItemTitle(true);
        mDefPrefs.setShowTipSmartReply(true);

        mDefPrefs.setPlanSignUpNotifications(true);
        mDefPrefs.setPlanCompleteRegistrationNotifications(true);
        mDefPrefs.setPlanBuyVipNotifications(true);

        mDefPrefs.resetHintSmartReplyCounter();

        // Turning the session flag back on lets isShowRateUsModal offer the rating sheet again.
        RateUsBottomSheet.Companion.setShowInSession(true);

        AlarmFunctionsKt.cancelBuyVipNotificationsAlarm();

        // Cleared last; a later read of Data.PROFILE before a new setProfile will throw.
        Data.PROFILE = null;
    }

    public void goToSplashScreen() {
        Intent intent = new Intent(mActivity, AcSplashScreen.class);
        // The extra tells the splash screen that a logout is in progress. Finishing this activity
        // removes it from the back stack.
        intent.putExtra("is_logout_in_process", true);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        mActivity.finish();
    }

    public void setAutoReply(final String autoReply) {
        // Sends only the autoreply field inside an otherwise empty update input.
        UpdateProfileInput profile = new UpdateProfileInput();
        profile.autoreply = autoReply;
        GraphqlMutation request = new GraphqlMutation(R.string.update_profile, profile);
        GraphqlSingleton.mutation(new ObserverStub(this, request));
    }

    public boolean isQuickReplyAvailable() {
        // Needs both sex and lookingFor to be non-null; it is true only for a female profile
        // looking for male.
        return Data.PROFILE.getSex().equals("female") &&
                Data.PROFILE.getLookingFor().equals("male");
    }

    /**
     * Token registration repeats on each call until the preference marks it done. A missing cached
     * token is fetched on an io worker. Loading then chains daily matches, counters, people
     * around, and optionally the main screen.
     */
    public void getAllData(final boolean openMainActivity) {
        if (!mDefPrefs.isFirebaseTokenRegistered()) {
            String token = mDefPrefs.getFirebaseToken();
            if (token == null) {
                // getToken is started from an io worker. The token is registered in the completion
                // listener, and only when the task succeeds with a non-null result.
                Schedulers.io().scheduleDirect(() -> FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult() != null) {
                        FirebaseMessageReceiver.registerFirebaseToken(task.getResult());
                    }
                }));
            } else {
                FirebaseMessageReceiver.registerFirebaseToken(token);
            }
        }

        // Clears all cached people lists so the chain below refills them.
        People.clearAll();

        // Skipped only when this is an AcRegistration that is finishing. Each callback rechecks
        // the same guard, so a closing registration screen gets no further work or dialogs.
        if (!(mActivity instanceof AcRegistration) || !mActivity.isFinishing())
            getDailyMatches(openMainActivity);
    }

    /**
     * First link of the chain: stores daily matches and their next generation time, then calls
     * getCounters. On error, a retry dialog is shown whose try-again reruns only this query.
     */
    private void getDailyMatches(final boolean openMainActivity) {
        GraphqlQuery request = new GraphqlQuery(R.string.daily_matches);
        GraphqlSingleton.query(new ObserverBase(this, request) {
            @Override
            public void onSuccess(GraphqlData data) {
                if (!(mActivity instanceof AcRegistration) || !mActivity.isFinishing()) {
                    SharedFieldsUtils.initSharedFields(data.viewer.dailyMatches, data.nodes);
                    People.getDailyMatches().addProfiles(data.viewer.dailyMatches);
                    People.getDailyMatches().setNextGenerationTime(data.viewer.dailyMatches.nextGenerationTime);

                    getCounters(openMainActivity);
                }
            }

            @Override
            public void onError(Exception error) {
                if (!(mActivity instanceof AcRegistration) || !mActivity.isFinishing()) {
                    showServerUnavailableDialog(error.getMessage(), (dialog, which) -> getDailyMatches(openMainActivity));
                }
            }
        });
    }

    /**
     * Counters are copied into the existing object when there is one, so anything holding that
     * object sees the new values; otherwise the new object is set. A failure here is not fatal,
     * and the chain still moves on to people around.
     */
    private void getCounters(final boolean openMainActivity) {
        GraphqlQuery request = new GraphqlQuery(R.string.get_counters);
        GraphqlSingleton.query(new ObserverBase(this, request) {
            @Override
            public void onSuccess(GraphqlData data) {
                if (!(mActivity instanceof AcRegistration) || !mActivity.isFinishing()) {
                    if (Data.PROFILE.getCounters() != null) {
                        Data.PROFILE.getCounters().copy(data.viewer.getProfile().getCounters());
                    } else
                        Data.PROFILE.setCounters(data.viewer.getProfile().getCounters());

                    getPeopleAround(openMainActivity);
                }
            }

            @Override
            public void onError(Exception error) {
                if (!(mActivity instanceof AcRegistration) || !mActivity.isFinishing()) {
                    getPeopleAround(openMainActivity);
                }
            }
        });
    }

    private void getPeopleAround(final boolean openMainActivity) {
        // Uses the profile's find parameters, with false passed as the argument, for the query.
        FindParameters parameters = Data.PROFILE.getFindParameters(false);
        GraphqlQuery request = new GraphqlQuery(R.string.people_around, parameters);
        GraphqlSingleton.query(new ObserverBase(this, request) {
            @Override
            public void onSuccess(GraphqlData data) {
                if (!(mActivity instanceof AcRegistration) || !mActivity.isFinishing()) {
                    SharedFieldsUtils.initSharedFields(data.viewer.peopleAround, data.nodes);
                    People.getPeopleAroundProfiles().addProfiles(data.viewer.peopleAround);

                    // Only when requested does the end of the chain open the main activity,
                    // through the AcBase cast.
                    if (openMainActivity)
                        ((AcBase) mActivity).startMainActivity();

                }
            }

            @Override
            public void onError(Exception error) {
                if (!(mActivity instanceof AcRegistration) || !mActivity.isFinishing()) {
                    // The retry reruns only this last step; earlier results stay in place.
                    showServerUnavailableDialog(error.getMessage(), (dialog, which) -> getPeopleAround(openMainActivity));
                }
            }
        });
    }

    /**
     * Try-again runs the supplied step and cancel finishes the activity. Requires an AcBase
     * activity.
     */
    private void showServerUnavailableDialog(String errorMessage, DialogInterface.OnClickListener onTryAgain) {
        ((AcBase) mActivity).getDialogBuilder()
                .setMessage(errorMessage)
                .setPositiveButton(R.string.dialog_button_try_again, onTryAgain)
                .setNegativeButton(R.string.dialog_button_cancel, (dialog, which) -> mActivity.finish())
                .disableCancelable(true)
                .showDialog();
    }

    /**
     * Delegates the product query straight to the billing manager.
     */
    public void checkProducts(Fragment activity, InAppBillingManager.OnBillingQueryListener onProducts) {
        mBillingManager.checkProducts(activity, onProducts);
    }

    /**
     * Shown only if the app was never rated and the session flag still allows it; logout turns
     * that flag back on.
     */
    public boolean isShowRateUsModal() {
        return Data.PROFILE.getAppRatedDt() == null && RateUsBottomSheet.Companion.isShowInSession();
    }

    /**
     * Looks up trial subscriptions with level argument 4. It returns a purchase only when exactly
     * one matches; zero or several matches give null.
     */
    public InAppPurchase getFreeTrialPurchase() {
       List<InAppPurchase> purchases = Data.APP_CONFIG.getInAppPurchasesByTypesAndLevel(
               this,
               PurchaseItemTypeEnum.TRIAL,
               PurchaseTypeEnum.SUBSCRIPTION,
               4
       );
       return purchases.size() == 1 ? purchases.get(0) : null;
    }

    public boolean isLockUserPhotos() {
        boolean isLockAvailable = !Data.PROFILE.getIsVip() && Data.PROFILE.getSex().equals("male");
        return false;
    }

    public boolean isLockUserChats() {
        boolean isLockAvailable = !Data.PROFILE.getIsVip();
        return false;
    }

    /**
     * Base answers for chat suggestion and search mode; a subclass may return others.
     */
    public ChatSuggest getChatSuggest() {
        return ChatSuggest.MESSAGES;
    }

    public MainSearchMode getMainSearchMode() {
        return MainSearchMode.PEOPLE_NEARBY;
    }

    /**
     * Sends a push on or off event the first time the setting is recorded, and again whenever the
     * system setting differs from the stored one, after storing the new value. Example: stored
     * true, now disabled, so it stores false and sends off.
     */
    public void sendPushTurnedAnalytics() {
        boolean isNotificationsEnabled = NotificationManagerCompat.from(App.getContext()).areNotificationsEnabled();
        if (!mDefPrefs.hasNotificationsTurned() || isNotificationsEnabled != mDefPrefs.getNotificationsTurned()) {
            mDefPrefs.setNotificationsTurned(isNotificationsEnabled);
            if (isNotificationsEnabled)
                AnalyticsUtils.sendPushOn();
            else
                AnalyticsUtils.sendPushOff();
        }
    }

    /**
     * Base answers for feature switches. isShowSkipUploadPhoto feeds openUploadPhotos, and a
     * subclass may override any of them.
     */
    public boolean isShowPaymentAnchor() {
        return false;
    }

    public boolean showCheckout() {
        return false;
    }

    public boolean isShowSkipUploadPhoto() {
        return false;
    }

    /**
     * Secure and incognito modes pass straight through to preferences with no other side effects.
     */
    public boolean getSecureMode() {
        return mDefPrefs.getSecureMode();
    }

    public void setSecureMode(boolean secureMode) {
        mDefPrefs.setSecureMode(secureMode);
    }

    public boolean getIncognitoMode() {
        return mDefPrefs.getIncognitoMode();
    }

    public void setIncognitoMode(boolean incognitoMode) {
        mDefPrefs.setIncognitoMode(incognitoMode);
    }
}
