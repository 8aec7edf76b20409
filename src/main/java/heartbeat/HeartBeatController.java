package heartbeat;

import android.content.Context;

import androidx.core.os.UserManagerCompat;

import com.google.firebase.components.Lazy;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.google.firebase.inject.Provider;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.platforminfo.UserAgentPublisher;

/** Runs the heartbeat storage tasks on a single background thread. */
public final class HeartBeatController implements HeartBeatProvider, HeartBeatRecorder {
  public static final int DEFAULT_VALUE = 0;
  public final Context context;
  public final Provider<HeartBeatStorage> storage;
  public final Set<HeartBeatConsumer> consumers;
  public final Executor executor;
  public final Provider<UserAgentPublisher> userAgentProvider;

  public HeartBeatController(
      Context context,
      String persistenceKey,
      Set<HeartBeatConsumer> consumers,
      Provider<UserAgentPublisher> userAgentProvider) {
    Lazy<HeartBeatStorage> storageProvider = new Lazy<HeartBeatStorage>(() -> new HeartBeatStorage(context, persistenceKey));
    // With zero core threads, one maximum and an unbounded queue, at most one worker runs tasks in
    // submission order. That worker exits after 30 idle seconds.
    ThreadPoolExecutor threadPoolExecutor =
        new ThreadPoolExecutor(
            /* corePoolSize= */ 0,
            /* maximumPoolSize= */ 1,
            /* keepAliveTime= */ 30L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            HeartBeatThreadFactory.INSTANCE);
    this.storage = storageProvider;
    this.consumers = consumers;
    this.executor = threadPoolExecutor;
    this.userAgentProvider = userAgentProvider;
    this.context = context;
  }

  /**
   * Provides HeartBeats stored in the local pipeline.
   *
   * <p>Logic in this function:
   *
   * <ul>
   *   <li>1. Load HeartBeats from local storage
   *   <li>2. Reset local storage (since returned HeartBeats will be sent soon)
   *   <li>3. Format stored HeartBeats, encode and compress them.
   * </ul>
   *
   * @return Base-64 encoded compressed HeartBeats, or an empty string if storage is not available.
   */
  @Override
  public final Task<String> getHeartBeatHeader() {
    // Without storage access this returns an empty header and never touches storage.
    if (!UserManagerCompat.isUserUnlocked(context)) {
      return Tasks.forResult("");
    }
    // Runs on the single worker, and the task also locks this controller.
    return Tasks.call(executor, new SerializeHeartBeatsTask(this));
  }

  /** Runs ClearHeartBeatsTask when consumers are registered and storage is available. */
  public final Task<Void> registerHeartBeat() {
    // With no consumers, or no storage access, nothing is stored and the task completes at
    // once with null.
    if (consumers.size() <= 0) {
      return Tasks.forResult(null);
    }
    if (!UserManagerCompat.isUserUnlocked(context)) {
      return Tasks.forResult(null);
    }
    return Tasks.call(executor, new ClearHeartBeatsTask(this));
  }
}
