/*
 * STAND-IN for androidx.viewbinding:viewbinding (not served by the package registries here).
 * This is NOT the real library: it is a small working replacement written from this project's
 * callers. It answers ViewBindings.findChildViewById(rootView, id), which the generated binding
 * (databinding/PapanTulisBinding) calls for each view of the layout.
 */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/** Lookup helper used by generated bindings. */
public final class ViewBindings {
  private ViewBindings() {
  }

  /**
   * Finds the view with the given id among the descendants of rootView (rootView itself is not
   * matched): each direct child is searched with View.findViewById, in child order. Returns null
   * when rootView is not a ViewGroup or no descendant has the id.
   */
  @Nullable
  public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup group = (ViewGroup) rootView;
    int count = group.getChildCount();
    for (int i = 0; i < count; i++) {
      T view = group.getChildAt(i).findViewById(id);
      if (view != null) {
        return view;
      }
    }
    return null;
  }
}
