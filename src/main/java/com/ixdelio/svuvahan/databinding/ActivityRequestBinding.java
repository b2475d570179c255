/*
 * Holds typed references to the views of R.layout.activity_request so callers can reach them
 * without repeated lookups. Callers get an instance through inflate, which builds the view tree
 * and passes its root to bind, or through bind directly on a tree that is already inflated. bind
 * looks up each required child by id in a fixed order. It either returns a fully populated
 * instance or throws, naming the first id it could not find. The root must be a RelativeLayout,
 * and the main field ends up pointing at that same root object.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

/**
 * Every reference is final and set once in the private constructor, so an instance never changes
 * which views it points to. No field is ever null, because bind throws rather than building an
 * instance with a missing view.
 */
public final class ActivityRequestBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind passes the same object here and as
   * main.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBackNewRequest;

  @NonNull
  public final Button btnCloseRequest;

  @NonNull
  public final Button btnDest;

  @NonNull
  public final Button btnPickPoint;

  @NonNull
  public final TextView btnRequestApprove;

  @NonNull
  public final TextView btnRequestStat;

  @NonNull
  public final Button btnSaveRequest;

  /**
   * Not a child lookup: bind fills it by casting the root itself, so main and getRoot() are the
   * same object for every instance.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TableLayout myVehicleLayout;

  @NonNull
  public final Spinner spDestination;

  @NonNull
  public final Spinner spPickupPoint;

  @NonNull
  public final EditText txtDepDate;

  @NonNull
  public final EditText txtMobileNo;

  @NonNull
  public final EditText txtPickupTime;

  @NonNull
  public final TextView txtReqId;

  @NonNull
  public final TextView txtReqUserId;

  @NonNull
  public final TextView txtReqUserName;

  @NonNull
  public final EditText txtRequestPurpose;

  /**
   * Private so that bind is the only way in, which ensures every argument was checked for null
   * before it is stored.
   */
  private ActivityRequestBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBackNewRequest, @NonNull Button btnCloseRequest,
      @NonNull Button btnDest, @NonNull Button btnPickPoint, @NonNull TextView btnRequestApprove,
      @NonNull TextView btnRequestStat, @NonNull Button btnSaveRequest,
      @NonNull RelativeLayout main, @NonNull TableLayout myVehicleLayout,
      @NonNull Spinner spDestination, @NonNull Spinner spPickupPoint,
      @NonNull EditText txtDepDate, @NonNull EditText txtMobileNo,
      @NonNull EditText txtPickupTime, @NonNull TextView txtReqId,
      @NonNull TextView txtReqUserId, @NonNull TextView txtReqUserName,
      @NonNull EditText txtRequestPurpose) {
    this.rootView = rootView;
    this.btnBackNewRequest = btnBackNewRequest;
    this.btnCloseRequest = btnCloseRequest;
    this.btnDest = btnDest;
    this.btnPickPoint = btnPickPoint;
    this.btnRequestApprove = btnRequestApprove;
    this.btnRequestStat = btnRequestStat;
    this.btnSaveRequest = btnSaveRequest;
    this.main = main;
    this.myVehicleLayout = myVehicleLayout;
    this.spDestination = spDestination;
    this.spPickupPoint = spPickupPoint;
    this.txtDepDate = txtDepDate;
    this.txtMobileNo = txtMobileNo;
    this.txtPickupTime = txtPickupTime;
    this.txtReqId = txtReqId;
    this.txtReqUserId = txtReqUserId;
    this.txtReqUserName = txtReqUserName;
    this.txtRequestPurpose = txtRequestPurpose;
  }

  /**
   * Returns the RelativeLayout type rather than View, so callers need no cast to use
   * layout-specific methods.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout's root attributes have no container to take layout params from, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root rather
    // than parent; parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_request, parent, false);
    // Attachment is done by hand afterwards; passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout containing the seventeen ids looked up
   * below. ViewBindings.findChildViewById searches the root's descendants and never matches the
   * root itself.
   */
  @NonNull
  public static ActivityRequestBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnBackNewRequest;
      ImageButton btnBackNewRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnBackNewRequest == null) {
        break missingId;
      }

      id = R.id.btnCloseRequest;
      Button btnCloseRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseRequest == null) {
        break missingId;
      }

      id = R.id.btnDest;
      Button btnDest = ViewBindings.findChildViewById(rootView, id);
      if (btnDest == null) {
        break missingId;
      }

      id = R.id.btnPickPoint;
      Button btnPickPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnPickPoint == null) {
        break missingId;
      }

      id = R.id.btnRequestApprove;
      TextView btnRequestApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestApprove == null) {
        break missingId;
      }

      id = R.id.btnRequestStat;
      TextView btnRequestStat = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestStat == null) {
        break missingId;
      }

      id = R.id.btnSaveRequest;
      Button btnSaveRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveRequest == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a RelativeLayout throws
      // ClassCastException here, but only after the seven lookups above succeed, so a missing
      // button is reported first.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.myVehicleLayout;
      TableLayout myVehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (myVehicleLayout == null) {
        break missingId;
      }

      id = R.id.spDestination;
      Spinner spDestination = ViewBindings.findChildViewById(rootView, id);
      if (spDestination == null) {
        break missingId;
      }

      id = R.id.spPickupPoint;
      Spinner spPickupPoint = ViewBindings.findChildViewById(rootView, id);
      if (spPickupPoint == null) {
        break missingId;
      }

      // Check order only affects error reporting: if txtDepDate and txtMobileNo were both absent,
      // the break at txtDepDate fires first and only that id reaches the message.
      id = R.id.txtDepDate;
      EditText txtDepDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDepDate == null) {
        break missingId;
      }

      id = R.id.txtMobileNo;
      EditText txtMobileNo = ViewBindings.findChildViewById(rootView, id);
      if (txtMobileNo == null) {
        break missingId;
      }

      id = R.id.txtPickupTime;
      EditText txtPickupTime = ViewBindings.findChildViewById(rootView, id);
      if (txtPickupTime == null) {
        break missingId;
      }

      id = R.id.txtReqId;
      TextView txtReqId = ViewBindings.findChildViewById(rootView, id);
      if (txtReqId == null) {
        break missingId;
      }

      id = R.id.txtReqUserId;
      TextView txtReqUserId = ViewBindings.findChildViewById(rootView, id);
      if (txtReqUserId == null) {
        break missingId;
      }

      id = R.id.txtReqUserName;
      TextView txtReqUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtReqUserName == null) {
        break missingId;
      }

      id = R.id.txtRequestPurpose;
      EditText txtRequestPurpose = ViewBindings.findChildViewById(rootView, id);
      if (txtRequestPurpose == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; the root is passed twice, once as rootView and
      // once as main.
      return new ActivityRequestBinding((RelativeLayout) rootView, btnBackNewRequest,
          btnCloseRequest, btnDest, btnPickPoint, btnRequestApprove, btnRequestStat,
          btnSaveRequest, main, myVehicleLayout, spDestination, spPickupPoint, txtDepDate,
          txtMobileNo, txtPickupTime, txtReqId, txtReqUserId, txtReqUserName, txtRequestPurpose);
    }
    // id still holds the resource id of the view that was not found. getResourceName turns it into
    // a readable name such as com.ixdelio.svuvahan:id/txtMobileNo.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partially bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
