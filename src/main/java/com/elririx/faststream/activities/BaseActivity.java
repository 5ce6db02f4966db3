/*
 * Shared base for the app's activities: it makes the window full screen with no title, reads the
 * app's version from the package manager, tracks whether the activity is still usable for fragment
 * work, and offers helpers that swap fragments into the R.id.v_content_home container, parse
 * integers and show toasts. Lifecycle overrides set two flags, isAttach and isSavedInstanceState,
 * which isDetach combines. It also serves as a MediaPlayer prepared and error listener, starting
 * playback once preparation finishes.
 */
package com.elririx.faststream.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elririx.faststream.Application;
import com.elririx.faststream.R;
import com.elririx.faststream.fragments.BaseFragment;

/*
 * Base activity that provide many utility methods that
 * any activity else in this project can use
 *
 * We must inherit from this class to get above utility methods
 */
public class BaseActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    /**
     * The length is passed straight to Toast.makeText.
     */
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    /**
     * True from onCreate and each onResume until onDestroy; read through isDetach.
     */
    public Boolean isAttach;
    public String versionName;
    public long versionCode;
    public PackageInfo pInfo;
    private MediaPlayer mediaPlayer;
    /**
     * Set in onSaveInstanceState and cleared in onCreate, onResume and onRestoreInstanceState, so
     * it is true only while saved state is outstanding.
     */
    private boolean isSavedInstanceState;

    /**
     * Parses a decimal integer and returns 0 on any failure: "42" gives 42, while null, "abc" or
     * "3000000000" (beyond int range) all give 0, so a real 0 can't be told apart from bad input.
     */
    protected int convertStringToInteger(String values) {
        int val = 0;
        try {
            val = Integer.parseInt(values);
        } catch (Exception e) {
            val = 0;
        }

        return val;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and of any subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            // If the lookup fails, pInfo and versionName stay null and versionCode stays 0; the
            // error is only printed.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
            // PackageInfoCompat puts versionCodeMajor in the upper 32 bits, hence a long.
            versionCode = PackageInfoCompat.getLongVersionCode(pInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        isAttach = true;
        isSavedInstanceState = false;
        super.onCreate(savedInstanceState);
    }

    public void addFragment(Fragment fragment, boolean addToBackstack) {
        String backStackName = fragment.getClass().getName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With the flag set, the whole back stack is popped first, so afterwards the new
        // fragment's entry is the only one; without it, entries accumulate.
        if (addToBackstack)
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.animation_fade_in,
                R.anim.animation_fade_out);
        fragmentTransaction.replace(R.id.v_content_home, fragment);
        // The entry is named after the fragment's class, and Back reverses this replace.
        fragmentTransaction.addToBackStack(backStackName);
        fragmentTransaction.commit();
    }

    /**
     * Same as the overload above, but with caller-supplied enter and exit animation resources.
     */
    public void addFragment(Fragment fragment, boolean addToBackstack, int enter, int exit) {
        String backStackName = fragment.getClass().getName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (addToBackstack)
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(enter, exit);
        fragmentTransaction.replace(R.id.v_content_home, fragment);
        fragmentTransaction.addToBackStack(backStackName);
        fragmentTransaction.commit();
    }

    /**
     * Replaces the content without a back-stack entry, so Back does not return to the previous
     * fragment; the flag still clears the existing stack first.
     */
    public void addFragmentNonBackStack(Fragment fragment, boolean addToBackstack, int enter, int exit) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (addToBackstack)
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(enter, exit);
        fragmentTransaction.replace(R.id.v_content_home, fragment);
        fragmentTransaction.commit();
    }

    public void addFragmentNonBackStack(Fragment fragment, boolean addToBackstack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (addToBackstack)
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.animation_move_in_from_right,
                R.anim.animation_move_out_to_right);
        fragmentTransaction.replace(R.id.v_content_home, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Always clears the back stack, then replaces into the given container id with no animation
     * and no back-stack entry.
     */
    public void addFragmentNonBackStack(int parent, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(parent, fragment);
        fragmentTransaction.commit();
    }

    public void addFragmentNonBackStack(Fragment fragment, boolean addToBackstack, Boolean isFromRight) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (addToBackstack)
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // isFromRight is a boxed Boolean, so null throws NullPointerException when unboxed here.
        if (isFromRight) {
            fragmentTransaction.setCustomAnimations(R.anim.animation_move_in_from_right,
                    R.anim.animation_move_out_to_right);
        } else {
            fragmentTransaction.setCustomAnimations(R.anim.animation_move_in_from_left_fragment,
                    R.anim.animation_move_out_to_left_fragment);
        }

        fragmentTransaction.replace(R.id.v_content_home, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Returns the fragment now in the content container, or null when the container is empty or
     * holds a fragment that is not a BaseFragment.
     */
    public BaseFragment getCurrentFragment() {
        Fragment mCurrentFragment = getSupportFragmentManager().
                findFragmentById(R.id.v_content_home);
        if (mCurrentFragment != null && mCurrentFragment instanceof BaseFragment) {
            return (BaseFragment) mCurrentFragment;
        } else {
            return null;
        }
    }

    /*
    Show toast with local context
     */
    public void ToastLocal(int resId, int length) {
        if (getApplicationContext() == null) {
            return;
        }
        Toast.makeText(getApplicationContext(), resId, length).show();
    }

    public void ToastLocal(String message, int length) {
        if (getApplicationContext() == null) {
            return;
        }
        Toast.makeText(getApplicationContext(), message, length).show();
    }

    /**
     * Defaults to LENGTH_SHORT.
     */
    public void ToastLocal(String message) {
        ToastLocal(message, LENGTH_SHORT);
    }

    public void ToastLocal(int resId) {
        ToastLocal(resId, LENGTH_SHORT);
    }

    /**
     * Uses the application singleton's context instead of this activity's, with no null check.
     */
    public void ToastSystem(int resId, int length) {
        Toast.makeText(Application.getInstance().getApplicationContext(), resId, length).show();
    }

    @Override
    protected void onDestroy() {
        isAttach = false;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        isSavedInstanceState = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        isAttach = true;
        isSavedInstanceState = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        isSavedInstanceState = false;
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * True once the activity is destroyed, or after its state is saved and before it is resumed or
     * restored; fragment commits in that window throw IllegalStateException.
     */
    public Boolean isDetach() {
        if (isAttach == false || isSavedInstanceState == true) {
            return true;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts playback as soon as a player using this activity as its listener finishes
        // preparing.
        mp.start();
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false marks the error as unhandled, so MediaPlayer then calls its completion
        // listener if one is set.
        return false;
    }

}
