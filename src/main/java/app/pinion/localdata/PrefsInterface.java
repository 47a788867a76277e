package app.pinion.localdata;

/**
 * An abstract interface to the Shared Preferences store.
 */
public interface PrefsInterface {
}
