/*
 * Binds a list of Movie items to item_movie cells, each showing an image, a title and a favourite
 * icon. The adapter keeps the caller's list reference, so the caller fills that list and then
 * calls notify. Binding the last position calls the IOnLastPosition listener. Taps on the cell and
 * on the icon both go to one IOnMovieClicked listener, which tells them apart by view id. Both
 * listeners are optional, and with none set, binding and taps run without callbacks.
 */
package com.elririx.faststream.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elririx.faststream.R;
import com.elririx.faststream.interfaces.IOnLastPosition;
import com.elririx.faststream.interfaces.IOnMovieClicked;
import com.elririx.faststream.models.Movie;
import com.elririx.faststream.utils.PicassoUtils;
import com.elririx.faststream.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.Holder> {

    private static final int ADS = 1;
    private static final int HOLDER = 2;
    private static final int DIV = 3;

    private LayoutInflater inflater;
    private Context context;
    /**
     * The constructor replaces this empty list with its argument, so the adapter sees whatever the
     * caller later adds to that same list.
     */
    private List<Movie> data = new ArrayList<>();
    private IOnLastPosition iOnLastPosition;
    private IOnMovieClicked iOnMovieClicked;

    public void setiOnMovieClicked(IOnMovieClicked iOnMovieClicked) {
        this.iOnMovieClicked = iOnMovieClicked;
    }

    public void setiOnLastPosition(IOnLastPosition iOnLastPosition) {
        this.iOnLastPosition = iOnLastPosition;
    }

    public MovieAdapter(Context context, List<Movie> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_movie, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // position indexes data directly, so it must lie in 0..size-1 of the caller's current
        // list.
        final Movie item = this.data.get(position);

        // Fires on every bind of the last row, including rebinds after a notify: with 20 items,
        // each bind of position 19 calls onLastPosition(19), so the listener must ignore repeats
        // itself.
        if (iOnLastPosition != null) {
            if (position == data.size() - 1) {
                iOnLastPosition.onLastPosition(position);
            }
        }

        PicassoUtils.with(context, Utils.getUrlImage(item.getImage()),
                R.drawable.item_home_3, R.drawable.item_home_3, holder.iv);

        holder.tv.setText(item.getTitle());
        holder.tv.setSelected(true);
        // Items whose post_type is "serie" hide the icon but keep its space in the layout.
        // getPost_type must not return null, or equals throws here.
        holder.ivFavorite.setVisibility(item.getPost_type().equals("serie") ? View.INVISIBLE : View.VISIBLE);
        // checkLiked true shows icon_favorited and false shows icon_favorite, so a
        // notifyItemChanged after a like redraws the new state.
        holder.ivFavorite.setImageResource(!Utils.checkLiked(item.getPid()) ? R.drawable.icon_favorite :
                R.drawable.icon_favorited);

        // A single listener serves both views. The item and position it reports are the ones
        // captured at this bind.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iOnMovieClicked != null) {
                    iOnMovieClicked.onMovieClicked(view, item, position);
                }
            }
        };
        holder.ivFavorite.setOnClickListener(listener);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.ivFavorite)
        ImageView ivFavorite;
        @BindView(R.id.tv)
        TextView tv;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
