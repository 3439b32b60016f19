package app.pair.fragments.main;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the old-design modals, shown as bottom sheets.
 */
public abstract class FrModalBase extends BottomSheetDialogFragment {
}
