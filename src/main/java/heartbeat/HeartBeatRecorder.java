package heartbeat;

import com.google.android.gms.tasks.Task;

/** The recording half of the controller: stores today's heartbeat for the current user agent. */
public interface HeartBeatRecorder {

  Task<Void> registerHeartBeat();
}
