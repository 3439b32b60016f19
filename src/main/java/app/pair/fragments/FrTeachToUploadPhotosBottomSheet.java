/*
 * Bottom sheet with two buttons, each tied to its own request code. A press checks the storage
 * write permission. If it is held, the sheet closes and calls the matching method on the current
 * FrPhotoBase; if not, the permission is requested with that code. A later result carrying either
 * code either runs the same path on grant or shows the permission dialog when no rationale is due.
 */
package app.pair.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.pair.R;
import app.pair.activities.AcBase;
import app.pair.constants.RequestCodes;
import app.pair.ui.dialog.DialogShower;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Offers picking photos from the phone or taking one, and hands the choice to the FrPhotoBase on
 * top. The storage permission is asked first; its result arrives through that fragment.
 */
public class FrTeachToUploadPhotosBottomSheet extends BottomSheetDialogFragment {

    public static BottomSheetDialogFragment getInstance() {
        return new FrTeachToUploadPhotosBottomSheet();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_add_photos, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The request code doubles as the marker of the choice, and it travels through the
        // permission request so the result knows which action to run.
        view.findViewById(R.id.selectFromPhoneBtn).setOnClickListener(v -> choose(RequestCodes.PERMISSION_REQUEST_SELECT_FROM_PHONE));
        view.findViewById(R.id.takePhotoBtn).setOnClickListener(v -> choose(RequestCodes.PERMISSION_REQUEST_TAKE_PHOTO));
    }

    private void choose(int requestCode) {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            open(requestCode);
        } else {
            // The request is made on the activity with the choice's code, so the same code comes
            // back with the answer and selects the action.
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results with other codes, or arriving after the sheet is detached, are ignored;
        // requireActivity below would throw once the fragment is no longer added.
        if (!isAdded() || (requestCode != RequestCodes.PERMISSION_REQUEST_SELECT_FROM_PHONE
                && requestCode != RequestCodes.PERMISSION_REQUEST_TAKE_PHOTO)) {
            return;
        }
        // An empty grantResults array, as with an interrupted request, counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            open(requestCode);
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            DialogShower.showPermissionDialog(this);
        }
    }

    private void open(int requestCode) {
        // The activity must be an AcBase whose current fragment is an FrPhotoBase, or
        // ClassCastException is thrown. The host is read before dismissing, while the sheet is
        // still attached.
        FrPhotoBase host = (FrPhotoBase) ((AcBase) requireActivity()).getCurrentFragment();
        dismissAllowingStateLoss();
        // Any code other than SELECT_FROM_PHONE leads to takePhoto.
        if (requestCode == RequestCodes.PERMISSION_REQUEST_SELECT_FROM_PHONE) {
            host.selectFromPhone();
        } else {
            host.takePhoto();
        }
    }
}
