/*
 * Creates each thread under the fixed name heartbeat-information-executor; the one shared INSTANCE
 * serves every caller.
 */
package heartbeat;

import java.util.concurrent.ThreadFactory;

/** Names the controller's single worker thread. */
public final class HeartBeatThreadFactory implements ThreadFactory {
  public static final HeartBeatThreadFactory INSTANCE = new HeartBeatThreadFactory();

  @Override
  public Thread newThread(Runnable runnable) {
    return new Thread(runnable, "heartbeat-information-executor");
  }
}
