/*
 * Wraps one table row of the users list: a photo image view and text views for id, user id and
 * user type. inflate builds the row from its layout, and bind resolves the four children by id.
 * The result is a binding whose fields are fixed for its lifetime and whose root is the TableRow
 * itself.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

public final class ListItemUsersBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final ImageView iconPhoto;

  @NonNull
  public final TextView txtId;

  @NonNull
  public final TextView txtUserId;

  @NonNull
  public final TextView txtUserType;

  private ListItemUsersBinding(@NonNull TableRow rootView, @NonNull ImageView iconPhoto,
      @NonNull TextView txtId, @NonNull TextView txtUserId, @NonNull TextView txtUserType) {
    this.rootView = rootView;
    this.iconPhoto = iconPhoto;
    this.txtId = txtId;
    this.txtUserId = txtUserId;
    this.txtUserType = txtUserType;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the row the parent's layout parameters. The
    // row itself stays the returned view, so bind searches from the right root.
    View root = inflater.inflate(R.layout.list_item_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUsersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iconPhoto is checked first, so a layout missing every child reports iconPhoto in the
      // exception.
      id = R.id.iconPhoto;
      ImageView iconPhoto = ViewBindings.findChildViewById(rootView, id);
      if (iconPhoto == null) {
        break missingId;
      }

      id = R.id.txtId;
      TextView txtId = ViewBindings.findChildViewById(rootView, id);
      if (txtId == null) {
        break missingId;
      }

      id = R.id.txtUserId;
      TextView txtUserId = ViewBindings.findChildViewById(rootView, id);
      if (txtUserId == null) {
        break missingId;
      }

      id = R.id.txtUserType;
      TextView txtUserType = ViewBindings.findChildViewById(rootView, id);
      if (txtUserType == null) {
        break missingId;
      }

      return new ListItemUsersBinding((TableRow) rootView, iconPhoto, txtId, txtUserId, txtUserType);
    }
    // Only reached through a break. getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
