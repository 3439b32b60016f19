/*
 * Bottom-sheet gift picker. onViewCreated builds one item per gift for the other profile's sex,
 * marks each as free, priced in coins, or neither, and preselects the given gift if it is in the
 * list. Selecting a gift passes it to the manager, moves the single checkmark and enables send.
 * Pressing send stores the manager's result and dismisses, and onDismiss hands that result to the
 * listener.
 */
package app.pair.fragments.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.pair.R;
import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.databinding.ItemSendGiftBinding;
import app.pair.models.Gift;
import app.pair.ui.SendGiftManager;
import app.pair.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift choice for a chat or profile. The chosen gift goes to the manager, which sends it when the
 * send button is pressed. The dismiss listener gets the manager's answer, or null when send was not
 * pressed.
 */
public class FrSendGiftModal extends FrModalBase {

    /**
     * Null when the no-arg constructor is used, as happens when the system recreates the fragment;
     * onViewCreated then dismisses at once.
     */
    private final SendGiftManager mSendGiftManager;
    private final Gift mSelectedGift;
    /**
     * One binding per gift, kept in the same order as mGifts, so one index means the same gift in
     * both lists.
     */
    private final List<ItemSendGiftBinding> mItems = new ArrayList<>();
    private List<Gift> mGifts;
    private View mSendButton;
    /**
     * Null until send is pressed, then set to the manager's answer; null thus means closed without
     * sending.
     */
    private Boolean mIsClickSendButton;
    private OnDismissListener mOnDismissListener;

    public FrSendGiftModal() {
        this(null, null);
    }

    public FrSendGiftModal(SendGiftManager sendGiftManager, @Nullable Gift selectedGift) {
        mSendGiftManager = sendGiftManager;
        mSelectedGift = selectedGift;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fr_send_gift_modal, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (mSendGiftManager == null) {
            dismissAllowingStateLoss();
            return;
        }
        mSendButton = view.findViewById(R.id.send_button);
        ViewGroup giftsContainer = view.findViewById(R.id.gifts_container);
        // A free gift costs nothing only for non-VIPs once its time has come; in the credits model
        // the other gifts show their price.
        boolean isFreeGiftAvailable = !Data.PROFILE.getIsVip()
                && System.currentTimeMillis() / 1000 >= Data.PROFILE.getNextGiftDt();
        // The gift list depends on the other person's sex, taken from the manager's profile.
        mGifts = Data.APP_CONFIG.getGiftsBySex(mSendGiftManager.getPeopleAroundProfile().getSex());
        for (Gift gift : mGifts) {
            ItemSendGiftBinding item = ItemSendGiftBinding.inflate(getLayoutInflater(), giftsContainer, true);
            ImageUtils.setImageByUrl(gift.getImgUrl(), item.icon);
            // Example: at 1,700,000,500 ms, the current time in seconds is 1,700,000; with a next
            // gift time of 1,700,000 and a non-VIP profile, a gift flagged free shows the free
            // label.
            boolean isFree = gift.getFree() && isFreeGiftAvailable;
            item.freeLabel.setVisibility(isFree ? View.VISIBLE : View.GONE);
            // The coins label shows only in the credits model and only for gifts that are not
            // free. Its text is set even when the label is hidden.
            item.coinsLabel.setVisibility(Data.PROFILE.isUserInCreditsModel() && !isFree ? View.VISIBLE : View.GONE);
            item.coinsLabel.setText(Data.APP_CONFIG.getCreditsFeatureValue(Constants.CreditsFeature.GIFT));
            // indexOf finds the first equal gift, so among equal gifts a click always selects the
            // first one's position.
            item.getRoot().setOnClickListener(v -> select(mGifts.indexOf(gift)));
            mItems.add(item);
        }
        // Send stays disabled until select runs, so a gift is always set on the manager before
        // send can be pressed.
        mSendButton.setEnabled(false);
        // Preselection happens only when an equal gift is in the list; otherwise nothing is
        // checked and send stays off.
        if (mSelectedGift != null && mGifts.contains(mSelectedGift)) {
            select(mGifts.indexOf(mSelectedGift));
        }
        mSendButton.setOnClickListener(v -> {
            // The result is stored before dismissing because onDismiss reads it.
            mIsClickSendButton = mSendGiftManager.clickSendGiftButton();
            dismissAllowingStateLoss();
        });
    }

    private void select(int position) {
        // The manager gets the gift first; the loop then leaves exactly one checkmark visible, at
        // position.
        mSendGiftManager.setGift(mGifts.get(position));
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).checked.setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
        mSendButton.setEnabled(true);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Without a listener, dismissal reports nothing.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(mIsClickSendButton);
        }
    }

    public interface OnDismissListener {
        void onDismiss(Boolean isClickSendButton);
    }
}
