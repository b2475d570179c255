/*
 * Binds the views of R.layout.activity_vehicle_name: a ListView, a Spinner, a text field and four
 * buttons under a RelativeLayout root. inflate builds the tree and hands its root to bind. bind
 * resolves the seven children by id in a fixed order and returns an instance only when all are
 * present. Otherwise it throws a NullPointerException for the first one that is missing. The root
 * is exposed both through getRoot and as the main field.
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
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

/**
 * All fields are final and non-null, set once by the private constructor, so a binding never
 * changes which views it points to.
 */
public final class ActivityVehicleNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBackVehicleName;

  @NonNull
  public final Button btnCloseVehicleName;

  @NonNull
  public final Button btnSaveVehicleName;

  @NonNull
  public final Button btnVehicleNameClear;

  @NonNull
  public final ListView lstVName;

  /**
   * Same object as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final Spinner spVType;

  @NonNull
  public final EditText txtVehicleName;

  private ActivityVehicleNameBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBackVehicleName, @NonNull Button btnCloseVehicleName,
      @NonNull Button btnSaveVehicleName, @NonNull Button btnVehicleNameClear,
      @NonNull ListView lstVName, @NonNull RelativeLayout main, @NonNull Spinner spVType,
      @NonNull EditText txtVehicleName) {
    this.rootView = rootView;
    this.btnBackVehicleName = btnBackVehicleName;
    this.btnCloseVehicleName = btnCloseVehicleName;
    this.btnSaveVehicleName = btnSaveVehicleName;
    this.btnVehicleNameClear = btnVehicleNameClear;
    this.lstVName = lstVName;
    this.main = main;
    this.spVType = spVType;
    this.txtVehicleName = txtVehicleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehicleNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that the layout root, not parent, reaches bind. Attaching,
   * if asked for, happens afterwards and needs a non-null parent.
   */
  @NonNull
  public static ActivityVehicleNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vehicle_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the root's descendants with ViewBindings.findChildViewById; a view whose id matches
   * only the root itself would not be found.
   */
  @NonNull
  public static ActivityVehicleNameBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnBackVehicleName;
      ImageButton btnBackVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (btnBackVehicleName == null) {
        break missingId;
      }

      id = R.id.btnCloseVehicleName;
      Button btnCloseVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseVehicleName == null) {
        break missingId;
      }

      id = R.id.btnSaveVehicleName;
      Button btnSaveVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveVehicleName == null) {
        break missingId;
      }

      id = R.id.btnVehicleNameClear;
      Button btnVehicleNameClear = ViewBindings.findChildViewById(rootView, id);
      if (btnVehicleNameClear == null) {
        break missingId;
      }

      id = R.id.lstVName;
      ListView lstVName = ViewBindings.findChildViewById(rootView, id);
      if (lstVName == null) {
        break missingId;
      }

      // The cast sits between the lookups. With a root that is not a RelativeLayout,
      // ClassCastException is thrown only if the five lookups above succeed, so a missing lstVName
      // is still reported as a NullPointerException first.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.spVType;
      Spinner spVType = ViewBindings.findChildViewById(rootView, id);
      if (spVType == null) {
        break missingId;
      }

      id = R.id.txtVehicleName;
      EditText txtVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (txtVehicleName == null) {
        break missingId;
      }

      // Only normal exit from bind; the root is passed as both rootView and main.
      return new ActivityVehicleNameBinding((RelativeLayout) rootView, btnBackVehicleName,
          btnCloseVehicleName, btnSaveVehicleName, btnVehicleNameClear, lstVName, main, spVType,
          txtVehicleName);
    }
    // Turns the failing id into its resource name, e.g. com.ixdelio.svuvahan:id/spVType, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
