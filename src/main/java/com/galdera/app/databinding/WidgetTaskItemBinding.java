/*
 * Binds one inflated RelativeLayout hierarchy to an object whose final fields point at the root
 * and six required descendants. Both inflate overloads delegate to bind, which verifies each child
 * by id and either returns a fully populated instance or throws on the first absent one. itemRoot
 * and getRoot give the same root view.
 */
package com.galdera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdera.app.R;

public final class WidgetTaskItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout checkboxContainer;

  /**
   * Refers to the root itself, not a child, and is produced by the cast in bind.
   */
  @NonNull
  public final RelativeLayout itemRoot;

  @NonNull
  public final ImageView ivCheckboxBg;

  @NonNull
  public final ImageView ivCheckboxCenter;

  @NonNull
  public final ImageView ivRepeat;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind constructs this, passing the root twice: once as rootView and once as itemRoot.
   */
  private WidgetTaskItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout checkboxContainer, @NonNull RelativeLayout itemRoot,
      @NonNull ImageView ivCheckboxBg, @NonNull ImageView ivCheckboxCenter,
      @NonNull ImageView ivRepeat, @NonNull TextView tvDate, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.checkboxContainer = checkboxContainer;
    this.itemRoot = itemRoot;
    this.ivCheckboxBg = ivCheckboxBg;
    this.ivCheckboxCenter = ivCheckboxCenter;
    this.ivRepeat = ivRepeat;
    this.tvDate = tvDate;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. When attachToParent is true it is added
    // with addView, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.widget_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTaskItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the throw below can report which id was missing.
    int id;
    missingId: {
      // checkbox_container is searched for before the root is cast. If it is missing, the result
      // is a missing-view error even when the root has the wrong type.
      id = R.id.checkbox_container;
      FrameLayout checkboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      // This cast happens after the first lookup and before the remaining five, so a
      // non-RelativeLayout root with checkbox_container present throws ClassCastException here.
      RelativeLayout itemRoot = (RelativeLayout) rootView;

      id = R.id.iv_checkbox_bg;
      ImageView ivCheckboxBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxBg == null) {
        break missingId;
      }

      id = R.id.iv_checkbox_center;
      ImageView ivCheckboxCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxCenter == null) {
        break missingId;
      }

      id = R.id.iv_repeat;
      ImageView ivRepeat = ViewBindings.findChildViewById(rootView, id);
      if (ivRepeat == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new WidgetTaskItemBinding((RelativeLayout) rootView, checkboxContainer, itemRoot,
          ivCheckboxBg, ivCheckboxCenter, ivRepeat, tvDate, tvName);
    }
    // The int id is turned into its full resource name, such as one ending in id/tv_date, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
