/*
 * Binds the profile toolbar's back and QR code images to fields. inflate builds the tree, and bind
 * checks both ids in order, throwing on the first one it cannot find. Code that needs the views
 * goes through the fields, and code that adds the toolbar to a screen goes through getRoot.
 */
package com.galroTro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galroTro.R;

/**
 * Typed references for custom_toolbar_profile: the back and QR code ImageViews. The root is a
 * RelativeLayout.
 */
public final class CustomToolbarProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mBackImg;

  @NonNull
  public final ImageView mQRCode;

  private CustomToolbarProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mBackImg, @NonNull ImageView mQRCode) {
    this.rootView = rootView;
    this.mBackImg = mBackImg;
    this.mQRCode = mQRCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // The add happens only when it is asked for.
    View root = inflater.inflate(R.layout.custom_toolbar_profile, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, so callers that attach must pass a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it runs, so a break leaves id pointing at the view that was
    // missing.
    missingId: {
      id = R.id.mBackImg;
      ImageView mBackImg = ViewBindings.findChildViewById(rootView, id);
      if (mBackImg == null) {
        break missingId;
      }

      id = R.id.mQRCode;
      // Checked only after mBackImg was found, so when both views are missing the error names
      // mBackImg.
      ImageView mQRCode = ViewBindings.findChildViewById(rootView, id);
      if (mQRCode == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, because the cast fails for any other root type.
      return new CustomToolbarProfileBinding((RelativeLayout) rootView, mBackImg, mQRCode);
    }
    // Turns the numeric id into its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
