/*
 * Runs register and addPurchase end to end against a live backend and checks what each leaves in
 * the default SharedPreferences, and that the error subscriber logs an HTTP error without
 * throwing. await and prefs are shared with RemoteRepositoryErrorTest.
 */
package com.lornetro.pushon.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import io.reactivex.observers.TestObserver;

import java.net.ServerSocket;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import backend.BackendServer;

/* Runs against the replacement backend in stubs/: the one given by -Dpushon.base.url, or one started here. */
@RunWith(RobolectricTestRunner.class)
public class RemoteRepositoryTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        if (System.getProperty("pushon.base.url") == null) {
            int port;
            // Binding port 0 gets a free port from the system; the socket is closed at once so the
            // backend can bind that same number.
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            BackendServer.main(new String[]{String.valueOf(port)});
            System.setProperty("pushon.base.url", "http://127.0.0.1:" + port + "/6i_eF/");
        }
    }

    /** Idles the main looper, where the results arrive, until the observer ends or the time is up. */
    static void await(TestObserver<?> observer, long millis) throws InterruptedException {
        // Robolectric runs the main looper only when it is idled, so the loop idles it every 10
        // ms; on timeout it just returns, and the caller's assertion then fails.
        for (long end = System.currentTimeMillis() + millis; !observer.isTerminated() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static SharedPreferences prefs() {
        // Opens the same default preferences file that AppSettings writes to.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void registerStoresTheUser() throws Exception {
        TestObserver<Void> observer = RemoteRepository.register("Ann Lee", "ann@example.com").test();
        await(observer, 10_000);

        observer.assertComplete();
        assertTrue(prefs().getBoolean("registered", false));
        assertEquals("ann@example.com", prefs().getString("email", null));
    }

    @Test
    public void addPurchaseEmitsTheResponseItem() throws Exception {
        TestObserver<ServerResponseItem> observer =
                RemoteRepository.addPurchase("GPA.1234", "ann@example.com", "pro_pack", "1.99").test();
        await(observer, 10_000);

        observer.assertValueCount(1);
        assertEquals(ServerResponseItem.SUCCESS, observer.values().get(0).getResult());
        // Robolectric gives each test a fresh application, so an empty map shows addPurchase
        // stored nothing.
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void errorSubscriberReportsWithoutRethrowing() throws Exception {
        // The HTTP 500 is built by hand, so no server is involved; the test checks that accept
        // returns normally and that the very same object is logged under the Crashlytics tag.
        HttpException error = new HttpException(Response.error(500, ResponseBody.create(MediaType.get("text/plain"), "down")));

        DatabaseObserver.getErrorSubscriber().accept(error);

        assertSame(error, ShadowLog.getLogsForTag("Crashlytics").get(0).throwable);
    }
}
