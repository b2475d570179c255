/*
 * Binds the activity_fuel_request layout to typed fields under a RelativeLayout root that is also
 * exposed as fuelRequest. The fields cover buttons, a spinner, editable fields, read-only text
 * views and a ZoomableImageView. Both inflate overloads end in bind, which resolves sixteen
 * children one by one. bind breaks out at the first missing ID so the message can name it, and
 * otherwise passes the children with the root to the private constructor. The fields are final and
 * assigned once, so an instance reflects the views that existed at bind time.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;
import com.ixdelio.svuvahan.ZoomableImageView;

public final class ActivityFuelRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBackFuelRequest;

  @NonNull
  public final Button btnCloseFuelRequest;

  @NonNull
  public final Button btnFuelApprove;

  @NonNull
  public final Button btnFuelRequest;

  @NonNull
  public final RelativeLayout fuelRequest;

  /**
   * This field is typed as ZoomableImageView, so the view with ID imgZ in the layout must be that
   * class or a subclass of it.
   */
  @NonNull
  public final ZoomableImageView imgZ;

  @NonNull
  public final Spinner spFuelType;

  /**
   * txtFuelAmount is declared as EditText, as are txtFuelQty and txtFuelReqDriverContNo. The other
   * txt fields are plain TextView, so EditText-specific methods are available on these three only.
   */
  @NonNull
  public final EditText txtFuelAmount;

  @NonNull
  public final EditText txtFuelQty;

  @NonNull
  public final TextView txtFuelRegNo;

  @NonNull
  public final TextView txtFuelReqDate;

  @NonNull
  public final EditText txtFuelReqDriverContNo;

  @NonNull
  public final TextView txtFuelReqDriverName;

  @NonNull
  public final TextView txtFuelReqId;

  @NonNull
  public final TextView txtFuelReqLat;

  @NonNull
  public final TextView txtFuelReqLong;

  @NonNull
  public final TextView txtFuelReqStatus;

  /**
   * The constructor takes eighteen arguments, the root and fuelRequest being the same object, and
   * stores each one in its field. Argument order must match the call at the end of bind, because
   * neighbouring parameters often share a type and a swap would still compile.
   */
  private ActivityFuelRequestBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBackFuelRequest, @NonNull Button btnCloseFuelRequest,
      @NonNull Button btnFuelApprove, @NonNull Button btnFuelRequest,
      @NonNull RelativeLayout fuelRequest, @NonNull ZoomableImageView imgZ,
      @NonNull Spinner spFuelType, @NonNull EditText txtFuelAmount, @NonNull EditText txtFuelQty,
      @NonNull TextView txtFuelRegNo, @NonNull TextView txtFuelReqDate,
      @NonNull EditText txtFuelReqDriverContNo, @NonNull TextView txtFuelReqDriverName,
      @NonNull TextView txtFuelReqId, @NonNull TextView txtFuelReqLat,
      @NonNull TextView txtFuelReqLong, @NonNull TextView txtFuelReqStatus) {
    this.rootView = rootView;
    this.btnBackFuelRequest = btnBackFuelRequest;
    this.btnCloseFuelRequest = btnCloseFuelRequest;
    this.btnFuelApprove = btnFuelApprove;
    this.btnFuelRequest = btnFuelRequest;
    this.fuelRequest = fuelRequest;
    this.imgZ = imgZ;
    this.spFuelType = spFuelType;
    this.txtFuelAmount = txtFuelAmount;
    this.txtFuelQty = txtFuelQty;
    this.txtFuelRegNo = txtFuelRegNo;
    this.txtFuelReqDate = txtFuelReqDate;
    this.txtFuelReqDriverContNo = txtFuelReqDriverContNo;
    this.txtFuelReqDriverName = txtFuelReqDriverName;
    this.txtFuelReqId = txtFuelReqId;
    this.txtFuelReqLat = txtFuelReqLat;
    this.txtFuelReqLong = txtFuelReqLong;
    this.txtFuelReqStatus = txtFuelReqStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuelRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuelRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. Attaching is done below by
    // addView, so attachToParent true with a null parent cannot be used.
    View root = inflater.inflate(R.layout.activity_fuel_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuelRequestBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnBackFuelRequest;
      ImageButton btnBackFuelRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnBackFuelRequest == null) {
        break missingId;
      }

      id = R.id.btnCloseFuelRequest;
      Button btnCloseFuelRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseFuelRequest == null) {
        break missingId;
      }

      id = R.id.btnFuelApprove;
      Button btnFuelApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnFuelApprove == null) {
        break missingId;
      }

      id = R.id.btnFuelRequest;
      Button btnFuelRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnFuelRequest == null) {
        break missingId;
      }

      // fuelRequest is the root cast to RelativeLayout, not a looked-up child. A root of a
      // different type throws ClassCastException before imgZ is searched for.
      RelativeLayout fuelRequest = (RelativeLayout) rootView;

      id = R.id.imgZ;
      // The generic lookup casts the result to ZoomableImageView at this assignment. A view of
      // another class with ID imgZ therefore fails here with ClassCastException instead of
      // reaching the null check.
      ZoomableImageView imgZ = ViewBindings.findChildViewById(rootView, id);
      if (imgZ == null) {
        break missingId;
      }

      id = R.id.spFuelType;
      Spinner spFuelType = ViewBindings.findChildViewById(rootView, id);
      if (spFuelType == null) {
        break missingId;
      }

      id = R.id.txtFuelAmount;
      EditText txtFuelAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtFuelAmount == null) {
        break missingId;
      }

      id = R.id.txtFuelQty;
      EditText txtFuelQty = ViewBindings.findChildViewById(rootView, id);
      if (txtFuelQty == null) {
        break missingId;
      }

      id = R.id.txtFuelRegNo;
      TextView txtFuelRegNo = ViewBindings.findChildViewById(rootView, id);
      if (txtFuelRegNo == null) {
        break missingId;
      }

      id = R.id.txtFuelReqDate;
      TextView txtFuelReqDate = ViewBindings.findChildViewById(rootView, id);
      if (txtFuelReqDate == null) {
        break missingId;
      }

      id = R.id.txtFuelReqDriverContNo;
      // This lookup sits among the read-only fields, yet it is bound as an EditText, so the layout
      // must declare an EditText or a subclass with this ID.
      EditText txtFuelReqDriverContNo = ViewBindings.findChildViewById(rootView, id);
      if (txtFuelReqDriverContNo == null) {
        break missingId;
      }

      id = R.id.txtFuelReqDriverName;
      TextView txtFuelReqDriverName = ViewBindings.findChildViewById(rootView, id);
      if (txtFuelReqDriverName == null) {
        break missingId;
      }

      id = R.id.txtFuelReqId;
      TextView txtFuelReqId = ViewBindings.findChildViewById(rootView, id);
      if (txtFuelReqId == null) {
        break missingId;
      }

      id = R.id.txtFuelReqLat;
      TextView txtFuelReqLat = ViewBindings.findChildViewById(rootView, id);
      if (txtFuelReqLat == null) {
        break missingId;
      }

      id = R.id.txtFuelReqLong;
      TextView txtFuelReqLong = ViewBindings.findChildViewById(rootView, id);
      if (txtFuelReqLong == null) {
        break missingId;
      }

      id = R.id.txtFuelReqStatus;
      TextView txtFuelReqStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtFuelReqStatus == null) {
        break missingId;
      }

      // Every local here was checked for null above, so each field's @NonNull contract holds. The
      // arguments are listed in the constructor's parameter order.
      return new ActivityFuelRequestBinding((RelativeLayout) rootView, btnBackFuelRequest,
          btnCloseFuelRequest, btnFuelApprove, btnFuelRequest, fuelRequest, imgZ, spFuelType,
          txtFuelAmount, txtFuelQty, txtFuelRegNo, txtFuelReqDate, txtFuelReqDriverContNo,
          txtFuelReqDriverName, txtFuelReqId, txtFuelReqLat, txtFuelReqLong, txtFuelReqStatus);
    }
    // For example, a missing txtFuelReqStatus gives "Missing required view with ID:
    // com.ixdelio.svuvahan:id/txtFuelReqStatus".
    String missingId = rootView.getResources().getResourceName(id);
    // Because bind throws rather than returning null, callers of bind and inflate never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
