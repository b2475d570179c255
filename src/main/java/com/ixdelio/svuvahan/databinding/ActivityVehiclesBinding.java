/*
 * Holds typed references to the views of the vehicles screen layout: a back image button, close
 * and export buttons, an availability checkbox and a table. Both inflate overloads build the view
 * tree and pass its root to bind, which looks up each required child by id and throws if one is
 * absent. bind can also wrap a tree that was inflated elsewhere. getRoot returns the top
 * RelativeLayout, ready for setContentView or a parent.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

public final class ActivityVehiclesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBackVehicleList;

  @NonNull
  public final Button btnCloseVehicleList;

  @NonNull
  public final Button btnExportVehicleList;

  @NonNull
  public final CheckBox chkAvailable;

  @NonNull
  public final TableLayout myVehicleLayout;

  /**
   * Same object as rootView: bind casts the root itself into this field, so it is not a separate
   * child view.
   */
  @NonNull
  public final RelativeLayout vehicles;

  private ActivityVehiclesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBackVehicleList, @NonNull Button btnCloseVehicleList,
      @NonNull Button btnExportVehicleList, @NonNull CheckBox chkAvailable,
      @NonNull TableLayout myVehicleLayout, @NonNull RelativeLayout vehicles) {
    this.rootView = rootView;
    this.btnBackVehicleList = btnBackVehicleList;
    this.btnCloseVehicleList = btnCloseVehicleList;
    this.btnExportVehicleList = btnExportVehicleList;
    this.chkAvailable = chkAvailable;
    this.myVehicleLayout = myVehicleLayout;
    this.vehicles = vehicles;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehiclesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the returned view is the layout's own root, which bind
    // needs. The parent still supplies layout parameters, and attaching is left to the addView
    // call below.
    View root = inflater.inflate(R.layout.activity_vehicles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehiclesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the missing view. Lookups run in a
    // fixed order, so if both chkAvailable and myVehicleLayout are absent the error names
    // chkAvailable.
    missingId: {
      id = R.id.btnBackVehicleList;
      ImageButton btnBackVehicleList = ViewBindings.findChildViewById(rootView, id);
      if (btnBackVehicleList == null) {
        break missingId;
      }

      id = R.id.btnCloseVehicleList;
      Button btnCloseVehicleList = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseVehicleList == null) {
        break missingId;
      }

      id = R.id.btnExportVehicleList;
      Button btnExportVehicleList = ViewBindings.findChildViewById(rootView, id);
      if (btnExportVehicleList == null) {
        break missingId;
      }

      id = R.id.chkAvailable;
      CheckBox chkAvailable = ViewBindings.findChildViewById(rootView, id);
      if (chkAvailable == null) {
        break missingId;
      }

      id = R.id.myVehicleLayout;
      TableLayout myVehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (myVehicleLayout == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException instead of the
      // missing-view error.
      RelativeLayout vehicles = (RelativeLayout) rootView;

      return new ActivityVehiclesBinding((RelativeLayout) rootView, btnBackVehicleList,
          btnCloseVehicleList, btnExportVehicleList, chkAvailable, myVehicleLayout, vehicles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
