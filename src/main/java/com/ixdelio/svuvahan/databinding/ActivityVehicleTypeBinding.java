/*
 * Binds the views of R.layout.activity_vehicle_type: a ListView, a text field and back, close,
 * save and clear buttons, all held under a RelativeLayout root. inflate builds the tree and passes
 * its root to bind. bind resolves the six children by id and returns a fully populated instance.
 * If an id is missing, it throws a NullPointerException naming the first one it could not find.
 * The main field and getRoot return the same root object.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

/**
 * Every field is final and non-null; instances come only from bind through the private
 * constructor.
 */
public final class ActivityVehicleTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBackVehicleType;

  @NonNull
  public final Button btnCloseVehicleType;

  @NonNull
  public final Button btnSaveVehicleType;

  @NonNull
  public final Button btnVehicleTypeClear;

  @NonNull
  public final ListView lstVType;

  /**
   * Not looked up: it is the root cast to RelativeLayout, identical to rootView.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final EditText txtVehicleType;

  private ActivityVehicleTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBackVehicleType, @NonNull Button btnCloseVehicleType,
      @NonNull Button btnSaveVehicleType, @NonNull Button btnVehicleTypeClear,
      @NonNull ListView lstVType, @NonNull RelativeLayout main,
      @NonNull EditText txtVehicleType) {
    this.rootView = rootView;
    this.btnBackVehicleType = btnBackVehicleType;
    this.btnCloseVehicleType = btnCloseVehicleType;
    this.btnSaveVehicleType = btnSaveVehicleType;
    this.btnVehicleTypeClear = btnVehicleTypeClear;
    this.lstVType = lstVType;
    this.main = main;
    this.txtVehicleType = txtVehicleType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout params are not resolved against a container and the
   * view is not attached.
   */
  @NonNull
  public static ActivityVehicleTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is always the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_vehicle_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; each child is searched for among its descendants.
   */
  @NonNull
  public static ActivityVehicleTypeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnBackVehicleType;
      ImageButton btnBackVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (btnBackVehicleType == null) {
        break missingId;
      }

      id = R.id.btnCloseVehicleType;
      Button btnCloseVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseVehicleType == null) {
        break missingId;
      }

      id = R.id.btnSaveVehicleType;
      Button btnSaveVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveVehicleType == null) {
        break missingId;
      }

      id = R.id.btnVehicleTypeClear;
      Button btnVehicleTypeClear = ViewBindings.findChildViewById(rootView, id);
      if (btnVehicleTypeClear == null) {
        break missingId;
      }

      id = R.id.lstVType;
      ListView lstVType = ViewBindings.findChildViewById(rootView, id);
      if (lstVType == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, but only once the
      // five lookups above have succeeded. A missing lstVType would be reported first as a
      // NullPointerException.
      RelativeLayout main = (RelativeLayout) rootView;

      // Last lookup: if only txtVehicleType is missing, the break leaves id set to
      // R.id.txtVehicleType for the message below.
      id = R.id.txtVehicleType;
      EditText txtVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (txtVehicleType == null) {
        break missingId;
      }

      return new ActivityVehicleTypeBinding((RelativeLayout) rootView, btnBackVehicleType,
          btnCloseVehicleType, btnSaveVehicleType, btnVehicleTypeClear, lstVType, main,
          txtVehicleType);
    }
    // id names the first view that was not found, e.g. com.ixdelio.svuvahan:id/txtVehicleType once
    // resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
