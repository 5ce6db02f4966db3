/*
 * Binds FeaturedFragment's refresh layout, list and load-more bar from its inflated view and
 * releases them again. Each lookup fails if its id is missing or the view has another type. unbind
 * nulls the three fields and may run only once.
 */
package com.elririx.faststream.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elririx.faststream.R;

public class FeaturedFragment_ViewBinding implements Unbinder {
  private FeaturedFragment target;

  public FeaturedFragment_ViewBinding(FeaturedFragment target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llLoadmore = Utils.findRequiredViewAsType(source, R.id.llLoadmore, "field 'llLoadmore'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FeaturedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind hit the check above and throw.
    this.target = null;

    target.srl = null;
    target.rv = null;
    target.llLoadmore = null;
  }
}
