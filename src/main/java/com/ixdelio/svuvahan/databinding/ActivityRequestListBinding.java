/*
 * Binds the views of R.layout.activity_request_list: inflate builds the tree and hands its root to
 * bind. bind resolves each required child by id and returns an instance whose fields all point
 * into that tree. The root must be a RelativeLayout, and the requestList field is that root
 * itself, not a child. The three radio buttons and their RadioGroup are held as separate fields,
 * so both the group and each button can be reached. Any missing id stops binding with a
 * NullPointerException that names it.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

/**
 * Every field is final, non-null and assigned once by the private constructor.
 */
public final class ActivityRequestListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBackRequestList;

  @NonNull
  public final Button btnCloseRequestList;

  @NonNull
  public final Button btnExportRequestList;

  @NonNull
  public final Button btnShowRequestList;

  @NonNull
  public final CheckBox chkDtRequestList;

  @NonNull
  public final RadioGroup grpRadio;

  @NonNull
  public final TableLayout myRequestListLayout;

  @NonNull
  public final RadioButton rbFinished;

  @NonNull
  public final RadioButton rbLive;

  @NonNull
  public final RadioButton rbNew;

  /**
   * Same object as rootView: bind casts the root instead of searching for a child with this id.
   */
  @NonNull
  public final RelativeLayout requestList;

  @NonNull
  public final EditText txtReqFrom;

  @NonNull
  public final EditText txtReqTo;

  /**
   * Reached only from bind, after every lookup returned non-null.
   */
  private ActivityRequestListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBackRequestList, @NonNull Button btnCloseRequestList,
      @NonNull Button btnExportRequestList, @NonNull Button btnShowRequestList,
      @NonNull CheckBox chkDtRequestList, @NonNull RadioGroup grpRadio,
      @NonNull TableLayout myRequestListLayout, @NonNull RadioButton rbFinished,
      @NonNull RadioButton rbLive, @NonNull RadioButton rbNew,
      @NonNull RelativeLayout requestList, @NonNull EditText txtReqFrom,
      @NonNull EditText txtReqTo) {
    this.rootView = rootView;
    this.btnBackRequestList = btnBackRequestList;
    this.btnCloseRequestList = btnCloseRequestList;
    this.btnExportRequestList = btnExportRequestList;
    this.btnShowRequestList = btnShowRequestList;
    this.chkDtRequestList = chkDtRequestList;
    this.grpRadio = grpRadio;
    this.myRequestListLayout = myRequestListLayout;
    this.rbFinished = rbFinished;
    this.rbLive = rbLive;
    this.rbNew = rbNew;
    this.requestList = requestList;
    this.txtReqFrom = txtReqFrom;
    this.txtReqTo = txtReqTo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout attributes have no container to resolve against, so no
   * layout params come from it.
   */
  @NonNull
  public static ActivityRequestListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root, which bind
    // requires; attaching is handled just below.
    View root = inflater.inflate(R.layout.activity_request_list, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a RelativeLayout root whose descendants include the twelve ids below;
   * findChildViewById never matches the root itself.
   */
  @NonNull
  public static ActivityRequestListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnBackRequestList;
      ImageButton btnBackRequestList = ViewBindings.findChildViewById(rootView, id);
      if (btnBackRequestList == null) {
        break missingId;
      }

      id = R.id.btnCloseRequestList;
      Button btnCloseRequestList = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseRequestList == null) {
        break missingId;
      }

      id = R.id.btnExportRequestList;
      Button btnExportRequestList = ViewBindings.findChildViewById(rootView, id);
      if (btnExportRequestList == null) {
        break missingId;
      }

      id = R.id.btnShowRequestList;
      Button btnShowRequestList = ViewBindings.findChildViewById(rootView, id);
      if (btnShowRequestList == null) {
        break missingId;
      }

      id = R.id.chkDtRequestList;
      CheckBox chkDtRequestList = ViewBindings.findChildViewById(rootView, id);
      if (chkDtRequestList == null) {
        break missingId;
      }

      id = R.id.grpRadio;
      RadioGroup grpRadio = ViewBindings.findChildViewById(rootView, id);
      if (grpRadio == null) {
        break missingId;
      }

      id = R.id.myRequestListLayout;
      TableLayout myRequestListLayout = ViewBindings.findChildViewById(rootView, id);
      if (myRequestListLayout == null) {
        break missingId;
      }

      // The radio buttons are found from the root like any other view, so their lookup does not
      // depend on where they sit inside grpRadio.
      id = R.id.rbFinished;
      RadioButton rbFinished = ViewBindings.findChildViewById(rootView, id);
      if (rbFinished == null) {
        break missingId;
      }

      id = R.id.rbLive;
      RadioButton rbLive = ViewBindings.findChildViewById(rootView, id);
      if (rbLive == null) {
        break missingId;
      }

      id = R.id.rbNew;
      RadioButton rbNew = ViewBindings.findChildViewById(rootView, id);
      if (rbNew == null) {
        break missingId;
      }

      // Cast of the root; a root that is not a RelativeLayout throws ClassCastException here,
      // after the ten lookups above have passed.
      RelativeLayout requestList = (RelativeLayout) rootView;

      id = R.id.txtReqFrom;
      EditText txtReqFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtReqFrom == null) {
        break missingId;
      }

      id = R.id.txtReqTo;
      EditText txtReqTo = ViewBindings.findChildViewById(rootView, id);
      if (txtReqTo == null) {
        break missingId;
      }

      // The root appears twice in the argument list, as rootView and as requestList.
      return new ActivityRequestListBinding((RelativeLayout) rootView, btnBackRequestList,
          btnCloseRequestList, btnExportRequestList, btnShowRequestList, chkDtRequestList, grpRadio,
          myRequestListLayout, rbFinished, rbLive, rbNew, requestList, txtReqFrom, txtReqTo);
    }
    // The message uses the full resource name of the first missing id, for example
    // com.ixdelio.svuvahan:id/rbLive.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the rule that a returned binding has no null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
