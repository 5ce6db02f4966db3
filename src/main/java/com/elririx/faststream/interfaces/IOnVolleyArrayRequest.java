/*
 * Result callback for a request whose answer is a JSON array; onError takes no argument, so a
 * failure carries no detail.
 */
package com.elririx.faststream.interfaces;

import org.json.JSONArray;

public interface IOnVolleyArrayRequest {
    void onSuccess(JSONArray jsonArray);

    void onError();
}
