/*
 * Shows the free-trial offer as a bottom-sheet modal for a free-trial screen that owns the
 * purchase logic. The modal finds its views, then, once the activity exists, has that screen set
 * content visibility, the countdown, the price text and the cancel-recurring section, and fills
 * its own icon, title and timer description from the "limit_type" feature. Its footer button
 * dismisses the modal and starts the trial through the same screen.
 */
package app.pair.fragments.main.purchases.trial;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.pair.R;
import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.fragments.main.FrModalBase;
import app.pair.utils.UiUtils;

public class FrFreeTrialModal extends FrModalBase {

    /**
     * Must be set through setCurrentFragment before the view is built, because onActivityCreated
     * calls it directly.
     */
    private FrFreeTrial mFrFreeTrial;
    private boolean mIsNotCloseCurrentFragment;
    private Constants.VipFeature contentVariant;
    private ImageView icon;
    private TextView name;
    private TextView title;
    private TextView timerDescription;
    private TextView timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required here; the value may be null, which leaves the icon and timer
        // description unset.
        contentVariant = (Constants.VipFeature) getArguments().getSerializable("limit_type");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_free_trial_modal, container, false);
        // The sheet height is the screen height minus the status bar, for example 2000 px minus 60
        // px gives 1940 px, so it fills the screen below the status bar.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels - UiUtils.getStatusBarHeight(getActivity()));
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        icon = view.findViewById(R.id.icon);
        name = view.findViewById(R.id.name);
        title = view.findViewById(R.id.title);
        timerDescription = view.findViewById(R.id.timerDescription);
        timer = view.findViewById(R.id.timer);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            // This runs after onViewCreated has found the views, so the owning screen's timer
            // set-up receives a non-null timer view.
            mFrFreeTrial.initContentVisibility(view);

            initClose(view);
            // A switch on a null enum throws, so the icon and description are set only for a known
            // variant.
            if (contentVariant != null) {
                initIcon();
                initTimerDescription();
            }
            initTitle();
            mFrFreeTrial.initTimer(timer);
            initFooterButton(view);
            mFrFreeTrial.initPriceForButton(view);
            mFrFreeTrial.initCancelRecurringInner(this, view);
        }
    }

    void setCurrentFragment(FrFreeTrial fragment) {
        mFrFreeTrial = fragment;
    }

    private void initClose(View view) {
        ImageView imageView = view.findViewById(R.id.close);
        // Dismissing with state loss allowed lets the close button work even after the state has
        // been saved.
        imageView.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    private void initIcon() {
        // Only like and gift limits have icons; other variants keep the layout's default image.
        switch (contentVariant) {
            case UNLIMITED_LIKES: {
                icon.setImageResource(R.drawable.ic_icon_like_96dp);
                break;
            }
            case GIFT: {
                icon.setImageResource(R.drawable.ic_icon_gift_96dp);
                break;
            }
        }
    }

    private void initTitle() {
        // The greeting always uses the profile's first name, while the title changes only for like
        // and gift limits.
        name.setText(Data.PROFILE.getFirstName() + ",\n" + getString(R.string.free_trial_we_have_a_deal));
        if (contentVariant != null) {
            switch (contentVariant) {
                case UNLIMITED_LIKES: {
                    title.setText(getString(R.string.client_text_get_unlimited_likes_for_free_v1));
                    break;
                }
                case GIFT: {
                    title.setText(getString(R.string.client_text_get_unlimited_gifts_for_free_v1));
                    break;
                }
            }
        }
    }

    private void initTimerDescription() {
        if (contentVariant == Constants.VipFeature.GIFT) {
            timerDescription.setText(R.string.client_text_you_used_all_free_gifts_today);
        } else if (contentVariant == Constants.VipFeature.UNLIMITED_LIKES) {
            timerDescription.setText(R.string.client_text_you_used_all_free_likes_today);
        }
    }

    private void initFooterButton(View view) {
        Button btnStartTrial = view.findViewById(R.id.footer_button);
        btnStartTrial.setBackgroundResource(R.drawable.selector_footer_button_green);
        btnStartTrial.setOnClickListener(
                v -> {
                    // The modal is dismissed before the trial starts, so the purchase progress and
                    // dialogs appear on the owning screen.
                    mIsNotCloseCurrentFragment = true;
                    dismissAllowingStateLoss();
                    mFrFreeTrial.startTrial(v);
                }
        );
    }
}
