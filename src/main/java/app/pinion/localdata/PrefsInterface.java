package app.pinion.localdata;

/**
 * An abstract interface to the Shared Preferences store.
 */
public interface PrefsInterface {
    void setPref(String field);

    String getPref();

    void clearPrefs();

    void setBooleanPref(boolean value);

    boolean getBooleanPref(boolean defaultValue);

    default boolean getBooleanPref() {
        return getBooleanPref(false);
    }
}
