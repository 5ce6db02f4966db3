/*
 * Wires the three views of a MovieAdapter.Holder from its inflated item layout and later releases
 * them. The constructor looks up each view by id and casts it to its type, and it fails if a view
 * is missing or of another type.
 */
package com.elririx.faststream.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elririx.faststream.R;

public class MovieAdapter$Holder_ViewBinding implements Unbinder {
  private MovieAdapter.Holder target;

  public MovieAdapter$Holder_ViewBinding(MovieAdapter.Holder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.ivFavorite, "field 'ivFavorite'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MovieAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the check above and throws,
    // rather than running again.
    this.target = null;

    target.iv = null;
    target.ivFavorite = null;
    target.tv = null;
  }
}
