/*
 * Binds SettingsActivity's three label fields and points the taps on those labels and on the back
 * icon to the activity's single onClicked method. unbind clears the fields, detaches each of the
 * four listeners and drops every view reference.
 */
package com.elririx.faststream.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elririx.faststream.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Each view is kept so that unbind can remove the listener it got, including the back icon,
   * which has no field in the activity.
   */
  private View ivBackView;

  private View tvMailView;

  private View tvRatingView;

  private View tvShareView;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // Each label serves as both a field and a click source. It is looked up once, cast to TextView
    // and given a listener that forwards to onClicked, and onClicked tells the views apart by id.
    view = Utils.findRequiredView(source, R.id.tvMail, "field 'tvMail' and method 'onClicked'");
    // castView fails at bind time if the view with this id is not a TextView.
    target.tvMail = Utils.castView(view, R.id.tvMail, "field 'tvMail'", TextView.class);
    tvMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRating, "field 'tvRating' and method 'onClicked'");
    target.tvRating = Utils.castView(view, R.id.tvRating, "field 'tvRating'", TextView.class);
    tvRatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onClicked'");
    target.tvShare = Utils.castView(view, R.id.tvShare, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The back icon gets only a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMail = null;
    target.tvRating = null;
    target.tvShare = null;

    tvMailView.setOnClickListener(null);
    tvMailView = null;
    tvRatingView.setOnClickListener(null);
    tvRatingView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
