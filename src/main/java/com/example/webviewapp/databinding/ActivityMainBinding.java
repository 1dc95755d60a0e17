/*
 * Binds the main screen's inflated layout to typed fields, so callers reach the drawer, toolbar,
 * bottom navigation, fragment container and sidebar list without their own lookups. Callers either
 * use one of the two inflate methods, which both end in bind, or pass an already inflated root
 * straight to bind. bind checks each required child in a fixed order and builds the holder only
 * when all of them are found. Otherwise it throws, naming the first absent view. The root is
 * reused as the drawerLayout field, so both refer to one object.
 */
package com.example.webviewapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.webviewapp.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is the same instance as drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final LinearLayout drawerHeader;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout drawerPanel;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView imageDrawerLogo;

  @NonNull
  public final RecyclerView rvSidebar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvDrawerAppName;

  @NonNull
  public final TextView tvDrawerVersion;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull LinearLayout drawerHeader,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout drawerPanel,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView imageDrawerLogo,
      @NonNull RecyclerView rvSidebar, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvDrawerAppName, @NonNull TextView tvDrawerVersion) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.drawerHeader = drawerHeader;
    this.drawerLayout = drawerLayout;
    this.drawerPanel = drawerPanel;
    this.fragmentContainer = fragmentContainer;
    this.imageDrawerLogo = imageDrawerLogo;
    this.rvSidebar = rvSidebar;
    this.toolbar = toolbar;
    this.tvDrawerAppName = tvDrawerAppName;
    this.tvDrawerVersion = tvDrawerVersion;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached and then added by hand when attachToParent is true, so
   * bind always receives the layout's own root. parent must be non-null in that case, or addView
   * throws.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the exception below. Later IDs are then not checked.
    missingId: {
      id = R.id.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.drawerHeader;
      LinearLayout drawerHeader = ViewBindings.findChildViewById(rootView, id);
      if (drawerHeader == null) {
        break missingId;
      }

      // The root itself is the drawer layout, so it is cast rather than searched for among the
      // children. A root of another type fails here with ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawerPanel;
      LinearLayout drawerPanel = ViewBindings.findChildViewById(rootView, id);
      if (drawerPanel == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.imageDrawerLogo;
      ImageView imageDrawerLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageDrawerLogo == null) {
        break missingId;
      }

      id = R.id.rvSidebar;
      RecyclerView rvSidebar = ViewBindings.findChildViewById(rootView, id);
      if (rvSidebar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDrawerAppName;
      TextView tvDrawerAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerAppName == null) {
        break missingId;
      }

      id = R.id.tvDrawerVersion;
      TextView tvDrawerVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerVersion == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, bottomNav, drawerHeader, drawerLayout,
          drawerPanel, fragmentContainer, imageDrawerLogo, rvSidebar, toolbar, tvDrawerAppName,
          tvDrawerVersion);
    }
    // For example, if bottomNav is found but drawerHeader is absent, id is still
    // R.id.drawerHeader, and the message ends with its full resource name in package:id/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
