/*
 * Wraps the contactless indicator layout in a view binding that holds its root view and its one
 * Compose child. Callers either inflate the layout into a parent and bind that parent, or bind an
 * existing view; both paths end in bind(), which fails if the child is absent.
 */
package io.mpos.paybutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mpos.paybutton.R;

public final class DuiWidgetContactlessIndicatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ComposeView contactlessIndicator;

  private DuiWidgetContactlessIndicatorBinding(@NonNull View rootView,
      @NonNull ComposeView contactlessIndicator) {
    this.rootView = rootView;
    this.contactlessIndicator = contactlessIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DuiWidgetContactlessIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not checked at run time, so a null parent is rejected here before it reaches
    // the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to the parent, so the parent itself
    // becomes this binding's root.
    inflater.inflate(R.layout.dui_widget_contactless_indicator, parent);
    return bind(parent);
  }

  @NonNull
  public static DuiWidgetContactlessIndicatorBinding bind(@NonNull View rootView) {
    // Looks up the required child view; a missing view is reported by its resource name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the exception
    // below.
    missingId: {
      id = R.id.contactlessIndicator;
      ComposeView contactlessIndicator = ViewBindings.findChildViewById(rootView, id);
      if (contactlessIndicator == null) {
        break missingId;
      }

      return new DuiWidgetContactlessIndicatorBinding(rootView, contactlessIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
