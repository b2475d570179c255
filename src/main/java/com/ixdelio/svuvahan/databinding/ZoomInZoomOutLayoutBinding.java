/*
 * Binds a LinearLayout that contains one image view, imgZoom. inflate builds the tree and bind
 * looks up the image by id. bind then stores the root as both rootView and zoomInZoomOut in an
 * immutable holder.
 */
package com.ixdelio.svuvahan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdelio.svuvahan.R;

public final class ZoomInZoomOutLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgZoom;

  @NonNull
  public final LinearLayout zoomInZoomOut;

  private ZoomInZoomOutLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgZoom,
      @NonNull LinearLayout zoomInZoomOut) {
    this.rootView = rootView;
    this.imgZoom = imgZoom;
    this.zoomInZoomOut = zoomInZoomOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomInZoomOutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoomInZoomOutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind gets the layout root. addView attaches it
    // afterwards only on request, and throws if parent is null.
    View root = inflater.inflate(R.layout.zoom_in_zoom_out_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomInZoomOutLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If imgZoom is absent the block is left before the root cast, so the caller sees the
      // missing-view NullPointerException rather than a cast error.
      id = R.id.imgZoom;
      ImageView imgZoom = ViewBindings.findChildViewById(rootView, id);
      if (imgZoom == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException at this cast.
      LinearLayout zoomInZoomOut = (LinearLayout) rootView;

      return new ZoomInZoomOutLayoutBinding((LinearLayout) rootView, imgZoom, zoomInZoomOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
