/*
 * Wraps the views of the activity_history layout in one object, with a typed field for each named
 * view, so callers avoid repeated findViewById calls and casts. Both inflate overloads build the
 * view tree and hand its root to bind. bind looks up every field's view under that root in a fixed
 * order, then either builds the object or throws an exception naming the first id it could not
 * find. The root must be a RelativeLayout; it is kept privately for getRoot and also exposed as
 * journeyHistory, so both refer to the same view.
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

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBackHistory;

  @NonNull
  public final Button btnCloseHistory;

  @NonNull
  public final Button btnExportHistory;

  @NonNull
  public final Button btnShowHistory;

  @NonNull
  public final CheckBox chkDt;

  /**
   * Never looked up by id: bind takes it straight from the root view it was given.
   */
  @NonNull
  public final RelativeLayout journeyHistory;

  @NonNull
  public final Spinner spHistoryType;

  @NonNull
  public final TableLayout tblJourneyHistory;

  @NonNull
  public final EditText txtHistoryFrom;

  @NonNull
  public final EditText txtHistoryTo;

  /**
   * Private, so instances come only from bind, and only after every lookup there has returned a
   * view.
   */
  private ActivityHistoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnBackHistory,
      @NonNull Button btnCloseHistory, @NonNull Button btnExportHistory,
      @NonNull Button btnShowHistory, @NonNull CheckBox chkDt,
      @NonNull RelativeLayout journeyHistory, @NonNull Spinner spHistoryType,
      @NonNull TableLayout tblJourneyHistory, @NonNull EditText txtHistoryFrom,
      @NonNull EditText txtHistoryTo) {
    this.rootView = rootView;
    this.btnBackHistory = btnBackHistory;
    this.btnCloseHistory = btnCloseHistory;
    this.btnExportHistory = btnExportHistory;
    this.btnShowHistory = btnShowHistory;
    this.chkDt = chkDt;
    this.journeyHistory = journeyHistory;
    this.spHistoryType = spHistoryType;
    this.tblJourneyHistory = tblJourneyHistory;
    this.txtHistoryFrom = txtHistoryFrom;
    this.txtHistoryTo = txtHistoryTo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must place the root itself, for
    // instance by passing getRoot to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so attaching happens only through the addView below; a
    // given parent still supplies the root's layout params. A true attachToParent with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block and skips the constructor call, leaving id set to
    // the lookup that failed. For example, if chkDt is absent, the four button lookups succeed, id
    // becomes R.id.chkDt, and the exception below names that resource.
    missingId: {
      id = R.id.btnBackHistory;
      ImageButton btnBackHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnBackHistory == null) {
        break missingId;
      }

      id = R.id.btnCloseHistory;
      Button btnCloseHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseHistory == null) {
        break missingId;
      }

      id = R.id.btnExportHistory;
      Button btnExportHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnExportHistory == null) {
        break missingId;
      }

      id = R.id.btnShowHistory;
      Button btnShowHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnShowHistory == null) {
        break missingId;
      }

      id = R.id.chkDt;
      CheckBox chkDt = ViewBindings.findChildViewById(rootView, id);
      if (chkDt == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a RelativeLayout, even when the
      // earlier lookups have all succeeded.
      RelativeLayout journeyHistory = (RelativeLayout) rootView;

      id = R.id.spHistoryType;
      Spinner spHistoryType = ViewBindings.findChildViewById(rootView, id);
      if (spHistoryType == null) {
        break missingId;
      }

      id = R.id.tbl_journey_history;
      TableLayout tblJourneyHistory = ViewBindings.findChildViewById(rootView, id);
      if (tblJourneyHistory == null) {
        break missingId;
      }

      id = R.id.txtHistoryFrom;
      EditText txtHistoryFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtHistoryFrom == null) {
        break missingId;
      }

      id = R.id.txtHistoryTo;
      EditText txtHistoryTo = ViewBindings.findChildViewById(rootView, id);
      if (txtHistoryTo == null) {
        break missingId;
      }

      // Reached only when all nine lookups have found their views.
      return new ActivityHistoryBinding((RelativeLayout) rootView, btnBackHistory, btnCloseHistory,
          btnExportHistory, btnShowHistory, chkDt, journeyHistory, spHistoryType, tblJourneyHistory,
          txtHistoryFrom, txtHistoryTo);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
