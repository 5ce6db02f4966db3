/*
 * Lists a movie's links in a dialog. getInstance creates it, and setData and setiOnItemClicked
 * must run before it is shown. onCreateView reads data once to build one label per link and wires
 * taps back to the same list, so data set after the view exists is not shown.
 */
package com.elririx.faststream.popups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elririx.faststream.R;
import com.elririx.faststream.interfaces.IOnItemClicked;
import com.elririx.faststream.models.Link;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a movie's links. A tap closes the popup and hands that Link to the listener.
 */
public class PopupLinks extends DialogFragment {
    @BindView(R.id.lvLinks)
    ListView lvLinks;
    /**
     * Starts empty, so a popup shown without setData lists nothing.
     */
    private List<Link> data = new ArrayList<>();
    private IOnItemClicked iOnItemClicked;

    public static PopupLinks getInstance() {
        return new PopupLinks();
    }

    /**
     * Keeps the caller's list itself, and taps index into it.
     */
    public void setData(List<Link> data) {
        this.data = data;
    }

    public void setiOnItemClicked(IOnItemClicked iOnItemClicked) {
        this.iOnItemClicked = iOnItemClicked;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_links, container, false);
        ButterKnife.bind(this, view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Labels count from 1: the first link with type T reads "Link 1 (T)".
            names.add("Link " + (i + 1) + " (" + data.get(i).getType() + ")");
        }
        lvLinks.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        lvLinks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The dialog closes before the listener runs, so the listener can open a new
                // screen with the popup already gone.
                dismiss();
                if (iOnItemClicked != null) {
                    // The labels were built in data order, so the row position indexes data
                    // directly.
                    iOnItemClicked.onItemClicked(data.get(position));
                }
            }
        });
        return view;
    }
}
