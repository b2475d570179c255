/*
 * Holds a typed, final reference to each view of the vehicle-assignment layout, so callers reach
 * every widget without looking it up by id themselves. Either inflate method builds the view tree
 * and hands its root to bind; a caller may also pass an already inflated root to bind directly.
 * bind finds each required child by id in a fixed order and builds the object only if all of them
 * are present. Otherwise it throws, naming the first absent view. The root RelativeLayout is kept
 * privately for getRoot and is also exposed as the public field main, so both refer to one object.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

public final class ActivityAssignVehicleBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind fills it with the same cast root it
   * assigns to main.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnApprove;

  @NonNull
  public final Button btnAssign;

  @NonNull
  public final ImageButton btnBackAssignVehicle;

  @NonNull
  public final Button btnCloseAssign;

  @NonNull
  public final Button btnNewVehicle;

  @NonNull
  public final Button btnShowRequest;

  @NonNull
  public final ImageView imgApproved;

  @NonNull
  public final ImageView imgAssignedVehicle;

  /**
   * Not a child lookup: bind assigns the root view itself here, so binding.main ==
   * binding.getRoot() holds for every instance.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ProgressBar progressBarAssign;

  @NonNull
  public final Spinner spAssignReqId;

  @NonNull
  public final Spinner spAssignVehicleRegNo;

  @NonNull
  public final TableLayout tblAssignVehicle;

  @NonNull
  public final TextView txtAssignDepDate;

  @NonNull
  public final TextView txtAssignDestination;

  @NonNull
  public final TextView txtAssignDriverContNo;

  @NonNull
  public final TextView txtAssignDriverName;

  @NonNull
  public final TextView txtAssignMobileNo;

  @NonNull
  public final TextView txtAssignName;

  @NonNull
  public final TextView txtAssignPickupPoint;

  @NonNull
  public final TextView txtAssignPurpose;

  @NonNull
  public final TextView txtAssignStatus;

  @NonNull
  public final TextView txtAssignUserId;

  /**
   * Private so that instances come only from bind, which has already found every argument in the
   * tree before storing it. The parameter order must match the call at the end of bind, because
   * many neighbouring parameters share a type and a swap would still compile.
   */
  private ActivityAssignVehicleBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnApprove, @NonNull Button btnAssign,
      @NonNull ImageButton btnBackAssignVehicle, @NonNull Button btnCloseAssign,
      @NonNull Button btnNewVehicle, @NonNull Button btnShowRequest,
      @NonNull ImageView imgApproved, @NonNull ImageView imgAssignedVehicle,
      @NonNull RelativeLayout main, @NonNull ProgressBar progressBarAssign,
      @NonNull Spinner spAssignReqId, @NonNull Spinner spAssignVehicleRegNo,
      @NonNull TableLayout tblAssignVehicle, @NonNull TextView txtAssignDepDate,
      @NonNull TextView txtAssignDestination, @NonNull TextView txtAssignDriverContNo,
      @NonNull TextView txtAssignDriverName, @NonNull TextView txtAssignMobileNo,
      @NonNull TextView txtAssignName, @NonNull TextView txtAssignPickupPoint,
      @NonNull TextView txtAssignPurpose, @NonNull TextView txtAssignStatus,
      @NonNull TextView txtAssignUserId) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnAssign = btnAssign;
    this.btnBackAssignVehicle = btnBackAssignVehicle;
    this.btnCloseAssign = btnCloseAssign;
    this.btnNewVehicle = btnNewVehicle;
    this.btnShowRequest = btnShowRequest;
    this.imgApproved = imgApproved;
    this.imgAssignedVehicle = imgAssignedVehicle;
    this.main = main;
    this.progressBarAssign = progressBarAssign;
    this.spAssignReqId = spAssignReqId;
    this.spAssignVehicleRegNo = spAssignVehicleRegNo;
    this.tblAssignVehicle = tblAssignVehicle;
    this.txtAssignDepDate = txtAssignDepDate;
    this.txtAssignDestination = txtAssignDestination;
    this.txtAssignDriverContNo = txtAssignDriverContNo;
    this.txtAssignDriverName = txtAssignDriverName;
    this.txtAssignMobileNo = txtAssignMobileNo;
    this.txtAssignName = txtAssignName;
    this.txtAssignPickupPoint = txtAssignPickupPoint;
    this.txtAssignPurpose = txtAssignPurpose;
    this.txtAssignStatus = txtAssignStatus;
    this.txtAssignUserId = txtAssignUserId;
  }

  /**
   * Satisfies ViewBinding and returns the root given to bind, typed as RelativeLayout so callers
   * need no cast, for example in setContentView(binding.getRoot()).
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Form for a screen with no container: it passes a null parent and false, so the root is left
   * detached for the caller to place.
   */
  @NonNull
  public static ActivityAssignVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since parent.addView is then called on it.
   */
  @NonNull
  public static ActivityAssignVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from the layout's
    // attributes. attachToRoot stays false so that inflate returns the layout's own root rather
    // than the parent, and bind receives the right view; the attach is done by hand below.
    View root = inflater.inflate(R.layout.activity_assign_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required descendant of rootView by id and stops at the first one that is
   * missing. rootView must itself be a RelativeLayout, or the casts for main and for the
   * constructor throw ClassCastException.
   */
  @NonNull
  public static ActivityAssignVehicleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break out of this labelled block skips the return and falls through to the throw. At that
    // point id still holds the id that failed: if spAssignReqId is absent, the message names that
    // view, and the lookups after it are never made.
    missingId: {
      id = R.id.btnApprove;
      // findChildViewById returns null when no descendant of rootView carries the id, and that
      // null sends control to the throw below.
      Button btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnAssign;
      Button btnAssign = ViewBindings.findChildViewById(rootView, id);
      if (btnAssign == null) {
        break missingId;
      }

      id = R.id.btnBackAssignVehicle;
      ImageButton btnBackAssignVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnBackAssignVehicle == null) {
        break missingId;
      }

      id = R.id.btnCloseAssign;
      Button btnCloseAssign = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAssign == null) {
        break missingId;
      }

      id = R.id.btnNewVehicle;
      Button btnNewVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnNewVehicle == null) {
        break missingId;
      }

      id = R.id.btnShowRequest;
      Button btnShowRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnShowRequest == null) {
        break missingId;
      }

      id = R.id.imgApproved;
      ImageView imgApproved = ViewBindings.findChildViewById(rootView, id);
      if (imgApproved == null) {
        break missingId;
      }

      id = R.id.imgAssignedVehicle;
      ImageView imgAssignedVehicle = ViewBindings.findChildViewById(rootView, id);
      if (imgAssignedVehicle == null) {
        break missingId;
      }

      // Cast from the root instead of looked up, so it needs no null check and cannot take the
      // missing-view path.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.progressBarAssign;
      ProgressBar progressBarAssign = ViewBindings.findChildViewById(rootView, id);
      if (progressBarAssign == null) {
        break missingId;
      }

      id = R.id.spAssignReqId;
      Spinner spAssignReqId = ViewBindings.findChildViewById(rootView, id);
      if (spAssignReqId == null) {
        break missingId;
      }

      id = R.id.spAssignVehicleRegNo;
      Spinner spAssignVehicleRegNo = ViewBindings.findChildViewById(rootView, id);
      if (spAssignVehicleRegNo == null) {
        break missingId;
      }

      id = R.id.tblAssignVehicle;
      TableLayout tblAssignVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tblAssignVehicle == null) {
        break missingId;
      }

      id = R.id.txtAssignDepDate;
      TextView txtAssignDepDate = ViewBindings.findChildViewById(rootView, id);
      if (txtAssignDepDate == null) {
        break missingId;
      }

      id = R.id.txtAssignDestination;
      TextView txtAssignDestination = ViewBindings.findChildViewById(rootView, id);
      if (txtAssignDestination == null) {
        break missingId;
      }

      id = R.id.txtAssignDriverContNo;
      TextView txtAssignDriverContNo = ViewBindings.findChildViewById(rootView, id);
      if (txtAssignDriverContNo == null) {
        break missingId;
      }

      id = R.id.txtAssignDriverName;
      TextView txtAssignDriverName = ViewBindings.findChildViewById(rootView, id);
      if (txtAssignDriverName == null) {
        break missingId;
      }

      id = R.id.txtAssignMobileNo;
      TextView txtAssignMobileNo = ViewBindings.findChildViewById(rootView, id);
      if (txtAssignMobileNo == null) {
        break missingId;
      }

      id = R.id.txtAssignName;
      TextView txtAssignName = ViewBindings.findChildViewById(rootView, id);
      if (txtAssignName == null) {
        break missingId;
      }

      id = R.id.txtAssignPickupPoint;
      TextView txtAssignPickupPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtAssignPickupPoint == null) {
        break missingId;
      }

      id = R.id.txtAssignPurpose;
      TextView txtAssignPurpose = ViewBindings.findChildViewById(rootView, id);
      if (txtAssignPurpose == null) {
        break missingId;
      }

      id = R.id.txtAssignStatus;
      TextView txtAssignStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtAssignStatus == null) {
        break missingId;
      }

      id = R.id.txtAssignUserId;
      TextView txtAssignUserId = ViewBindings.findChildViewById(rootView, id);
      if (txtAssignUserId == null) {
        break missingId;
      }

      // Reached only when all 22 lookups above have returned a view. The root is passed twice,
      // once as rootView and once as main.
      return new ActivityAssignVehicleBinding((RelativeLayout) rootView, btnApprove, btnAssign,
          btnBackAssignVehicle, btnCloseAssign, btnNewVehicle, btnShowRequest, imgApproved,
          imgAssignedVehicle, main, progressBarAssign, spAssignReqId, spAssignVehicleRegNo,
          tblAssignVehicle, txtAssignDepDate, txtAssignDestination, txtAssignDriverContNo,
          txtAssignDriverName, txtAssignMobileNo, txtAssignName, txtAssignPickupPoint,
          txtAssignPurpose, txtAssignStatus, txtAssignUserId);
    }
    // Turns the numeric id into its resource name, for example
    // "com.ixdelio.svuvahan:id/btnAssign", so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so the inflate or bind call fails at once with
    // the view named. No binding with an empty field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
