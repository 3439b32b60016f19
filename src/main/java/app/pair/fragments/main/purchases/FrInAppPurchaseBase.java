/*
 * Runs the shared wrap-up after a subscription purchase succeeds. It unblocks back navigation,
 * returns RESULT_OK, closes this screen and notifies the optional finish listener. It then sends
 * the user to a follow-up screen chosen by mOpenAfterSubscribe, or, when that is 0, by the stored
 * back stack and profile id. If the profile has no upsale yet, an upsale fragment replaces the
 * current one.
 */
package app.pair.fragments.main.purchases;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.pair.R;
import app.pair.activities.AcMain;
import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.fragments.FrBase;
import app.pair.fragments.main.FrChat;
import app.pair.fragments.new_design.main.UpsaleFragment;
import app.pair.helpers.HelperBase;
import app.pair.managers.pageable_lists.People;
import app.pair.notifications.EventHandler;

public abstract class FrInAppPurchaseBase extends FrBase {

    /**
     * Holds a view id that selects the post-purchase destination in purchaseCompletion; 0 means no
     * id and falls back to the back-stack event handling.
     */
    protected int mOpenAfterSubscribe = 0;

    /**
     * While true, isBackAvailable reports false, so the user cannot leave during the completion
     * animation; purchaseCompletion resets it.
     */
    protected boolean mIsAnimationStarted;

    protected OnFinishSubscribeListener mOnFinishSubscribeListener;

    protected HelperBase mHelper;

    protected String mOpenAfterSubscribeProfileId;

    protected Constants.BackStack mOpenAfterSubscribeBackStack;

    /**
     * Used for success dialogs: it takes the dialog's owner activity as AcMain, so that dialog
     * must be an AlertDialog owned by AcMain, and it completes the purchase as not restored.
     */
    protected DialogInterface.OnClickListener mListener = (dialog, which) ->
            purchaseCompletion(((AcMain) ((AlertDialog) dialog).getOwnerActivity()), false);

    public interface OnFinishSubscribeListener {

        void onFinishSubscribe();

    }

    @Override
    public boolean isBackAvailable() {
        // Back navigation is blocked only while the post-purchase animation flag is set.
        return !mIsAnimationStarted;
    }

    /**
     * The order matters: the flag is cleared and the result set before close(), so the caller
     * receives RESULT_OK, and routing runs only after the listener has been told.
     */
    protected void purchaseCompletion(AcMain activity, boolean wasRestoredPurchase) {
        mIsAnimationStarted = false;//enable going back

        setResult(Activity.RESULT_OK, null);//set purchased result
        close();
        if (mOnFinishSubscribeListener != null) {
            mOnFinishSubscribeListener.onFinishSubscribe();
        }

        switch (mOpenAfterSubscribe) {
            case 0: {
                // With no explicit destination, the event handler opens the screen for the saved
                // back stack and profile; a null or DEFAULT back stack does nothing.
                if (mOpenAfterSubscribeBackStack != null && mOpenAfterSubscribeBackStack != Constants.BackStack.DEFAULT) {
                    EventHandler eventHandler = new EventHandler(activity);
                    eventHandler.handleEvent(mOpenAfterSubscribeBackStack, null, mOpenAfterSubscribeProfileId);
                }
                break;
            }
            case R.id.notifications: {
                activity.getNavigation().openNotifications(0);
                break;
            }
            case R.id.open_chat_after_subscribe: {
                // Request code 14 identifies the chat result; the chat opens for the stored
                // profile id, with the rate-us flag inverted from the helper's setting.
                openFragmentForResult(FrChat.getInstance(
                        People.get(mOpenAfterSubscribeProfileId), !mHelper.isShowRateUsModal()), 14);
                break;
            }
            case R.id.navigation_view_viewed_me: {
                activity.closeFragmentsBefore();
                getNavigation().openNotifications(0);
                break;
            }
            case R.id.navigation_view_liked_me: {
                activity.closeFragmentsBefore();
                getNavigation().openNotifications(1);
                break;
            }
            case R.id.navigation_view_faved_me: {
                activity.closeFragmentsBefore();
                getNavigation().openNotifications(2);
                break;
            }
            case R.id.navigation_view_people: {
                activity.closeFragmentsBefore();
                activity.getNavigation().openPeopleNearby();
                break;
            }
        }

        // Checked after routing, so when the profile has no upsale the upsale screen replaces
        // whatever routing just opened.
        if (Data.PROFILE.getUpsale() == null) {
            replaceFragment(UpsaleFragment.Companion.newInstance(Constants.UpsalePurchasePropertyValue.AFTER_SUBSCRIPTION));
        }

    }

}
