/*
 * Adds photo picking to FrBase. A fragment can pick images from the gallery through
 * FrSelectFolders or capture one with the camera, and the resulting paths are inserted into the
 * shared profile photo list. Gallery picks return to onActivityResult under
 * RequestCodes.SELECT_PHOTOS and camera shots under RequestCodes.PHOTO_CAPTURE. For the camera,
 * the target URI is kept in mCurrentPhotoPathFromCamera between the launch and the result. The
 * teaching bottom sheet opens at most once per 500 ms, and permission results are passed on to it.
 */
package app.pair.fragments;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.pair.R;
import app.pair.activities.AcBase;
import app.pair.constants.Data;
import app.pair.constants.RequestCodes;
import app.pair.fragments.main.FrChat;
import app.pair.fragments.new_design.main.EditProfileFragment;
import app.pair.fragments.new_design.registration.AddPhotosFragment;
import app.pair.fragments.select.FrSelectFolders;
import app.pair.helpers.HelperBase;
import app.pair.models.PhotoPath;
import app.pair.models.Photos;
import app.pair.models.PhotosEdge;
import app.pair.models.PhotosNode;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.reactivex.schedulers.Schedulers;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class FrPhotoBase extends FrBase {

    /**
     * Content URI string of the MediaStore entry created for the last camera launch; it is read
     * when the capture result arrives.
     */
    protected String mCurrentPhotoPathFromCamera;

    private boolean mIsAbleToOpenPhotos = true;
    /**
     * The last sheet shown, kept so permission results can be forwarded to it.
     */
    private BottomSheetDialogFragment mBottomSheetDialogFragment;

    /**
     * Subclasses reach this instance; the private helper in FrBase is a separate object built in
     * super.onCreate.
     */
    protected HelperBase mHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new HelperBase(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mBottomSheetDialogFragment != null) {
            mBottomSheetDialogFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void showAddPhotosDialog() {
        if (isAbleToOpen()) {
            AcBase activity = (AcBase) getActivity();
            // Shows the sheet only when this fragment's exact class is on top and the activity is
            // not stopped, because committing a dialog after state is saved throws.
            if (activity != null && activity.getCurrentFragment().getClass() == getClass() && !activity.isActivityStopped()) {
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                mBottomSheetDialogFragment = FrTeachToUploadPhotosBottomSheet.getInstance();
                mBottomSheetDialogFragment.show(supportFragmentManager, null);
            }
        }
    }

    private boolean isAbleToOpen() {
        // Returns true at most once per 500 ms. Each call clears the flag, and the io scheduler
        // sets it again.
        final boolean isOpen = mIsAbleToOpenPhotos;
        mIsAbleToOpenPhotos = false;
        Schedulers.io().scheduleDirect(() -> mIsAbleToOpenPhotos = true, 500, TimeUnit.MILLISECONDS);
        return isOpen;
    }

    protected void selectFromPhone() {
        selectFromPhone(0);
    }

    protected void selectFromPhone(int remainingPhotos) {
        Bundle bundle = new Bundle();
        // The flags tell the picker whether the current fragment is the chat or one of the
        // new-design photo screens; the no-argument overload passes 0 remaining photos.
        bundle.putBoolean("is_chat_mode", mAcBase.getCurrentFragment() instanceof FrChat);
        bundle.putBoolean("is_new_design", mAcBase.getCurrentFragment() instanceof AddPhotosFragment
                || mAcBase.getCurrentFragment() instanceof EditProfileFragment);
        bundle.putInt("remaining_photos", remainingPhotos);

        FrSelectFolders fragment = new FrSelectFolders();
        fragment.setArguments(bundle);
        openFragmentForResult(fragment, RequestCodes.SELECT_PHOTOS);
    }

    @SuppressWarnings("deprecation")
    protected void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Creates the MediaStore row first so the camera writes into it, named JPEG_ plus the
            // current milliseconds plus .jpg as image/jpeg. Its URI string later serves as the
            // photo path.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "JPEG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            ContentResolver resolver = requireActivity().getContentResolver();
            Uri photoUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            mCurrentPhotoPathFromCamera = photoUri.toString();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, RequestCodes.PHOTO_CAPTURE);
        } else {
            getDialogBuilder()
                .setMessage(R.string.dialog_message_camera_unavailable)
                .setPositiveButton(R.string.dialog_button_ok)
                .showDialog();
        }
    }

    public void setCurrentPhotoPathFromCamera(@NonNull String currentPhotoPathFromCamera) {
        mCurrentPhotoPathFromCamera = currentPhotoPathFromCamera;
    }

    protected void closeLastFragment() {
        try {
            // getParentFragmentManager throws IllegalStateException when the fragment is not
            // attached; that case is caught and only logged.
            FragmentManager fragmentManager = getParentFragmentManager();
            int backStackEntryCount = fragmentManager.getBackStackEntryCount();
            if (backStackEntryCount > 0) {
                int id = fragmentManager.getBackStackEntryAt(backStackEntryCount - 1).getId();
                // Pops only the top entry. Its id is used because the entry may have no name.
                fragmentManager.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    protected void addPhotoToProfile(PhotoPath photoPath) {
        final PhotosEdge photoEdge = new PhotosEdge();
        photoEdge.setNode(new PhotosNode());
        photoEdge.mLocalPath = photoPath.getPath();
        photoEdge.mUuid = UUID.randomUUID().toString();
        final Photos photos = Data.PROFILE.getPhotos();
        // Inserts after the first edge so the current main photo stays at index 0, e.g. [A, B]
        // becomes [A, new, B]. In an empty list the photo is appended and marked as main.
        if (!photos.getEdges().isEmpty()) {
            photos.getEdges().add(1, photoEdge);
        } else {
            photoPath.setMain(true);
            photos.getEdges().add(photoEdge);
        }
    }
}
