/*
 * Sets up a vertical RecyclerView of Category items backed by CategoryAdapter and registers this
 * fragment as its tap listener.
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

import com.elririx.faststream.R;
import com.elririx.faststream.adapters.CategoryAdapter;
import com.elririx.faststream.interfaces.IOnItemClicked;
import com.elririx.faststream.models.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment implements IOnItemClicked {

    private List<Category> data = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView rv;
    private CategoryAdapter adapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        // Fills the @BindView field rv from the inflated view, so fragment_category must contain a
        // RecyclerView with id rv.
        ButterKnife.bind(this, view);
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Clearing keeps the same list instance that the adapter receives next, so later additions
        // to data reach the adapter after a notify.
        this.data.clear();
        this.adapter = new CategoryAdapter(getActivity(), this.data);
        this.adapter.setiOnItemClicked(this);
        this.rv.setAdapter(this.adapter);
        this.rv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onItemClicked(Object item) {
        // Throws ClassCastException if the adapter passes an item that is not a Category.
        Category category = (Category) item;
    }
}
