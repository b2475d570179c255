/*
 * Collects typed references to the views of the activity_fuel_history layout: an image button, two
 * buttons, a check box, two spinners and a table. They sit under a RelativeLayout root that is
 * also stored as fuelHistory. Inflation goes through bind, which checks each child in a fixed
 * order. bind either builds the immutable binding or throws, naming the first missing ID.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

public final class ActivityFuelHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBackFuelHistory;

  @NonNull
  public final Button btnCloseFuelHistory;

  @NonNull
  public final Button btnExportFuelHistory;

  @NonNull
  public final CheckBox chkFuelApproved;

  @NonNull
  public final RelativeLayout fuelHistory;

  @NonNull
  public final Spinner spFuelDriverName;

  @NonNull
  public final Spinner spFuelRegNo;

  @NonNull
  public final TableLayout tblFuelHistory;

  /**
   * The constructor is private so that only bind, after its null checks, can create instances.
   */
  private ActivityFuelHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBackFuelHistory, @NonNull Button btnCloseFuelHistory,
      @NonNull Button btnExportFuelHistory, @NonNull CheckBox chkFuelApproved,
      @NonNull RelativeLayout fuelHistory, @NonNull Spinner spFuelDriverName,
      @NonNull Spinner spFuelRegNo, @NonNull TableLayout tblFuelHistory) {
    this.rootView = rootView;
    this.btnBackFuelHistory = btnBackFuelHistory;
    this.btnCloseFuelHistory = btnCloseFuelHistory;
    this.btnExportFuelHistory = btnExportFuelHistory;
    this.chkFuelApproved = chkFuelApproved;
    this.fuelHistory = fuelHistory;
    this.spFuelDriverName = spFuelDriverName;
    this.spFuelRegNo = spFuelRegNo;
    this.tblFuelHistory = tblFuelHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuelHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuelHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout parameters from it without adding
    // the view. Any attaching happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fuel_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuelHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnBackFuelHistory;
      // The lookup searches below rootView. If btnBackFuelHistory and a later view are both
      // absent, only this first ID is reported, because the break skips the rest.
      ImageButton btnBackFuelHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnBackFuelHistory == null) {
        break missingId;
      }

      id = R.id.btnCloseFuelHistory;
      Button btnCloseFuelHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseFuelHistory == null) {
        break missingId;
      }

      id = R.id.btnExportFuelHistory;
      Button btnExportFuelHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnExportFuelHistory == null) {
        break missingId;
      }

      id = R.id.chkFuelApproved;
      CheckBox chkFuelApproved = ViewBindings.findChildViewById(rootView, id);
      if (chkFuelApproved == null) {
        break missingId;
      }

      // The root is taken as fuelHistory directly. Its cast throws ClassCastException for a root
      // that is not a RelativeLayout, even if the three lookups after it would have succeeded.
      RelativeLayout fuelHistory = (RelativeLayout) rootView;

      id = R.id.spFuelDriverName;
      Spinner spFuelDriverName = ViewBindings.findChildViewById(rootView, id);
      if (spFuelDriverName == null) {
        break missingId;
      }

      id = R.id.spFuelRegNo;
      Spinner spFuelRegNo = ViewBindings.findChildViewById(rootView, id);
      if (spFuelRegNo == null) {
        break missingId;
      }

      id = R.id.tblFuelHistory;
      // The table is the last required child. If it is absent, id still holds R.id.tblFuelHistory,
      // which the code after the block turns into a resource name.
      TableLayout tblFuelHistory = ViewBindings.findChildViewById(rootView, id);
      if (tblFuelHistory == null) {
        break missingId;
      }

      // Seven child views plus the root reach the constructor, and the first argument and
      // fuelHistory are the same RelativeLayout.
      return new ActivityFuelHistoryBinding((RelativeLayout) rootView, btnBackFuelHistory,
          btnCloseFuelHistory, btnExportFuelHistory, chkFuelApproved, fuelHistory, spFuelDriverName,
          spFuelRegNo, tblFuelHistory);
    }
    // For example, a missing spFuelRegNo gives "Missing required view with ID:
    // com.ixdelio.svuvahan:id/spFuelRegNo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
