package heartbeat;

import java.util.List;

/** One user agent and the dates (yyyy-MM-dd, UTC) it sent heartbeats on. */
public abstract class HeartBeatData {

  public abstract String getUserAgent();

  public abstract List<String> getUsedDates();
}
