/*
 * Turns a list of Category into rows that show each name. onCreateViewHolder inflates
 * item_category and lets the Holder bind its text view. onBindViewHolder fills that view and sets
 * a fresh click listener that carries the bound item. The listener set through setiOnItemClicked
 * is read at tap time, so it can be set after the adapter is attached.
 */
package com.elririx.faststream.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elririx.faststream.R;
import com.elririx.faststream.interfaces.IOnItemClicked;
import com.elririx.faststream.models.Category;

import java.util.List;

/**
 * One row a category, showing its name. A tap hands the Category to the listener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    private LayoutInflater inflater;
    private List<Category> data;
    private IOnItemClicked iOnItemClicked;

    /**
     * Keeps the caller's list itself, so later changes show only after the caller sends a notify
     * call.
     */
    public CategoryAdapter(Context context, List<Category> data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    public void setiOnItemClicked(IOnItemClicked iOnItemClicked) {
        this.iOnItemClicked = iOnItemClicked;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The item is captured for the click listener, so a tap hands over the Category that was
        // bound last, even after the row is recycled and rebound.
        final Category item = data.get(position);
        holder.tv.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional: taps before setiOnItemClicked do nothing.
                if (iOnItemClicked != null) {
                    iOnItemClicked.onItemClicked(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView tv;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
