/*
 * Each method gets the InputMethodManager from the activity and does nothing when the activity is
 * null. Showing focuses the view before asking for the keyboard; hiding uses the focused view's
 * window, or the whole window when nothing has focus.
 */
package app.pair.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

/**
 * Shows and hides the soft keyboard.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void toggleKeyboard(Activity activity) {
        InputMethodManager imm = getInputMethodManager(activity);
        // Shows the keyboard if it is hidden and hides it if it is shown.
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /** Shows the keyboard once the view has been laid out. */
    public static void showKeyboardPost(Activity activity, View view) {
        view.post(() -> showKeyboard(activity, view));
    }

    public static void showKeyboard(@Nullable Activity activity, View view) {
        InputMethodManager imm = getInputMethodManager(activity);
        if (imm == null) return;
        // The keyboard opens for the focused view, so focus is taken first.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = getInputMethodManager(activity);
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (imm == null) return;
        // Without a focused view, the decor view's token still names the activity's window.
        imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    @Nullable
    private static InputMethodManager getInputMethodManager(@Nullable Activity activity) {
        return activity == null ? null : (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
