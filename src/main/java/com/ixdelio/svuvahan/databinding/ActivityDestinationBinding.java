/*
 * Holds typed references to the views of the activity_destination layout: an EditText, two
 * Spinners, a TableLayout, three Buttons, an ImageButton, and the RelativeLayout root. Callers
 * inflate the layout, or pass an inflated root, and both paths go through bind. bind searches for
 * the eight children by id in the order written and builds the object only if every one is found;
 * the first absent one ends the search and is named in a NullPointerException. The root is exposed
 * both through getRoot and as the public field main, the same object.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityDestinationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBackDestination;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnCloseDestination;

  @NonNull
  public final Button btnSaveDest;

  /**
   * Same object as the private root: bind casts the root into it rather than searching the tree.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TableLayout myVehicleLayout;

  @NonNull
  public final Spinner spDistrict;

  @NonNull
  public final Spinner spState;

  @NonNull
  public final EditText txtDest;

  /**
   * Private, so every instance comes from bind with all nine views present. The argument order
   * must match the call at the end of bind.
   */
  private ActivityDestinationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBackDestination, @NonNull Button btnClear,
      @NonNull Button btnCloseDestination, @NonNull Button btnSaveDest,
      @NonNull RelativeLayout main, @NonNull TableLayout myVehicleLayout,
      @NonNull Spinner spDistrict, @NonNull Spinner spState, @NonNull EditText txtDest) {
    this.rootView = rootView;
    this.btnBackDestination = btnBackDestination;
    this.btnClear = btnClear;
    this.btnCloseDestination = btnCloseDestination;
    this.btnSaveDest = btnSaveDest;
    this.main = main;
    this.myVehicleLayout = myVehicleLayout;
    this.spDistrict = spDistrict;
    this.spState = spState;
    this.txtDest = txtDest;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and leaves the root detached, so the caller decides where it
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params from the layout's attributes. Keeping
    // attachToRoot false makes inflate return the layout root for bind rather than the parent. A
    // true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDestinationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves this block early and falls through to the throw with id still holding the
    // lookup that failed. If btnSaveDest is absent, for example, the message names it, and the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.btnBackDestination;
      ImageButton btnBackDestination = ViewBindings.findChildViewById(rootView, id);
      if (btnBackDestination == null) {
        break missingId;
      }

      id = R.id.btnClear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnCloseDestination;
      Button btnCloseDestination = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDestination == null) {
        break missingId;
      }

      id = R.id.btnSaveDest;
      Button btnSaveDest = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveDest == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so no null check follows; a non-RelativeLayout
      // root throws ClassCastException here.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.myVehicleLayout;
      TableLayout myVehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (myVehicleLayout == null) {
        break missingId;
      }

      id = R.id.spDistrict;
      Spinner spDistrict = ViewBindings.findChildViewById(rootView, id);
      if (spDistrict == null) {
        break missingId;
      }

      id = R.id.spState;
      Spinner spState = ViewBindings.findChildViewById(rootView, id);
      if (spState == null) {
        break missingId;
      }

      id = R.id.txtDest;
      EditText txtDest = ViewBindings.findChildViewById(rootView, id);
      if (txtDest == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so no field of the new binding is null.
      return new ActivityDestinationBinding((RelativeLayout) rootView, btnBackDestination, btnClear,
          btnCloseDestination, btnSaveDest, main, myVehicleLayout, spDistrict, spState, txtDest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name in the message, for example "com.ixdelio.svuvahan:id/spState", identifies
    // which required view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
