/*
 * Inflates R.layout.fragment_add_photos and collects its eighteen required child views into final,
 * typed public fields. Both inflate overloads lead to bind, which looks up every id below the
 * given root and then hands all the views to the private constructor. getRoot returns the root
 * ConstraintLayout. No found view is turned into a nested binding, so each field is the view
 * itself, set once and never reassigned. A missing id stops construction with a
 * NullPointerException that names it.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.PointIndicator;

import com.google.android.material.button.MaterialButton;

public final class FragmentAddPhotosBinding implements ViewBinding {
    /**
     * Reachable only through getRoot; bind casts the root to ConstraintLayout, so a root of any
     * other class fails there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView body;

    @NonNull
    public final MaterialButton continueBtn;

    /**
     * Setting a ConstraintLayout Group's visibility applies it to every view the Group references,
     * yet the Group is still looked up and required like any other view here.
     */
    @NonNull
    public final Group hasNotPhotosGroup;

    @NonNull
    public final ImageView noImage;

    @NonNull
    public final ImageView noImageLabel;

    @NonNull
    public final TextView noText;

    @NonNull
    public final PointIndicator pointIndicator;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final MaterialButton selectFromPhoneBtn;

    @NonNull
    public final TextView skip;

    @NonNull
    public final MaterialButton takePhotoBtn;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView yes1Image;

    @NonNull
    public final ImageView yes1ImageLabel;

    @NonNull
    public final TextView yes1Text;

    @NonNull
    public final ImageView yes2Image;

    @NonNull
    public final ImageView yes2ImageLabel;

    @NonNull
    public final TextView yes2Text;

    private FragmentAddPhotosBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body, @NonNull MaterialButton continueBtn,
            @NonNull Group hasNotPhotosGroup, @NonNull ImageView noImage, @NonNull ImageView noImageLabel,
            @NonNull TextView noText, @NonNull PointIndicator pointIndicator,
            @NonNull RecyclerView recycler, @NonNull MaterialButton selectFromPhoneBtn,
            @NonNull TextView skip, @NonNull MaterialButton takePhotoBtn, @NonNull TextView title,
            @NonNull ImageView yes1Image, @NonNull ImageView yes1ImageLabel, @NonNull TextView yes1Text,
            @NonNull ImageView yes2Image, @NonNull ImageView yes2ImageLabel,
            @NonNull TextView yes2Text) {
        this.rootView = rootView;
        this.body = body;
        this.continueBtn = continueBtn;
        this.hasNotPhotosGroup = hasNotPhotosGroup;
        this.noImage = noImage;
        this.noImageLabel = noImageLabel;
        this.noText = noText;
        this.pointIndicator = pointIndicator;
        this.recycler = recycler;
        this.selectFromPhoneBtn = selectFromPhoneBtn;
        this.skip = skip;
        this.takePhotoBtn = takePhotoBtn;
        this.title = title;
        this.yes1Image = yes1Image;
        this.yes1ImageLabel = yes1ImageLabel;
        this.yes1Text = yes1Text;
        this.yes2Image = yes2Image;
        this.yes2ImageLabel = yes2ImageLabel;
        this.yes2Text = yes2Text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from one and the caller must
     * attach it.
     */
    @NonNull
    public static FragmentAddPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to build fitting layout params; attaching is left to addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_add_photos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing id throws with the root already attached to
        // the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentAddPhotosBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; a missing one breaks out to the error below.
        int id;
        // A failed lookup breaks out of this labeled block with id still holding the id that was
        // just tried, which is what the code after the block reports.
        missingId: {
            id = R.id.body;
            // The result is cast to the declared type at assignment; a view with this id but
            // another class throws ClassCastException rather than reaching the missing-view path.
            TextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.continueBtn;
            MaterialButton continueBtn = ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }

            id = R.id.hasNotPhotosGroup;
            Group hasNotPhotosGroup = ViewBindings.findChildViewById(rootView, id);
            if (hasNotPhotosGroup == null) {
                break missingId;
            }

            id = R.id.noImage;
            ImageView noImage = ViewBindings.findChildViewById(rootView, id);
            if (noImage == null) {
                break missingId;
            }

            id = R.id.noImageLabel;
            ImageView noImageLabel = ViewBindings.findChildViewById(rootView, id);
            if (noImageLabel == null) {
                break missingId;
            }

            id = R.id.noText;
            TextView noText = ViewBindings.findChildViewById(rootView, id);
            if (noText == null) {
                break missingId;
            }

            id = R.id.pointIndicator;
            PointIndicator pointIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pointIndicator == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.selectFromPhoneBtn;
            MaterialButton selectFromPhoneBtn = ViewBindings.findChildViewById(rootView, id);
            if (selectFromPhoneBtn == null) {
                break missingId;
            }

            id = R.id.skip;
            TextView skip = ViewBindings.findChildViewById(rootView, id);
            if (skip == null) {
                break missingId;
            }

            id = R.id.takePhotoBtn;
            MaterialButton takePhotoBtn = ViewBindings.findChildViewById(rootView, id);
            if (takePhotoBtn == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.yes1Image;
            ImageView yes1Image = ViewBindings.findChildViewById(rootView, id);
            if (yes1Image == null) {
                break missingId;
            }

            id = R.id.yes1ImageLabel;
            ImageView yes1ImageLabel = ViewBindings.findChildViewById(rootView, id);
            if (yes1ImageLabel == null) {
                break missingId;
            }

            id = R.id.yes1Text;
            TextView yes1Text = ViewBindings.findChildViewById(rootView, id);
            if (yes1Text == null) {
                break missingId;
            }

            id = R.id.yes2Image;
            ImageView yes2Image = ViewBindings.findChildViewById(rootView, id);
            if (yes2Image == null) {
                break missingId;
            }

            id = R.id.yes2ImageLabel;
            ImageView yes2ImageLabel = ViewBindings.findChildViewById(rootView, id);
            if (yes2ImageLabel == null) {
                break missingId;
            }

            id = R.id.yes2Text;
            TextView yes2Text = ViewBindings.findChildViewById(rootView, id);
            if (yes2Text == null) {
                break missingId;
            }

            // Reaching this return means all eighteen lookups succeeded; the arguments follow the
            // constructor's parameter order, which matches the lookup order, and the root must be
            // a ConstraintLayout for the cast to pass.
            return new FragmentAddPhotosBinding((ConstraintLayout) rootView, body, continueBtn,
                    hasNotPhotosGroup, noImage, noImageLabel, noText, pointIndicator, recycler,
                    selectFromPhoneBtn, skip, takePhotoBtn, title, yes1Image, yes1ImageLabel,
                    yes1Text, yes2Image, yes2ImageLabel, yes2Text);
        }
        // Example: with noText absent, the lookups for body through noImageLabel succeed, the
        // sixth returns null, and the break leaves id as R.id.noText; getResourceName turns that
        // into the full name placed after the fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps bind's @NonNull promise: a caller gets either a
        // fully populated binding or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
