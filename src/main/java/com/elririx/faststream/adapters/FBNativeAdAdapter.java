/*
 * Merges a wrapped adapter's items with ad rows by mapping positions. With interval n, every
 * (n+1)th position is an ad. The position helpers convert between the two numberings, and the
 * other calls delegate to the wrapped adapter with converted positions. Ad rows are kept per
 * position in slots: the first bind of a row starts its load, and the load callbacks redraw that
 * row. The Builder creates the adapter at once, so the observer is registered first, and build may
 * install a span lookup so that ad rows fill a grid row.
 */
package com.elririx.faststream.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/**
 * Shows every item of the wrapped adapter and puts a native ad row after every adItemInterval
 * items. The wrapped adapter's notify calls are followed. A row whose ad fails to load collapses.
 */
public class FBNativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of ad rows. The wrapped adapter must not use this value for its own types, or its
     * rows would be created as ad rows.
     */
    private static final int TYPE_AD = 900;

    private final String placementId;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter adapter;
    /**
     * Must be at least 1, because the counts divide by it.
     */
    private int adItemInterval = 4;
    /**
     * Keyed by adapter position, so each ad row keeps its loaded ad across rebinds and is loaded
     * only once.
     */
    private final SparseArray<AdSlot> slots = new SparseArray<>();

    @SuppressWarnings("rawtypes")
    private FBNativeAdAdapter(String placementId, RecyclerView.Adapter adapter) {
        this.placementId = placementId;
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Item positions are turned into adapter positions one by one; with interval 4, a
                // change at item 4 redraws adapter position 5.
                for (int i = positionStart; i < positionStart + itemCount; i++) {
                    notifyItemChanged(toAdapterPosition(i));
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Insertions, removals and moves shift where the ad rows fall, so they redraw
                // everything instead of mapping ranges.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * With interval 4, positions 4, 9 and 14 are ads, because (4+1) % 5 == 0.
     */
    private boolean isAd(int position) {
        return (position + 1) % (adItemInterval + 1) == 0;
    }

    /**
     * Subtracts the ad rows before this position. With interval 4, adapter position 6 gives 6 -
     * 7/5 = 5, and position 3 gives 3.
     */
    private int toItemPosition(int position) {
        return position - (position + 1) / (adItemInterval + 1);
    }

    /**
     * Inverse of toItemPosition for items: with interval 4, item 4 maps to 5 and item 8 maps to
     * 10.
     */
    private int toAdapterPosition(int itemPosition) {
        return itemPosition + itemPosition / adItemInterval;
    }

    @Override
    public int getItemCount() {
        int count = adapter.getItemCount();
        // An ad follows each full group of items only. With interval 4, 8 items give 10 rows with
        // ads at 4 and 9, while 7 items give 8 rows with a single ad at 4, and 0 items give 0
        // rows.
        return count + count / adItemInterval;
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? TYPE_AD : adapter.getItemViewType(toItemPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            FrameLayout container = new FrameLayout(parent.getContext());
            // A full-width frame with wrapping height, so that an ad row that has nothing in it
            // takes no room.
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AdHolder(container);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdHolder) {
            bindAd((AdHolder) holder, position);
        } else {
            // Raw call on the wrapped adapter, because its holder type is unknown here.
            adapter.onBindViewHolder(holder, toItemPosition(position));
        }
    }

    private void bindAd(AdHolder holder, int position) {
        FrameLayout container = (FrameLayout) holder.itemView;
        // A recycled container may still hold another row's ad views.
        container.removeAllViews();
        AdSlot slot = slots.get(position);
        // The first bind of an ad position creates its slot, which starts loading the ad. The row
        // stays empty until onAdLoaded redraws it.
        if (slot == null) {
            slot = new AdSlot(container.getContext(), position);
            slots.put(position, slot);
        }
        container.setVisibility(slot.failed ? View.GONE : View.VISIBLE);
        if (slot.loaded) {
            Context context = container.getContext();
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            MediaView mediaView = new MediaView(context);
            TextView headline = new TextView(context);
            headline.setText(slot.nativeAd.getAdHeadline());
            TextView action = new TextView(context);
            action.setText(slot.nativeAd.getAdCallToAction());
            content.addView(mediaView);
            content.addView(headline);
            content.addView(action);
            container.addView(content);
            // The ad gets its taps and impressions through the views built here.
            slot.nativeAd.registerViewForInteraction(content, mediaView);
        }
    }

    /**
     * The ad of one ad row, loaded once.
     */
    private class AdSlot implements NativeAdListener {
        final NativeAd nativeAd;
        final int position;
        boolean loaded;
        boolean failed;

        AdSlot(Context context, int position) {
            this.position = position;
            nativeAd = new NativeAd(context, placementId);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Redraws the fixed position the slot was created for, which rebinds the row with its
            // content.
            loaded = true;
            notifyItemChanged(position);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            failed = true;
            // Checks the position first, because the list may have shrunk since the load began.
            if (position < getItemCount()) notifyItemChanged(position);
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        AdHolder(View itemView) {
            super(itemView);
        }
    }

    public static class Builder {
        private final FBNativeAdAdapter adapter;
        private GridLayoutManager layoutManager;

        @SuppressWarnings("rawtypes")
        private Builder(String placementId, RecyclerView.Adapter wrapped) {
            // The adapter exists from here on, so its observer on the wrapped adapter is
            // registered before build.
            adapter = new FBNativeAdAdapter(placementId, wrapped);
        }

        @SuppressWarnings("rawtypes")
        public static Builder with(String placementId, RecyclerView.Adapter wrapped) {
            return new Builder(placementId, wrapped);
        }

        public Builder adItemInterval(int interval) {
            // Must be set before the rows are counted; SeriesActivity sets it within the chain,
            // before build.
            adapter.adItemInterval = interval;
            return this;
        }

        /**
         * Ad rows take the whole row of this grid.
         */
        public Builder enableSpanRow(GridLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        public FBNativeAdAdapter build() {
            if (layoutManager != null) {
                final GridLayoutManager manager = layoutManager;
                // Ad positions get every column and other positions one. In SeriesActivity's
                // two-column grid with interval 4, items 0 to 3 fill two rows and the ad at 4
                // fills the next row.
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return adapter.isAd(position) ? manager.getSpanCount() : 1;
                    }
                });
            }
            return adapter;
        }
    }
}
