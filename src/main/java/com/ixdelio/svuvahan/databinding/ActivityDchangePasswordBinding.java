/*
 * Holds typed references to the views of the activity_dchange_password layout, a second form with
 * the same shape as the change-password binding: three EditText fields, two Buttons, an
 * ImageButton and a RelativeLayout root. Both inflate methods end in bind. bind looks up the six
 * children in a fixed order and either builds the object or throws with the name of the first
 * absent one. The root is reachable both through getRoot and through the public field dchangepwd,
 * which hold the same object.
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

public final class ActivityDchangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBackDChangePassword;

  @NonNull
  public final Button btnCloseDChangePassword;

  @NonNull
  public final Button btnDChangePassword;

  /**
   * The root itself, not a separate child, so it and getRoot() return the same view.
   */
  @NonNull
  public final RelativeLayout dchangepwd;

  @NonNull
  public final EditText txtDNewPwd;

  @NonNull
  public final EditText txtDOldPwd;

  @NonNull
  public final EditText txtDRePwd;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private ActivityDchangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBackDChangePassword, @NonNull Button btnCloseDChangePassword,
      @NonNull Button btnDChangePassword, @NonNull RelativeLayout dchangepwd,
      @NonNull EditText txtDNewPwd, @NonNull EditText txtDOldPwd, @NonNull EditText txtDRePwd) {
    this.rootView = rootView;
    this.btnBackDChangePassword = btnBackDChangePassword;
    this.btnCloseDChangePassword = btnCloseDChangePassword;
    this.btnDChangePassword = btnDChangePassword;
    this.dchangepwd = dchangepwd;
    this.txtDNewPwd = txtDNewPwd;
    this.txtDOldPwd = txtDOldPwd;
    this.txtDRePwd = txtDRePwd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDchangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params are not resolved against any container, and the
    // view is returned detached for the caller to place, for example as activity content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDchangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root and not the parent. When
    // attachToParent is true, the add is done by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_dchange_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDchangePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break skips the return, and id still holds the id whose lookup
    // returned null.
    missingId: {
      id = R.id.btnBackDChangePassword;
      ImageButton btnBackDChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnBackDChangePassword == null) {
        break missingId;
      }

      id = R.id.btnCloseDChangePassword;
      Button btnCloseDChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDChangePassword == null) {
        break missingId;
      }

      id = R.id.btnDChangePassword;
      Button btnDChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnDChangePassword == null) {
        break missingId;
      }

      // Cast from rootView instead of searched for. A root that is not a RelativeLayout throws
      // ClassCastException here, not the missing-view exception.
      RelativeLayout dchangepwd = (RelativeLayout) rootView;

      id = R.id.txtDNewPwd;
      EditText txtDNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (txtDNewPwd == null) {
        break missingId;
      }

      id = R.id.txtDOldPwd;
      EditText txtDOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (txtDOldPwd == null) {
        break missingId;
      }

      id = R.id.txtDRePwd;
      EditText txtDRePwd = ViewBindings.findChildViewById(rootView, id);
      if (txtDRePwd == null) {
        break missingId;
      }

      // Reached only when all six lookups have returned a view. The root is passed twice, as
      // rootView and as dchangepwd.
      return new ActivityDchangePasswordBinding((RelativeLayout) rootView, btnBackDChangePassword,
          btnCloseDChangePassword, btnDChangePassword, dchangepwd, txtDNewPwd, txtDOldPwd,
          txtDRePwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the view by its full resource name, so a layout that lacks, say, txtDRePwd
    // reports that view rather than a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
