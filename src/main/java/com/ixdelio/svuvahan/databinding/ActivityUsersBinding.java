/*
 * Binds the views of R.layout.activity_users: inflate builds the tree and passes its root to bind.
 * bind finds the back button, close button and table by id and wraps them together with the root.
 * The users field is the root RelativeLayout itself. If any of the three children is missing, bind
 * throws a NullPointerException naming the first absent id, checked in the order back button,
 * close button, table.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

public final class ActivityUsersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBackUserList;

  @NonNull
  public final Button btnCloseUserList;

  @NonNull
  public final TableLayout myUserLayout;

  /**
   * Same object as getRoot(), filled by casting the root rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout users;

  private ActivityUsersBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBackUserList, @NonNull Button btnCloseUserList,
      @NonNull TableLayout myUserLayout, @NonNull RelativeLayout users) {
    this.rootView = rootView;
    this.btnBackUserList = btnBackUserList;
    this.btnCloseUserList = btnCloseUserList;
    this.myUserLayout = myUserLayout;
    this.users = users;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that bind receives the layout root. When attachToParent is
   * true, the root is added to parent, which must then be non-null.
   */
  @NonNull
  public static ActivityUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsersBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnBackUserList;
      ImageButton btnBackUserList = ViewBindings.findChildViewById(rootView, id);
      if (btnBackUserList == null) {
        break missingId;
      }

      id = R.id.btnCloseUserList;
      Button btnCloseUserList = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseUserList == null) {
        break missingId;
      }

      id = R.id.myUserLayout;
      TableLayout myUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (myUserLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, but only after all three
      // lookups succeed.
      RelativeLayout users = (RelativeLayout) rootView;

      return new ActivityUsersBinding((RelativeLayout) rootView, btnBackUserList, btnCloseUserList,
          myUserLayout, users);
    }
    // Reached only through a break above. If the table is absent but both buttons are present, id
    // holds R.id.myUserLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
