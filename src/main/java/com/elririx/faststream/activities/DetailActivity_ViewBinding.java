/*
 * Connects DetailActivity's annotated fields and click handler to views found under a root view,
 * and undoes that in unbind. Each required view is looked up by id and cast to its field's type.
 * The five clickable views get listeners that forward to onClicked, and their references are kept
 * so unbind can detach them. The target reference doubles as the bound flag, which makes unbind
 * usable once.
 */
package com.elririx.faststream.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elririx.faststream.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  /**
   * Kept only so unbind can remove the listeners installed in the constructor.
   */
  private View ivFavoriteView;

  private View ivBackView;

  private View ivSettingsView;

  private View ivShareView;

  private View ivPlayView;

  /**
   * For an activity, the window's decor view is the root searched for every id.
   */
  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvMovieName = Utils.findRequiredViewAsType(source, R.id.tvMovieName, "field 'tvMovieName'", TextView.class);
    target.tvMovieCategories = Utils.findRequiredViewAsType(source, R.id.tvMovieCategories, "field 'tvMovieCategories'", TextView.class);
    target.tvViews = Utils.findRequiredViewAsType(source, R.id.tvViews, "field 'tvViews'", TextView.class);
    // ivFavorite is both a field and a click target, so it is found once, cast for the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.ivFavorite, "field 'ivFavorite' and method 'onClicked'");
    target.ivFavorite = Utils.castView(view, R.id.ivFavorite, "field 'ivFavorite'", ImageView.class);
    ivFavoriteView = view;
    // The debouncing listener forwards to onClicked, so every click path in the activity goes
    // through its id switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.llAdsBanner = Utils.findRequiredViewAsType(source, R.id.llAdsBanner, "field 'llAdsBanner'", LinearLayout.class);
    target.llAdsBannerMedium = Utils.findRequiredViewAsType(source, R.id.llAdsBannerMedium, "field 'llAdsBannerMedium'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSettings, "method 'onClicked'");
    ivSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onClicked'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlay, "method 'onClicked'");
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // target is cleared before anything else, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.iv = null;
    target.tvMovieName = null;
    target.tvMovieCategories = null;
    target.tvViews = null;
    target.ivFavorite = null;
    target.tvDescription = null;
    target.rlProgress = null;
    target.llAdsBanner = null;
    target.llAdsBannerMedium = null;

    // Removing the listeners drops their hold on the activity through the captured target.
    ivFavoriteView.setOnClickListener(null);
    ivFavoriteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSettingsView.setOnClickListener(null);
    ivSettingsView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
  }
}
