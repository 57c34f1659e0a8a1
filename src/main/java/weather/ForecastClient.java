/*
 * Fetches the forecast for the stored city over HTTP, parses the JSON answer and writes the
 * condition, the current temperature and four daily ranges back through Preferences. The whole
 * answer is parsed into local values first, and the connection is closed on every path.
 */
package weather;

import com.lwsipl.innovational.launcher.R;

import common.Preferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the forecast service (Preferences.getWeatherUrl) for the stored city and keeps the answer
 * in the preferences the weather gauge reads. Call it off the main thread.
 */
public final class ForecastClient {

    /** Returns true when an answer was stored; on any failure nothing is changed. */
    public static boolean update(Preferences prefs) {
        HttpURLConnection connection = null;
        try {
            // The city is URL-encoded, so a name with spaces stays one query value.
            URL url = new URL(prefs.getWeatherUrl() + "/forecast?city=" + URLEncoder.encode(prefs.getCityName(), "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            // Each timeout is 5 seconds; hitting one throws an IOException, which is reported as
            // false.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    // Lines are joined without newlines, which JSON parsing does not need.
                    body.append(line);
                }
            }
            // Everything is read before anything is stored, so a partial answer stores nothing.
            JSONObject forecast = new JSONObject(body.toString());
            String condition = forecast.getString("condition");
            int current = forecast.getInt("current");
            // The answer must hold condition, current and a days array of at least four objects
            // with min and max; any missing piece throws JSONException.
            JSONArray days = forecast.getJSONArray("days");
            int[] ranges = new int[8];
            for (int day = 0; day < 4; day++) {
                // Day index d fills slots 2d and 2d + 1: index 2 with min 3 and max 9 sets
                // ranges[4] = 3 and ranges[5] = 9.
                ranges[day * 2] = days.getJSONObject(day).getInt("min");
                ranges[day * 2 + 1] = days.getJSONObject(day).getInt("max");
            }
            prefs.putString(R.string.pref_key__temp_condition, condition);
            prefs.putInt(R.string.pref_key__temp_current, current);
            for (int day = 0; day < 4; day++) {
                // putDayRange counts days from 1, so ranges[4] and ranges[5] are stored as day 3.
                prefs.putDayRange(day + 1, ranges[day * 2], ranges[day * 2 + 1]);
            }
            return true;
        } catch (IOException | JSONException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
