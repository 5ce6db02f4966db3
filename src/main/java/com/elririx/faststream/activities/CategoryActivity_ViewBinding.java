/*
 * Binds CategoryActivity's views for ButterKnife: the constructor looks up six views by id, stores
 * them in the activity's fields, and hooks four icon views to the activity's onClicked. unbind
 * reverses this, nulling those fields and detaching the click listeners, and can run once per
 * binding.
 */
package com.elririx.faststream.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elririx.faststream.R;

public class CategoryActivity_ViewBinding implements Unbinder {
    private CategoryActivity target;

    /**
     * Kept only so unbind can remove the listeners they were given.
     */
    private View view7f07006f;
    private View view7f07007b;
    private View view7f070074;
    private View view7f070079;

    public CategoryActivity_ViewBinding(CategoryActivity target) {
        // With no root given, lookups search the whole window through its decor view, so the
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException, naming the field, if the id is missing or the
        // view has a different type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.llLoadmore = Utils.findRequiredViewAsType(source, R.id.llLoadmore, "field 'llLoadmore'", LinearLayout.class);
        target.llAdsBanner = Utils.findRequiredViewAsType(source, R.id.llAdsBanner, "field 'llAdsBanner'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClicked'");
        view7f07006f = view;
        // The debouncing listener ignores a click that arrives before the main thread has handled
        // its posted reset, so a quick double tap runs onClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivSettings, "method 'onClicked'");
        view7f07007b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivFavorited, "method 'onClicked'");
        view7f070074 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onClicked'");
        view7f070079 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CategoryActivity target = this.target;
        // A second unbind throws, because the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.edSearch = null;
        target.srl = null;
        target.rv = null;
        target.llLoadmore = null;
        target.llAdsBanner = null;

        // Removing the listeners drops the anonymous classes that hold the activity.
        view7f07006f.setOnClickListener(null);
        view7f07006f = null;
        view7f07007b.setOnClickListener(null);
        view7f07007b = null;
        view7f070074.setOnClickListener(null);
        view7f070074 = null;
        view7f070079.setOnClickListener(null);
        view7f070079 = null;
    }
}
