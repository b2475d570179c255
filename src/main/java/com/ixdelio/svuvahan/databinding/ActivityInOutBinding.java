/*
 * Holds typed references to the views of the activity_in_out layout: six buttons, six text views
 * and the RelativeLayout root. Inflating goes through inflate, which creates the tree and passes
 * its root to bind. bind looks each view up by id in a fixed order and returns a new instance only
 * when all of them are found. Otherwise it throws a NullPointerException that names the missing
 * id. The root is exposed twice, through getRoot and as the inout field, and both point to the
 * same view.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

public final class ActivityInOutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBackInOut;

  @NonNull
  public final Button btnCloseInOut;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnDrop;

  @NonNull
  public final Button btnIn;

  @NonNull
  public final Button btnOut;

  /**
   * Taken from the root passed to bind rather than looked up, so it is never missing, but the root
   * must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout inout;

  @NonNull
  public final TextView txtInOutContNo;

  @NonNull
  public final TextView txtInOutDest;

  @NonNull
  public final TextView txtInOutLat;

  @NonNull
  public final TextView txtInOutLong;

  @NonNull
  public final TextView txtInOutName;

  @NonNull
  public final TextView txtInOutReqId;

  /**
   * Private; bind is the only caller, and it passes a view for every argument.
   */
  private ActivityInOutBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnBackInOut,
      @NonNull Button btnCloseInOut, @NonNull Button btnContinue, @NonNull Button btnDrop,
      @NonNull Button btnIn, @NonNull Button btnOut, @NonNull RelativeLayout inout,
      @NonNull TextView txtInOutContNo, @NonNull TextView txtInOutDest,
      @NonNull TextView txtInOutLat, @NonNull TextView txtInOutLong,
      @NonNull TextView txtInOutName, @NonNull TextView txtInOutReqId) {
    this.rootView = rootView;
    this.btnBackInOut = btnBackInOut;
    this.btnCloseInOut = btnCloseInOut;
    this.btnContinue = btnContinue;
    this.btnDrop = btnDrop;
    this.btnIn = btnIn;
    this.btnOut = btnOut;
    this.inout = inout;
    this.txtInOutContNo = txtInOutContNo;
    this.txtInOutDest = txtInOutDest;
    this.txtInOutLat = txtInOutLat;
    this.txtInOutLong = txtInOutLong;
    this.txtInOutName = txtInOutName;
    this.txtInOutReqId = txtInOutReqId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInOutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a parent; the
    // caller adds it to the screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, then attaches with addView. The
    // parent is still used to build the root's layout params. When attachToParent is true, parent
    // must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_in_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInOutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // The first lookup that returns null jumps past the return to the throw below, with id still
    // holding that lookup's id. Example: with btnDrop missing, btnBackInOut, btnCloseInOut and
    // btnContinue are found, id is R.id.btnDrop, and the message names btnDrop. Any later views
    // are never searched.
    missingId: {
      id = R.id.btnBackInOut;
      ImageButton btnBackInOut = ViewBindings.findChildViewById(rootView, id);
      if (btnBackInOut == null) {
        break missingId;
      }

      id = R.id.btnCloseInOut;
      Button btnCloseInOut = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseInOut == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnDrop;
      Button btnDrop = ViewBindings.findChildViewById(rootView, id);
      if (btnDrop == null) {
        break missingId;
      }

      id = R.id.btnIn;
      Button btnIn = ViewBindings.findChildViewById(rootView, id);
      if (btnIn == null) {
        break missingId;
      }

      id = R.id.btnOut;
      Button btnOut = ViewBindings.findChildViewById(rootView, id);
      if (btnOut == null) {
        break missingId;
      }

      // ClassCastException here if the root is another kind of view; it comes after six successful
      // lookups.
      RelativeLayout inout = (RelativeLayout) rootView;

      id = R.id.txtInOutContNo;
      TextView txtInOutContNo = ViewBindings.findChildViewById(rootView, id);
      if (txtInOutContNo == null) {
        break missingId;
      }

      id = R.id.txtInOutDest;
      TextView txtInOutDest = ViewBindings.findChildViewById(rootView, id);
      if (txtInOutDest == null) {
        break missingId;
      }

      id = R.id.txtInOutLat;
      TextView txtInOutLat = ViewBindings.findChildViewById(rootView, id);
      if (txtInOutLat == null) {
        break missingId;
      }

      id = R.id.txtInOutLong;
      TextView txtInOutLong = ViewBindings.findChildViewById(rootView, id);
      if (txtInOutLong == null) {
        break missingId;
      }

      id = R.id.txtInOutName;
      TextView txtInOutName = ViewBindings.findChildViewById(rootView, id);
      if (txtInOutName == null) {
        break missingId;
      }

      id = R.id.txtInOutReqId;
      TextView txtInOutReqId = ViewBindings.findChildViewById(rootView, id);
      if (txtInOutReqId == null) {
        break missingId;
      }

      // Reached only after all twelve lookups have returned a view.
      return new ActivityInOutBinding((RelativeLayout) rootView, btnBackInOut, btnCloseInOut,
          btnContinue, btnDrop, btnIn, btnOut, inout, txtInOutContNo, txtInOutDest, txtInOutLat,
          txtInOutLong, txtInOutName, txtInOutReqId);
    }
    // Converts the failing id into its full resource name for the message, such as a name ending
    // in id/btnDrop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
