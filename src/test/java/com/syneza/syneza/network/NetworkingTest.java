/*
 * Tests Networking against a MockWebServer that stands in for the API host; each test queues
 * canned responses, which the server returns in order, then checks both what Networking returns
 * and the requests it sent. The tests cover three things: how a sign-in answer is read, renewing
 * an expired customer token, and where the bearer header may go. setUp points the base-URL
 * property at the mock server and clears the token. tearDown clears the token again and restores
 * the property.
 */
package com.syneza.syneza.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.syneza.syneza.TestProcess;
import com.syneza.syneza.network.json.LoginResponse;
import com.syneza.syneza.util.AppUtils;

import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Networking against a local HTTP server standing in for the API host. */
@RunWith(RobolectricTestRunner.class)
public class NetworkingTest {
    MockWebServer api;
    Networking networking;
    String previousBaseUrl;

    @Before
    public void setUp() throws Exception {
        TestProcess.fresh();
        api = new MockWebServer();
        api.start();
        // The old value is kept so that tearDown can restore it, or clear the property if it was
        // unset.
        previousBaseUrl = System.getProperty("syneza.base_url");
        // This is set before both initialise calls, so anything they read from the property points
        // at the mock server.
        System.setProperty("syneza.base_url", api.url("/").toString());
        NetworkManager.Companion.initialise(RuntimeEnvironment.getApplication());
        networking = Networking.Companion.initialise(RuntimeEnvironment.getApplication());
        // Each test starts with no customer token, so no bearer is sent unless a test sets one.
        networking.setCustomerToken(null);
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the token here keeps a token that a test stored from reaching the next test.
        networking.setCustomerToken(null);
        if (previousBaseUrl == null) System.clearProperty("syneza.base_url");
        else System.setProperty("syneza.base_url", previousBaseUrl);
        api.shutdown();
    }

    @Test
    public void loginReadsAJsonObjectOrABareQuotedToken() throws Exception {
        // There are three answers, one for each login call below: a JSON object, a bare quoted
        // string, and a 401 with a message.
        api.enqueue(new MockResponse().setBody("{\"customerToken\":\"tok-1\",\"success\":true}"));
        api.enqueue(new MockResponse().setBody("\"tok-2\""));
        api.enqueue(new MockResponse().setResponseCode(401).setBody("{\"message\":\"Wrong password\"}"));

        LoginResponse object = networking.login("ann@example.com", "secret", "captcha-1");
        assertEquals("tok-1", object.getCustomerToken());
        assertTrue(object.getSuccess());
        RecordedRequest sent = api.takeRequest();
        assertEquals("/rest/V1/integration/customer/token", sent.getPath());
        String body = sent.getBody().readUtf8();
        // contains checks are used instead of one equality check, so the order of the JSON fields
        // does not matter.
        assertTrue(body, body.contains("\"username\":\"ann@example.com\"") && body.contains("\"password\":\"secret\"")
                && body.contains("\"reCaptcha\":\"captcha-1\"") && body.contains("\"keyType\":\"android\""));

        LoginResponse bare = networking.login("ann@example.com", "secret", "captcha-2");
        assertEquals("tok-2", bare.getCustomerToken());
        assertTrue(bare.getSuccess());

        // A 401 here gives a LoginResponse rather than null, with its code and the server's
        // message copied in.
        LoginResponse refused = networking.login("ann@example.com", "wrong", "captcha-3");
        assertFalse(refused.getSuccess());
        assertEquals(401, refused.getResponseCode());
        assertEquals("Wrong password", refused.getErrorMessage());

        // an empty body is no answer, for sign-in and for revoking alike
        api.enqueue(new MockResponse().setBody(""));
        assertNull(networking.login("ann@example.com", "secret", "captcha-4"));
        api.enqueue(new MockResponse().setBody(""));
        assertNull(networking.revokeCustomerToken());
    }

    @Test
    public void a401WithATokenRenewsItOnceStoresItAndRetriesOnce() throws Exception {
        // Three answers in order: a 401 for the first call, the renewed token for the refresh
        // call, and the account JSON for the retried call.
        networking.setCustomerToken("old");
        api.enqueue(new MockResponse().setResponseCode(401));
        api.enqueue(new MockResponse().setBody("\"new\""));
        api.enqueue(new MockResponse().setBody("{\"id\":7,\"email\":\"ann@example.com\"}"));

        assertEquals("ann@example.com", networking.getAccountDetails().getEmail());
        assertEquals("Bearer old", api.takeRequest().getHeader("Authorization"));
        RecordedRequest refresh = api.takeRequest();
        assertEquals("/rest/V1/integration/customer/token-refresh", refresh.getPath());
        // The refresh request carries the expired token in its body.
        assertEquals("{\"customerToken\":\"old\"}", refresh.getBody().readUtf8());
        assertEquals("Bearer new", api.takeRequest().getHeader("Authorization"));
        assertEquals("new", networking.getCustomerToken());
        // The renewed token is also written to encrypted preferences under _customerToken, so it
        // outlives this Networking object.
        assertEquals("new", AppUtils.getEncryptedPreferences(RuntimeEnvironment.getApplication()).getString("_customerToken", null));

        // the retry's own 401 is returned as it is, with no second renewal; it keeps the cookies
        api.enqueue(new MockResponse().setResponseCode(401));
        api.enqueue(new MockResponse().setBody("\"newer\""));
        api.enqueue(new MockResponse().setResponseCode(401));
        Response response = networking.performNetworking(networking.url("rest/V1/customers/me"), null, true, "session=s1");
        assertEquals(401, response.code());
        // Six requests in total: three from the first exchange and three here (the original call,
        // the refresh, and the retry, whose 401 ends the call).
        assertEquals(6, api.getRequestCount());
        // These skip the original request and the refresh request, so the next takeRequest is the
        // retry.
        api.takeRequest();
        api.takeRequest();
        assertEquals("session=s1", api.takeRequest().getHeader("Cookie"));
    }

    @Test
    public void theBearerGoesOnlyToTheApiHostAndEveryResponseIsBroadcast() throws Exception {
        MockWebServer other = new MockWebServer();
        other.start();
        try {
            networking.setCustomerToken("tok");
            // A bare true body is read as a successful revoke.
            api.enqueue(new MockResponse().setBody("true"));
            other.enqueue(new MockResponse().setResponseCode(404));

            assertTrue(networking.revokeCustomerToken().getSuccess());
            RecordedRequest revoke = api.takeRequest();
            assertEquals("/rest/V1/integration/customer/revoke", revoke.getPath());
            assertEquals("Bearer tok", revoke.getHeader("Authorization"));

            // the same machine under another host name is not the API host
            String foreign = "http://127.0.0.1:" + other.getPort() + "/page";
            networking.performNetworking(foreign, null, true, null);
            assertNull(other.takeRequest().getHeader("Authorization"));

            Application app = RuntimeEnvironment.getApplication();
            // Only intents with the HTTP status action count; each one becomes "url code" so both
            // extras are checked at once.
            List<String> statuses = shadowOf(app).getBroadcastIntents().stream()
                    .filter(i -> "com.syneza.syneza.HTTP_STATUS_CODE".equals(i.getAction()))
                    .map((Intent i) -> i.getStringExtra("url") + " " + i.getIntExtra("code", 0))
                    .collect(Collectors.toList());
            // The order follows the calls: the revoke's 200 first, then the foreign host's 404,
            // which is broadcast even though that host got no bearer.
            assertEquals(List.of(networking.url("rest/V1/integration/customer/revoke") + " 200", foreign + " 404"), statuses);
        } finally {
            other.shutdown();
        }
    }
}
