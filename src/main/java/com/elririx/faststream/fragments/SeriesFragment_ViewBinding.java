/*
 * Assigns SeriesFragment's three view fields from the inflated layout and sets them back to null
 * on unbind; ButterKnife.bind in the fragment finds this class by its name.
 */
package com.elririx.faststream.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elririx.faststream.R;

public class SeriesFragment_ViewBinding implements Unbinder {
  private SeriesFragment target;

  public SeriesFragment_ViewBinding(SeriesFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // is used in that error.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llLoadmore = Utils.findRequiredViewAsType(source, R.id.llLoadmore, "field 'llLoadmore'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SeriesFragment target = this.target;
    // A second unbind is reported as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old view's widgets be collected while the fragment instance
    // remains.
    target.srl = null;
    target.rv = null;
    target.llLoadmore = null;
  }
}
