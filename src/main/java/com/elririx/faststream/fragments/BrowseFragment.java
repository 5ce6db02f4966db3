/*
 * Lists categories that are parsed as JSON from categories.txt via Utils.readTxt, and opens
 * CategoryActivity for the one tapped. onViewCreated parses the list synchronously before it
 * builds the adapter, and each tap returns through onItemClicked.
 */
package com.elririx.faststream.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.elririx.faststream.Application;
import com.elririx.faststream.R;
import com.elririx.faststream.activities.CategoryActivity;
import com.elririx.faststream.adapters.CategoryAdapter;
import com.elririx.faststream.interfaces.IOnItemClicked;
import com.elririx.faststream.models.Category;
import com.elririx.faststream.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrowseFragment extends BaseFragment implements IOnItemClicked {

    private List<Category> data = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView rv;
    private CategoryAdapter adapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // getData assigns a new list to data, so this clear only empties the old one. getData must
        // run before the adapter is built, or the adapter would keep the old, empty list.
        this.data.clear();
        getData();
        this.adapter = new CategoryAdapter(getActivity(), this.data);
        this.adapter.setiOnItemClicked(this);
        this.rv.setAdapter(this.adapter);
        this.rv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void getData() {
        // Gson maps the JSON array text to Category[], and wrapping it in ArrayList gives a
        // resizable list. Parse errors are not caught here, so they surface from onViewCreated.
        this.data = new ArrayList<>(Arrays.asList(new Gson().fromJson(Utils.readTxt(Application.getInstance()
                .getApplicationContext(), "categories.txt"), Category[].class)));
    }

    @Override
    public void onItemClicked(Object item) {
        // The cast assumes CategoryAdapter passes Category objects to this callback.
        Category category = (Category) item;
        CategoryActivity.start(getActivity(), category);
    }
}
