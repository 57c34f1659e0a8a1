/*
 * Reads and writes the launcher's settings in one private SharedPreferences file. The generic get
 * and put methods take an R.string id that key() turns into the key text, while the named
 * accessors use fixed key strings. A value is therefore found only through the same key text it
 * was stored under. Every put opens its own editor and applies at once.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import com.lwsipl.innovational.launcher.R;

/** The launcher's settings, kept in SharedPreferences and keyed by the R.string key ids. */
public final class Preferences {

    /** The settings of the running launcher, set at start. */
    public static Preferences SettingsPrefs;

    public final Context context;
    public final SharedPreferences prefs;

    public Preferences(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file to this app, and instances on the same context share its
        // values.
        this.prefs = context.getSharedPreferences("launcher_settings", Context.MODE_PRIVATE);
    }

    private String key(int keyId) {
        return context.getString(keyId);
    }

    public void putString(int keyId, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the value.
        prefs.edit().putString(key(keyId), value).apply();
    }

    public void putBoolean(int keyId, boolean value) {
        prefs.edit().putBoolean(key(keyId), value).apply();
    }

    /** Stores a colour as hex digits without '#'. */
    public void putColor(int keyId, String colorHex) {
        putString(keyId, colorHex);
    }

    public void putInt(int keyId, int value) {
        prefs.edit().putInt(key(keyId), value).apply();
    }

    public boolean getBoolean(int keyId, boolean defaultValue) {
        return prefs.getBoolean(key(keyId), defaultValue);
    }

    public String getString(int keyId, String defaultValue) {
        return prefs.getString(key(keyId), defaultValue);
    }

    public int getInt(int keyId, int defaultValue) {
        return prefs.getInt(key(keyId), defaultValue);
    }

    /** The position of the quote shown on the quotes page. */
    public int getQuotesSeqNo() {
        // Defaults to 0 until a position is stored under that id.
        return getInt(R.string.pref_key__quotes_seq_no, 0);
    }

    public boolean isShuffleOn() {
        // Read by literal key rather than through key(), so putBoolean reaches it only if the id's
        // string is exactly this text.
        return prefs.getBoolean("pref_key__is_shuffle_on", false);
    }

    public String getThemeColor(String defaultColor) {
        return prefs.getString("pref_key__theme_color", defaultColor);
    }

    public void putThemeColor(String colorHex) {
        prefs.edit().putString("pref_key__theme_color", colorHex).apply();
    }

    public int getSelectedThemeId() {
        return prefs.getInt("pref_key__selected_theme_id", 0);
    }

    public void putSelectedThemeId(int id) {
        prefs.edit().putInt("pref_key__selected_theme_id", id).apply();
    }

    /** The icon padding in percent of the icon size. */
    public int getIconPadding(int defaultPadding) {
        return prefs.getInt("pref_key__icon_padding", defaultPadding);
    }

    public void putIconPadding(int padding) {
        prefs.edit().putInt("pref_key__icon_padding", padding).apply();
    }

    /** "C" or "F". */
    public String getTemperatureUnit() {
        return prefs.getString("pref_key__temp_unit", "C");
    }

    public String getCityName() {
        return prefs.getString("pref_key__city_name", "London");
    }

    /** The forecast service's address: this setting, else the weather_url resource. */
    public String getWeatherUrl() {
        // The resource default is read on every call, so a stored value always wins over it.
        return prefs.getString("pref_key__weather_url", context.getString(R.string.weather_url));
    }

    /** Stores one day's forecast range, day 1 to 4. */
    public void putDayRange(int day, int min, int max) {
        // Both ends share one editor and one apply. For example putDayRange(2, 5, 12) writes
        // pref_key__day2_min = 5 and pref_key__day2_max = 12, which getDay2Min and getDay2Max then
        // return; other day numbers are stored too, but no getter reads them.
        prefs.edit().putInt("pref_key__day" + day + "_min", min).putInt("pref_key__day" + day + "_max", max).apply();
    }

    public int getDay1Min() {
        // Every day getter returns 0 until a range has been stored.
        return prefs.getInt("pref_key__day1_min", 0);
    }

    public int getDay1Max() {
        return prefs.getInt("pref_key__day1_max", 0);
    }

    public int getDay2Min() {
        return prefs.getInt("pref_key__day2_min", 0);
    }

    public int getDay2Max() {
        return prefs.getInt("pref_key__day2_max", 0);
    }

    public int getDay3Min() {
        return prefs.getInt("pref_key__day3_min", 0);
    }

    public int getDay3Max() {
        return prefs.getInt("pref_key__day3_max", 0);
    }

    public int getDay4Min() {
        return prefs.getInt("pref_key__day4_min", 0);
    }

    public int getDay4Max() {
        return prefs.getInt("pref_key__day4_max", 0);
    }
}
