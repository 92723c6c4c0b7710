/*
 * Inflates one layout and keeps typed references to its RelativeLayout root and five of its child
 * views, so callers can reach them without looking each one up. Both inflate overloads end in
 * bind, which can also wrap a hierarchy inflated elsewhere. bind looks up every required child,
 * throws if one is absent, and otherwise builds an instance whose fields never change afterwards.
 * getRoot returns the same object that addTaskWidgetRoot holds, because both come from one cast of
 * the bound view.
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

public final class GaldeRaAddTaskSoundWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addTaskWidgetRoot;

  @NonNull
  public final ImageView btnAddTaskSound;

  @NonNull
  public final ImageView ivToday;

  @NonNull
  public final LinearLayout rowToday;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToday;

  /**
   * Private, so instances come only from bind, which has already null-checked every child it
   * passes in.
   */
  private GaldeRaAddTaskSoundWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addTaskWidgetRoot, @NonNull ImageView btnAddTaskSound,
      @NonNull ImageView ivToday, @NonNull LinearLayout rowToday, @NonNull TextView tvTitle,
      @NonNull TextView tvToday) {
    this.rootView = rootView;
    this.addTaskWidgetRoot = addTaskWidgetRoot;
    this.btnAddTaskSound = btnAddTaskSound;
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
  public static GaldeRaAddTaskSoundWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is inflated without layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GaldeRaAddTaskSoundWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by hand below, so bind receives the same root view in both cases.
    View root = inflater.inflate(R.layout.leader_task_add_task_sound_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GaldeRaAddTaskSoundWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so after a break, id still holds the first missing
    // view in lookup order.
    missingId: {
      // A root that is not a RelativeLayout fails this cast with ClassCastException before any
      // child is searched for.
      RelativeLayout addTaskWidgetRoot = (RelativeLayout) rootView;

      id = R.id.btn_add_task_sound;
      ImageView btnAddTaskSound = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTaskSound == null) {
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

      return new GaldeRaAddTaskSoundWidgetBinding((RelativeLayout) rootView, addTaskWidgetRoot,
          btnAddTaskSound, ivToday, rowToday, tvTitle, tvToday);
    }
    // getResourceName turns the int id into its full package:type/entry name, so a missing
    // tv_title is reported with a name ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
