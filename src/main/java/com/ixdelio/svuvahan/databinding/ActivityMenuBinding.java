/*
 * Gives typed access to the views of the activity_menu layout: eleven buttons, an image, four text
 * views and the RelativeLayout root. Inflating goes through inflate, which builds the tree and
 * passes the root to bind. bind looks up each view by id in a fixed order and builds the instance
 * only when every lookup succeeds. On the first failure it throws a NullPointerException naming
 * that id. The root is both the private value behind getRoot and the public main field.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

public final class ActivityMenuBinding implements ViewBinding {
  /**
   * Same object as main; exposed through getRoot for the ViewBinding interface.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddDriver;

  @NonNull
  public final Button btnAddVehicle;

  @NonNull
  public final Button btnAssignVehicle;

  @NonNull
  public final Button btnDriverList;

  @NonNull
  public final Button btnMenuChangePassword;

  @NonNull
  public final Button btnMenuExit;

  @NonNull
  public final Button btnMenuFuelList;

  @NonNull
  public final Button btnRequest;

  @NonNull
  public final Button btnRequestList;

  @NonNull
  public final Button btnUserList;

  @NonNull
  public final Button btnVehicleList;

  @NonNull
  public final ImageView imageView2;

  /**
   * Filled from the root passed to bind, not found by id, so the layout's root view must be a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView txtMenuAppVersion;

  @NonNull
  public final TextView txtMenuUserId;

  @NonNull
  public final TextView txtMenuUserName;

  @NonNull
  public final TextView txtMenuUserType;

  /**
   * Private, so instances come only from bind, which passes a view found for every argument.
   */
  private ActivityMenuBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAddDriver,
      @NonNull Button btnAddVehicle, @NonNull Button btnAssignVehicle,
      @NonNull Button btnDriverList, @NonNull Button btnMenuChangePassword,
      @NonNull Button btnMenuExit, @NonNull Button btnMenuFuelList, @NonNull Button btnRequest,
      @NonNull Button btnRequestList, @NonNull Button btnUserList, @NonNull Button btnVehicleList,
      @NonNull ImageView imageView2, @NonNull RelativeLayout main,
      @NonNull TextView txtMenuAppVersion, @NonNull TextView txtMenuUserId,
      @NonNull TextView txtMenuUserName, @NonNull TextView txtMenuUserType) {
    this.rootView = rootView;
    this.btnAddDriver = btnAddDriver;
    this.btnAddVehicle = btnAddVehicle;
    this.btnAssignVehicle = btnAssignVehicle;
    this.btnDriverList = btnDriverList;
    this.btnMenuChangePassword = btnMenuChangePassword;
    this.btnMenuExit = btnMenuExit;
    this.btnMenuFuelList = btnMenuFuelList;
    this.btnRequest = btnRequest;
    this.btnRequestList = btnRequestList;
    this.btnUserList = btnUserList;
    this.btnVehicleList = btnVehicleList;
    this.imageView2 = imageView2;
    this.main = main;
    this.txtMenuAppVersion = txtMenuAppVersion;
    this.txtMenuUserId = txtMenuUserId;
    this.txtMenuUserName = txtMenuUserName;
    this.txtMenuUserType = txtMenuUserType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root has no parent layout params until the
    // caller places it, for instance with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching, when asked for, is done only by the addView below. A
    // non-null parent still provides layout params for the root. With attachToParent true and
    // parent null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Any lookup that returns null breaks out of this block, so the constructor is skipped and id
    // still holds the id that failed. Example: if btnRequestList is missing, the first eight
    // button lookups succeed, id is R.id.btnRequestList, and the message names that id. The
    // remaining lookups are not attempted.
    missingId: {
      id = R.id.btnAddDriver;
      Button btnAddDriver = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDriver == null) {
        break missingId;
      }

      id = R.id.btnAddVehicle;
      Button btnAddVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVehicle == null) {
        break missingId;
      }

      id = R.id.btnAssignVehicle;
      Button btnAssignVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnAssignVehicle == null) {
        break missingId;
      }

      id = R.id.btnDriverList;
      Button btnDriverList = ViewBindings.findChildViewById(rootView, id);
      if (btnDriverList == null) {
        break missingId;
      }

      id = R.id.btnMenuChangePassword;
      Button btnMenuChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuChangePassword == null) {
        break missingId;
      }

      id = R.id.btnMenuExit;
      Button btnMenuExit = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuExit == null) {
        break missingId;
      }

      id = R.id.btnMenuFuelList;
      Button btnMenuFuelList = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuFuelList == null) {
        break missingId;
      }

      id = R.id.btnRequest;
      Button btnRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnRequest == null) {
        break missingId;
      }

      id = R.id.btnRequestList;
      Button btnRequestList = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestList == null) {
        break missingId;
      }

      id = R.id.btnUserList;
      Button btnUserList = ViewBindings.findChildViewById(rootView, id);
      if (btnUserList == null) {
        break missingId;
      }

      id = R.id.btnVehicleList;
      Button btnVehicleList = ViewBindings.findChildViewById(rootView, id);
      if (btnVehicleList == null) {
        break missingId;
      }

      id = R.id.imageView2;
      // Looked up like the buttons and required in the same way; a layout without this id fails
      // binding.
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a RelativeLayout, after twelve lookups have
      // already succeeded.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.txtMenuAppVersion;
      TextView txtMenuAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuAppVersion == null) {
        break missingId;
      }

      id = R.id.txtMenuUserId;
      TextView txtMenuUserId = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuUserId == null) {
        break missingId;
      }

      id = R.id.txtMenuUserName;
      TextView txtMenuUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuUserName == null) {
        break missingId;
      }

      id = R.id.txtMenuUserType;
      TextView txtMenuUserType = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuUserType == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have found their views.
      return new ActivityMenuBinding((RelativeLayout) rootView, btnAddDriver, btnAddVehicle,
          btnAssignVehicle, btnDriverList, btnMenuChangePassword, btnMenuExit, btnMenuFuelList,
          btnRequest, btnRequestList, btnUserList, btnVehicleList, imageView2, main,
          txtMenuAppVersion, txtMenuUserId, txtMenuUserName, txtMenuUserType);
    }
    // getResourceName gives the id's full package:type/name form, so the message shows a name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
