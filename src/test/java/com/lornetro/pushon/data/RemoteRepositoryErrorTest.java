/*
 * Points RemoteRepository at a MockWebServer with scripted replies and checks three failing paths:
 * an HTTP 500 on register, result "0" on addPurchase, and an empty response list.
 */
package com.lornetro.pushon.data;

import static com.lornetro.pushon.data.RemoteRepositoryTest.await;
import static com.lornetro.pushon.data.RemoteRepositoryTest.prefs;
import static org.junit.Assert.assertFalse;

import com.lornetro.pushon.exception.AppException;

import io.reactivex.observers.TestObserver;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteRepositoryErrorTest {

    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void pointTheAppAtAScriptedServer() throws Exception {
        server.start();
        // Set before the test runs so the requests go to this server; each enqueue below scripts
        // exactly one reply, and replies are served in the order queued.
        System.setProperty("pushon.base.url", server.url("/6i_eF/").toString());
    }

    @Test
    public void failuresAndRefusals() throws Exception {
        // A failed request goes through the fallback: registered is cleared and the Completable fails.
        prefs().edit().putBoolean("registered", true).commit();
        server.enqueue(new MockResponse().setResponseCode(500));
        TestObserver<Void> register = RemoteRepository.register("Ann Lee", "ann@example.com").test();
        await(register, 10_000);
        register.assertError(AppException.class);
        assertFalse(prefs().getBoolean("registered", true));

        // Result "0" fails the Single with the server's message.
        server.enqueue(new MockResponse().setBody("{\"response\":[{\"result\":\"0\",\"message\":\"email is empty\"}]}"));
        TestObserver<ServerResponseItem> refused = RemoteRepository.addPurchase("GPA.1", "", "pro_pack", "1.99").test();
        await(refused, 10_000);
        refused.assertError(error -> error instanceof AppException && "email is empty".equals(error.getMessage()));

        // An empty response list reaches onError.
        server.enqueue(new MockResponse().setBody("{\"response\":[]}"));
        TestObserver<ServerResponseItem> empty = RemoteRepository.addPurchase("GPA.2", "ann@example.com", "pro_pack", "1.99").test();
        await(empty, 10_000);
        // Indexing the empty list throws, and the Single passes that IndexOutOfBoundsException on
        // as its error instead of crashing.
        empty.assertError(IndexOutOfBoundsException.class);
    }
}
