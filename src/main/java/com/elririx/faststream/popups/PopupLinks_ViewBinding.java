/*
 * Binds the links list of a PopupLinks: the constructor finds the required lvLinks view in source
 * and stores it on the target, and unbind clears that field and the held target.
 */
package com.elririx.faststream.popups;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elririx.faststream.R;

public class PopupLinks_ViewBinding implements Unbinder {
  private PopupLinks target;

  public PopupLinks_ViewBinding(PopupLinks target, View source) {
    this.target = target;

    target.lvLinks = Utils.findRequiredViewAsType(source, R.id.lvLinks, "field 'lvLinks'", ListView.class);
  }

  @Override
  public void unbind() {
    PopupLinks target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvLinks = null;
  }
}
