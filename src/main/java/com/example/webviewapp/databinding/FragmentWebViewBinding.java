/*
 * Holds typed references to the views of one layout tree, each found once by id so that callers
 * never repeat the lookup. inflate builds the tree from the layout resource and passes its root to
 * bind. bind looks up each required child in a fixed order and either returns a binding that holds
 * all of them or throws, naming the first id it could not find. A binding never changes after
 * construction, and getRoot returns the FrameLayout that the tree was bound from.
 */
package com.example.webviewapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.webviewapp.R;
import com.google.android.material.button.MaterialButton;

/**
 * Typed references to the views of fragment_web_view: the WebView, its progress bar and the
 * loading, offline and error screens over it, under a FrameLayout root.
 */
public final class FragmentWebViewBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonRetryError;

  @NonNull
  public final MaterialButton buttonRetryNoInternet;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final LinearLayout noInternetContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textErrorDescription;

  @NonNull
  public final WebView webView;

  private FragmentWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonRetryError, @NonNull MaterialButton buttonRetryNoInternet,
      @NonNull LinearLayout errorContainer, @NonNull LinearLayout loadingContainer,
      @NonNull LinearLayout noInternetContainer, @NonNull ProgressBar progressBar,
      @NonNull TextView textErrorDescription, @NonNull WebView webView) {
    this.rootView = rootView;
    this.buttonRetryError = buttonRetryError;
    this.buttonRetryNoInternet = buttonRetryNoInternet;
    this.errorContainer = errorContainer;
    this.loadingContainer = loadingContainer;
    this.noInternetContainer = noInternetContainer;
    this.progressBar = progressBar;
    this.textErrorDescription = textErrorDescription;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params on the layout's root element are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the returned View is the layout's own root and not the
    // parent, and attaching is done by hand below. The parent is still passed so that the root's
    // layout params are built for that parent.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      // A caller that passes true must also pass a parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // This is a labelled block: each lookup breaks out on null, skipping the constructor and
    // falling through to the error below. The return inside the block is the only way to leave
    // with a binding.
    missingId: {
      id = R.id.buttonRetryError;
      MaterialButton buttonRetryError = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetryError == null) {
        break missingId;
      }

      id = R.id.buttonRetryNoInternet;
      MaterialButton buttonRetryNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetryNoInternet == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.noInternetContainer;
      LinearLayout noInternetContainer = ViewBindings.findChildViewById(rootView, id);
      if (noInternetContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textErrorDescription;
      TextView textErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (textErrorDescription == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast expects the bound root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentWebViewBinding((FrameLayout) rootView, buttonRetryError,
          buttonRetryNoInternet, errorContainer, loadingContainer, noInternetContainer,
          progressBar, textErrorDescription, webView);
    }
    // getResourceName gives the full package:type/entry form, for example
    // com.example.webviewapp:id/webView when the WebView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any one of the eight views therefore fails here at bind time, not later
    // when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
