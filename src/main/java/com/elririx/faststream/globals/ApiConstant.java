/*
 * Holds server addresses as static strings: the base is read from the stored BASE_URL preference
 * with a built-in default, and each endpoint is that base plus "api/" plus a path. Every value is
 * computed once when the class is first loaded, so a base stored later is not seen here unless
 * these fields are reassigned.
 */
package com.elririx.faststream.globals;

import com.elririx.faststream.utils.SharedPrefsHelper;

public class ApiConstant {
    public static String FACEBOOK_GRAPH = "https://graph.facebook.com/";
    public static String PICTURE_LARGE_SIZE = "1024";
    public static String PICTURE_NORMAL_SIZE = "512";
    public static String PICTURE_SMALL_SIZE = "256";
    public static String PICTURE_LARGE = "/picture?type=large";
    public static String PICTURE_NORMAL = "/picture?type=normal";
    public static String PICTURE_SMALL = "/picture?type=small";
    /**
     * The preference read runs in the static initializer, so SharedPrefsHelper must be usable
     * before this class is first touched.
     */
    public static String SERVER_URL_IMAGE = SharedPrefsHelper.getInstance().get(SharedPrefsHelper.BASE_URL,"http://media-host.example/englishmov/");
    /**
     * A stored base of "B/" gives "B/api/", and CATEGORIES then becomes "B/api/category?"; the
     * base needs its trailing slash for the paths to join.
     */
    public static String SERVER_URL = SharedPrefsHelper.getInstance().get(SharedPrefsHelper.BASE_URL,"http://media-host.example/englishmov/") + "api/";

    /**
     * Paths ending in "?" expect query parameters appended; those ending in "/" expect a further
     * path segment.
     */
    public static String CATEGORIES = SERVER_URL + "category?";
    public static String GET_MOVIE_BY_CATE_ID = SERVER_URL + "last?";
    public static String SEARCH = SERVER_URL + "mv/search?";
    public static String GET_DETAIL = SERVER_URL + "mv/detail/";
    public static String GET_LIST_EPISODE = SERVER_URL + "mv/serie/";
    public static String GET_SERIES = SERVER_URL + "last/serie?";
    public static String GET_FOR_YOU = SERVER_URL + "last/movie?";
    public static String CONFIG = SERVER_URL + "config";
}
