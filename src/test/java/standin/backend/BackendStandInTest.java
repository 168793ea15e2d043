package standin.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gardevik.api.result.AuthorityResult;
import com.gardevik.api.result.VersionDetailResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.glodonmain.model.GlobalModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's version check and authority request (GlobalModel -> GlobalRequestData -> Retrofit ->
 * GardevikNetWorkListener) against the backend stand-in started here on the port that
 * Constant (setting gardevik.server) names.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendStandInTest {
    private BackendStandIn server;

    @Before
    public void startServer() throws Exception {
        int port = URI.create(Constant.GARDEVIK_SERVER).getPort();
        server = BackendStandIn.start(port, new File("stubs/data/backend"), null);
    }

    @After
    public void stopServer() {
        // Stopping after each test frees the port for the next test's start.
        server.stop();
    }

    /**
     * The app's listener calls onSuccess/onFailed by reflection, so the callback is a public class
     * (as the app's presenters are).
     */
    public static class Answer<T> implements NetCallback<T, String> {
        /**
         * Counted down once per answer, whether success or failure, so a failed request ends the
         * wait and shows up in the failure checks rather than hanging.
         */
        final CountDownLatch done;
        /**
         * The atomic references carry values from the thread that calls back to the test thread
         * waiting on the latch.
         */
        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicReference<String> failure = new AtomicReference<>();

        Answer(CountDownLatch done) {
            this.done = done;
        }

        @Override
        public void onSuccess(T value) {
            result.set(value);
            done.countDown();
        }

        @Override
        public void onFailed(String message) {
            failure.set(message);
            done.countDown();
        }
    }

    @Test
    public void versionCheckAndAuthoritiesAreParsedAndLogged() throws Exception {
        // Two counts, one for each request started below.
        final CountDownLatch done = new CountDownLatch(2);
        Answer<VersionDetailResult> versionAnswer = new Answer<>(done);
        Answer<AuthorityResult> authAnswer = new Answer<>(done);

        GlobalModel.getUpdateInfo(versionAnswer);
        GlobalModel.getAuth(authAnswer);

        // await returns false after 20 seconds without both answers, failing with this message.
        assertTrue("no answer in time", done.await(20, TimeUnit.SECONDS));
        assertEquals(null, versionAnswer.failure.get());
        assertEquals(null, authAnswer.failure.get());
        VersionDetailResult version = versionAnswer.result.get();
        assertNotNull(version);
        assertEquals("1.0.0", version.detail.app_version);
        assertEquals("", version.detail.app_url);
        AuthorityResult auth = authAnswer.result.get();
        assertNotNull(auth);
        assertEquals("1", auth.version);
        assertEquals(10, auth.models.size());
        assertEquals("Clients", auth.models.get(0).page_name);

        List<BackendStandIn.Request> log = server.requests();
        // Exactly two entries means each call made a single request, with no retries or extra
        // calls.
        assertEquals(2, log.size());
        boolean sawVersion = false, sawAuth = false;
        for (BackendStandIn.Request r : log) {
            assertEquals("GET", r.method);
            assertEquals(200, r.status);
            // OR-ing the flags makes the check independent of the order in which the two requests
            // were logged.
            sawVersion |= r.path.equals("/base/WEBLIB_MOB_INF.GST_ISCRIPT_APP.FieldFormula.IScript_check_app_verison");
            sawAuth |= r.path.equals("/base/WEBLIB_MOB_INF.GST_ISCRIPT_APP.FieldFormula.IScript_get_authpage_list");
        }
        assertTrue(sawVersion);
        assertTrue(sawAuth);
    }
}
