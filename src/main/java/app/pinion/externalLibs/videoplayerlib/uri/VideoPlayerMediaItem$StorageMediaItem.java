/*
 * Media item identified by a storage Uri, with metadata set to MediaMetadata.EMPTY and an empty
 * MIME type for every instance. Because those two fields never differ between instances, equality
 * and hashing effectively vary only with the Uri, though all three fields take part.
 */
package app.pinion.externalLibs.videoplayerlib.uri;

import android.net.Uri;

import androidx.media3.common.MediaMetadata;

import kotlin.jvm.internal.Intrinsics;

public final class VideoPlayerMediaItem$StorageMediaItem implements VideoPlayerMediaItem {
    public final MediaMetadata mediaMetadata;
    /**
     * Initialized at declaration, so every instance carries the same value and the constructor
     * leaves it alone.
     */
    public final String mimeType = "";
    public final Uri storageUri;

    public VideoPlayerMediaItem$StorageMediaItem(Uri storageUri) {
        this.storageUri = storageUri;
        this.mediaMetadata = MediaMetadata.EMPTY;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoPlayerMediaItem$StorageMediaItem)) {
            return false;
        }
        VideoPlayerMediaItem$StorageMediaItem that = (VideoPlayerMediaItem$StorageMediaItem) other;
        // Intrinsics.areEqual treats two null references as equal and otherwise delegates to
        // equals.
        if (!Intrinsics.areEqual(this.storageUri, that.storageUri)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mediaMetadata, that.mediaMetadata)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mimeType, that.mimeType)) {
            return false;
        }
        return true;
    }

    public final String toString() {
        return new StringBuilder("StorageMediaItem(storageUri=").append(this.storageUri).append(", mediaMetadata=").append(this.mediaMetadata).append(", mimeType=").append(this.mimeType).append(")").toString();
    }

    public final int hashCode() {
        // Computes (uri*31 + metadata)*31 + mime, covering the same three fields that equals
        // compares.
        return this.mimeType.hashCode() + ((this.mediaMetadata.hashCode() + (this.storageUri.hashCode() * 31)) * 31);
    }
}
