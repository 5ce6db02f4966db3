/*
 * Wires MainActivity's views: the constructor looks up each required view by id in the source
 * view, assigns it to the activity's field, and gives the eight clickable views debouncing
 * listeners that forward to onClicked. The one-argument constructor searches the window's decor
 * view, so it must run after setContentView. unbind reverses all of it, clearing the fields and
 * detaching the listeners, and works only once, since a second call finds target already null and
 * throws IllegalStateException.
 */
package com.elririx.faststream.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elririx.faststream.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Clickable views are held here only so unbind can detach their listeners; they are not fields
   * of the activity.
   */
  private View ivSettingsView;
  private View ivFavoritedView;
  private View ivSearchView;
  private View rlPremieresView;
  private View rlBrowseView;
  private View rlForYouView;
  private View rlFeaturedView;
  private View rlSeriesView;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view holds the whole content tree, so every id from activity_main can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // another type.
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    target.ivPremieres = Utils.findRequiredViewAsType(source, R.id.ivPremieres, "field 'ivPremieres'", ImageView.class);
    target.tvPremieres = Utils.findRequiredViewAsType(source, R.id.tvPremieres, "field 'tvPremieres'", TextView.class);
    target.ivBrowse = Utils.findRequiredViewAsType(source, R.id.ivBrowse, "field 'ivBrowse'", ImageView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tvBrowse, "field 'tvBrowse'", TextView.class);
    target.ivForYou = Utils.findRequiredViewAsType(source, R.id.ivForYou, "field 'ivForYou'", ImageView.class);
    target.tvForYou = Utils.findRequiredViewAsType(source, R.id.tvForYou, "field 'tvForYou'", TextView.class);
    target.ivFeatured = Utils.findRequiredViewAsType(source, R.id.ivFeatured, "field 'ivFeatured'", ImageView.class);
    target.tvFeatured = Utils.findRequiredViewAsType(source, R.id.tvFeatured, "field 'tvFeatured'", TextView.class);
    target.ivSeries = Utils.findRequiredViewAsType(source, R.id.ivSeries, "field 'ivSeries'", ImageView.class);
    target.tvSeries = Utils.findRequiredViewAsType(source, R.id.tvSeries, "field 'tvSeries'", TextView.class);
    target.llAdsBanner = Utils.findRequiredViewAsType(source, R.id.llAdsBanner, "field 'llAdsBanner'", LinearLayout.class);
    // For click-only views the description names the bound method instead, and the view goes to
    // this class's own field, not to the activity.
    view = Utils.findRequiredView(source, R.id.ivSettings, "method 'onClicked'");
    ivSettingsView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a quick double tap runs onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same onClicked, which tells them apart by view id.
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFavorited, "method 'onClicked'");
    ivFavoritedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onClicked'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPremieres, "method 'onClicked'");
    rlPremieresView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBrowse, "method 'onClicked'");
    rlBrowseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlForYou, "method 'onClicked'");
    rlForYouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFeatured, "method 'onClicked'");
    rlFeaturedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSeries, "method 'onClicked'");
    rlSeriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Copying target to a local and nulling the field first makes any later unbind throw instead
    // of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppName = null;
    target.edSearch = null;
    target.ivPremieres = null;
    target.tvPremieres = null;
    target.ivBrowse = null;
    target.tvBrowse = null;
    target.ivForYou = null;
    target.tvForYou = null;
    target.ivFeatured = null;
    target.tvFeatured = null;
    target.ivSeries = null;
    target.tvSeries = null;
    target.llAdsBanner = null;

    // Detaching each listener drops its reference to the activity captured through target.
    ivSettingsView.setOnClickListener(null);
    ivSettingsView = null;
    ivFavoritedView.setOnClickListener(null);
    ivFavoritedView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    rlPremieresView.setOnClickListener(null);
    rlPremieresView = null;
    rlBrowseView.setOnClickListener(null);
    rlBrowseView = null;
    rlForYouView.setOnClickListener(null);
    rlForYouView = null;
    rlFeaturedView.setOnClickListener(null);
    rlFeaturedView = null;
    rlSeriesView.setOnClickListener(null);
    rlSeriesView = null;
  }
}
