package com.telrirex.arch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.telrirex.radb.core.APIModel;
import com.telrirex.radb.core.APIService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/** HTTP calls against a local server on 127.0.0.1 that records what it received. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    /**
     * Created in setUp and stopped in tearDown, so each test gets its own port.
     */
    private HttpServer mServer;
    private String mBase;
    /**
     * Written on the server's handler thread and read by the test thread, hence volatile. It holds
     * method, path, Content-Type and body separated by single spaces, for the latest request only.
     */
    private volatile String mReceived;
    /**
     * Status for every path but /missing. A test may set it to 500 partway through; JUnit makes a
     * new instance per test, so the next test starts at 200 again.
     */
    private volatile int mStatus = 200;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks the OS for a free port, and backlog 0 keeps the system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            // The request body is read fully before answering. A missing Content-Type header
            // appears as the text null in the summary, because a null String is concatenated.
            mReceived = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int status = exchange.getRequestURI().getPath().equals("/missing") ? 404 : mStatus;
            // The same JSON goes out for every path, including 404 and 500 answers, so failure
            // checks depend on the status code and not on the body.
            byte[] body = ("{\"state\":0,\"message\":\"[ok]\",\"data\":{\"rp\":12220,\"sa\":\"relay.local\","
                    + "\"sp\":12200,\"su\":\"user\",\"sut\":\"secret\"}}").getBytes(StandardCharsets.UTF_8);
            // A positive length fixes Content-Length, so it must equal the number of bytes written
            // below.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    /**
     * Binds a free port and closes the socket on return, so the URL names a port where nothing
     * listens and connection attempts are refused.
     */
    private static String closedAddress() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    @Test
    public void serverInfoPostsRequestJsonAndParsesTheAnswer() throws Exception {
        APIModel.ReqServerInfo request = new APIModel.ReqServerInfo();
        request.token = "tok";
        request.subId = "sub";
        APIService api = RetrofitUtils.create(mBase, APIService.class);
        // createJsonRequestBody must tag the body with the exact media type checked on the next
        // line.
        RequestBody body = RetrofitUtils.createJsonRequestBody(new Gson().toJson(request));
        assertEquals(MediaType.get("application/json; charset=utf-8"), body.contentType());
        // blockingFirst waits for the response, and the handler sets mReceived before it sends
        // one, so the summary is ready when it is asserted.
        Response<String> response = api.getServerInfo(body).blockingFirst();

        // The request went to /api/si/ by POST, and subId was serialized under the JSON name
        // sub_id.
        assertEquals("POST /api/si/ application/json {\"token\":\"tok\",\"sub_id\":\"sub\"}", mReceived);
        // check accepts this 200 answer; the same call on a 500 answer must throw.
        RetrofitUtils.check(mBase, response);
        APIModel.RspServerInfo info = APIModel.RspServerInfo.objectFromData(response.body());
        assertEquals(0, (int) info.state);
        assertEquals("[ok]", info.message);
        assertEquals(12220, (int) info.data.rp);
        assertEquals("relay.local", info.data.sa);
        assertEquals(12200, (int) info.data.sp);
        assertEquals("user", info.data.su);
        assertEquals("secret", info.data.sut);

        // The call with a 500 status still emits a Response rather than an error; only check turns
        // the status into an exception.
        mStatus = 500;
        Response<String> failed = api.getServerInfo(RetrofitUtils.createJsonRequestBody("{}")).blockingFirst();
        assertThrows(Exception.class, () -> RetrofitUtils.check(mBase, failed));
    }

    /** server.p12: a self-signed certificate for phone.example, so 127.0.0.1 is the wrong host for it. */
    @Test
    public void httpsChecksCertificatesAndHostNames() throws Exception {
        // The key store and the key share one password. The server presents the certificate from
        // server.p12 on the test classpath.
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("/server.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        // Null trust managers and a null random source take the JSSE defaults; only the server's
        // own key is configured.
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", exchange -> {
            // Length -1 sends no body, and the exchange is closed right after.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        https.start();
        String base = "https://127.0.0.1:" + https.getAddress().getPort() + "/";
        // Saved so the finally block can put the JVM-wide default back for later tests.
        HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        try {
            // host names aside, the chain must still be trusted
            HttpsURLConnection.setDefaultHostnameVerifier((hostname, session) -> true);
            // Even with every host name allowed and after acceptAllSSLCert, canArrived must return
            // false for this self-signed server.
            HttpUtils.acceptAllSSLCert();
            assertFalse(HttpUtils.canArrived(base));

            // trusted by the next OkHttp client, but still issued for another host
            System.setProperty("javax.net.ssl.trustStore", getClass().getResource("/server.p12").getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            APIService api = RetrofitUtils.create(base, APIService.class);
            RuntimeException failed = assertThrows(RuntimeException.class,
                    () -> api.getServerInfo(RetrofitUtils.createJsonRequestBody("{}")).blockingFirst());
            assertTrue(String.valueOf(failed.getCause()), failed.getCause() instanceof SSLPeerUnverifiedException);
        } finally {
            // Restored in finally so a failed assertion cannot leave later tests with the
            // permissive verifier or the custom trust store.
            HttpsURLConnection.setDefaultHostnameVerifier(platformVerifier);
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            https.stop(0);
        }
    }

    @Test
    public void canArrivedOnlyOn200() throws Exception {
        // The path ok means nothing special to the server; any path but /missing answers 200.
        assertTrue(HttpUtils.canArrived(mBase + "ok"));
        // A 404 counts as not reachable, and so does the refused connection on the next line.
        assertFalse(HttpUtils.canArrived(mBase + "missing"));
        assertFalse(HttpUtils.canArrived(closedAddress()));
    }

    @Test
    public void requireSynGivesBodyOn2xxAndMinusOneOnFailure() throws Exception {
        HttpUtils.HttpResponse ok = HttpUtils.requireSyn(mBase.substring("http://".length()) + "ok", null);
        assertTrue(ok.mSuccess);
        assertEquals(200, ok.mCode);
        assertTrue(ok.mBody.contains("relay.local"));

        HttpUtils.HttpResponse missing = HttpUtils.requireSyn(mBase + "missing", null);
        assertEquals(404, missing.mCode);
        // On a non-2xx answer the body comes back as an empty string, even though the server sent
        // JSON.
        assertEquals("", missing.mBody);
        assertFalse(missing.mSuccess);

        // A refused connection yields code -1 rather than an exception.
        assertEquals(-1, HttpUtils.requireSyn(closedAddress(), new HttpUtils.HttpClientOption(500, 500, 500)).mCode);
    }

    @Test
    public void networkAvailableFollowsConnectedNetworks() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's default application starts with a connected network.
        assertTrue(HttpUtils.isNetworkAvalible(context));
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each NetworkInfo is marked DISCONNECTED through its shadow while the networks still
        // exist, so isNetworkAvalible must look at connection state.
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        assertFalse(HttpUtils.isNetworkAvalible(context));
    }
}
