/*
 * Gives typed, final references to the views of the activity_profile layout so that callers reach
 * them without repeated lookups. Callers either use an inflate overload, which builds the view
 * tree and passes its root to bind, or call bind directly on a tree already inflated. bind looks
 * up every required child by ID in a fixed order and hands all of them to the private constructor.
 * Otherwise it throws a NullPointerException naming the first missing ID, so a returned binding
 * has every field non-null. The toolbar field is itself a CustomToolbarProfileBinding built from
 * the included toolbar view.
 */
package com.galroTro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galroTro.R;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText facebook;

  @NonNull
  public final TextInputEditText instagram;

  @NonNull
  public final TextInputEditText linkedin;

  @NonNull
  public final TextInputEditText mAddress;

  @NonNull
  public final TextInputEditText mAlphaIDEdit;

  @NonNull
  public final TextInputEditText mCity;

  @NonNull
  public final TextInputEditText mCollegeAttended;

  @NonNull
  public final TextInputEditText mDescription;

  /**
   * mDob, mId, mIdNoText, mLifeTimeText, mLifteTime and mUpdate are plain TextViews and mName is a
   * plain EditText, while most fields are TextInputEditText; changing a view's type in the layout
   * means changing its field, its constructor parameter and its bind local together.
   */
  @NonNull
  public final TextView mDob;

  @NonNull
  public final RelativeLayout mEditProfile;

  @NonNull
  public final TextInputEditText mEmail;

  @NonNull
  public final TextView mId;

  @NonNull
  public final RelativeLayout mIdNoLay;

  @NonNull
  public final TextView mIdNoText;

  @NonNull
  public final TextInputEditText mJobTitle;

  @NonNull
  public final RelativeLayout mLifeTimeLay;

  @NonNull
  public final TextView mLifeTimeText;

  @NonNull
  public final TextView mLifteTime;

  @NonNull
  public final EditText mName;

  @NonNull
  public final TextInputEditText mPhone;

  @NonNull
  public final TextInputEditText mPlacementEmployment;

  @NonNull
  public final LinearLayout mProgressLay;

  @NonNull
  public final TextInputEditText mState;

  @NonNull
  public final TextView mUpdate;

  @NonNull
  public final CircleImageView mUserProfile;

  @NonNull
  public final TextInputEditText mWebsite;

  @NonNull
  public final TextInputEditText mZipCode;

  @NonNull
  public final TextInputEditText tiktok;

  /**
   * Holds a nested binding rather than a View, built in bind by passing the view found under
   * R.id.toolbar to CustomToolbarProfileBinding.bind.
   */
  @NonNull
  public final CustomToolbarProfileBinding toolbar;

  @NonNull
  public final TextInputEditText twitter;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null; parameters follow the field order and the argument order of the call at the end of
   * bind, so a new view must be added in all three places.
   */
  private ActivityProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText facebook, @NonNull TextInputEditText instagram,
      @NonNull TextInputEditText linkedin, @NonNull TextInputEditText mAddress,
      @NonNull TextInputEditText mAlphaIDEdit, @NonNull TextInputEditText mCity,
      @NonNull TextInputEditText mCollegeAttended, @NonNull TextInputEditText mDescription,
      @NonNull TextView mDob, @NonNull RelativeLayout mEditProfile,
      @NonNull TextInputEditText mEmail, @NonNull TextView mId, @NonNull RelativeLayout mIdNoLay,
      @NonNull TextView mIdNoText, @NonNull TextInputEditText mJobTitle,
      @NonNull RelativeLayout mLifeTimeLay, @NonNull TextView mLifeTimeText,
      @NonNull TextView mLifteTime, @NonNull EditText mName, @NonNull TextInputEditText mPhone,
      @NonNull TextInputEditText mPlacementEmployment, @NonNull LinearLayout mProgressLay,
      @NonNull TextInputEditText mState, @NonNull TextView mUpdate,
      @NonNull CircleImageView mUserProfile, @NonNull TextInputEditText mWebsite,
      @NonNull TextInputEditText mZipCode, @NonNull TextInputEditText tiktok,
      @NonNull CustomToolbarProfileBinding toolbar, @NonNull TextInputEditText twitter) {
    this.rootView = rootView;
    this.facebook = facebook;
    this.instagram = instagram;
    this.linkedin = linkedin;
    this.mAddress = mAddress;
    this.mAlphaIDEdit = mAlphaIDEdit;
    this.mCity = mCity;
    this.mCollegeAttended = mCollegeAttended;
    this.mDescription = mDescription;
    this.mDob = mDob;
    this.mEditProfile = mEditProfile;
    this.mEmail = mEmail;
    this.mId = mId;
    this.mIdNoLay = mIdNoLay;
    this.mIdNoText = mIdNoText;
    this.mJobTitle = mJobTitle;
    this.mLifeTimeLay = mLifeTimeLay;
    this.mLifeTimeText = mLifeTimeText;
    this.mLifteTime = mLifteTime;
    this.mName = mName;
    this.mPhone = mPhone;
    this.mPlacementEmployment = mPlacementEmployment;
    this.mProgressLay = mProgressLay;
    this.mState = mState;
    this.mUpdate = mUpdate;
    this.mUserProfile = mUserProfile;
    this.mWebsite = mWebsite;
    this.mZipCode = mZipCode;
    this.tiktok = tiktok;
    this.toolbar = toolbar;
    this.twitter = twitter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root each time without any lookup, so repeated calls give the same
    // instance.
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout's root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false even when attaching makes inflate return the layout's own
    // root rather than parent, which bind needs for its RelativeLayout cast; the parent, when
    // given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // The labelled block lets any failed lookup jump straight past the constructor call to the
    // throw below, with id still holding the ID of that lookup.
    missingId: {
      // Lookups run in this fixed order, so if both R.id.mCity and R.id.twitter are absent the
      // exception names only mCity.
      id = R.id.facebook;
      // findChildViewById returns null when no child under rootView carries the ID; the assignment
      // to the declared type assumes a found view really has that type, otherwise a
      // ClassCastException is thrown.
      TextInputEditText facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.instagram;
      TextInputEditText instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.linkedin;
      TextInputEditText linkedin = ViewBindings.findChildViewById(rootView, id);
      if (linkedin == null) {
        break missingId;
      }

      id = R.id.mAddress;
      TextInputEditText mAddress = ViewBindings.findChildViewById(rootView, id);
      if (mAddress == null) {
        break missingId;
      }

      id = R.id.mAlphaIDEdit;
      TextInputEditText mAlphaIDEdit = ViewBindings.findChildViewById(rootView, id);
      if (mAlphaIDEdit == null) {
        break missingId;
      }

      id = R.id.mCity;
      TextInputEditText mCity = ViewBindings.findChildViewById(rootView, id);
      if (mCity == null) {
        break missingId;
      }

      id = R.id.mCollegeAttended;
      TextInputEditText mCollegeAttended = ViewBindings.findChildViewById(rootView, id);
      if (mCollegeAttended == null) {
        break missingId;
      }

      id = R.id.mDescription;
      TextInputEditText mDescription = ViewBindings.findChildViewById(rootView, id);
      if (mDescription == null) {
        break missingId;
      }

      id = R.id.mDob;
      TextView mDob = ViewBindings.findChildViewById(rootView, id);
      if (mDob == null) {
        break missingId;
      }

      id = R.id.mEditProfile;
      RelativeLayout mEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (mEditProfile == null) {
        break missingId;
      }

      id = R.id.mEmail;
      TextInputEditText mEmail = ViewBindings.findChildViewById(rootView, id);
      if (mEmail == null) {
        break missingId;
      }

      id = R.id.mId;
      TextView mId = ViewBindings.findChildViewById(rootView, id);
      if (mId == null) {
        break missingId;
      }

      id = R.id.mIdNoLay;
      RelativeLayout mIdNoLay = ViewBindings.findChildViewById(rootView, id);
      if (mIdNoLay == null) {
        break missingId;
      }

      id = R.id.mIdNoText;
      TextView mIdNoText = ViewBindings.findChildViewById(rootView, id);
      if (mIdNoText == null) {
        break missingId;
      }

      id = R.id.mJobTitle;
      TextInputEditText mJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (mJobTitle == null) {
        break missingId;
      }

      id = R.id.mLifeTimeLay;
      RelativeLayout mLifeTimeLay = ViewBindings.findChildViewById(rootView, id);
      if (mLifeTimeLay == null) {
        break missingId;
      }

      id = R.id.mLifeTimeText;
      TextView mLifeTimeText = ViewBindings.findChildViewById(rootView, id);
      if (mLifeTimeText == null) {
        break missingId;
      }

      id = R.id.mLifteTime;
      TextView mLifteTime = ViewBindings.findChildViewById(rootView, id);
      if (mLifteTime == null) {
        break missingId;
      }

      id = R.id.mName;
      EditText mName = ViewBindings.findChildViewById(rootView, id);
      if (mName == null) {
        break missingId;
      }

      id = R.id.mPhone;
      TextInputEditText mPhone = ViewBindings.findChildViewById(rootView, id);
      if (mPhone == null) {
        break missingId;
      }

      id = R.id.mPlacementEmployment;
      TextInputEditText mPlacementEmployment = ViewBindings.findChildViewById(rootView, id);
      if (mPlacementEmployment == null) {
        break missingId;
      }

      id = R.id.mProgressLay;
      LinearLayout mProgressLay = ViewBindings.findChildViewById(rootView, id);
      if (mProgressLay == null) {
        break missingId;
      }

      id = R.id.mState;
      TextInputEditText mState = ViewBindings.findChildViewById(rootView, id);
      if (mState == null) {
        break missingId;
      }

      id = R.id.mUpdate;
      TextView mUpdate = ViewBindings.findChildViewById(rootView, id);
      if (mUpdate == null) {
        break missingId;
      }

      id = R.id.mUserProfile;
      CircleImageView mUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (mUserProfile == null) {
        break missingId;
      }

      id = R.id.mWebsite;
      TextInputEditText mWebsite = ViewBindings.findChildViewById(rootView, id);
      if (mWebsite == null) {
        break missingId;
      }

      id = R.id.mZipCode;
      TextInputEditText mZipCode = ViewBindings.findChildViewById(rootView, id);
      if (mZipCode == null) {
        break missingId;
      }

      id = R.id.tiktok;
      TextInputEditText tiktok = ViewBindings.findChildViewById(rootView, id);
      if (tiktok == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is the root of the included toolbar layout; its own
      // children are resolved by the nested bind call that follows.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from CustomToolbarProfileBinding.bind propagates directly rather than
      // through the missingId path, and it happens before the twitter lookup runs.
      CustomToolbarProfileBinding binding_toolbar = CustomToolbarProfileBinding.bind(toolbar);

      id = R.id.twitter;
      TextInputEditText twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the cast throws ClassCastException if the root
      // passed to bind is not a RelativeLayout.
      return new ActivityProfileBinding((RelativeLayout) rootView, facebook, instagram, linkedin,
          mAddress, mAlphaIDEdit, mCity, mCollegeAttended, mDescription, mDob, mEditProfile, mEmail,
          mId, mIdNoLay, mIdNoText, mJobTitle, mLifeTimeLay, mLifeTimeText, mLifteTime, mName,
          mPhone, mPlacementEmployment, mProgressLay, mState, mUpdate, mUserProfile, mWebsite,
          mZipCode, tiktok, binding_toolbar, twitter);
    }
    // getResourceName turns the numeric ID into its package:type/name form, such as
    // com.galroTro:id/mCity, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
