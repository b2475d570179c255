/*
 * Binds the activity_add_user layout to typed view references. inflate builds the view tree from
 * the layout resource and passes its root to bind. bind looks up fifteen child views by id in a
 * fixed order and passes them, with the root, to the private constructor. The instance only holds
 * final references, so each field is set once and getRoot returns the same root on every call. A
 * layout lacking any of those ids never yields an instance; bind throws instead and names the
 * first id it could not find.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

public final class ActivityAddUserBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind stores this same object in addUser as
   * well, so the two fields always refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addUser;

  @NonNull
  public final Button btnAddUser;

  @NonNull
  public final Button btnAddUserSearch;

  @NonNull
  public final ImageButton btnBackAddUser;

  @NonNull
  public final Button btnCloseAddUser;

  @NonNull
  public final Button btnUpdateUser;

  @NonNull
  public final ImageButton btnUserPhoto;

  @NonNull
  public final ImageView imgUserPhoto;

  @NonNull
  public final Spinner spAddUserStatus;

  @NonNull
  public final Spinner spAddUserType;

  @NonNull
  public final EditText txtAddUserConfirmPassword;

  @NonNull
  public final EditText txtAddUserContactNo;

  @NonNull
  public final EditText txtAddUserID;

  @NonNull
  public final EditText txtAddUserName;

  @NonNull
  public final EditText txtAddUserPassword;

  @NonNull
  public final TextView txtApkLastUpdated;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   * Arguments are matched by position, and many share a type (five EditTexts, four Buttons), so
   * the order here and in the call in bind must stay aligned.
   */
  private ActivityAddUserBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout addUser,
      @NonNull Button btnAddUser, @NonNull Button btnAddUserSearch,
      @NonNull ImageButton btnBackAddUser, @NonNull Button btnCloseAddUser,
      @NonNull Button btnUpdateUser, @NonNull ImageButton btnUserPhoto,
      @NonNull ImageView imgUserPhoto, @NonNull Spinner spAddUserStatus,
      @NonNull Spinner spAddUserType, @NonNull EditText txtAddUserConfirmPassword,
      @NonNull EditText txtAddUserContactNo, @NonNull EditText txtAddUserID,
      @NonNull EditText txtAddUserName, @NonNull EditText txtAddUserPassword,
      @NonNull TextView txtApkLastUpdated) {
    this.rootView = rootView;
    this.addUser = addUser;
    this.btnAddUser = btnAddUser;
    this.btnAddUserSearch = btnAddUserSearch;
    this.btnBackAddUser = btnBackAddUser;
    this.btnCloseAddUser = btnCloseAddUser;
    this.btnUpdateUser = btnUpdateUser;
    this.btnUserPhoto = btnUserPhoto;
    this.imgUserPhoto = imgUserPhoto;
    this.spAddUserStatus = spAddUserStatus;
    this.spAddUserType = spAddUserType;
    this.txtAddUserConfirmPassword = txtAddUserConfirmPassword;
    this.txtAddUserContactNo = txtAddUserContactNo;
    this.txtAddUserID = txtAddUserID;
    this.txtAddUserName = txtAddUserName;
    this.txtAddUserPassword = txtAddUserPassword;
    this.txtApkLastUpdated = txtApkLastUpdated;
  }

  /**
   * Narrows the return type from View to RelativeLayout, which Java's covariant returns allow for
   * the ViewBinding interface method.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no parent-derived layout
   * params and is not added to any container.
   */
  @NonNull
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned View is the layout's own root rather than
    // parent. Any parent is used only to build matching layout params.
    View root = inflater.inflate(R.layout.activity_add_user, parent, false);
    // Attaching by hand keeps root pointing at the layout root for bind. Passing true requires a
    // non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this labelled block to the shared throw below, with id
    // already set. The only normal exit is the return inside it.
    missingId: {
      // The root itself is the addUser view, so no id lookup is made for it. A root that is not a
      // RelativeLayout fails here with ClassCastException, before any id check.
      RelativeLayout addUser = (RelativeLayout) rootView;

      // Lookups run in this order, so when several views are missing the message names the
      // earliest one. For example, with btnUpdateUser and txtApkLastUpdated both absent, the break
      // happens at btnUpdateUser and id still holds R.id.btnUpdateUser.
      id = R.id.btnAddUser;
      // The lookup returns null when no child carries the id, and the check below turns that into
      // a break. Its generic result is cast to Button on assignment, so a view of another type
      // under this id throws ClassCastException instead.
      Button btnAddUser = ViewBindings.findChildViewById(rootView, id);
      if (btnAddUser == null) {
        break missingId;
      }

      id = R.id.btnAddUserSearch;
      Button btnAddUserSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnAddUserSearch == null) {
        break missingId;
      }

      id = R.id.btnBackAddUser;
      ImageButton btnBackAddUser = ViewBindings.findChildViewById(rootView, id);
      if (btnBackAddUser == null) {
        break missingId;
      }

      id = R.id.btnCloseAddUser;
      Button btnCloseAddUser = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAddUser == null) {
        break missingId;
      }

      id = R.id.btnUpdateUser;
      Button btnUpdateUser = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateUser == null) {
        break missingId;
      }

      id = R.id.btnUserPhoto;
      ImageButton btnUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnUserPhoto == null) {
        break missingId;
      }

      id = R.id.imgUserPhoto;
      ImageView imgUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgUserPhoto == null) {
        break missingId;
      }

      id = R.id.spAddUserStatus;
      Spinner spAddUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (spAddUserStatus == null) {
        break missingId;
      }

      id = R.id.spAddUserType;
      Spinner spAddUserType = ViewBindings.findChildViewById(rootView, id);
      if (spAddUserType == null) {
        break missingId;
      }

      id = R.id.txtAddUserConfirmPassword;
      EditText txtAddUserConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtAddUserConfirmPassword == null) {
        break missingId;
      }

      id = R.id.txtAddUserContactNo;
      EditText txtAddUserContactNo = ViewBindings.findChildViewById(rootView, id);
      if (txtAddUserContactNo == null) {
        break missingId;
      }

      id = R.id.txtAddUserID;
      EditText txtAddUserID = ViewBindings.findChildViewById(rootView, id);
      if (txtAddUserID == null) {
        break missingId;
      }

      id = R.id.txtAddUserName;
      EditText txtAddUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtAddUserName == null) {
        break missingId;
      }

      id = R.id.txtAddUserPassword;
      EditText txtAddUserPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtAddUserPassword == null) {
        break missingId;
      }

      id = R.id.txtApkLastUpdated;
      TextView txtApkLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (txtApkLastUpdated == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. The second cast of rootView
      // yields the same object already held in addUser.
      return new ActivityAddUserBinding((RelativeLayout) rootView, addUser, btnAddUser,
          btnAddUserSearch, btnBackAddUser, btnCloseAddUser, btnUpdateUser, btnUserPhoto,
          imgUserPhoto, spAddUserStatus, spAddUserType, txtAddUserConfirmPassword,
          txtAddUserContactNo, txtAddUserID, txtAddUserName, txtAddUserPassword, txtApkLastUpdated);
    }
    // id keeps the value assigned just before the failed lookup. getResourceName converts it to a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
