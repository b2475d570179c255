/*
 * Wraps one table row of the requests list and exposes its five text views for request id, name,
 * venue, pickup point and departure date. inflate creates the row and delegates to bind. bind
 * resolves the five children by id in order and builds the binding only when all of them exist.
 * getRoot returns the TableRow itself.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

public final class ListItemRequestsBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView txtDepDate;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPickupPoint;

  @NonNull
  public final TextView txtReqId;

  @NonNull
  public final TextView txtVenue;

  private ListItemRequestsBinding(@NonNull TableRow rootView, @NonNull TextView txtDepDate,
      @NonNull TextView txtName, @NonNull TextView txtPickupPoint, @NonNull TextView txtReqId,
      @NonNull TextView txtVenue) {
    this.rootView = rootView;
    this.txtDepDate = txtDepDate;
    this.txtName = txtName;
    this.txtPickupPoint = txtPickupPoint;
    this.txtReqId = txtReqId;
    this.txtVenue = txtVenue;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_requests, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly. The row is added only after inflation and before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRequestsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup breaks out to the throw below with id still holding the
    // missing view's id. For example, a row lacking txtPickupPoint fails before txtReqId or
    // txtVenue are searched.
    missingId: {
      id = R.id.txtDepDate;
      TextView txtDepDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDepDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPickupPoint;
      TextView txtPickupPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtPickupPoint == null) {
        break missingId;
      }

      id = R.id.txtReqId;
      TextView txtReqId = ViewBindings.findChildViewById(rootView, id);
      if (txtReqId == null) {
        break missingId;
      }

      id = R.id.txtVenue;
      TextView txtVenue = ViewBindings.findChildViewById(rootView, id);
      if (txtVenue == null) {
        break missingId;
      }

      // Casting the root to TableRow throws ClassCastException if the layout's top element is some
      // other view type.
      return new ListItemRequestsBinding((TableRow) rootView, txtDepDate, txtName, txtPickupPoint,
          txtReqId, txtVenue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
