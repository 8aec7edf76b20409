/*
 * Builds the heart beat controller through ComponentFactory, under Robolectric, over a hand-made
 * ComponentContainer, and checks the header it hands back: URL-safe Base64 of gzipped JSON that
 * lists stored dates per user agent. The tests check that reading the header empties storage, that
 * an empty consumer set stores nothing, and that locked user storage gives an empty string. The
 * default FirebaseApp is created on first use and reused by the later tests.
 */
package heartbeat;

import android.content.Context;
import android.os.UserManager;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.annotations.concurrent.Blocking;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatControllerTest {
    /**
     * The decoded header when no heart beats are stored, as after a header read or when there are
     * no consumers.
     */
    private static final String EMPTY = "{\"heartbeats\":[],\"version\":\"2\"}";
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Each provider lookup answers from the values map, so a Qualified that is not in it gives a
     * Provider of null; getDeferred throws, and setOfProvider answers the given consumers whatever
     * type is asked for.
     */
    private ComponentContainer container(Set<HeartBeatConsumer> consumers) {
        // The default app is reused once it exists, because initializing the same app name twice
        // throws.
        FirebaseApp app = FirebaseApp.getApps(context).isEmpty()
                ? FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                        .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("project").build())
                : FirebaseApp.getInstance();
        Map<Qualified<?>, Object> values = new HashMap<>();
        values.put(Qualified.unqualified(Context.class), context);
        values.put(Qualified.unqualified(FirebaseApp.class), app);
        // The fixed agent string that the first test expects to find in the header.
        values.put(Qualified.unqualified(UserAgentPublisher.class), (UserAgentPublisher) () -> "agent-1");
        // One single-thread executor serves as both the Background and the Blocking executor, so
        // submitted work runs one task after another on a single worker.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        values.put(Qualified.qualified(Background.class, ExecutorService.class), executor);
        values.put(Qualified.qualified(Blocking.class, Executor.class), executor);
        return new ComponentContainer() {
            @SuppressWarnings("unchecked")
            public <T> Provider<T> getProvider(Qualified<T> type) { return () -> (T) values.get(type); }
            public <T> Deferred<T> getDeferred(Qualified<T> type) { throw new UnsupportedOperationException(); }
            @SuppressWarnings("unchecked")
            public <T> Provider<Set<T>> setOfProvider(Qualified<T> type) { return () -> (Set<T>) consumers; }
        };
    }

    private HeartBeatController controller(Set<HeartBeatConsumer> consumers) {
        return (HeartBeatController) ComponentFactory.HEART_BEAT_CONTROLLER.create(container(consumers));
    }

    /** Tasks.await refuses the main thread: wait for the worker, then read the result. */
    private static <T> T result(Task<T> task) throws InterruptedException {
        // Polls every 10 ms, up to 500 times or about five seconds; if the task is still not
        // complete, getResult throws instead of blocking.
        for (int i = 0; i < 500 && !task.isComplete(); i++) Thread.sleep(10);
        return task.getResult();
    }

    private static String decode(String header) throws Exception {
        // The header is URL-safe Base64 of gzip data, so both are undone and the bytes are read as
        // UTF-8 JSON.
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getUrlDecoder().decode(header)))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void headerHoldsTheStoredHeartBeatsAndEmptiesStorage() throws Exception {
        // One consumer is enough for the controller to store beats; the anonymous class compiles
        // with an empty body, so the interface has no abstract methods.
        HeartBeatController controller = controller(Set.of(new HeartBeatConsumer() {}));
        // Registration completes with a null result.
        assertNull(result(controller.registerHeartBeat()));
        // The stored date is today's UTC day as yyyy-MM-dd, so the expected value is formatted the
        // same way.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals("{\"heartbeats\":[{\"agent\":\"agent-1\",\"dates\":[\"" + format.format(new Date())
                + "\"]}],\"version\":\"2\"}", decode(result(controller.getHeartBeatHeader())));
        // The first read removed the stored beats, so a second read gives the empty list.
        assertEquals(EMPTY, decode(result(controller.getHeartBeatHeader())));
    }

    @Test
    public void nothingIsStoredWithoutConsumers() throws Exception {
        // With an empty consumer set, registration still completes with null, but nothing is
        // stored.
        HeartBeatController controller = controller(Set.of());
        assertNull(result(controller.registerHeartBeat()));
        assertEquals(EMPTY, decode(result(controller.getHeartBeatHeader())));
    }

    @Test
    public void lockedStorageGivesAnEmptyHeaderAndStoresNothing() throws Exception {
        HeartBeatController controller = controller(Set.of(new HeartBeatConsumer() {}));
        // Robolectric's UserManager shadow now reports the user as locked, so the controller
        // cannot reach its storage.
        shadowOf(context.getSystemService(UserManager.class)).setUserUnlocked(false);
        assertNull(result(controller.registerHeartBeat()));
        // While the user is locked, the header is an empty string rather than an encoded empty
        // list.
        assertEquals("", result(controller.getHeartBeatHeader()));
        shadowOf(context.getSystemService(UserManager.class)).setUserUnlocked(true);
        // After unlocking, the header is the empty list, which shows that the registration made
        // while locked stored nothing.
        assertEquals(EMPTY, decode(result(controller.getHeartBeatHeader())));
    }

    @Test
    public void installationsKindBuildsFirebaseInstallations() {
        // The same container, with no consumers, is enough for INSTALLATIONS to build an instance.
        assertTrue(ComponentFactory.INSTALLATIONS.create(container(Set.of())) instanceof FirebaseInstallations);
    }
}
