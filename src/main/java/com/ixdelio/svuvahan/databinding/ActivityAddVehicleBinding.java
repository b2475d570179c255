/*
 * Binds the activity_add_vehicle layout to typed view references, using the same inflate-then-bind
 * path. inflate builds the tree from the layout resource and passes the root to bind. bind fetches
 * each required child by id in a fixed sequence and only then calls the private constructor. The
 * root doubles as the AddVehicles field. Instances only hand out final view references and neither
 * read nor change the views' content.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

/**
 * View binding for R.layout.activity_add_vehicle. It has a large set of required views:
 * buttons, image views, four Spinners and text fields. Any one missing makes bind throw, and no
 * instance is built.
 */
public final class ActivityAddVehicleBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills AddVehicles with the very same object, so the two fields never
   * differ.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not found by id: it is the inflated root cast to RelativeLayout, so it holds the whole form,
   * with every other field a child of it.
   */
  @NonNull
  public final RelativeLayout AddVehicles;

  @NonNull
  public final Button btnAddVehicle;

  @NonNull
  public final Button btnAddVehicleName;

  @NonNull
  public final Button btnAddVehicleType;

  @NonNull
  public final ImageButton btnBackAddVehicle;

  @NonNull
  public final ImageButton btnCamera;

  @NonNull
  public final Button btnCloseVehicle;

  @NonNull
  public final Button btnShowVehicle;

  /**
   * imageView2 and imgPhoto share the ImageView type, so the constructor's positional arguments
   * for them can be swapped without any compile error.
   */
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final Spinner spHiredOwned;

  @NonNull
  public final Spinner spVehicleName;

  @NonNull
  public final Spinner spVehicleType;

  @NonNull
  public final Spinner spWithDriver;

  @NonNull
  public final EditText txtChesisNo;

  @NonNull
  public final EditText txtDriverMobileNo;

  @NonNull
  public final EditText txtDriverName;

  @NonNull
  public final EditText txtEngineNo;

  @NonNull
  public final EditText txtHireDate;

  @NonNull
  public final EditText txtMobileNo;

  @NonNull
  public final EditText txtModel;

  @NonNull
  public final EditText txtOwnerName;

  @NonNull
  public final EditText txtRegNo;

  /**
   * Reached only from bind once all twenty-two child views are non-null. The parameter order must
   * stay in step with the call in bind, because most parameters share a type and a swap would
   * still compile.
   */
  private ActivityAddVehicleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout AddVehicles, @NonNull Button btnAddVehicle,
      @NonNull Button btnAddVehicleName, @NonNull Button btnAddVehicleType,
      @NonNull ImageButton btnBackAddVehicle, @NonNull ImageButton btnCamera,
      @NonNull Button btnCloseVehicle, @NonNull Button btnShowVehicle, @NonNull ImageView imageView2,
      @NonNull ImageView imgPhoto, @NonNull Spinner spHiredOwned, @NonNull Spinner spVehicleName,
      @NonNull Spinner spVehicleType, @NonNull Spinner spWithDriver, @NonNull EditText txtChesisNo,
      @NonNull EditText txtDriverMobileNo, @NonNull EditText txtDriverName,
      @NonNull EditText txtEngineNo, @NonNull EditText txtHireDate, @NonNull EditText txtMobileNo,
      @NonNull EditText txtModel, @NonNull EditText txtOwnerName, @NonNull EditText txtRegNo) {
    this.rootView = rootView;
    this.AddVehicles = AddVehicles;
    this.btnAddVehicle = btnAddVehicle;
    this.btnAddVehicleName = btnAddVehicleName;
    this.btnAddVehicleType = btnAddVehicleType;
    this.btnBackAddVehicle = btnBackAddVehicle;
    this.btnCamera = btnCamera;
    this.btnCloseVehicle = btnCloseVehicle;
    this.btnShowVehicle = btnShowVehicle;
    this.imageView2 = imageView2;
    this.imgPhoto = imgPhoto;
    this.spHiredOwned = spHiredOwned;
    this.spVehicleName = spVehicleName;
    this.spVehicleType = spVehicleType;
    this.spWithDriver = spWithDriver;
    this.txtChesisNo = txtChesisNo;
    this.txtDriverMobileNo = txtDriverMobileNo;
    this.txtDriverName = txtDriverName;
    this.txtEngineNo = txtEngineNo;
    this.txtHireDate = txtHireDate;
    this.txtMobileNo = txtMobileNo;
    this.txtModel = txtModel;
    this.txtOwnerName = txtOwnerName;
    this.txtRegNo = txtRegNo;
  }

  /**
   * Gives callers the RelativeLayout type directly, through a covariant override of the
   * ViewBinding method.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The root is then detached and gets no
   * layout params from a container.
   */
  @NonNull
  public static ActivityAddVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root instead of parent. When given,
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_add_vehicle, parent, false);
    // The manual addView needs a non-null parent, so true is valid only when one is passed.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so a layout that lacks a required id fails at
    // inflate time rather than later.
    return bind(root);
  }

  @NonNull
  public static ActivityAddVehicleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every null check breaks to the throw after this block, with id left on the failing lookup.
    // Only the return at the end leaves the block normally.
    missingId: {
      // Cast before any lookup. If the layout root is not a RelativeLayout, this throws
      // ClassCastException and no id is checked.
      RelativeLayout AddVehicles = (RelativeLayout) rootView;

      // The sequence decides which id is reported when several are absent. If btnCamera and
      // txtRegNo are both missing, the break comes at btnCamera, five lookups in, and the message
      // names btnCamera.
      id = R.id.btnAddVehicle;
      // A null result means no child under rootView carries this id. The generic result is cast to
      // Button on assignment, so a view of another type under this id ends in ClassCastException,
      // not in the missing-view message.
      Button btnAddVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVehicle == null) {
        break missingId;
      }

      id = R.id.btnAddVehicleName;
      Button btnAddVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVehicleName == null) {
        break missingId;
      }

      id = R.id.btnAddVehicleType;
      Button btnAddVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVehicleType == null) {
        break missingId;
      }

      id = R.id.btnBackAddVehicle;
      ImageButton btnBackAddVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnBackAddVehicle == null) {
        break missingId;
      }

      id = R.id.btnCamera;
      ImageButton btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnCloseVehicle;
      Button btnCloseVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseVehicle == null) {
        break missingId;
      }

      id = R.id.btnShowVehicle;
      Button btnShowVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnShowVehicle == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imgPhoto;
      ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.spHiredOwned;
      // The four Spinner lookups follow the same rule. Each needs a Spinner, or a subclass, under
      // its id, or the implicit cast throws.
      Spinner spHiredOwned = ViewBindings.findChildViewById(rootView, id);
      if (spHiredOwned == null) {
        break missingId;
      }

      id = R.id.spVehicleName;
      Spinner spVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (spVehicleName == null) {
        break missingId;
      }

      id = R.id.spVehicleType;
      Spinner spVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (spVehicleType == null) {
        break missingId;
      }

      id = R.id.spWithDriver;
      Spinner spWithDriver = ViewBindings.findChildViewById(rootView, id);
      if (spWithDriver == null) {
        break missingId;
      }

      id = R.id.txtChesisNo;
      EditText txtChesisNo = ViewBindings.findChildViewById(rootView, id);
      if (txtChesisNo == null) {
        break missingId;
      }

      id = R.id.txtDriverMobileNo;
      EditText txtDriverMobileNo = ViewBindings.findChildViewById(rootView, id);
      if (txtDriverMobileNo == null) {
        break missingId;
      }

      id = R.id.txtDriverName;
      EditText txtDriverName = ViewBindings.findChildViewById(rootView, id);
      if (txtDriverName == null) {
        break missingId;
      }

      id = R.id.txtEngineNo;
      EditText txtEngineNo = ViewBindings.findChildViewById(rootView, id);
      if (txtEngineNo == null) {
        break missingId;
      }

      id = R.id.txtHireDate;
      EditText txtHireDate = ViewBindings.findChildViewById(rootView, id);
      if (txtHireDate == null) {
        break missingId;
      }

      id = R.id.txtMobileNo;
      EditText txtMobileNo = ViewBindings.findChildViewById(rootView, id);
      if (txtMobileNo == null) {
        break missingId;
      }

      id = R.id.txtModel;
      EditText txtModel = ViewBindings.findChildViewById(rootView, id);
      if (txtModel == null) {
        break missingId;
      }

      id = R.id.txtOwnerName;
      EditText txtOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (txtOwnerName == null) {
        break missingId;
      }

      // Checked last, so it can only be reported when all twenty-one earlier ids resolved.
      id = R.id.txtRegNo;
      EditText txtRegNo = ViewBindings.findChildViewById(rootView, id);
      if (txtRegNo == null) {
        break missingId;
      }

      // Reached only after every check above passed. rootView is cast again and yields the same
      // object already held in AddVehicles, so both end up in the instance.
      return new ActivityAddVehicleBinding((RelativeLayout) rootView, AddVehicles, btnAddVehicle,
          btnAddVehicleName, btnAddVehicleType, btnBackAddVehicle, btnCamera, btnCloseVehicle,
          btnShowVehicle, imageView2, imgPhoto, spHiredOwned, spVehicleName, spVehicleType,
          spWithDriver, txtChesisNo, txtDriverMobileNo, txtDriverName, txtEngineNo, txtHireDate,
          txtMobileNo, txtModel, txtOwnerName, txtRegNo);
    }
    // id is still the one set before the failing lookup. getResourceName turns it into its
    // package:type/entry name, so the message shows a readable identifier rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as a NullPointerException whose message names the missing id, so callers see the
    // same exception type for any missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
