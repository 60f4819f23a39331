/*
 * Wraps one list row's view tree so its only child, the TextView, is reached through a field.
 * inflate builds the row and passes it to bind. bind throws at once if the TextView is missing
 * rather than handing back a binding with a null field. The row's root is the LinearLayout that
 * getRoot returns.
 */
package com.galroTro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galroTro.R;

/**
 * Holds the single TextView of the list_item_categories layout, whose root is a LinearLayout.
 */
public final class ListItemCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mText;

  private ListItemCategoriesBinding(@NonNull LinearLayout rootView, @NonNull TextView mText) {
    this.rootView = rootView;
    this.mText = mText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is left to the check below, and list
    // adapters usually pass false there.
    View root = inflater.inflate(R.layout.list_item_categories, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // With only one required view, the labelled block has a single exit to the error path.
    missingId: {
      id = R.id.mText;
      TextView mText = ViewBindings.findChildViewById(rootView, id);
      if (mText == null) {
        break missingId;
      }

      // The cast requires the row's root to stay a LinearLayout, because any other root type fails
      // here.
      return new ListItemCategoriesBinding((LinearLayout) rootView, mText);
    }
    // Reports the missing view by its full resource name, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
