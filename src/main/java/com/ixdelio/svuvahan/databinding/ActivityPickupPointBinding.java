/*
 * Binds the activity_pickup_point layout: four buttons, two text views, an EditText, a TableLayout
 * and the RelativeLayout root, each in a typed field. Both inflate overloads create the tree and
 * return bind applied to its root. bind finds each view by id in a fixed order and either returns
 * a new instance or throws a NullPointerException naming the first missing id. The root is exposed
 * both by getRoot and as the main field.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

public final class ActivityPickupPointBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBackPickupPoint;

  @NonNull
  public final Button btnClosePickPoint;

  @NonNull
  public final Button btnPickPointClear;

  @NonNull
  public final Button btnSavePickPoint;

  @NonNull
  public final TextView lbReqId;

  /**
   * Not looked up by id: bind casts the root it was given into this field.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TableLayout myVehicleLayout;

  @NonNull
  public final TextView tableTitleVehicles;

  @NonNull
  public final EditText txtPickupPoint;

  /**
   * Private; bind is the only caller, and it supplies a found view for every parameter.
   */
  private ActivityPickupPointBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBackPickupPoint, @NonNull Button btnClosePickPoint,
      @NonNull Button btnPickPointClear, @NonNull Button btnSavePickPoint,
      @NonNull TextView lbReqId, @NonNull RelativeLayout main,
      @NonNull TableLayout myVehicleLayout, @NonNull TextView tableTitleVehicles,
      @NonNull EditText txtPickupPoint) {
    this.rootView = rootView;
    this.btnBackPickupPoint = btnBackPickupPoint;
    this.btnClosePickPoint = btnClosePickPoint;
    this.btnPickPointClear = btnPickPointClear;
    this.btnSavePickPoint = btnSavePickPoint;
    this.lbReqId = lbReqId;
    this.main = main;
    this.myVehicleLayout = myVehicleLayout;
    this.tableTitleVehicles = tableTitleVehicles;
    this.txtPickupPoint = txtPickupPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickupPointBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add the root to a window or a view group
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickupPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so attaching happens only through addView. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_pickup_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickupPointBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A null lookup breaks to the throw below, and id stays on the failing lookup. For example,
    // with table_title_vehicles missing, the five lookups before it succeed, id is
    // R.id.table_title_vehicles, and the message names it; txtPickupPoint is never searched.
    missingId: {
      id = R.id.btnBackPickupPoint;
      ImageButton btnBackPickupPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnBackPickupPoint == null) {
        break missingId;
      }

      id = R.id.btnClosePickPoint;
      Button btnClosePickPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePickPoint == null) {
        break missingId;
      }

      id = R.id.btnPickPointClear;
      Button btnPickPointClear = ViewBindings.findChildViewById(rootView, id);
      if (btnPickPointClear == null) {
        break missingId;
      }

      id = R.id.btnSavePickPoint;
      Button btnSavePickPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePickPoint == null) {
        break missingId;
      }

      id = R.id.lbReqId;
      TextView lbReqId = ViewBindings.findChildViewById(rootView, id);
      if (lbReqId == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout; this comes after the first
      // five lookups.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.myVehicleLayout;
      TableLayout myVehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (myVehicleLayout == null) {
        break missingId;
      }

      id = R.id.table_title_vehicles;
      TextView tableTitleVehicles = ViewBindings.findChildViewById(rootView, id);
      if (tableTitleVehicles == null) {
        break missingId;
      }

      id = R.id.txtPickupPoint;
      EditText txtPickupPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtPickupPoint == null) {
        break missingId;
      }

      // Reached only when all eight lookups have returned a view.
      return new ActivityPickupPointBinding((RelativeLayout) rootView, btnBackPickupPoint,
          btnClosePickPoint, btnPickPointClear, btnSavePickPoint, lbReqId, main, myVehicleLayout,
          tableTitleVehicles, txtPickupPoint);
    }
    // Converts the failing numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
