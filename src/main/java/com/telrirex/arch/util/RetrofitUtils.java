/*
 * Builds Retrofit service proxies over OkHttp and classifies Retrofit responses. create sets
 * timeouts and hostname checking on a new OkHttpClient, registers the scalars converter and RxJava
 * 3 call adapter, and returns the proxy for the service interface; check uses getResponseState to
 * turn failed responses into exceptions.
 */
package com.telrirex.arch.util;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import np.NPFog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.internal.tls.OkHostnameVerifier;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitUtils
{
    private static final String TAG = "RetrofitUtils";
    private static final long CONNECT_TIMEOUT = 30000;
    private static final long READ_TIMEOUT = 30000;
    public static final int API_STAT_ERROR_HTTP = NPFog.d(62408977);
    public static final int API_STAT_OK = NPFog.d(62408978);
    public static final int API_STAT_HAVE_CACHE = NPFog.d(62408979);

    /**
     * Throws for a null response or state 1, while 2xx and 304 pass. A 500 response, for example,
     * gives state 1 and a message ending in ": 500".
     */
    public static void check(String url, Response response) throws Exception {
        if (response == null) {
            throw new Exception("Failed to access " + url + ", response is empty");
        }
        int stat = RetrofitUtils.getResponseState(response);
        if (stat == 1) {
            throw new Exception("Failed to access " + url + ": " + response.code());
        }
    }

    public static <T> T create(String baseUrl, long connectTimeout, long readTimeout, Class<T> service) {
        OkHttpClient.Builder httpBuilder = new OkHttpClient().newBuilder();
        httpBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        httpBuilder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        
        // 主机名校验交给 OkHttp 默认的校验器
        httpBuilder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return OkHostnameVerifier.INSTANCE.verify(s, sslSession);
            }
        });

        Retrofit retrofit;
        
        try {
			// Retrofit.Builder.baseUrl throws for a URL it cannot parse, which sends control to
			// the fallback below.
			retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpBuilder.build())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(TAG, "Invalid url, replace with 127.0.0.1");
			// This fallback uses OkHttp's default client and registers neither the converter nor
			// the call adapter.
			retrofit = new Retrofit.Builder()
                    .baseUrl("http://127.0.0.1")
                    .build();
		}

        return retrofit.create(service);
    }

    public static <T> T create(String baseUrl, Class<T> service) {
        return create(baseUrl, CONNECT_TIMEOUT, READ_TIMEOUT, service);
    }

    /**
     * The media type names no charset, so OkHttp encodes the string as UTF-8 and adds that charset
     * to the content type.
     */
    public static RequestBody createJsonRequestBody(String json) {
        MediaType jsonType = MediaType.parse("application/json");
        return RequestBody.create(jsonType, json);
    }

    /**
     * Maps any 2xx to 2, 304 to 3 and every other code to 1; check treats only 1 as failure.
     */
    public static int getResponseState(Response response) {
        if (response.isSuccessful())
            return 2;
        else if (response.code() == 304)
            return 3;
        return 1;
    }
}
