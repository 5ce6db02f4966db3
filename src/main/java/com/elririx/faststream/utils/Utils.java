/*
 * Static helpers shared across screens. They sign request values with HMAC-SHA256 and toggle or
 * check favourites in Realm by movie pid. They resolve image paths against the image server and
 * render HTML into text views. They share the app link, start an external player or its store
 * page, and read text assets. Failures in signing and asset reading come back as
 * Constant.EMPTY_STRING instead of exceptions.
 */
package com.elririx.faststream.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.widget.TextView;

import com.elririx.faststream.globals.ApiConstant;
import com.elririx.faststream.globals.Constant;
import com.elririx.faststream.models.ItemFavorite;
import com.elririx.faststream.models.Movie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Utils {
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * The request token: HMAC-SHA256 of value under key, as lower-case hex.
     */
    public static String encode(String key, String value) {
        try {
            // Mac.getInstance and init throw checked exceptions for an unknown algorithm or an
            // unusable key, and the catch below turns those into the empty-string result.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(value.getBytes(StandardCharsets.UTF_8))) {
                // Formatting a byte with %02x treats a negative value as unsigned, so -1 gives
                // "ff". Each of the 32 MAC bytes yields exactly two characters, 64 in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return Constant.EMPTY_STRING;
        }
    }

    /**
     * Adds the movie to the favourites, or removes it when it is there already.
     */
    public static void like(Movie movie) {
        // The favourite row's id field holds the movie pid, so one lookup decides the toggle: a
        // match is deleted, and no match inserts a row with pid, image and title.
        ItemFavorite item = RealmUtils.where(ItemFavorite.class).equalTo("id", movie.getPid()).findFirst();
        if (item != null) {
            RealmUtils.deleteRealmObject(item);
        } else {
            RealmUtils.copyToRealmOrUpdate(new ItemFavorite(movie.getPid(), movie.getImage(), movie.getTitle()));
        }
    }

    public static boolean checkLiked(int pid) {
        // True when a favourite row with this pid exists.
        return RealmUtils.where(ItemFavorite.class).equalTo("id", pid).findFirst() != null;
    }

    /**
     * A path is taken against the image server; a full URL or null stays as it is.
     */
    public static String getUrlImage(String image) {
        if (image == null || image.startsWith("http://") || image.startsWith("https://")) {
            return image;
        }
        return ApiConstant.SERVER_URL_IMAGE + image;
    }

    public static void html2Textview(TextView textView, String html) {
        // toString drops the spans, and trim removes the line breaks that block tags leave at the
        // ends. A null html shows Constant.EMPTY_STRING.
        textView.setText(html == null ? Constant.EMPTY_STRING : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim());
    }

    /**
     * Offers the app's store link through the system share sheet.
     */
    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, STORE_URL + context.getPackageName());
        // A null chooser title lets the system use its default heading.
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Hands the link to the player app of the given package, or opens that package's store page
     * when it is not installed.
     */
    public static void startNewActivity(Context context, String playerPackage, int pid, String link, String type, String userAgent) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and either case goes to its store page.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(playerPackage);
        if (intent == null) {
            openStore(context, playerPackage);
            return;
        }
        // NEW_TASK is required when context is not an Activity, because starting from an
        // application context throws without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pid", pid);
        intent.putExtra("link", link);
        intent.putExtra("type", type);
        intent.putExtra("userAgent", userAgent);
        context.startActivity(intent);
    }

    public static void openStore(Context context, String packageName) {
        try {
            // The market scheme needs a store app. When no activity handles it, the web store page
            // is opened instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + packageName)));
        }
    }

    public static String readTxt(Context context, String assetName) {
        // try-with-resources closes the asset stream on both the success and the IOException path.
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding once after all reads keeps a multibyte UTF-8 character whole even when the
            // 4096-byte buffer splits it.
            return out.toString(Constant.UTF_8);
        } catch (IOException e) {
            return Constant.EMPTY_STRING;
        }
    }
}
