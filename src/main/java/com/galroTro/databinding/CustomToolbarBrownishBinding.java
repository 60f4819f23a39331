/*
 * Lets callers reach the toolbar's views through fields instead of repeated findViewById calls.
 * inflate builds the view tree and hands its root to bind. bind looks up each required child by id
 * and throws if any one is absent, so a built binding always holds non-null views. The binding
 * keeps the root and both children for as long as the caller keeps it.
 */
package com.galroTro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galroTro.R;

/**
 * Typed references for custom_toolbar_brownish: the back ImageView and the title TextView. The
 * root is a RelativeLayout.
 */
public final class CustomToolbarBrownishBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mBackImg;

  @NonNull
  public final TextView mToolbarText;

  private CustomToolbarBrownishBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mBackImg, @NonNull TextView mToolbarText) {
    this.rootView = rootView;
    this.mBackImg = mBackImg;
    this.mToolbarText = mToolbarText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarBrownishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarBrownishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent supply the layout params, while the actual add
    // happens below and only when it is asked for.
    View root = inflater.inflate(R.layout.custom_toolbar_brownish, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since the view is added to it here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarBrownishBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out to one shared error path, with id still
    // naming the view that was not found.
    missingId: {
      id = R.id.mBackImg;
      ImageView mBackImg = ViewBindings.findChildViewById(rootView, id);
      if (mBackImg == null) {
        break missingId;
      }

      id = R.id.mToolbarText;
      TextView mToolbarText = ViewBindings.findChildViewById(rootView, id);
      if (mToolbarText == null) {
        break missingId;
      }

      // The cast holds only while the layout's root stays a RelativeLayout. Changing the root type
      // would make this line throw ClassCastException.
      return new CustomToolbarBrownishBinding((RelativeLayout) rootView, mBackImg, mToolbarText);
    }
    // getResourceName gives the full package:type/name form, so the exception names exactly which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
