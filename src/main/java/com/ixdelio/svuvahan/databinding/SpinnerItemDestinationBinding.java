/*
 * Binds a spinner item layout: a LinearLayout root with one text view. inflate creates the tree,
 * and bind casts the root and stores it as simpleSpinnerItem as well as rootView. bind also
 * requires txtSpinnerItem and throws a NullPointerException naming it when it is absent.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

public final class SpinnerItemDestinationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView and getRoot, not a nested layout.
   */
  @NonNull
  public final LinearLayout simpleSpinnerItem;

  @NonNull
  public final TextView txtSpinnerItem;

  private SpinnerItemDestinationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout simpleSpinnerItem, @NonNull TextView txtSpinnerItem) {
    this.rootView = rootView;
    this.simpleSpinnerItem = simpleSpinnerItem;
    this.txtSpinnerItem = txtSpinnerItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the item layout parameters from the parent.
    // The item root stays the returned view, ready for bind.
    View root = inflater.inflate(R.layout.spinner_item_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemDestinationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens first, so a root of another type throws ClassCastException before the
      // text view is looked up.
      LinearLayout simpleSpinnerItem = (LinearLayout) rootView;

      id = R.id.txtSpinnerItem;
      TextView txtSpinnerItem = ViewBindings.findChildViewById(rootView, id);
      if (txtSpinnerItem == null) {
        break missingId;
      }

      return new SpinnerItemDestinationBinding((LinearLayout) rootView, simpleSpinnerItem, txtSpinnerItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
