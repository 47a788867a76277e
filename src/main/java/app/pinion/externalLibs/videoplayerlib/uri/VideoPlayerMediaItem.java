/*
 * Member-free interface giving media items such as StorageMediaItem a common type.
 */
package app.pinion.externalLibs.videoplayerlib.uri;

public interface VideoPlayerMediaItem {
}
