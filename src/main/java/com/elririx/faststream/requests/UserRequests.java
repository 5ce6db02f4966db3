/*
 * Builds the GET URLs for the catalogue API and sends them through the shared VolleyRequests
 * instance, with the parsed JSON object or an error passed to an IOnVolleyRequest callback. Each
 * public method except getConfig writes the url field, appends a token that Utils.encode computes
 * from a string built from its own query values, and adds "&g=1" when Application reports isFull()
 * as false. makeAGetRequest then pushes url, GET, the authorization header and a null body into
 * VolleyRequests before calling makeAJsonRequest. That singleton holds one set of request fields
 * for every caller, so those setters must run before the send.
 */
package com.elririx.faststream.requests;

import android.content.Context;
import android.net.Uri;

import com.elririx.faststream.Application;
import com.elririx.faststream.globals.ApiConstant;
import com.elririx.faststream.globals.Constant;
import com.elririx.faststream.interfaces.IOnVolleyRequest;
import com.elririx.faststream.utils.SharedPrefsHelper;
import com.elririx.faststream.utils.Utils;

import java.util.HashMap;

public class UserRequests {
    private static UserRequests instance = null;
    /**
     * The process-wide VolleyRequests singleton, so the fields set on it here are the same ones
     * any other getInstance caller sets.
     */
    private VolleyRequests request = VolleyRequests.getInstance();

    /**
     * The last built URL, overwritten by each public method just before makeAGetRequest reads it.
     */
    private String url = "";

    private Context context;

    public static UserRequests getInstance() {
        if (instance == null) {
            instance = new UserRequests();
        }
        return instance;
    }

    public UserRequests() {
        context = Application.getInstance().getApplicationContext();
    }

    /**
     * With no token stored, the Authorization header is still sent, with an empty string as its
     * value.
     */
    public static HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        SharedPrefsHelper instance = SharedPrefsHelper.getInstance();
        String authorization = instance.get(Constant.TOKEN, "");
        headers.put(Constant.AUTHORIZATION, authorization);
        return headers;
    }

    private void makeAGetRequest(IOnVolleyRequest iOnRequests) {
        this.request.setUrl(url);
        this.request.setMethod(VolleyRequests.GET);
        this.request.setHeaders(getHeaders());
        // A null body makes JsonObjectRequest send no body, and it clears any JSON body a previous
        // caller left on the shared instance.
        this.request.setBodyByJson(null);
        this.request.makeAJsonRequest(iOnRequests);
    }

    public void getCategories(IOnVolleyRequest iOnRequests) {
        // The token input here is a fixed string rather than the query values, so it does not
        // change with the limit and page written into the URL.
        url = ApiConstant.CATEGORIES + "limit=100&page=1&token=" + Utils.encode(Constant.APP.SMJ_MOVIE, "1001");
        if (!Application.getInstance().isFull()) {
            url += "&g=1";
        }
        makeAGetRequest(iOnRequests);
    }

    public void getMovieByCateID(int limit, int page, int categoryID, IOnVolleyRequest iOnRequests) {
        // The token input joins category, limit and page in that order, which differs from the URL
        // order; for example, categoryID 5, limit 20 and page 1 give the input "5201".
        url = ApiConstant.GET_MOVIE_BY_CATE_ID + "limit=" + limit + "&page=" + page + "&genero=" + categoryID + "&token=" + Utils.encode(Constant.APP.SMJ_MOVIE, "" + categoryID + limit + page);
        if (!Application.getInstance().isFull()) {
            url += "&g=1";
        }
        makeAGetRequest(iOnRequests);
    }

    public void search(String keyword, int category, int limit, int page, IOnVolleyRequest iOnRequests) {
        // Category 0 means no filter: it adds nothing to the token input and adds no "&c"
        // parameter.
        String categoryEncode = category == 0 ? "" : String.valueOf(category);
        // The URL carries the encoded keyword, but the token is computed from the raw one; for
        // example, "a b" with category 0, limit 10 and page 2 gives t=a%20b and the token input "a
        // b102".
        String keywordEncode = Uri.encode(keyword);
        url = ApiConstant.SEARCH + "t="+keywordEncode+"&limit=" + limit + "&page=" + page + "&token=" + Utils.encode(Constant.APP.SMJ_MOVIE, keyword + categoryEncode + limit + page);
        if (category != 0) {
            url += "&c=" + category;
        }
        if (!Application.getInstance().isFull()) {
            url += "&g=1";
        }
        makeAGetRequest(iOnRequests);
    }

    public void getDetail(int id, IOnVolleyRequest iOnRequests) {
        // The id sits in the path, so the token starts the query with "?", and the later "&g=1"
        // still joins correctly.
        url = ApiConstant.GET_DETAIL + id + "?token=" + Utils.encode(Constant.APP.SMJ_MOVIE, "" + id);
        if (!Application.getInstance().isFull()) {
            url += "&g=1";
        }
        makeAGetRequest(iOnRequests);
    }

    public void getSeries(int limit, int page, IOnVolleyRequest iOnRequests) {
        // The "serie" prefix keeps this token input apart from getForYou's for the same paging;
        // for example, limit 20 and page 1 give "serie201".
        url = ApiConstant.GET_SERIES + "limit=" + limit + "&page=" + page + "&token=" + Utils.encode(Constant.APP.SMJ_MOVIE, "serie" + limit + page);
        if (!Application.getInstance().isFull()) {
            url += "&g=1";
        }
        makeAGetRequest(iOnRequests);
    }

    public void getForYou(int limit, int page, IOnVolleyRequest iOnRequests) {
        url = ApiConstant.GET_FOR_YOU + "limit=" + limit + "&page=" + page + "&token=" + Utils.encode(Constant.APP.SMJ_MOVIE, "movie" + limit + page);
        if (!Application.getInstance().isFull()) {
            url += "&g=1";
        }
        makeAGetRequest(iOnRequests);
    }

    public void getListEpisodes(int seriesId, int season, int limit, int page, IOnVolleyRequest iOnRequests) {
        // For example, seriesId 7, season 2, limit 10 and page 1 give the token input "72101".
        url = ApiConstant.GET_LIST_EPISODE + seriesId + "?season="+season+"&limit=" + limit + "&page=" + page + "&token=" + Utils.encode(Constant.APP.SMJ_MOVIE, "" + seriesId + season + limit + page);
        if (!Application.getInstance().isFull()) {
            url += "&g=1";
        }
        makeAGetRequest(iOnRequests);
    }

    public void getConfig(IOnVolleyRequest iOnRequests){
        // The config URL goes out bare, with no token and no "&g=1" flag.
        url = ApiConstant.CONFIG;
        makeAGetRequest(iOnRequests);
    }
}
