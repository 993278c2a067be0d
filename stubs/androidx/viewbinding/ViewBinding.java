/*
 * STAND-IN for androidx.viewbinding:viewbinding (not served by the package registries here).
 * This is NOT the real library: it is a small replacement written from this project's callers.
 * It answers only what the generated binding (databinding/PapanTulisBinding) uses:
 * the ViewBinding interface with getRoot().
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding to an inflated layout; getRoot() is the outermost view of that layout. */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
