package heartbeat;

import java.util.concurrent.Callable;

/** Task run by HeartBeatController that passes the current time and user agent to storage. */
public final class ClearHeartBeatsTask implements Callable<Void> {

  public final HeartBeatController controller;

  public ClearHeartBeatsTask(HeartBeatController controller) {
    this.controller = controller;
  }

  @Override
  public final Void call() {
    // Locks the same controller as the serialize task, so storing never interleaves with reading
    // and resetting.
    synchronized (controller) {
      controller
          .storage
          .get()
          .storeHeartBeat(
              System.currentTimeMillis(), controller.userAgentProvider.get().getUserAgent());
    }
    // A Void callable can only return null.
    return null;
  }
}
