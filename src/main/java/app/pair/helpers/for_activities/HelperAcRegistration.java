/*
 * Hands out the registration screens one at a time. On the first call to getNextStepFragment, the
 * step order for the profile's sex is built and steps that don't apply are removed. Each later
 * call pops the head of that list and maps it to a fragment. mStepCount counts steps handed out
 * plus the photo, about-me and interests steps skipped as done. Once that count passes the number
 * of required steps, a completion event is sent at most once.
 */
package app.pair.helpers.for_activities;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.pair.constants.Constants.Steps;
import app.pair.constants.Data;
import app.pair.fragments.new_design.registration.AboutMeFragment;
import app.pair.fragments.new_design.registration.AddPhotosFragment;
import app.pair.fragments.new_design.registration.ChooseInterestsFragment;
import app.pair.fragments.new_design.registration.QuickReplyFragment;
import app.pair.fragments.new_design.registration.VipRegFragment;
import app.pair.helpers.HelperBase;
import app.pair.utils.AnalyticsUtils;

import java.util.List;

public class HelperAcRegistration extends HelperBase {

  private int mStepCount;
  private List<Steps> mStepSequence;
  private boolean mIsAnalyticsSent;

  public HelperAcRegistration(Activity activity) {
    super(activity);
  }

  public void checkFirstLaunch() {
    if (mDefPrefs.isFirstLaunch()) {
      mDefPrefs.setFirstLaunch(false);
      AnalyticsUtils.sendFirstLaunch();
    }
  }

  /**
   * Returns null when the list is empty or the step maps to no fragment, yet mStepCount still
   * rises on every call. Example: with 3 required steps and one skipped step (count 1), the third
   * call makes the count 4, which is above 3, so the event is sent if the profile has no finish
   * time.
   */
  public Fragment getNextStepFragment() {
    if (mStepSequence == null) {
      mStepSequence = getSequenceSteps(Data.PROFILE.getSex());
      skipCompletedSteps();
    }

    Steps currentStep = null;

    if (!mStepSequence.isEmpty()) {
      currentStep = mStepSequence.get(0);
      mStepSequence.remove(0);
    }
    mStepCount++;

    int sizeOfRequiredSteps = getRequiredSteps().size();
    if (!mIsAnalyticsSent && mStepCount > sizeOfRequiredSteps) {
      if (Data.PROFILE.getFinishedRegistrationDt() == null) {
        AnalyticsUtils.sendCompleteRegistration();
        mIsAnalyticsSent = true;
      }
    }

    return currentStep != null ? getFragment(currentStep) : null;
  }

  private Fragment getFragment(Steps currentStep) {
    // GET_FULL_ACCESS and QUICK_REPLY have no break. If the profile already has a finish time,
    // GET_FULL_ACCESS falls into QUICK_REPLY's check, which yields null for the same reason.
    switch (currentStep) {
      case UPLOAD_PHOTOS: {
        return new AddPhotosFragment();
      }
      case PORTRAY_YOURSELF: {
        return new AboutMeFragment();
      }
      case PICK_UP_INTERESTS: {
        return new ChooseInterestsFragment();
      }
      case GET_FULL_ACCESS: {
        boolean isProfileFull = Data.PROFILE.finishedRegistrationDt != null;
        if (!isProfileFull) {
          return new VipRegFragment();
        }
      }
      case QUICK_REPLY: {
        boolean isProfileFull = Data.PROFILE.finishedRegistrationDt != null;
        if (!isProfileFull) {
          return new QuickReplyFragment();
        }
      }
    }
    return null;
  }

  /**
   * Only the first three removals pass true and so add to mStepCount, counting them as completed
   * required steps. The VIP and quick-reply removals do not change the count.
   */
  private void skipCompletedSteps() {
    if (!openUploadPhotos()) {
      remove(Steps.UPLOAD_PHOTOS, true);
    }
    if (!openPortrayYourself()) {
      remove(Steps.PORTRAY_YOURSELF, true);
    }
    if (!openInterests()) {
      remove(Steps.PICK_UP_INTERESTS, true);
    }
    if (Data.PROFILE.getIsVip()) {
      remove(Steps.GET_FULL_ACCESS, false);
    }
    if (!isQuickReplyAvailable()) {
      remove(Steps.QUICK_REPLY, false);
    }
  }

  /**
   * List.remove(Object) returns false when the step is absent, so nothing is counted then. Runtime
   * exceptions from the list are caught and ignored.
   */
  private void remove(Steps step, boolean notify) {
    try {
      if (mStepSequence.remove(step)) {
        if (notify) {
          mStepCount++;
        }
      }
    } catch (RuntimeException e) {
      // ignored
    }
  }
}
