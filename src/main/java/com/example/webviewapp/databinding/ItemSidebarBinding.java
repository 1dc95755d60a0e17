/*
 * Binds one drawer row. inflate builds the row from its layout and passes it to bind, which finds
 * the icon and then the label by id and returns both with the LinearLayout root. The first missing
 * id stops the lookup and is reported by its full resource name in a NullPointerException. Nothing
 * is cached between rows, so every row gets its own binding.
 */
package com.example.webviewapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.webviewapp.R;

/**
 * Typed references to the views of item_sidebar, one row of the drawer list under a LinearLayout
 * root.
 */
public final class ItemSidebarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconMenu;

  @NonNull
  public final TextView textMenu;

  private ItemSidebarBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconMenu,
      @NonNull TextView textMenu) {
    this.rootView = rootView;
    this.iconMenu = iconMenu;
    this.textMenu = textMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSidebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation, so the returned root is the row itself and never the
    // parent it was added to.
    View root = inflater.inflate(R.layout.item_sidebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSidebarBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out on the first null leaves id set to that view's id, which the error message
    // below uses.
    missingId: {
      id = R.id.iconMenu;
      ImageView iconMenu = ViewBindings.findChildViewById(rootView, id);
      if (iconMenu == null) {
        break missingId;
      }

      id = R.id.textMenu;
      TextView textMenu = ViewBindings.findChildViewById(rootView, id);
      if (textMenu == null) {
        break missingId;
      }

      // Throws ClassCastException if the given view is not a LinearLayout.
      return new ItemSidebarBinding((LinearLayout) rootView, iconMenu, textMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
