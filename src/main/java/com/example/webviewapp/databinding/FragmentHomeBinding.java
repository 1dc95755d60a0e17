/*
 * Exposes the home screen's five action buttons and two highlight cards as typed fields over an
 * inflated layout whose root is a scroll container. Both inflate methods end in bind, which looks
 * up the seven children in a fixed order. The holder is constructed only when every child is
 * present. A missing child ends the lookup at once and raises an exception carrying that child's
 * resource name. The fields are final, so one binding stays tied to one inflated view tree.
 */
package com.example.webviewapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.webviewapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Scroll container at the top of the tree, returned by getRoot. It is not one of the looked-up
   * children.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton buttonAbout;

  @NonNull
  public final MaterialButton buttonContact;

  @NonNull
  public final MaterialButton buttonDashboard;

  @NonNull
  public final MaterialButton buttonPrivacy;

  @NonNull
  public final MaterialButton buttonTerms;

  @NonNull
  public final MaterialCardView cardPrivacyHighlight;

  @NonNull
  public final MaterialCardView cardSupportHighlight;

  private FragmentHomeBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton buttonAbout, @NonNull MaterialButton buttonContact,
      @NonNull MaterialButton buttonDashboard, @NonNull MaterialButton buttonPrivacy,
      @NonNull MaterialButton buttonTerms, @NonNull MaterialCardView cardPrivacyHighlight,
      @NonNull MaterialCardView cardSupportHighlight) {
    this.rootView = rootView;
    this.buttonAbout = buttonAbout;
    this.buttonContact = buttonContact;
    this.buttonDashboard = buttonDashboard;
    this.buttonPrivacy = buttonPrivacy;
    this.buttonTerms = buttonTerms;
    this.cardPrivacyHighlight = cardPrivacyHighlight;
    this.cardSupportHighlight = cardSupportHighlight;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view is neither attached nor given parent layout
   * params.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is withheld from the inflater and applied afterwards with addView, so parent
    // must not be null when it is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the exception below can name the view that was not found.
    int id;
    // Lookups run buttons first, then cards. If buttonTerms and cardSupportHighlight are both
    // missing, the break at buttonTerms leaves id as R.id.buttonTerms, and only that one is
    // reported.
    missingId: {
      id = R.id.buttonAbout;
      MaterialButton buttonAbout = ViewBindings.findChildViewById(rootView, id);
      if (buttonAbout == null) {
        break missingId;
      }

      id = R.id.buttonContact;
      MaterialButton buttonContact = ViewBindings.findChildViewById(rootView, id);
      if (buttonContact == null) {
        break missingId;
      }

      id = R.id.buttonDashboard;
      MaterialButton buttonDashboard = ViewBindings.findChildViewById(rootView, id);
      if (buttonDashboard == null) {
        break missingId;
      }

      id = R.id.buttonPrivacy;
      MaterialButton buttonPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacy == null) {
        break missingId;
      }

      id = R.id.buttonTerms;
      MaterialButton buttonTerms = ViewBindings.findChildViewById(rootView, id);
      if (buttonTerms == null) {
        break missingId;
      }

      id = R.id.cardPrivacyHighlight;
      MaterialCardView cardPrivacyHighlight = ViewBindings.findChildViewById(rootView, id);
      if (cardPrivacyHighlight == null) {
        break missingId;
      }

      id = R.id.cardSupportHighlight;
      MaterialCardView cardSupportHighlight = ViewBindings.findChildViewById(rootView, id);
      if (cardSupportHighlight == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a NestedScrollView. Otherwise
      // ClassCastException is thrown here, even though all seven lookups succeeded.
      return new FragmentHomeBinding((NestedScrollView) rootView, buttonAbout, buttonContact,
          buttonDashboard, buttonPrivacy, buttonTerms, cardPrivacyHighlight, cardSupportHighlight);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
