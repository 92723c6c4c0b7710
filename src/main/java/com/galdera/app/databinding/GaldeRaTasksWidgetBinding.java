/*
 * Wraps an inflated LinearLayout hierarchy in an object that exposes twelve required descendant
 * views and the root itself as final fields. inflate creates the hierarchy from one layout and
 * routes it through bind. bind searches for the children in a fixed sequence and aborts on the
 * first one that is absent. Because bind is the only place that calls the constructor, a caller
 * that holds an instance can use every field without null checks. widgetRoot and getRoot both
 * return the bound root view.
 */
package com.galdera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdera.app.R;

public final class GaldeRaTasksWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView emptyIconAuth;

  @NonNull
  public final ImageView emptyIconPremium;

  @NonNull
  public final ImageView emptyIconTasks;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final TextView emptyTextAuth;

  @NonNull
  public final TextView emptyTextPremium;

  @NonNull
  public final TextView emptyTextTasks;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ListView listTasks;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * The same object as rootView, cast once in bind.
   */
  @NonNull
  public final LinearLayout widgetRoot;

  /**
   * Takes the root twice, once as rootView and once as widgetRoot, both from the same cast in
   * bind.
   */
  private GaldeRaTasksWidgetBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnAdd,
      @NonNull ImageView emptyIconAuth, @NonNull ImageView emptyIconPremium,
      @NonNull ImageView emptyIconTasks, @NonNull LinearLayout emptyState,
      @NonNull TextView emptyTextAuth, @NonNull TextView emptyTextPremium,
      @NonNull TextView emptyTextTasks, @NonNull LinearLayout header, @NonNull ListView listTasks,
      @NonNull TextView tvCount, @NonNull TextView tvTitle, @NonNull LinearLayout widgetRoot) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.emptyIconAuth = emptyIconAuth;
    this.emptyIconPremium = emptyIconPremium;
    this.emptyIconTasks = emptyIconTasks;
    this.emptyState = emptyState;
    this.emptyTextAuth = emptyTextAuth;
    this.emptyTextPremium = emptyTextPremium;
    this.emptyTextTasks = emptyTextTasks;
    this.header = header;
    this.listTasks = listTasks;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GaldeRaTasksWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GaldeRaTasksWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching manually means the returned root is always the inflated layout
    // itself, whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.leader_task_tasks_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GaldeRaTasksWidgetBinding bind(@NonNull View rootView) {
    // Declared outside the block so it still holds the last attempted id when a break reaches the
    // throw below.
    int id;
    // Lookups run in the order listed, and only the first absent view is reported. For example,
    // with both header and tv_count missing, the message names header.
    missingId: {
      id = R.id.btn_add;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.empty_icon_auth;
      ImageView emptyIconAuth = ViewBindings.findChildViewById(rootView, id);
      if (emptyIconAuth == null) {
        break missingId;
      }

      id = R.id.empty_icon_premium;
      ImageView emptyIconPremium = ViewBindings.findChildViewById(rootView, id);
      if (emptyIconPremium == null) {
        break missingId;
      }

      id = R.id.empty_icon_tasks;
      ImageView emptyIconTasks = ViewBindings.findChildViewById(rootView, id);
      if (emptyIconTasks == null) {
        break missingId;
      }

      id = R.id.empty_state;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.empty_text_auth;
      TextView emptyTextAuth = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextAuth == null) {
        break missingId;
      }

      id = R.id.empty_text_premium;
      TextView emptyTextPremium = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextPremium == null) {
        break missingId;
      }

      id = R.id.empty_text_tasks;
      TextView emptyTextTasks = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextTasks == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list_tasks;
      ListView listTasks = ViewBindings.findChildViewById(rootView, id);
      if (listTasks == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast runs only after all twelve lookups have succeeded. A root that is not a
      // LinearLayout is therefore reported as a missing view if any child is absent, and otherwise
      // as a ClassCastException here.
      LinearLayout widgetRoot = (LinearLayout) rootView;

      return new GaldeRaTasksWidgetBinding((LinearLayout) rootView, btnAdd, emptyIconAuth,
          emptyIconPremium, emptyIconTasks, emptyState, emptyTextAuth, emptyTextPremium,
          emptyTextTasks, header, listTasks, tvCount, tvTitle, widgetRoot);
    }
    // getResourceName maps the int id to its package:type/entry name for the message, such as a
    // name ending in id/list_tasks.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException whose message carries the missing view's
    // full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
