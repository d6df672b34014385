/*
 * Stand-in for the okhttputils library's callback, which no registry serves: the members that the
 * app calls. parseNetworkResponse runs on the sending thread, onResponse and onError on the main one.
 */
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
