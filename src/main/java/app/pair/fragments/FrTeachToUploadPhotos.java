/*
 * Screen that asks the user to add photos, offering a gallery pick or a camera shot behind a
 * storage-permission check. A button click records the choice in mChooser and runs
 * checkPermission, which either starts the action at once or requests WRITE_EXTERNAL_STORAGE. On a
 * grant the same button's click is replayed, so the check now passes and the action starts. Picked
 * or captured images come back through onActivityResult. They are added to the profile, sent to
 * UploadPhotosService and counted, and then the top back-stack entry is popped.
 */
package app.pair.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.pair.R;
import app.pair.activities.AcMain;
import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.constants.RequestCodes;
import app.pair.models.Photo;
import app.pair.models.PhotoPath;
import app.pair.models.Photos;
import app.pair.services.UploadPhotosService;
import app.pair.ui.dialog.DialogShower;
import app.pair.utils.AnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class FrTeachToUploadPhotos extends FrPhotoBase {

	/**
	 * Title argument value that hides the title view.
	 */
	public static final int NO_RES = -1;

	private View mSelectFromPhone;
	private View mTakePhoto;
	/**
	 * The pending choice while a permission request is outstanding; while it is null, permission
	 * results are ignored.
	 */
	private Chooser mChooser;

	private enum Chooser {
		SELECT_FROM_PHONE, TAKE_PHOTO
	}

	/**
	 * Pass NO_RES to show no title.
	 */
	public static Fragment getInstance(int resId) {
		final Fragment fragment = new FrTeachToUploadPhotos();
		Bundle bundle = new Bundle();
		bundle.putInt("title", resId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initView(inflater, container, R.layout.fr_teach_to_upload_photos);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initClose(view);
		initTitle(view);
		initButtons(view);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case RequestCodes.SELECT_PHOTOS:
				// Photos are used only on RESULT_OK while storage permission is still granted; the
				// call to super follows for this request code either way.
				if (resultCode == Activity.RESULT_OK && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					updatePhotos(data);
					closeLastFragment();
				}
				super.onActivityResult(requestCode, resultCode, data);
				break;
			case RequestCodes.PHOTO_CAPTURE:
				if (resultCode == Activity.RESULT_OK && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					List<PhotoPath> selectedPhotos = new ArrayList<>();
					// The camera wrote to the URI saved by takePhoto, so that string becomes the
					// path of the single photo.
					selectedPhotos.add(new PhotoPath(mCurrentPhotoPathFromCamera, false, false));
					sendPhotos(selectedPhotos);
					closeLastFragment();
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (mChooser != null) {
			if (requestCode == RequestCodes.PERMISSION_REQUEST) {
				// A grant replays the recorded button click, which sets the choice again and runs
				// checkPermission, which now passes; the choice is then cleared.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					switch (mChooser) {
						case SELECT_FROM_PHONE:
							mSelectFromPhone.callOnClick();
							break;
						case TAKE_PHOTO:
							mTakePhoto.callOnClick();
							break;
					}
					mChooser = null;
				} else if (getActivity() != null
								   && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					// Reached on a denial when the rationale is no longer shown, meaning the user
					// asked not to be prompted again; a plain denial does nothing.
					DialogShower.showPermissionDialog(this);
				}
			}
		}
	}

	private void updatePhotos(Intent data) {
		// Reads the picker's list; a missing list or an empty one sends nothing.
		final List<Photo> photos = data.getParcelableArrayListExtra("selected_photos");

		if (photos != null) {
			final List<PhotoPath> selectedPhotos = new ArrayList<>();

			for (Photo photo : photos) {
				selectedPhotos.add(new PhotoPath(photo.getPath(), false, false));
			}

			if (!selectedPhotos.isEmpty()) {
				sendPhotos(selectedPhotos);
			}
		}
	}

	private void sendPhotos(final List<PhotoPath> selectedPhotos) {
		final AcMain activity = (AcMain) getActivity();

		// Returns before touching the profile when the fragment is detached.
		if (activity == null) {
			return;
		}

		// Each photo goes into the profile list before the upload service starts.
		for (final PhotoPath photoPath : selectedPhotos) {
			addPhotoToProfile(photoPath);
		}

		Intent intent = new Intent(activity, UploadPhotosService.class);
		intent.putExtra("images_url", (ArrayList) selectedPhotos);
		activity.startService(intent);

		final Photos data = Data.PROFILE.getPhotos();

		Integer totalCount = data.getTotalCount();
		// A null total counts as 0: null plus 2 new photos stores 2, and 5 plus 1 stores 6.
		if (totalCount == null) {
			totalCount = 0;
		}
		data.setTotalCount(totalCount + selectedPhotos.size());
		AnalyticsUtils.sendMyUploadPhotos(selectedPhotos.size(), Constants.PhotoUploadPropertyValue.WALL);
	}

	private void initClose(View view) {
		final ImageView close = view.findViewById(R.id.close);
		close.setOnClickListener(v -> closeLastFragment());
	}

	private void initTitle(View view) {
		final TextView title = view.findViewById(R.id.title);
		// A missing argument also gives NO_RES and hides the title.
		final int resId = getArguments().getInt("title", NO_RES);
		if (resId == NO_RES) {
			title.setVisibility(View.GONE);
		} else {
			title.setText(getString(getArguments().getInt("title")));
		}
	}

	private void initButtons(View view) {
		mSelectFromPhone = view.findViewById(R.id.teach_to_upload_select_from_phone);
		mSelectFromPhone.setOnClickListener(view1 -> {
			mChooser = Chooser.SELECT_FROM_PHONE;
			checkPermission();
		});

		mTakePhoto = view.findViewById(R.id.teach_to_upload_take_a_photo);
		mTakePhoto.setOnClickListener(view1 -> {
			mChooser = Chooser.TAKE_PHOTO;
			checkPermission();
		});
	}

	/**
	 * Runs the recorded choice when storage permission is held, otherwise requests it; the outcome
	 * returns through onRequestPermissionsResult.
	 */
	private void checkPermission() {
		if (getActivity() == null) {
			return;
		}
		if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			switch (mChooser) {
				case SELECT_FROM_PHONE:
					selectFromPhone();
					break;
				case TAKE_PHOTO:
					takePhoto();
					break;
			}
		} else {
			ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestCodes.PERMISSION_REQUEST);
		}
	}
}
