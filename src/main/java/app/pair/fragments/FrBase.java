/*
 * Base class for the app's fragments. It caches the hosting AcBase in onCreate and forwards
 * navigation, keyboard, resource, dialog and UI-lock calls to it, so subclasses reach the activity
 * through one place even after detachment. onCreate must run first: it sets mAcBase and the
 * HelperBase that later calls rely on, then calls the onFragmentResult hook. Results pass between
 * fragments through setResult, which calls the target fragment's onActivityResult directly. Shared
 * profile state in Data.PROFILE and the People lists is changed in place by the blocking and
 * daily-match methods, and initCancelRecurring builds a two-link notice for non-VIP profiles.
 */
package app.pair.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.pair.R;
import app.pair.activities.AcBase;
import app.pair.activities.AcMain;
import app.pair.activities.AcRegistration;
import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.helpers.HelperBase;
import app.pair.managers.pageable_lists.People;
import app.pair.models.Counters;
import app.pair.models.PeopleAroundProfile;
import app.pair.ui.CustomClickSpan;
import app.pair.ui.dialog.DialogBuilder;
import app.pair.ui.views.BottomNavigation;
import app.pair.utils.ProfileUtils;
import app.pair.utils.ToastUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class FrBase extends Fragment {

    protected static final String SEND_MESSAGE_ACTION = "app.pair.dating.action.SEND_MESSAGE_ACTION";
    /**
     * Built in onCreate from the host activity; blockUser calls it, so blockUser must not run
     * before onCreate.
     */
    private HelperBase mHelper;
    /**
     * Host activity cached in onCreate, so calls can still reach it while getActivity() returns
     * null, as getAcMain does.
     */
    protected AcBase mAcBase;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes every host is an AcBase; any other host throws ClassCastException here.
        mAcBase = (AcBase) getActivity();
        mHelper = new HelperBase(mAcBase);
        // Runs last, after mAcBase and mHelper are set, so an override of the hook can use both.
        onFragmentResult();
    }

    /**
     * Default back handling reports RESULT_CANCELED with no data to the target fragment, if there
     * is one.
     */
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED, null);
    }

    public HelperBase getHelper() {
        return mHelper;
    }

    protected AcBase getBaseActivity() {
        return mAcBase;
    }

    protected AcMain getMainActivity() {
        // Valid only when the host is an AcMain; otherwise the cast throws.
        return (AcMain) getBaseActivity();
    }

    public void openNextStep() {
        // requireActivity throws when detached, and the cast requires the registration activity as
        // host.
        AcRegistration activity = (AcRegistration) requireActivity();
        activity.nextRegistrationStepByStep();
    }

    public void lockUI() {
        mAcBase.lockUI();
    }

    public void unlockUI() {
        mAcBase.unlockUI();
    }

	protected View initView(LayoutInflater inflater, ViewGroup container, int layout) {
		final View view = inflater.inflate(layout, container, false);
		// A clickable root consumes touches on its empty areas, so they do not reach any view
		// drawn behind this fragment.
		view.setClickable(true);
		return view;
	}

	protected void openWebFragment(int resId, String link) {
		mAcBase.openWebFragment(resId, link);
	}

    public void openFragment(Fragment fragment) {
        mAcBase.openFragment(fragment);
    }

    public void openFragmentForResult(Fragment fragment, int requestCode) {
        mAcBase.openFragmentForResult(fragment, requestCode);
    }

    protected void replaceFragment(Fragment fragment) {
        mAcBase.replaceFragment(fragment);
    }

    public void openFragmentSingle(FrBase fragmentBase) {
        mAcBase.openFragmentSingle(fragmentBase);
    }

    public void openFragmentSingleForResult(FrBase fragmentBase, int requestCode) {
        mAcBase.openFragmentSingleForResult(fragmentBase, requestCode);
    }

    protected void openFragmentForResultWithTarget(Fragment fragment, Fragment target, int requestCode) {
		mAcBase.openFragmentForResultWithTarget(fragment, target, requestCode);
	}

    /**
     * Delivers the result synchronously through the target's onActivityResult with the stored
     * target request code, then clears the target, so a second call, such as onBackPressed after a
     * result, does nothing.
     */
    public void setResult(int resultCode, Intent intent) {
        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), resultCode, intent);
            setTargetFragment(null, resultCode);
        }
    }

    protected void close() {
		mAcBase.onBackPressed();
	}

	protected int getInteger(int resId) {
		return mAcBase.getInteger(resId);
	}

	protected Drawable getDrawable(int resId) {
		return mAcBase.getDrawable(resId);
	}

	protected int getDimensionPixelOffset(int resId) {
		return mAcBase.getDimensionPixelOffset(resId);
	}

	protected DialogBuilder getDialogBuilder() {
		return mAcBase.getDialogBuilder();
	}

    public void toggleKeyboard() {
        mAcBase.toggleKeyboard();
    }

    protected void showKeyboardPost(View view) {
        mAcBase.showKeyboardPost(view);
    }

    protected void showKeyboard(View view) {
        mAcBase.showKeyboard(view);
    }

    public void hideKeyboard() {
        mAcBase.hideKeyboard();
    }

    protected void hideFocus(View view) {
        // Briefly making the view focusable in touch mode lets requestFocus move focus onto it,
        // away from the view that held it; the property is then removed so later touches do not
        // focus it.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setFocusableInTouchMode(false);
    }

    public void refreshDailyMatches(final PeopleAroundProfile profile, boolean isLike) {
        // Only a like on a profile found in the daily-matches list counts. Both the new daily
        // match and the new notification counters drop by one, e.g. 3 and 5 become 2 and 4; every
        // other case leaves them unchanged.
        if (People.getDailyMatches().contains(profile) && isLike) {
            Counters profileCounters = Data.PROFILE.getCounters();
            profileCounters.newDailyMatchesCount--;

            profileCounters = Data.PROFILE.getCounters();
            profileCounters.newNotificationsCount--;
        }
    }

    public BottomNavigation getNavigation() {
        return getAcMain().getNavigation();
    }

    /**
     * Skips the badge refresh when the host activity is already destroyed.
     */
    public void updateNavigationCounters() {
        AcMain acMain = getAcMain();
        if (acMain != null) {
            acMain.getNavigation().updateAllBadges();
        }
    }

    protected boolean hasChatInBackStack() {
        return getBaseActivity().hasChatInBackStack();
    }

    /**
     * Calls closeFragmentsBefore and then switches navigation to people nearby; both steps are
     * skipped when the host is destroyed.
     */
    protected void backToPeople() {
        AcMain acMain = getAcMain();
        if (acMain != null) {
            acMain.closeFragmentsBefore();
            acMain.getNavigation().openPeopleNearby();
        }
    }

    /**
     * Prefers the live activity and falls back to the cached mAcBase when detached. Returns null
     * if that activity is destroyed; otherwise it casts it to AcMain.
     */
    private AcMain getAcMain() {
        Activity activity = getActivity();
        if (activity == null) {
            activity = mAcBase;
        }
        return activity.isDestroyed() ? null : (AcMain) activity;
    }

    /**
     * By default back navigation is allowed.
     */
    public boolean isBackAvailable() {
        return true;
    }

    /**
     * Empty hook, called at the end of onCreate.
     */
    protected void onFragmentResult() {}

    /**
     * Fixed gray tones for the header and description, and the app_base color for the links.
     */
    protected void initCancelRecurring(View view, BottomSheetDialogFragment modal) {
        initCancelRecurring(view,
                Color.parseColor("#4a4a4a"),
                Color.parseColor("#747474"),
                ContextCompat.getColor(view.getContext(), R.color.app_base),
                modal);
    }

    /**
     * Does nothing for VIP profiles. Otherwise it shows the cancel-recurring container and fills
     * its description with two clickable links.
     */
    private void initCancelRecurring(View view, int headerColor, int descriptionColor, int subdescriptionColor, BottomSheetDialogFragment modal) {
        if (!Data.PROFILE.getIsVip()) {
            ViewGroup container = view.findViewById(R.id.cancel_recurring_container);
            container.setVisibility(View.VISIBLE);

            TextView header = view.findViewById(R.id.cancel_recurring_header);
            header.setTextColor(headerColor);

            // The string must contain #1# twice around the terms text and #2# twice around the
            // privacy text, with the #1# pair first; the span offsets below depend on that exact
            // layout.
            String descriptionText = getString(R.string.cancel_recurring_description);
            String description = descriptionText
                    .replaceAll("#1#", "")
                    .replaceAll("#2#", "");

            CustomClickSpan termsOfUseClickableSpan = new CustomClickSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Closes the sheet before opening the web page; dismissAllowingStateLoss does
                    // not throw if the host state has already been saved.
                    if (modal != null) {
                        modal.dismissAllowingStateLoss();
                    }
                    openWebFragment(R.string.toolbar_title_terms_of_use, Data.APP_CONFIG.getTermsLink());
                }
            };

            CustomClickSpan privacyPolicyClickableSpan = new CustomClickSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (modal != null) {
                        modal.dismissAllowingStateLoss();
                    }
                    openWebFragment(R.string.toolbar_title_privacy_policy, Data.APP_CONFIG.getPrivacyLink());
                }
            };

            // Offsets are shifted by the markers removed before each link
            SpannableString spannableString = new SpannableString(description);
            // Example: "Read #1#Terms#1# and #2#Policy#2#." gives indexOf 5 and lastIndexOf 13, so
            // the span runs from 5 to 10 and covers exactly "Terms" in "Read Terms and Policy.".
            spannableString.setSpan(termsOfUseClickableSpan,
                    descriptionText.indexOf("#1#"),
                    descriptionText.lastIndexOf("#1#") - "#1#".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Two #1# markers come before this link, so 6 is subtracted: #2# at 21 and 30 gives a
            // span from 15 to 21, which covers "Policy".
            spannableString.setSpan(privacyPolicyClickableSpan,
                    descriptionText.indexOf("#2#") - "#1#".length() * 2,
                    descriptionText.lastIndexOf("#2#") - "#2#".length() - "#1#".length() * 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView descriptionTextView = view.findViewById(R.id.cancel_recurring_description);
            descriptionTextView.setText(spannableString, TextView.BufferType.SPANNABLE);
            descriptionTextView.setTextColor(descriptionColor);
            // LinkMovementMethod passes taps to the click spans; without it the links would only
            // be colored.
            descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
            descriptionTextView.setLinkTextColor(subdescriptionColor);
        }
    }

    protected void showRateUsModal(Constants.RateUsReason reason) {
        getMainActivity().showRateUsModal(reason);
    }

    public boolean showPhotoUploadStub() {
        // True when the profile has no photos and none are loading.
        return !ProfileUtils.hasOrLoadingPhotos();
    }

    public void blockUser(boolean isBlocked, @NonNull PeopleAroundProfile peopleAroundProfile) {
        // Updates run in this order: the profile's viewer flag, the shared blocked list (a newly
        // blocked profile goes to the front), the HelperBase call, then the blocked-users counter,
        // changed by one in either direction.
        peopleAroundProfile.getViewerRelated().setBlocked(isBlocked);

        final Counters profileCounters;
        if (isBlocked) {
            People.getBlocked().add(0, peopleAroundProfile);
            mHelper.blockUser(peopleAroundProfile, true);
            profileCounters = Data.PROFILE.getCounters();
            profileCounters.blockedUsersCount++;
        } else {
            People.getBlocked().remove(peopleAroundProfile);
            mHelper.blockUser(peopleAroundProfile, false);
            profileCounters = Data.PROFILE.getCounters();
            profileCounters.blockedUsersCount--;
        }

        // The message depends on the action; the icon is the same for both.
        ToastUtils.showImageToast(getActivity(), isBlocked ? R.string.toast_block : R.string.toast_unblock, R.drawable.ic_toast_block_ubblock_32dp);
    }

    protected void showBlockedToast(PeopleAroundProfile profile) {
        ToastUtils.showTextToast(getActivity(), profile.getFirstName(), getString(R.string.blocked_description));
    }

    public interface BadgeManager {
        void updateBadges();
    }
}
