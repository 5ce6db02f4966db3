/*
 * A lazily created singleton around one private SharedPreferences file, with typed save, untyped
 * get and delete by key; the string constants are the keys that other code stores under. save
 * chooses the editor method from the runtime type of the value and commits synchronously. get
 * reads the full map and casts the value to the caller's type, so a key must be read back as the
 * type it was saved with. hasLogin reports whether a non-empty user token is stored.
 */
package com.elririx.faststream.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elririx.faststream.Application;

public class SharedPrefsHelper {
    private SharedPreferences sharedPreferences;
    private static SharedPrefsHelper instance;

    /**
     * Key names grouped for offline data, separate from the top-level key constants.
     */
    public interface Offline {
        String CATEGORIES = "categories";
        String HOME = "home";
    }

    public static final String LANGUAGES = "LANGUAGES";
    public static final String ZONES = "ZONES";
    public static final String PACKAGES = "PACKAGES";
    public static final String SURVEY = "SURVEY";
    public static final String MOVIE_DETAIL_CLICKED = "moviedetailclick";

    public static final String LANG = "LANG";
    public static final String ACCOUNT = "Account";
    public static final String USER_TOKEN = "user_token";
    public static final String SHOW_RATING = "show_rating";
    public static final String BASE_URL = "base_url";
    public static final String IS_FULL = "isfull";
    public static final String OFFLINE_MODE = "offline_mode";
    public static final String ADS = "ads";
    public static final String CATEGORIES = "CATEGORIES";
    public static final String GUESS = "guess";
    public static final String PLAYER_ID = "playerid";

    private static final String SHARED_PREFS_NAME = "app_shared_prefs";

    public enum DegreesDisplayFormat {
        DEGREES_MINUTES_SECONDS,
        DEGREES_DECIMAL_MINUTES,
        DECIMAL_DEGREES
    }

    /**
     * The constructor calls Application.getInstance(), so the first call needs the application
     * object to be ready.
     */
    public static synchronized SharedPrefsHelper getInstance() {
        if (instance == null) {
            instance = new SharedPrefsHelper();

        }
        return instance;
    }

    private SharedPrefsHelper() {
        instance = this;
        sharedPreferences = Application.getInstance().getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void delete(String key) {
        if (sharedPreferences.contains(key)) {
            // commit writes synchronously before returning; a key that is not present causes no
            // write at all.
            getEditor().remove(key).commit();
        }
    }

    public void save(String key, Object value){
        SharedPreferences.Editor editor = getEditor();

        // An Enum is stored as its toString() text, so reading it back gives a String, not the
        // enum. A null value puts nothing yet still commits, so the old value under that key
        // stays.
        if (value instanceof Boolean){
            editor.putBoolean(key, (Boolean) value);
        }else if (value instanceof Integer){
            editor.putInt(key, (Integer) value);
        }else if (value instanceof Float){
            editor.putFloat(key, (Float) value);
        }else if (value instanceof Long){
            editor.putLong(key, (Long) value);
        }else if (value instanceof String){
            editor.putString(key, ((String) value));
        }else if (value instanceof Enum){
            editor.putString(key, ((Enum) value).toString());
        }else if (value != null){
            // Other types, such as Double, throw here before anything is committed.
            throw new RuntimeException("Attempting to save non-supported preference");
        }

        editor.commit();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        // The cast is unchecked, so a type mismatch shows up as a ClassCastException where the
        // caller uses the result; for example, save("x", 5) followed by reading it as a String
        // fails at that point.
        return (T) sharedPreferences.getAll().get(key);
    }

    public <T> T get(String key, T defaultValue) {
        T t = (T) sharedPreferences.getAll().get(key);
        // The default is returned only when the key is absent; for example, get(OFFLINE_MODE,
        // false) gives false when that key was never saved.
        return t != null ? t : defaultValue;
    }

    public boolean has(String key){
        return sharedPreferences.contains(key);
    }

    public void clearAllData(){
        getEditor().clear().commit();
    }

    private SharedPreferences.Editor getEditor(){
        return sharedPreferences.edit();
    }

    public boolean hasLogin() {
        // An empty token counts the same as an absent one: not logged in.
        return !sharedPreferences.getString(USER_TOKEN, "").equals("");
    }
}
