/*
 * Gives subclasses helpers that build an LRequest from a path, query parameters and an optional
 * body, then hand it to RequestHelper. Each helper reads url() at call time, so a changed session
 * gateway applies to the next request. The callback variants go through requestWithRestful, while
 * the Observable variants defer RequestHelper.execute until subscription and run it on the io
 * scheduler.
 */
package com.zalnerex.launcher.common.data;

import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.http.LRequest;
import com.zalnerex.launcher.common.http.LRequestBody;
import com.zalnerex.launcher.common.http.LResponse;
import com.zalnerex.launcher.common.http.RequestHelper;
import com.zaze.utils.ZCallback;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the remote data sources. Paths are relative to the session's gateway address (url());
 * "Ful" methods answer through a ZCallback, "Sync" methods return an Observable that runs the
 * request on the io scheduler.
 */
public class BaseRemoteDataSource {

    /**
     * Read on every request rather than stored, and joined to the path by plain concatenation with
     * no separator inserted between them.
     */
    public String url() {
        return SessionData.getHttpUrl();
    }

    public void requestGetFul(String path, Map<String, String> params, ZCallback<String> callback) {
        requestWithRestful(new LRequest.Builder().url(url() + path, params).build(), callback);
    }

    public Observable<LResponse> requestGetFulSync(String path, Map<String, String> params) {
        return sync(new LRequest.Builder().url(url() + path, params).build());
    }

    public void requestPostFul(String path, String body, ZCallback<String> callback) {
        requestWithRestful(new LRequest.Builder().url(url() + path)
                .post(LRequestBody.create(body)).build(), callback);
    }

    public void requestPatchFul(String path, Map<String, String> params, String body, ZCallback<String> callback) {
        requestWithRestful(new LRequest.Builder().url(url() + path, params)
                .patch(LRequestBody.create(body)).build(), callback);
    }

    public void requestPutFul(String path, Map<String, String> params, String body, ZCallback<String> callback) {
        requestWithRestful(new LRequest.Builder().url(url() + path, params)
                .put(LRequestBody.create(body)).build(), callback);
    }

    /**
     * Unlike the other Observable helpers, this takes no query map and a JSONObject body.
     */
    public Observable<LResponse> postSync(String path, JSONObject body) {
        return sync(new LRequest.Builder().url(url() + path).post(LRequestBody.create(body)).build());
    }

    public Observable<LResponse> putSync(String path, Map<String, String> params, String body) {
        return sync(new LRequest.Builder().url(url() + path, params).put(LRequestBody.create(body)).build());
    }

    public Observable<LResponse> deleteSync(String path, Map<String, String> params) {
        return sync(new LRequest.Builder().url(url() + path, params).delete().build());
    }

    public void requestWithRestful(LRequest request, ZCallback<String> callback) {
        RequestHelper.requestWithRestful(request, callback);
    }

    /**
     * fromCallable runs nothing until subscribe. An exception thrown by execute reaches the
     * subscriber as onError, and in RxJava 2 a null return also ends in an error.
     */
    private Observable<LResponse> sync(final LRequest request) {
        return Observable.fromCallable(new Callable<LResponse>() {
            @Override
            public LResponse call() {
                return RequestHelper.execute(request);
            }
        }).subscribeOn(Schedulers.io());
    }
}
