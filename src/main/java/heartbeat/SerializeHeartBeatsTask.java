/*
 * Turns everything in the controller's heartbeat storage into a compact header string and empties
 * the storage in the same step. Under the controller lock it reads all stored HeartBeatData and
 * resets storage. It then builds JSON holding a heartbeats array of agent and dates entries plus
 * version "2". Finally it gzips the UTF-8 JSON and Base64-encodes it URL-safe, without padding or
 * line breaks.
 */
package heartbeat;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A task used to serialize HeartBeats at current version format by HeartBeatController. */
public final class SerializeHeartBeatsTask implements Callable<String> {

  private static final String HEART_BEAT_TAG = "heartbeats";
  private static final String VERSION = "version";

  public final HeartBeatController controller;

  public SerializeHeartBeatsTask(HeartBeatController controller) {
    this.controller = controller;
  }

  @Override
  public final String call() throws IOException, JSONException {
    // ClearHeartBeatsTask stores under this same lock, so a new heartbeat cannot land between the
    // read and the reset, where it would be cleared without being sent.
    synchronized (controller) {
      HeartBeatStorage storage = controller.storage.get();
      List<HeartBeatData> allHeartBeats = storage.getHeartBeats();
      // Reset heart beat storage.
      storage.resetStorage();
      JSONArray heartBeatsArray = new JSONArray();
      for (int i = 0; i < allHeartBeats.size(); i++) {
        HeartBeatData heartBeatData = allHeartBeats.get(i);
        JSONObject heartBeatJson = new JSONObject();
        heartBeatJson.put("agent", heartBeatData.getUserAgent());
        heartBeatJson.put("dates", new JSONArray(heartBeatData.getUsedDates()));
        heartBeatsArray.put(heartBeatJson);
      }
      JSONObject allHeartBeatsJson = new JSONObject();
      allHeartBeatsJson.put(HEART_BEAT_TAG, heartBeatsArray);
      allHeartBeatsJson.put(VERSION, "2");
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      // Resources close in reverse order, so the gzip trailer is written before the Base64 stream
      // flushes its last bytes, and the buffer is read only after the try block ends.
      try (Base64OutputStream base64OutputStream =
              new Base64OutputStream(
                  byteArrayOutputStream, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
          GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream)) {
        gzipOutputStream.write(allHeartBeatsJson.toString().getBytes("UTF-8"));
      }
      return new String(byteArrayOutputStream.toByteArray(), "UTF-8");
    }
  }
}
