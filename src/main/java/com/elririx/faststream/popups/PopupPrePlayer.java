/*
 * Dialog fragment for the notice shown before playback: it inflates popup_pre_player and binds its
 * views with ButterKnife, and the generated binding calls onClicked for the OK tap. The listener
 * is not a constructor argument, so set it through the setter after getInstance.
 */
package com.elririx.faststream.popups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elririx.faststream.R;
import com.elririx.faststream.interfaces.IOnItemClicked;

/**
 * Says that the movie opens in the external player. Its OK closes it and hands the OK view to the
 * listener.
 */
public class PopupPrePlayer extends DialogFragment {
    private IOnItemClicked iOnItemClicked;

    public static PopupPrePlayer getInstance() {
        return new PopupPrePlayer();
    }

    public void setiOnItemClicked(IOnItemClicked iOnItemClicked) {
        this.iOnItemClicked = iOnItemClicked;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_pre_player, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.tvOK)
    void onClicked(View view) {
        // Dismissing comes first, so the dialog closes even when no listener is set. A fragment
        // rebuilt by the system through its no-argument constructor has a null listener field,
        // which the null check covers.
        dismiss();
        if (iOnItemClicked != null) {
            iOnItemClicked.onItemClicked(view);
        }
    }
}
