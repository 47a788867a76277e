/*
 * Enumerates three repeat settings, whose ordinals are 0, 1 and 2.
 */
package app.pinion.externalLibs.videoplayerlib;

public enum RepeatMode {
    NONE,
    ONE,
    ALL;
    
    RepeatMode() {
    }
}
