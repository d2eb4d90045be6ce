/*
 * Static HTTP helpers for an Android app: a blocking reachability probe over HttpURLConnection, a
 * synchronous OkHttp GET that folds its outcome into an HttpResponse, and checks on connectivity
 * and status codes. requireSyn builds a new client from HttpClientOption and a request from the
 * URL, runs the call on the caller's thread, and hands the response to simpleResponse, which reads
 * the body only for 2xx codes. acceptAllSSLCert changes process-wide HttpsURLConnection defaults,
 * so it affects every later connection opened that way, including canArrived's probe on https
 * URLs.
 */
package com.telrirex.arch.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import np.NPFog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils
{
	private static final String TAG = "HttpUtils";
	
	public static void acceptAllSSLCert()
	{
		try {
			// The default socket factory checks server chains with the platform's trust managers
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
		} catch (Exception e) {
			// If this step fails, the earlier default socket factory stays in place and the
			// hostname verifier below is still installed.
			e.printStackTrace();
		}
		
		// The current default is captured before it is replaced, so the new verifier delegates to
		// it instead of reaching itself again through getDefaultHostnameVerifier.
		final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
		HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier()
		{
			@Override
			public boolean verify(String hostname, SSLSession session)
			{
				return platformVerifier.verify(hostname, session);
			}
		});
	}
	
	/**
	 * Returns true only when a GET to url answers 200 within the 5000 ms connect and read limits;
	 * any other code, a bad URL or an I/O error gives false. The request runs on a new thread, but
	 * future.get() blocks the caller until it ends, so a call can take several seconds.
	 */
	public static boolean canArrived(final String url)
	{
		boolean ret = false;
		FutureTask<Boolean> future = new FutureTask<Boolean>(new Callable<Boolean>()
		{
			@Override
			public Boolean call() throws Exception
			{
				boolean ret = false;
				HttpURLConnection urlConnection = null;
		        try {
		        	URL target = new URL(url);
		        	
		        	urlConnection = (HttpURLConnection)target.openConnection();
		            urlConnection.setRequestMethod("GET");
		            urlConnection.setConnectTimeout(5000);
		            urlConnection.setReadTimeout(5000);
		            
		            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
		            	ret = true;
		            } else {
		            	ret = false;
		            }
		        } catch (Exception ex) {
		        } finally {
		            // Runs on both success and failure, so the connection is released either way.
		            if (urlConnection != null) {
		                urlConnection.disconnect();
		            }
		        }
				
				return ret;
			}
		});
		
		new Thread(future).start();
		
		try {
			return future.get();
		} catch (Exception e) {
			// Reached if the waiting thread is interrupted or the task threw; ret is still false
			// here.
			return ret;
		}
	}
	
	/**
	 * A null option is replaced with a default HttpClientOption, and a new client is built on each
	 * call, so requests share nothing.
	 */
	private static OkHttpClient createHttpClient(HttpClientOption option)
	{
		if (option == null) {
			option = new HttpClientOption();
		}
		
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout(option.mConnectTimeout, TimeUnit.MILLISECONDS);
		builder.readTimeout(option.mReadTimeout, TimeUnit.MILLISECONDS);
		builder.writeTimeout(option.mWriteTimeout, TimeUnit.MILLISECONDS);
		
		return builder.build();
	}
	
	private static Request createHttpRequest(String url)
	{
		String requestURL = url;
		
		if (requestURL.startsWith("http://") == false && requestURL.startsWith("https://") == false) {
			requestURL = "http://" + requestURL;
		}
		
		Request.Builder builder = new Request.Builder()
				.url(requestURL);

		Request request = builder.build();
		
		return request;
	}
	
	/**
	 * True for 300 to 305 inclusive, which covers 304 Not Modified but also redirects such as 301
	 * and 302.
	 */
	public static boolean hasCache(int responseCode)
	{
		if (responseCode >= 300 && responseCode <= 305) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns true as soon as any network listed by the ConnectivityManager is CONNECTED; a null
	 * manager or null list gives false.
	 */
	public static boolean isNetworkAvalible(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	public static boolean isSuccess(int code)
	{
		return code >= 200 && code < 300;
	}
	
	/**
	 * Executes on the calling thread, so it must not run on the Android main thread. A failure
	 * during execution becomes an HttpResponse with code -1 and the stack trace as body;
	 * createHttpRequest runs before the try, so an exception it throws reaches the caller.
	 */
	public static HttpResponse requireSyn(String url, HttpClientOption option)
	{
		OkHttpClient client = createHttpClient(option);
		Request request = createHttpRequest(url);
		
		try {
			LogUtils.i(TAG, String.format("Requesting [%s]", url));
            Response response = client.newCall(request).execute();
            LogUtils.i(TAG, String.format("Requested URL [%s], responsed:[%s]", url, response.toString()));
            
            return simpleResponse(response);
        } catch (Exception e) {
        	e.printStackTrace();
        	return new HttpResponse(-1, Arrays.toString(e.getStackTrace()));
        }
	}
	
	/**
	 * Reads the body only for a 2xx code and leaves it empty otherwise; the body is closed in both
	 * cases. A 404, for example, gives code 404, an empty body and mSuccess false.
	 */
	private static HttpResponse simpleResponse(Response response) throws IOException
	{
		String body = "";
		if (isSuccess(response.code())) {
			body = response.body().string();
		}
		response.body().close();
		
		return new HttpResponse(response.code(), body);
	}
	
	public static class HttpClientOption
	{
		public long mConnectTimeout     = 3000;
		public long mReadTimeout        = 5000;
		public long mWriteTimeout       = 5000;
		
		public HttpClientOption()
		{
			
		}
		
		public HttpClientOption(long connTimeout, long readTimeout, long writeTimeout)
		{
			mConnectTimeout = connTimeout;
			mReadTimeout = readTimeout;
			mWriteTimeout = writeTimeout;
		}
	}
	
	/**
	 * mSuccess uses the same 2xx range as isSuccess, so the -1 code from a failed request is never
	 * a success.
	 */
	public static class HttpResponse
	{
		public int mCode;
		public String mBody;
		public boolean mSuccess;
		
		public HttpResponse(int code, String body)
		{
			mCode = code;
			mBody = body;
			
			if (code >= 200 && code < 300) {
				mSuccess = true;
			} else {
				mSuccess = false;
			}
		}
	}
	
	/**
	 * Callback for a transfer with progress: onProgress gets the completed size out of the total,
	 * onError gets one of the ERR_ codes below, and onFinish gets a hash string.
	 */
	public interface HttpResponseCallback
	{
		int ERR_NETWORK = NPFog.d(62408978);				//网络错误
		int ERR_VERIFY  = NPFog.d(62408977);				//校验失败
		int ERR_FILE_IO = NPFog.d(62408979);				//文件操作失败
		
		public void onProgress(long totalSize, long completedSize);
		public void onError(int errCode);
		public void onFinish(String hash);
	}
}
