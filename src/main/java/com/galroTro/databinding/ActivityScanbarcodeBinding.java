/*
 * Binds the activity_scanbarcode layout, a RelativeLayout root holding a permission Button, a
 * ZXingScannerView and an included toolbar. inflate builds the tree and hands it to bind, which
 * looks up each view by ID in order and throws a NullPointerException naming the first missing
 * one. The toolbar view is turned into a CustomToolbarBrownishBinding before the constructor runs.
 */
package com.galroTro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galroTro.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public final class ActivityScanbarcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonPermission;

  @NonNull
  public final ZXingScannerView scanner;

  /**
   * A nested binding, not a View; the toolbar's children are reached through its fields.
   */
  @NonNull
  public final CustomToolbarBrownishBinding toolbar;

  private ActivityScanbarcodeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonPermission, @NonNull ZXingScannerView scanner,
      @NonNull CustomToolbarBrownishBinding toolbar) {
    this.rootView = rootView;
    this.buttonPermission = buttonPermission;
    this.scanner = scanner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanbarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanbarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root, not parent; the parent only lends layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_scanbarcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanbarcodeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.buttonPermission;
      Button buttonPermission = ViewBindings.findChildViewById(rootView, id);
      if (buttonPermission == null) {
        break missingId;
      }

      id = R.id.scanner;
      ZXingScannerView scanner = ViewBindings.findChildViewById(rootView, id);
      if (scanner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The included toolbar is found as a plain View and only then handed to
      // CustomToolbarBrownishBinding.bind; any exception from that call propagates directly
      // instead of through the missingId path.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      CustomToolbarBrownishBinding binding_toolbar = CustomToolbarBrownishBinding.bind(toolbar);

      // Reached only when all three lookups succeed; the cast requires the root passed to bind to
      // be a RelativeLayout.
      return new ActivityScanbarcodeBinding((RelativeLayout) rootView, buttonPermission, scanner,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
