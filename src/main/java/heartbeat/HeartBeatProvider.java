package heartbeat;

import com.google.android.gms.tasks.Task;

/** An interface that enables reading from heartbeat information */
public interface HeartBeatProvider {

  /**
   * Provides HeartBeats stored in the local pipeline.
   *
   * <p>Logic in this function:
   *
   * <p>1. Load HeartBeats from local storage. 2. Reset local storage (since returned HeartBeats
   * will be sent soon). 3. Format stored HeartBeats, encode and compress them.
   *
   * @return Base-64 encoded compressed HeartBeats.
   */
  Task<String> getHeartBeatHeader();
}
