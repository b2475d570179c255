/*
 * Binds the six named views of the activity_main layout, together with its RelativeLayout root,
 * into one object with typed fields. Both inflate overloads build the tree and return bind's
 * result on its root. bind searches for each id in order and throws a NullPointerException naming
 * the first id it cannot find. The root is also exposed as the main field.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final Button loginBtn;

  /**
   * Not looked up: bind casts the root itself into this field.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView svuVahanName;

  @NonNull
  public final TextView txtAppVersion;

  @NonNull
  public final EditText usernameInput;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageLogo,
      @NonNull Button loginBtn, @NonNull RelativeLayout main, @NonNull EditText passwordInput,
      @NonNull TextView svuVahanName, @NonNull TextView txtAppVersion,
      @NonNull EditText usernameInput) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.loginBtn = loginBtn;
    this.main = main;
    this.passwordInput = passwordInput;
    this.svuVahanName = svuVahanName;
    this.txtAppVersion = txtAppVersion;
    this.usernameInput = usernameInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and attaching is left to the explicit addView. That call needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out here and skips the constructor, with id left on the failed lookup.
    // For example, if password_input is missing, imageLogo and login_btn are found first, id
    // becomes R.id.password_input, and the exception names it.
    missingId: {
      id = R.id.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.password_input;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.svu_vahan_name;
      TextView svuVahanName = ViewBindings.findChildViewById(rootView, id);
      if (svuVahanName == null) {
        break missingId;
      }

      id = R.id.txtAppVersion;
      TextView txtAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtAppVersion == null) {
        break missingId;
      }

      id = R.id.username_input;
      EditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      // Reached only if all six lookups succeeded.
      return new ActivityMainBinding((RelativeLayout) rootView, imageLogo, loginBtn, main,
          passwordInput, svuVahanName, txtAppVersion, usernameInput);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
