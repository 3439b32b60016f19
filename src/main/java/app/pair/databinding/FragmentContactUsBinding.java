/*
 * Binds the fragment_contact_us layout to typed references for its two views, a LinearLayout and a
 * TextView, under a CoordinatorLayout root. inflate builds the tree and hands it to bind. bind
 * looks both views up in order and either returns a complete binding or throws, naming the first
 * missing id.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class FragmentContactUsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout feedbackReasonsLayout;

  @NonNull
  public final TextView selectReason;

  private FragmentContactUsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout feedbackReasonsLayout, @NonNull TextView selectReason) {
    this.rootView = rootView;
    this.feedbackReasonsLayout = feedbackReasonsLayout;
    this.selectReason = selectReason;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with a non-null parent still gives the root layout params from that parent;
    // attaching, when requested, happens only in the addView call.
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // feedbackReasonsLayout is checked before selectReason, so if both are missing the message
      // names feedbackReasonsLayout.
      id = R.id.feedbackReasonsLayout;
      LinearLayout feedbackReasonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackReasonsLayout == null) {
        break missingId;
      }

      id = R.id.selectReason;
      TextView selectReason = ViewBindings.findChildViewById(rootView, id);
      if (selectReason == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a CoordinatorLayout.
      return new FragmentContactUsBinding((CoordinatorLayout) rootView, feedbackReasonsLayout,
          selectReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
