/*
 * Builds a holder of typed view references for one inflated layout: a RelativeLayout root plus
 * five required children. inflate creates the hierarchy and passes it to bind. bind checks each
 * child in a fixed order and constructs the holder only when all five were found. Otherwise it
 * throws a NullPointerException that names the first missing id. addTaskWidgetRoot and getRoot
 * refer to the same root object.
 */
package com.galdera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdera.app.R;

public final class GaldeRaAddTaskWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addTaskWidgetRoot;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView ivToday;

  @NonNull
  public final LinearLayout rowToday;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToday;

  /**
   * Only bind reaches this constructor, after every lookup has succeeded, so no field is ever
   * null.
   */
  private GaldeRaAddTaskWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addTaskWidgetRoot, @NonNull ImageView btnAdd,
      @NonNull ImageView ivToday, @NonNull LinearLayout rowToday, @NonNull TextView tvTitle,
      @NonNull TextView tvToday) {
    this.rootView = rootView;
    this.addTaskWidgetRoot = addTaskWidgetRoot;
    this.btnAdd = btnAdd;
    this.ivToday = ivToday;
    this.rowToday = rowToday;
    this.tvTitle = tvTitle;
    this.tvToday = tvToday;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GaldeRaAddTaskWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GaldeRaAddTaskWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and is done afterwards with addView when requested, while
    // the parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.leader_task_add_task_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GaldeRaAddTaskWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block by break skips the return and falls through to the throw, with
    // id set to the lookup that failed.
    missingId: {
      // The root is cast before any lookups, so a root of the wrong type raises ClassCastException
      // rather than a missing-view error.
      RelativeLayout addTaskWidgetRoot = (RelativeLayout) rootView;

      id = R.id.btn_add;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.iv_today;
      ImageView ivToday = ViewBindings.findChildViewById(rootView, id);
      if (ivToday == null) {
        break missingId;
      }

      id = R.id.row_today;
      LinearLayout rowToday = ViewBindings.findChildViewById(rootView, id);
      if (rowToday == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      return new GaldeRaAddTaskWidgetBinding((RelativeLayout) rootView, addTaskWidgetRoot, btnAdd,
          ivToday, rowToday, tvTitle, tvToday);
    }
    // The failing int id is resolved to its resource name so the exception message identifies the
    // view, for example one ending in id/btn_add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
