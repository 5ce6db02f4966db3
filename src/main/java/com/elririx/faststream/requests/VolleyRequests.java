/*
 * Wraps Volley behind one mutable singleton: callers set method, url, headers and a body through
 * the setters, then call one of three make methods. Each make method builds a JsonArrayRequest,
 * JsonObjectRequest or VolleyMultipartRequest from those fields and adds it to the queue that
 * Application holds. Each first reads OFFLINE_MODE from SharedPrefsHelper; when it is true,
 * nothing is built and the callback's onError runs at once on the calling thread. Fields are never
 * reset after a send, so a value set for one call stays for the next unless it is overwritten.
 * Success goes to onSuccess, and every Volley error goes to onError without the error details.
 */
package com.elririx.faststream.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elririx.faststream.Application;
import com.elririx.faststream.globals.Constant;
import com.elririx.faststream.interfaces.IOnVolleyArrayRequest;
import com.elririx.faststream.interfaces.IOnVolleyRequest;
import com.elririx.faststream.utils.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VolleyRequests {
    /**
     * Volley's method codes, repeated here so that callers can pass them to setMethod.
     */
    public static final int GET = Request.Method.GET;
    public static final int POST = Request.Method.POST;
    public static final int PUT = Request.Method.PUT;
    public static final int DELETE = Request.Method.DELETE;

    /**
     * Until setMethod runs this is 0, which is Volley's GET code; url starts null, and the
     * constructor gives empty bodies, headers and form maps.
     */
    private int method;
    private String url;
    private HashMap<String, String> headers;
    private JSONObject bodyByJson;
    private JSONArray bodyArray;
    private HashMap<String, String> bodyByForm;
    private HashMap<String, VolleyMultipartRequest.DataPart> bytesData;
    /**
     * Each holds the last request of its kind and is replaced on every make call.
     */
    private JsonObjectRequest jsonRequest;
    private VolleyMultipartRequest formDataRequest;
    private JsonArrayRequest jsonArrayRequest;
    private static VolleyRequests instance = null;

    public static VolleyRequests getInstance() {
        if (instance == null) {
            instance = new VolleyRequests();
        }
        return instance;
    }

    public VolleyRequests() {
        bodyByJson = new JSONObject();
        bodyArray = new JSONArray();
        headers = new HashMap<String, String>();
        bodyByForm = new HashMap<String, String>();
        bytesData = new HashMap<String, VolleyMultipartRequest.DataPart>();
    }

    public void makeAArrayRequest(final IOnVolleyArrayRequest iOnVolleyArrayRequest) {
        // If the key is missing, the default false lets the request go ahead.
        if(!SharedPrefsHelper.getInstance().get(SharedPrefsHelper.OFFLINE_MODE, false)) {
            // Method, url, body and headers are read here, when the request object is built.
            final HashMap<String, String> headers = this.headers;
            jsonArrayRequest = new JsonArrayRequest(method, url, bodyArray, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    iOnVolleyArrayRequest.onSuccess(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    iOnVolleyArrayRequest.onError();
                }
            }) {
                // The headers taken when the request was built, whatever setHeaders is called later.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return headers;
                }
            };
            Application.getInstance().addToRequestQueue(jsonArrayRequest);
        }else {
            iOnVolleyArrayRequest.onError();
        }
    }

    /**
     * Sends bodyByJson as the body; after UserRequests has set it to null, the request has no
     * body.
     */
    public void makeAJsonRequest(final IOnVolleyRequest iOnRequests) {
        if(!SharedPrefsHelper.getInstance().get(SharedPrefsHelper.OFFLINE_MODE, false)) {
            final HashMap<String, String> headers = this.headers;
            jsonRequest = new JsonObjectRequest(method, url, bodyByJson, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    iOnRequests.onSuccess(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    iOnRequests.onError();
                }
            }) {
                // The headers taken when the request was built, as in makeAArrayRequest.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return headers;
                }
            };
            Application.getInstance().addToRequestQueue(jsonRequest);
        }else {
            iOnRequests.onError();
        }
    }

    /**
     * Unlike the other two, this reads no JSON body; it sends the form fields and byte parts held
     * in bodyByForm and bytesData.
     */
    public void makeAFormRequest(final IOnVolleyRequest iOnRequests) {
        if(!SharedPrefsHelper.getInstance().get(SharedPrefsHelper.OFFLINE_MODE, false)) {
            final HashMap<String, String> headers = this.headers;
            final HashMap<String, String> bodyByForm = this.bodyByForm;
            final HashMap<String, VolleyMultipartRequest.DataPart> bytesData = this.bytesData;
            // The multipart request hands back a raw NetworkResponse, so the listener decodes it
            // as UTF-8 and parses it here.
            formDataRequest = new VolleyMultipartRequest(method, url, new Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    // A body that is not a JSON object, such as an array or an empty string,
                    // throws and reaches onError, just as a network failure does.
                    try {
                        String resultResponse = new String(response.data, Constant.UTF_8);
                        JSONObject result = new JSONObject(resultResponse);
                        iOnRequests.onSuccess(result);
                    }catch (Exception e) {
                        iOnRequests.onError();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    iOnRequests.onError();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // This request swaps a null headers map for an empty one, while the other two
                    // return the map as it stands.
                    return headers == null ? new HashMap<String, String>() : headers;
                }

                // Like the headers, params and byte data are the ones taken when the request was
                // built.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return bodyByForm;
                }

                @Override
                protected Map<String, VolleyMultipartRequest.DataPart> getByteData() throws AuthFailureError {
                    return bytesData;
                }
            };
            Application.getInstance().addToRequestQueue(formDataRequest);
        }else {
            iOnRequests.onError();
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    /**
     * The value stays set for every later makeAJsonRequest until it is replaced; null means no
     * body.
     */
    public void setBodyByJson(JSONObject bodyByJson) {
        this.bodyByJson = bodyByJson;
    }

    public void setBodyArray(JSONArray bodyArray) {
        this.bodyArray = bodyArray;
    }

    public void setBodyByForm(HashMap<String, String> bodyByForm) {
        this.bodyByForm = bodyByForm;
    }

    /**
     * The map is kept by reference, and the make methods capture that same reference, so changes
     * made to it before dispatch show in the sent headers.
     */
    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public void setBytesData(HashMap<String, VolleyMultipartRequest.DataPart> bytesData) {
        this.bytesData = bytesData;
    }
}
