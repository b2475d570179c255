/*
 * Holds typed references to the views of the activity_driver_list layout. Either inflate overload
 * creates the layout and hands its root to bind. bind looks up each required child by ID, stops at
 * the first one that is absent, and otherwise builds an instance through the private constructor.
 * Every field is final and set once. The RelativeLayout root is exposed both through getRoot and
 * through the driverList field.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

/**
 * Instances come only from bind, because the constructor is private, and ViewBinding lets generic
 * code reach the root through getRoot.
 */
public final class ActivityDriverListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBackDriverList;

  @NonNull
  public final Button btnCloseDriverList;

  @NonNull
  public final Button btnExportDriverList;

  @NonNull
  public final Button btnShowDriverList;

  @NonNull
  public final CheckBox chkDtDriverList;

  @NonNull
  public final RelativeLayout driverList;

  @NonNull
  public final Spinner spDriverListType;

  @NonNull
  public final TableLayout tblJourneyDriverList;

  @NonNull
  public final EditText txtDriverListFrom;

  @NonNull
  public final EditText txtDriverListTo;

  private ActivityDriverListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBackDriverList, @NonNull Button btnCloseDriverList,
      @NonNull Button btnExportDriverList, @NonNull Button btnShowDriverList,
      @NonNull CheckBox chkDtDriverList, @NonNull RelativeLayout driverList,
      @NonNull Spinner spDriverListType, @NonNull TableLayout tblJourneyDriverList,
      @NonNull EditText txtDriverListFrom, @NonNull EditText txtDriverListTo) {
    this.rootView = rootView;
    this.btnBackDriverList = btnBackDriverList;
    this.btnCloseDriverList = btnCloseDriverList;
    this.btnExportDriverList = btnExportDriverList;
    this.btnShowDriverList = btnShowDriverList;
    this.chkDtDriverList = chkDtDriverList;
    this.driverList = driverList;
    this.spDriverListType = spDriverListType;
    this.tblJourneyDriverList = tblJourneyDriverList;
    this.txtDriverListFrom = txtDriverListFrom;
    this.txtDriverListTo = txtDriverListTo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters for the root.
    // Attaching is done by addView below instead, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_driver_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnBackDriverList;
      // Lookups run in field order and the first null ends the block. If btnBackDriverList and
      // btnCloseDriverList are both missing, only btnBackDriverList is reported.
      ImageButton btnBackDriverList = ViewBindings.findChildViewById(rootView, id);
      if (btnBackDriverList == null) {
        break missingId;
      }

      id = R.id.btnCloseDriverList;
      Button btnCloseDriverList = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDriverList == null) {
        break missingId;
      }

      id = R.id.btnExportDriverList;
      Button btnExportDriverList = ViewBindings.findChildViewById(rootView, id);
      if (btnExportDriverList == null) {
        break missingId;
      }

      id = R.id.btnShowDriverList;
      Button btnShowDriverList = ViewBindings.findChildViewById(rootView, id);
      if (btnShowDriverList == null) {
        break missingId;
      }

      id = R.id.chkDtDriverList;
      CheckBox chkDtDriverList = ViewBindings.findChildViewById(rootView, id);
      if (chkDtDriverList == null) {
        break missingId;
      }

      // The layout's own root serves as driverList, so no lookup is done and driverList and
      // rootView are the same object. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout driverList = (RelativeLayout) rootView;

      id = R.id.spDriverListType;
      Spinner spDriverListType = ViewBindings.findChildViewById(rootView, id);
      if (spDriverListType == null) {
        break missingId;
      }

      // The resource is named tbl_journey_driver_list while the field is tblJourneyDriverList, so
      // a missing table is reported as ":id/tbl_journey_driver_list", not by the field name.
      id = R.id.tbl_journey_driver_list;
      TableLayout tblJourneyDriverList = ViewBindings.findChildViewById(rootView, id);
      if (tblJourneyDriverList == null) {
        break missingId;
      }

      id = R.id.txtDriverListFrom;
      EditText txtDriverListFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtDriverListFrom == null) {
        break missingId;
      }

      id = R.id.txtDriverListTo;
      EditText txtDriverListTo = ViewBindings.findChildViewById(rootView, id);
      if (txtDriverListTo == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups succeeded. The generic lookup casts to
      // each declared type at the assignments above, so a view of the wrong type with a matching
      // ID throws ClassCastException before this point.
      return new ActivityDriverListBinding((RelativeLayout) rootView, btnBackDriverList,
          btnCloseDriverList, btnExportDriverList, btnShowDriverList, chkDtDriverList, driverList,
          spDriverListType, tblJourneyDriverList, txtDriverListFrom, txtDriverListTo);
    }
    // getResourceName returns the full name, for example
    // "com.ixdelio.svuvahan:id/txtDriverListTo", which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing makes a layout without a required view fail at bind time instead of leaving a null
    // field for later code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
