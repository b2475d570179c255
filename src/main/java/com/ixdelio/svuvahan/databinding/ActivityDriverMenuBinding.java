/*
 * Gives typed access to the views of the activity_driver_menu layout, whose ConstraintLayout root
 * doubles as the driverMenu field. An instance comes from either inflate overload, which inflates
 * the layout and passes its root to bind, or from calling bind on a root that is already inflated.
 * bind looks up the eight required children in order and throws on the first one that is absent.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

public final class ActivityDriverMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDChangePassword;

  @NonNull
  public final Button btnDMenuExit;

  @NonNull
  public final Button btnFuelHistory;

  @NonNull
  public final Button btnFuelRequest;

  @NonNull
  public final Button btnHistory;

  @NonNull
  public final Button btnInOut;

  @NonNull
  public final ConstraintLayout driverMenu;

  @NonNull
  public final TextView txtDMenuUserId;

  @NonNull
  public final TextView txtDMenuUserName;

  private ActivityDriverMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDChangePassword, @NonNull Button btnDMenuExit,
      @NonNull Button btnFuelHistory, @NonNull Button btnFuelRequest, @NonNull Button btnHistory,
      @NonNull Button btnInOut, @NonNull ConstraintLayout driverMenu, @NonNull TextView txtDMenuUserId,
      @NonNull TextView txtDMenuUserName) {
    this.rootView = rootView;
    this.btnDChangePassword = btnDChangePassword;
    this.btnDMenuExit = btnDMenuExit;
    this.btnFuelHistory = btnFuelHistory;
    this.btnFuelRequest = btnFuelRequest;
    this.btnHistory = btnHistory;
    this.btnInOut = btnInOut;
    this.driverMenu = driverMenu;
    this.txtDMenuUserId = txtDMenuUserId;
    this.txtDMenuUserName = txtDMenuUserName;
  }

  /**
   * Returns the same object as driverMenu.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root is created without container layout
    // parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own. When attachToParent is true the root is added
    // explicitly below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_driver_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnDChangePassword;
      // Each assignment casts the found view to the declared type, so a view with this ID that is
      // not a Button throws ClassCastException here.
      Button btnDChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnDChangePassword == null) {
        break missingId;
      }

      id = R.id.btnDMenuExit;
      Button btnDMenuExit = ViewBindings.findChildViewById(rootView, id);
      if (btnDMenuExit == null) {
        break missingId;
      }

      id = R.id.btnFuelHistory;
      Button btnFuelHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnFuelHistory == null) {
        break missingId;
      }

      id = R.id.btnFuelRequest;
      Button btnFuelRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnFuelRequest == null) {
        break missingId;
      }

      id = R.id.btnHistory;
      Button btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btnInOut;
      Button btnInOut = ViewBindings.findChildViewById(rootView, id);
      if (btnInOut == null) {
        break missingId;
      }

      // No lookup is needed for driverMenu because it is the root itself. A root of another type
      // fails this cast with ClassCastException before the last two lookups run.
      ConstraintLayout driverMenu = (ConstraintLayout) rootView;

      id = R.id.txtDMenuUserId;
      TextView txtDMenuUserId = ViewBindings.findChildViewById(rootView, id);
      if (txtDMenuUserId == null) {
        break missingId;
      }

      id = R.id.txtDMenuUserName;
      TextView txtDMenuUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtDMenuUserName == null) {
        break missingId;
      }

      // This line is reached only when every lookup returned a view, which is what lets every
      // field be declared @NonNull. rootView is cast a second time to match the constructor's
      // parameter type.
      return new ActivityDriverMenuBinding((ConstraintLayout) rootView, btnDChangePassword,
          btnDMenuExit, btnFuelHistory, btnFuelRequest, btnHistory, btnInOut, driverMenu,
          txtDMenuUserId, txtDMenuUserName);
    }
    // For example, a missing btnInOut yields "Missing required view with ID:
    // com.ixdelio.svuvahan:id/btnInOut".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
