/*
 * Nine overloads of with load an image into an ImageView or a Picasso Target through
 * Picasso.get(), and they decide what happens when the context is null or the URL is empty. Most
 * of them do nothing when context is null and show the error drawable instead of fetching when url
 * is the empty string. They differ in whether they add a placeholder, a resize or a completion
 * Callback. cancel stops a pending load for a Target.
 */
package com.elririx.faststream.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

public class PicassoUtils {
    /**
     * The empty-string sentinel for "no image"; url.equals is called on it, so every overload that
     * takes a url, except the placeholder-and-error ImageView one, needs it non-null.
     */
    private static final String EMPTY_CHARACTER = "";

    public static void with(Context context, String url, Target target) {
        // A null context or an empty url both fall back to loading a fixed remote placeholder
        // image into the target.
        if (context != null && !url.equals(EMPTY_CHARACTER)) {
            Picasso.get().load(url).into(target);
        }else {
            Picasso.get().load("https://www.generationsforpeace.org/wp-content/uploads/2018/07/empty.jpg").into(target);
        }
    }

    /**
     * imageFile must be non-null; a missing file or a null context loads the error resource
     * straight away, with no placeholder.
     */
    public static void with(Context context, File imageFile, int placeHolder, int error, ImageView target) {
        if (context != null && imageFile.exists()) {
            Picasso.get().load(imageFile).placeholder(placeHolder).error(error).into(target);
        } else {
            Picasso.get().load(error).into(target);
        }
    }

    public static void with(Context context, String url, int error, ImageView target) {
        if (context != null) {
            if (url.equals(EMPTY_CHARACTER)) {
                Picasso.get().load(error).into(target);
            } else {
                Log.d("PicassoUtils", "Load: "+url);
                Picasso.get().load(url).error(error).into(target);
            }
        }

    }

    public static void with(Context context, String url, int placeHolder, int error, ImageView target) {
        // The only overload that checks url for null; a null url leaves the view untouched.
        if (context != null && url != null) {
            if (url.equals(EMPTY_CHARACTER)) {
                Picasso.get().load(error).into(target);
            } else {
                Log.d("PicassoUtils", "Load: "+url);
                Picasso.get().load(url).placeholder(placeHolder).error(error).into(target);
            }
        }
    }

    /**
     * On the empty-url path the error resource loads without the callback, so the callback runs
     * only when a real URL is fetched.
     */
    public static void with(Context context, String url, int placeHolder, int error, ImageView target, Callback callback) {
        if (context != null) {
            if (url.equals(EMPTY_CHARACTER)) {
                Picasso.get().load(error).into(target);
            } else {
                Log.d("PicassoUtils", "Load: "+url);
                Picasso.get().load(url).placeholder(placeHolder).error(error).into(target, callback);
            }
        }

    }
    public static void with(Context context, String url, int placeHolder, int error, int resizeWidth,int resizeHeight, ImageView target, Callback callback) {
        if (context != null) {
            if (url.equals(EMPTY_CHARACTER)) {
                Picasso.get().load(error).into(target);
            } else {
                Log.d("PicassoUtils", "Load: "+url);
                // Both resize dimensions are in pixels and apply only to the fetched URL; the
                // error image on the empty-url path is not resized.
                Picasso.get().load(url).placeholder(placeHolder).error(error).resize(resizeWidth,resizeHeight).into(target, callback);
            }
        }

    }


    public static void with(Context context, String url, int placeHolder, int error, int resizeWidth,int resizeHeight, ImageView target) {
        if (context != null) {
            if (url.equals(EMPTY_CHARACTER)) {
                Picasso.get().load(error).into(target);
            } else {
                Log.d("PicassoUtils", "Load: "+url);
                Picasso.get().load(url).placeholder(placeHolder).error(error).resize(resizeWidth,resizeHeight).into(target);
            }
        }

    }

    /**
     * With an empty url nothing is loaded, so the view keeps whatever image it already shows.
     */
    public static void with(Context context, String url, ImageView target) {
        if (context != null) {
            if (!url.equals(EMPTY_CHARACTER)) {
                Log.d("PicassoUtils", "Load: "+url);
                Picasso.get().load(url).into(target);
            }
        }
    }

    public static void with(Context context, String url, int placeholder, int error, Target target) {
        if (context != null) {
            if (url.equals(EMPTY_CHARACTER)) {
                // No request is made for an empty url; the target gets the error drawable through
                // onPrepareLoad, not through onBitmapFailed.
                target.onPrepareLoad(context.getResources().getDrawable(error));
            } else {
                Picasso.get().load(url).placeholder(placeholder).error(error).into(target);
            }
        }
    }

    public static <T extends Target> void cancel(T target) {
        Picasso.get().cancelRequest(target);
    }

}
