/*
 * Immutable value that pairs a user agent with its list of used dates, and compares by value
 * against any HeartBeatData through its getters.
 */
package heartbeat;

import java.util.List;
import java.util.Objects;

/** HeartBeatData holding a user agent and the dates it was used on. */
public final class HeartBeatResult extends HeartBeatData {
  public final String userAgent;
  public final List<String> usedDates;

  public HeartBeatResult(String userAgent, List<String> usedDates) {
    // A null user agent fails here with NullPointerException; usedDates is not checked, so a null
    // list only fails later in equals or hashCode.
    Objects.requireNonNull(userAgent, "Null userAgent");
    this.userAgent = userAgent;
    this.usedDates = usedDates;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof HeartBeatData) {
      HeartBeatData that = (HeartBeatData) o;
      return userAgent.equals(that.getUserAgent()) && usedDates.equals(that.getUsedDates());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes the two field hashes with the multiplier 1000003, so results that are equal under
    // equals hash alike.
    return (userAgent.hashCode() ^ 1000003) * 1000003 ^ usedDates.hashCode();
  }

  @Override
  public final String toString() {
    return new StringBuilder("HeartBeatResult{userAgent=")
        .append(userAgent)
        .append(", usedDates=")
        .append(usedDates)
        .append("}")
        .toString();
  }

  @Override
  public final List<String> getUsedDates() {
    return usedDates;
  }

  @Override
  public final String getUserAgent() {
    return userAgent;
  }
}
