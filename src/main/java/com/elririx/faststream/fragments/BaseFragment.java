/*
 * Base for the app's fragments, with toast helpers, lenient number parsing, null-safe string
 * helpers and a flag that tracks saved instance state. onSaveInstanceState sets the flag, and
 * onCreateView, onViewStateRestored and onResume clear it. As a result, isActivityAlive reports
 * false from a save until the view is rebuilt or the fragment resumes. onCreate casts the host to
 * BaseActivity and copies its versionName, so the host must be a BaseActivity.
 */
package com.elririx.faststream.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elririx.faststream.Application;
import com.elririx.faststream.activities.BaseActivity;

public class BaseFragment extends Fragment {

    public static final String EMPTY_STRING = "";

    public static final int ZERO_VALUE = 0;

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    protected String title = EMPTY_STRING;
    private String versionName;
    /**
     * True between onSaveInstanceState and the next onCreateView, onViewStateRestored or onResume.
     */
    private boolean isSavedInstanceState;
    public BaseActivity baseActivity;
    private BaseFragment baseFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host activity is not a BaseActivity.
        this.baseActivity = (BaseActivity)getActivity();
        versionName = this.baseActivity.versionName;
        baseFragment = this;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.isSavedInstanceState = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onResume()
    {
        this.isSavedInstanceState = false;
        super.onResume();
    }


    public void ToastLocal(int msg, int duration) {
        // Every ToastLocal variant returns without showing anything once getContext() is null, for
        // example after detach.
        if (getContext() == null) return;
        Toast.makeText(getContext(), msg, duration).show();
    }

    public void ToastLocal(final String message, final int length) {
        if (getContext() == null) return;
        Toast.makeText(getContext(), message, length).show();
    }

    public void ToastLocal(final String message) {
        if (getContext() == null) return;
        Toast.makeText(getContext(), message, LENGTH_SHORT).show();
    }

    public void ToastLocal(final int message) {
        if (getContext() == null) return;
        Toast.makeText(getContext(), message, LENGTH_SHORT).show();
    }

    /**
     * Uses the application context, so it shows even when the fragment has no context of its own.
     */
    public void ToastSystem(final int message, final int length) {
        Toast.makeText(Application.getInstance().getApplicationContext(),message, length).show();
    }

    public boolean isEmptyString(String string) {
        return string == null || string.equals(EMPTY_STRING);
    }

    /**
     * Any failure, including null, "" or "12a", yields 0, so a real 0 and bad input look the same.
     * For example, "42" gives 42.
     */
    protected long convertStringToLong(String string) {
        try {
            return Long.parseLong(string);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Values out of int range also yield 0: "3000000000" throws NumberFormatException and returns
     * 0.
     */
    protected int convertStringToInteger(String string) {
        try {
            return Integer.parseInt(string);
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean isDetach() {
        return !isActivityAlive();
    }

    public boolean isActivityAlive() {
        // False when there is no activity, when the fragment is detached, or while the saved-state
        // flag is set.
        return !isNull(getActivity()) && !isDetached() && !isSavedInstanceState;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void onSaveInstanceState(Bundle outState)
    {
        this.isSavedInstanceState = true;
        super.onSaveInstanceState(outState);
    }

    public void onViewStateRestored(Bundle savedInstanceState)
    {
        this.isSavedInstanceState = false;
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Maps null to the empty string and returns any other value unchanged.
     */
    public String StringToString(String string) {
        return string == null ? EMPTY_STRING : string;
    }


    protected boolean isNull(Object object) {
        return object == null;
    }

    public boolean onBackPress() {
        return false;
    }
}
