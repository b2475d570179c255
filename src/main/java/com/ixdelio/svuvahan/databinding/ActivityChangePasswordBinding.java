/*
 * Holds typed references to the views of the activity_change_password layout: three EditText
 * fields, two Buttons and an ImageButton, plus the RelativeLayout root. inflate builds the tree
 * and passes its root to bind. bind finds the six children by id and builds the object only if
 * every one is present; otherwise it throws with the resource name of the first one missing. The
 * root is stored both privately for getRoot and publicly as changepwd.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBackChangePassword;

  @NonNull
  public final Button btnChangePassword;

  @NonNull
  public final Button btnCloseChangePassword;

  @NonNull
  public final RelativeLayout changepwd;

  @NonNull
  public final EditText txtNewPwd;

  @NonNull
  public final EditText txtOldPwd;

  @NonNull
  public final EditText txtRePwd;

  /**
   * Private, so an instance exists only after bind has found every view passed here.
   */
  private ActivityChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBackChangePassword, @NonNull Button btnChangePassword,
      @NonNull Button btnCloseChangePassword, @NonNull RelativeLayout changepwd,
      @NonNull EditText txtNewPwd, @NonNull EditText txtOldPwd, @NonNull EditText txtRePwd) {
    this.rootView = rootView;
    this.btnBackChangePassword = btnBackChangePassword;
    this.btnChangePassword = btnChangePassword;
    this.btnCloseChangePassword = btnCloseChangePassword;
    this.changepwd = changepwd;
    this.txtNewPwd = txtNewPwd;
    this.txtOldPwd = txtOldPwd;
    this.txtRePwd = txtRePwd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to the root. Attaching is done separately below
    // so that bind gets the inflated root and not the parent. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break jumps past the return to the throw with id set to the lookup that failed. For
    // example, a missing txtOldPwd stops the method before txtRePwd is searched.
    missingId: {
      id = R.id.btnBackChangePassword;
      ImageButton btnBackChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnBackChangePassword == null) {
        break missingId;
      }

      id = R.id.btnChangePassword;
      Button btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btnCloseChangePassword;
      Button btnCloseChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseChangePassword == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so there is no null check here; a root of any
      // other type fails with ClassCastException.
      RelativeLayout changepwd = (RelativeLayout) rootView;

      id = R.id.txtNewPwd;
      EditText txtNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (txtNewPwd == null) {
        break missingId;
      }

      id = R.id.txtOldPwd;
      EditText txtOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (txtOldPwd == null) {
        break missingId;
      }

      id = R.id.txtRePwd;
      EditText txtRePwd = ViewBindings.findChildViewById(rootView, id);
      if (txtRePwd == null) {
        break missingId;
      }

      return new ActivityChangePasswordBinding((RelativeLayout) rootView, btnBackChangePassword,
          btnChangePassword, btnCloseChangePassword, changepwd, txtNewPwd, txtOldPwd, txtRePwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the package-qualified resource name, such as
    // "com.ixdelio.svuvahan:id/txtRePwd", so the missing view can be found in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
