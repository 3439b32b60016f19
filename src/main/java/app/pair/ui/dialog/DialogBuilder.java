/*
 * Settings are collected in the builder, then showDialog hands the builder itself to a new
 * AlertDialogFragment. The fragment reads it in onCreateDialog for the title, message and buttons,
 * and in onStart for the message's color, font and size. Zero or null fields mean "not set" and
 * are skipped. The fragment keeps only an in-memory reference, so after the system recreates it
 * the builder is gone and the fragment dismisses itself.
 */
package app.pair.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.FontRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Chain of settings for an alert dialog that {@link #showDialog()} shows as a DialogFragment on the
 * given FragmentManager. A button runs its listener, then the dialog closes.
 */
public class DialogBuilder {

    /**
     * Fragment tag for every dialog this class adds; several dialogs can be added under the same
     * tag.
     */
    private static final String TAG = "DialogBuilder";

    @Nullable
    private final FragmentManager mFragmentManager;
    @StringRes
    private int mTitleId;
    private CharSequence mMessage;
    /**
     * Used only when mMessage is null; the string form wins when both are set.
     */
    @StringRes
    private int mMessageId;
    @ColorRes
    private int mMessageTextColor;
    @FontRes
    private int mMessageFont;
    /**
     * 0 keeps the theme's size; any other value is applied in sp in onStart.
     */
    private float mMessageTextSize;
    @StringRes
    private int mPositiveButtonId;
    private DialogInterface.OnClickListener mPositiveListener;
    @StringRes
    private int mNegativeButtonId;
    private DialogInterface.OnClickListener mNegativeListener;
    /**
     * Starts as true, so the dialog can be cancelled unless disableCancelable(true) is called.
     */
    private boolean mCancelable = true;

    private DialogBuilder(@Nullable FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public static DialogBuilder getInstance(@Nullable FragmentManager fragmentManager) {
        return new DialogBuilder(fragmentManager);
    }

    public DialogBuilder setTitle(@StringRes int titleId) {
        mTitleId = titleId;
        return this;
    }

    public DialogBuilder setMessage(@StringRes int messageId) {
        mMessageId = messageId;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        mMessage = message;
        return this;
    }

    public DialogBuilder setMessageTextColor(@ColorRes int colorId) {
        mMessageTextColor = colorId;
        return this;
    }

    public DialogBuilder setMessageFont(@FontRes int fontId) {
        mMessageFont = fontId;
        return this;
    }

    /** Size in sp. */
    public DialogBuilder setMessageTextSize(float size) {
        mMessageTextSize = size;
        return this;
    }

    public DialogBuilder setPositiveButton(@StringRes int textId) {
        // A null listener still adds the button; tapping it only closes the dialog.
        return setPositiveButton(textId, null);
    }

    public DialogBuilder setPositiveButton(@StringRes int textId, @Nullable DialogInterface.OnClickListener listener) {
        mPositiveButtonId = textId;
        mPositiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(@StringRes int textId) {
        return setNegativeButton(textId, null);
    }

    public DialogBuilder setNegativeButton(@StringRes int textId, @Nullable DialogInterface.OnClickListener listener) {
        mNegativeButtonId = textId;
        mNegativeListener = listener;
        return this;
    }

    /** true: back and a touch outside no longer close the dialog. */
    public DialogBuilder disableCancelable(boolean disable) {
        mCancelable = !disable;
        return this;
    }

    /** Does nothing without a FragmentManager or once it is destroyed. */
    public void showDialog() {
        if (mFragmentManager == null || mFragmentManager.isDestroyed()) return;
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.mBuilder = this;
        // Cancelable is set on the fragment and not on the AlertDialog, because DialogFragment
        // applies its own flag to the dialog it shows.
        fragment.setCancelable(mCancelable);
        // commitAllowingStateLoss adds the dialog even after the activity has saved its state,
        // instead of throwing; the transaction can then be lost when that state is restored.
        mFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class AlertDialogFragment extends DialogFragment {

        /**
         * Set only by showDialog and not saved in the arguments, so it is null after the fragment
         * is recreated.
         */
        private DialogBuilder mBuilder;

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            if (mBuilder == null) {
                // Recreated by the system: the listeners are gone, so the dialog is not shown again.
                dismissAllowingStateLoss();
                return super.onCreateDialog(savedInstanceState);
            }
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
            // Each setting is applied only when non-zero, since 0 is never a valid resource id.
            if (mBuilder.mTitleId != 0) builder.setTitle(mBuilder.mTitleId);
            if (mBuilder.mMessage != null) builder.setMessage(mBuilder.mMessage);
            else if (mBuilder.mMessageId != 0) builder.setMessage(mBuilder.mMessageId);
            if (mBuilder.mPositiveButtonId != 0) builder.setPositiveButton(mBuilder.mPositiveButtonId, mBuilder.mPositiveListener);
            if (mBuilder.mNegativeButtonId != 0) builder.setNegativeButton(mBuilder.mNegativeButtonId, mBuilder.mNegativeListener);
            return builder.create();
        }

        @Override
        public void onStart() {
            super.onStart();
            // The lookup happens after super.onStart, which shows the dialog, because the
            // AlertDialog's content views exist only once it has been shown.
            TextView message = mBuilder == null || getDialog() == null ? null : getDialog().findViewById(android.R.id.message);
            if (message == null) return;
            if (mBuilder.mMessageTextColor != 0) message.setTextColor(ContextCompat.getColor(requireContext(), mBuilder.mMessageTextColor));
            if (mBuilder.mMessageFont != 0) message.setTypeface(ResourcesCompat.getFont(requireContext(), mBuilder.mMessageFont));
            // For example, setMessageTextSize(16) gives 16 sp, which scales with the user's font
            // size setting.
            if (mBuilder.mMessageTextSize != 0) message.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.mMessageTextSize);
        }
    }
}
