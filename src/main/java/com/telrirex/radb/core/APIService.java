/*
 * Declares a Retrofit endpoint that POSTs a JSON body to api/si/, relative to the client's base
 * URL. The Observable emits the full Response, whose body is typed as String.
 */
package com.telrirex.radb.core;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface APIService {

    @Headers("content-type: application/json")
    @POST("api/si/")
    Observable<Response<String>> getServerInfo(@Body RequestBody body);

}
