package heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Heartbeats kept in one SharedPreferences file per persistence key: for each user agent, the set
 * of UTC dates it was used on.
 */
public final class HeartBeatStorage {
  private final SharedPreferences preferences;

  public HeartBeatStorage(Context context, String persistenceKey) {
    preferences =
        context.getSharedPreferences("FirebaseHeartBeat" + persistenceKey, Context.MODE_PRIVATE);
  }

  /** Records that userAgent was used on the UTC date of millis; a date is kept once per agent. */
  public synchronized void storeHeartBeat(long millis, String userAgent) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    Set<String> dates =
        new HashSet<>(preferences.getStringSet(userAgent, Collections.<String>emptySet()));
    dates.add(format.format(new Date(millis)));
    preferences.edit().putStringSet(userAgent, dates).commit();
  }

  /** Every stored agent with its dates in ascending order. */
  @SuppressWarnings("unchecked")
  public synchronized List<HeartBeatData> getHeartBeats() {
    List<HeartBeatData> heartBeats = new ArrayList<>();
    for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
      List<String> dates = new ArrayList<>((Set<String>) entry.getValue());
      Collections.sort(dates);
      heartBeats.add(new HeartBeatResult(entry.getKey(), dates));
    }
    return heartBeats;
  }

  public synchronized void resetStorage() {
    preferences.edit().clear().commit();
  }
}
