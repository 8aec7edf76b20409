package heartbeat;

import android.content.Context;

import appcore.HeartBeatStorageProvider;

import device.StorageAccess;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import providers.Provider;

import tasks.Task;
import tasks.Tasks;

import useragent.UserAgentPublisher;

/** Runs the heartbeat storage tasks on a single background thread. */
public final class HeartBeatController implements HeartBeatProvider, HeartBeatRecorder {
  public static final int DEFAULT_VALUE = 0;
  public final Context context;
  public final Provider<HeartBeatStorage> storage;
  public final Set<HeartBeatInterceptor> interceptors;
  public final Executor executor;
  public final Provider<UserAgentPublisher> userAgentProvider;

  public HeartBeatController(
      Context context,
      String persistenceKey,
      Set<HeartBeatInterceptor> interceptors,
      Provider<UserAgentPublisher> userAgentProvider) {
    HeartBeatStorageProvider storageProvider = new HeartBeatStorageProvider(context, persistenceKey);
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
    this.interceptors = interceptors;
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
    if (!StorageAccess.isAvailable(context)) {
      return Tasks.forResult("");
    }
    // Runs on the single worker, and the task also locks this controller.
    return Tasks.call(executor, new SerializeHeartBeatsTask(this));
  }

  /** Runs ClearHeartBeatsTask when interceptors are registered and storage is available. */
  public final Task<Void> clearHeartBeats() {
    // With no interceptors, or no storage access, nothing is deleted and the task completes at
    // once with null.
    if (interceptors.size() <= 0) {
      return Tasks.forResult(null);
    }
    if (!StorageAccess.isAvailable(context)) {
      return Tasks.forResult(null);
    }
    return Tasks.call(executor, new ClearHeartBeatsTask(this));
  }
}
