/*
 * Binds a simple list item: a LinearLayout root containing one text view. inflate creates the
 * item, then bind casts the root and finds txtListItem by id. The root is kept both as rootView
 * and as simpleListItem.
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

public final class SimpleListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout simpleListItem;

  @NonNull
  public final TextView txtListItem;

  private SimpleListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout simpleListItem, @NonNull TextView txtListItem) {
    this.rootView = rootView;
    this.simpleListItem = simpleListItem;
    this.txtListItem = txtListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root that bind casts. A caller asking
    // to attach must supply a non-null parent.
    View root = inflater.inflate(R.layout.simple_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs before the id lookup, so a wrong root type fails with
      // ClassCastException even if txtListItem exists, and before id has been assigned.
      LinearLayout simpleListItem = (LinearLayout) rootView;

      id = R.id.txtListItem;
      TextView txtListItem = ViewBindings.findChildViewById(rootView, id);
      if (txtListItem == null) {
        break missingId;
      }

      return new SimpleListItemBinding((LinearLayout) rootView, simpleListItem, txtListItem);
    }
    // Only the text view can be missing, so this message always names txtListItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
