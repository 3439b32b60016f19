/*
 * Hosts the free-trial purchase screen, which shows its offer in a full-height bottom-sheet modal.
 * The modal is shown only while this fragment is the activity's current fragment, and it calls
 * back into this fragment to fill its content and start the trial. A cancelled Stripe checkout
 * with request code 35 pops this screen off the back stack.
 */
package app.pair.fragments.main.purchases.trial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import app.pair.R;
import app.pair.activities.AcBase;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class FrFreeTrial extends FrFreeTrialBase {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = initView(inflater, container, R.layout.fr_free_trial);
        // Consume system window insets
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> insets.consumeSystemWindowInsets());
        // Must run in onCreateView, because the base class's showProgress and hideProgress use the
        // view found here.
        initFullScreenProgress(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AcBase activity = (AcBase) getActivity();
        // Comparing classes stops the modal from opening when another fragment is on top, for
        // example after this one was restored under a newer screen.
        if (activity == null || activity.getCurrentFragment().getClass() != getClass()) {
            // Show the modal only while this fragment is the current one
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Showing a dialog fragment after the state is saved would throw, so in that case the
        // modal is skipped.
        if (!fragmentManager.isStateSaved()) {
            Bundle bundle = new Bundle();
            // The modal reads "limit_type" to choose its icon, title and timer text, so it
            // receives the same feature variant as this screen.
            bundle.putSerializable("limit_type", contentVariant);
            FrFreeTrialModal frFreeTrialModal = new FrFreeTrialModal();
            frFreeTrialModal.setArguments(bundle);
            frFreeTrialModal.setCurrentFragment(this);
            frFreeTrialModal.show(fragmentManager, null);
        }
    }

    void initCancelRecurringInner(BottomSheetDialogFragment dialog, View view) {
        initCancelRecurring(view, dialog);
    }

    void startTrial(View view) {
        mStartTrialListener.onClick(view);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 35 is the Stripe subscribe screen opened from the start-trial listener. A cancel
        // leaves the trial flow entirely; any other result is handled elsewhere and is not passed
        // to super.
        if (requestCode == 35) {
            if (resultCode == Activity.RESULT_CANCELED) {
                getParentFragmentManager().popBackStack();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
