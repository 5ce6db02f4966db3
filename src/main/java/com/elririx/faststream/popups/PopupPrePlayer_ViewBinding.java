/*
 * Wires the OK view of a PopupPrePlayer to its onClicked method and undoes that on unbind. The
 * view is kept in a field so that unbind can detach the listener again.
 */
package com.elririx.faststream.popups;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elririx.faststream.R;

public class PopupPrePlayer_ViewBinding implements Unbinder {
  private PopupPrePlayer target;

  private View tvOKView;

  public PopupPrePlayer_ViewBinding(final PopupPrePlayer target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvOK, "method 'onClicked'");
    tvOKView = view;
    // The debouncing listener ignores further taps on debounced views until the main looper has
    // run its re-enable step, so a quick double tap reaches onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener drops the view's reference to the anonymous class, which holds the
    // fragment.
    tvOKView.setOnClickListener(null);
    tvOKView = null;
  }
}
