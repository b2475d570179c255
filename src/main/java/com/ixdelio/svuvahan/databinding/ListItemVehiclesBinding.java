/*
 * Wraps one table row of the vehicles list, holding an image view and six text views for id,
 * registration number, vehicle type, driver name, contact number and ownership. Callers get an
 * instance from inflate, which creates the row and hands it to bind, or they call bind on an
 * existing row. bind checks the seven children in a fixed order and throws on the first absent
 * one. The fields are final, so the binding keeps pointing at the views found when it was built.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

public final class ListItemVehiclesBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final ImageView iconPhoto;

  @NonNull
  public final TextView txtContactNo;

  @NonNull
  public final TextView txtDriverName;

  @NonNull
  public final TextView txtId;

  @NonNull
  public final TextView txtOwned;

  @NonNull
  public final TextView txtRegNo;

  @NonNull
  public final TextView txtVehicleType;

  private ListItemVehiclesBinding(@NonNull TableRow rootView, @NonNull ImageView iconPhoto,
      @NonNull TextView txtContactNo, @NonNull TextView txtDriverName, @NonNull TextView txtId,
      @NonNull TextView txtOwned, @NonNull TextView txtRegNo, @NonNull TextView txtVehicleType) {
    this.rootView = rootView;
    this.iconPhoto = iconPhoto;
    this.txtContactNo = txtContactNo;
    this.txtDriverName = txtDriverName;
    this.txtId = txtId;
    this.txtOwned = txtOwned;
    this.txtRegNo = txtRegNo;
    this.txtVehicleType = txtVehicleType;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVehiclesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_vehicles, parent, false);
    // A null parent with attachToParent true makes this addView call throw NullPointerException.
    // With attachToParent false, the parent is only used for layout parameters during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVehiclesBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups guard the constructor, and each failure breaks out with id set to the view
    // just searched. For example, a missing txtOwned leaves id at R.id.txtOwned, and txtRegNo and
    // txtVehicleType are never searched.
    missingId: {
      id = R.id.iconPhoto;
      ImageView iconPhoto = ViewBindings.findChildViewById(rootView, id);
      if (iconPhoto == null) {
        break missingId;
      }

      id = R.id.txtContactNo;
      TextView txtContactNo = ViewBindings.findChildViewById(rootView, id);
      if (txtContactNo == null) {
        break missingId;
      }

      id = R.id.txtDriverName;
      TextView txtDriverName = ViewBindings.findChildViewById(rootView, id);
      if (txtDriverName == null) {
        break missingId;
      }

      id = R.id.txtId;
      TextView txtId = ViewBindings.findChildViewById(rootView, id);
      if (txtId == null) {
        break missingId;
      }

      id = R.id.txtOwned;
      TextView txtOwned = ViewBindings.findChildViewById(rootView, id);
      if (txtOwned == null) {
        break missingId;
      }

      id = R.id.txtRegNo;
      TextView txtRegNo = ViewBindings.findChildViewById(rootView, id);
      if (txtRegNo == null) {
        break missingId;
      }

      id = R.id.txtVehicleType;
      TextView txtVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (txtVehicleType == null) {
        break missingId;
      }

      return new ListItemVehiclesBinding((TableRow) rootView, iconPhoto, txtContactNo, txtDriverName,
          txtId, txtOwned, txtRegNo, txtVehicleType);
    }
    // The message carries the resource name rather than the raw int, so the missing view can be
    // matched to its layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
