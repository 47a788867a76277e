/*
 * Static helpers keep app files in a "media" directory. They build FileProvider URIs for those
 * files, copy content from content URIs into them, save bitmaps and delete files; every file
 * helper finds its directory through getOutputDirectory. Other helpers map input-mask patterns to
 * TextMasks values, look up and cache navigator names, and build a navigation destination
 * sequence. combineHeaders merges cached and network HTTP headers with isEndToEnd's help. The
 * instance methods also serve as fixed callbacks for profile diagnostics, empty keyframes and
 * dynamite module version selection.
 */
package coil.request;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.media3.extractor.avi.AviExtractor$ChunkHeaderHolder;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptionsBuilder$popUpTo$1;
import androidx.navigation.Navigator$Name;
import androidx.navigation.NavigatorProvider;
import androidx.profileinstaller.ProfileInstaller$DiagnosticsCallback;

import app.pinion.utils.TextMasks;

import coil.util._Calls;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation$KeyframesWrapper;
import com.airbnb.lottie.value.Keyframe;
import com.google.android.gms.dynamite.DynamiteModule$VersionPolicy;
import com.google.android.gms.dynamite.DynamiteModule$VersionPolicy$IVersions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt___SequencesJvmKt;
import kotlin.text.StringsKt__StringsKt;

import okhttp3.Headers;
import okhttp3.Headers$Builder;

import okio.Okio;

public final class Tags$Companion implements ProfileInstaller$DiagnosticsCallback, BaseKeyframeAnimation$KeyframesWrapper, DynamiteModule$VersionPolicy {

    public Tags$Companion() {
    }

    /**
     * Builds a path with one straight segment; for example (0, 0, 10, 5) gives a line from the
     * origin to (10, 5).
     */
    public static Path getPath(float sX, float sY, float eX, float eY) {
        Path path = new Path();
        path.moveTo(sX, sY);
        path.lineTo(eX, eY);
        return path;
    }

    public static Uri getTempUri(Context context, String filePrefix, String fileType) {
        // The name joins prefix, current epoch milliseconds and type, so prefix "photo" and type
        // "jpg" at time 1234 give "photo-1234.jpg"; the file itself is not created here.
        File tempFile = new File(getOutputDirectory(context), filePrefix + "-" + new Date().getTime() + "." + fileType);
        // The authority is the package name plus ".fileprovider", and getUriForFile throws
        // IllegalArgumentException if the media directory is not among that provider's configured
        // paths.
        Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", tempFile);
        _Calls.checkNotNullExpressionValue("getUriForFile(\n         \u2026      file,\n            )", uriForFile);
        return uriForFile;
    }

    public static Uri getTempImageUri(Context context, String filePrefix) {
        _Calls.checkNotNullParameter("context", context);
        _Calls.checkNotNullParameter("filename", filePrefix);
        // The extension is always "jpg"; the dot and timestamp are added by getTempUri.
        return getTempUri(context, filePrefix, "jpg");
    }

    public static String getRawMediaPath(Context context, String filePrefix, String fileType) {
        _Calls.checkNotNullParameter("context", context);
        _Calls.checkNotNullParameter("filename", filePrefix);
        // Unlike getTempUri, no dot or timestamp is inserted: fileType is appended as given, so
        // ("clip", ".mp4") gives ".../media/clip.mp4", and a null type leaves the bare prefix.
        return getOutputDirectory(context).getAbsolutePath() + "/" + filePrefix + (fileType == null ? "" : fileType);
    }

    public static File getOutputDirectory(Context context) {
        _Calls.checkNotNullParameter("context", context);
        // getExternalFilesDir returns null when shared storage is not available, which sends the
        // code to the internal files directory below.
        File externalMediaDirs = context.getExternalFilesDir("media");
        if (externalMediaDirs != null) {
            Okio.logDebug("externalMediaDir available");
            if (!externalMediaDirs.exists()) {
                // The mkdirs result is not checked, so callers get this directory object whether
                // or not creation succeeded.
                externalMediaDirs.mkdirs();
            }
            return externalMediaDirs;
        }
        Okio.logDebug("internal filesDir available");
        File it = new File(context.getFilesDir(), "media");
        if (!it.exists()) {
            it.mkdirs();
        }
        return it;
    }

    public static void saveFinalImage(Context context, Uri sourceUri, String finalName) {
        try {
            _Calls.checkNotNullParameter("context", context);
            _Calls.checkNotNullParameter("finalName", finalName);
            _Calls.checkNotNullParameter("sourceUri", sourceUri);
            InputStream input = context.getContentResolver().openInputStream(sourceUri);
            _Calls.checkNotNull$1(input);
            // FileOutputStream truncates an existing file, so saving under the same finalName
            // replaces the earlier image in place.
            File outputFile = new File(getOutputDirectory(context), finalName.concat(".jpg"));
            copyStreamToFile(outputFile, input);
            input.close();
            Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", outputFile);
            _Calls.checkNotNullExpressionValue("getUriForFile(\n         \u2026outputFile,\n            )", uriForFile);
        } catch (Throwable e) {
            // Any failure, including a null stream from openInputStream, leaves this method as an
            // unchecked throw.
            throw sneakyThrow(e);
        }
    }

    /**
     * Copies until read reports end of stream, then flushes; both streams are handed to
     * Okio.closeFinally, so callers give up the stream when they call this.
     */
    public static void copyStreamToFile(File file, InputStream inputStream) throws IOException {
        Throwable inputError = null;
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            Throwable outputError = null;
            try {
                // Data moves in chunks of at most 4096 bytes; a 10000-byte source is written as
                // 4096, 4096 and 1808.
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = inputStream.read(buffer);
                    // read returns -1 only at end of stream, which is the single exit from the
                    // loop.
                    if (read < 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
            } catch (Throwable e) {
                // The error is recorded before rethrowing so closeFinally receives the original
                // cause along with the stream it closes.
                outputError = e;
                throw e;
            } finally {
                Okio.closeFinally(outputStream, outputError);
            }
        } catch (Throwable e) {
            // Records an error from the copy or from closing the output so the input stream's
            // close gets it as cause.
            inputError = e;
            throw e;
        } finally {
            Okio.closeFinally(inputStream, inputError);
        }
    }

    /**
     * Copies a content URI's data into media/<newFileName>-<millis>.<newFileExtension>, so
     * ("avatar", "jpg") at time 1234 gives "avatar-1234.jpg", and returns a file-scheme Uri rather
     * than a FileProvider one.
     */
    public static Uri createFileFromContentUri(Context context, Uri fileUri, String newFileName, String newFileExtension) {
        try {
            String displayName;
            // Null projection, selection, arguments and sort order ask for every column of the row
            // with no filter.
            Cursor cursor = context.getContentResolver().query(fileUri, (String[]) null, (String) null, (String[]) null);
            if (cursor != null) {
                Throwable cursorError = null;
                try {
                    int nameIndex = cursor.getColumnIndex("_display_name");
                    // The name is read only when the column exists, a row is present and the value is not null.
                    if (nameIndex >= 0 && cursor.moveToFirst() && !cursor.isNull(nameIndex)) {
                        displayName = cursor.getString(nameIndex);
                        _Calls.checkNotNullExpressionValue("cursor.getString(nameIndex)", displayName);
                    }
                } catch (Throwable e) {
                    cursorError = e;
                    throw e;
                } finally {
                    // The cursor is closed whether or not reading the name threw.
                    Okio.closeFinally(cursor, cursorError);
                }
            }
            context.getContentResolver().getType(fileUri);
            InputStream input = context.getContentResolver().openInputStream(fileUri);
            _Calls.checkNotNull$1(input);
            // The timestamp keeps repeated imports under the same name from overwriting one
            // another unless they land in the same millisecond.
            File outputFile = new File(getOutputDirectory(context), newFileName + "-" + new Date().getTime() + "." + newFileExtension);
            copyStreamToFile(outputFile, input);
            input.close();
            return Uri.fromFile(outputFile);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static Uri createImageFileFromContentUri(Context context, Uri fileUri, String newFileName) {
        _Calls.checkNotNullParameter("context", context);
        _Calls.checkNotNullParameter("fileUri", fileUri);
        _Calls.checkNotNullParameter("newName", newFileName);
        // The extension is always "jpg", whatever type the source content has.
        return createFileFromContentUri(context, fileUri, newFileName, "jpg");
    }

    public static Uri getExistingFileUri(Context context, String filePrefix) {
        _Calls.checkNotNullParameter("context", context);
        // filePrefix is used as the complete file name with no extension or timestamp added, so a
        // name made by getTempUri must be passed whole, such as "photo-1234.jpg".
        File file = new File(getOutputDirectory(context), filePrefix);
        Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        _Calls.checkNotNullExpressionValue("getUriForFile(\n         \u2026      file,\n            )", uriForFile);
        return uriForFile;
    }

    public static Uri saveImageFromBitmap(Context context, Bitmap bitmap) {
        _Calls.checkNotNullParameter("context", context);
        // Images go to an "images" subfolder inside the media directory.
        File imagePath = new File(getOutputDirectory(context), "images");
        try {
            imagePath.mkdirs();
            // The fixed name means every call overwrites the previous shared image.
            File imageFile = new File(imagePath, "shared_image.png");
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so Bitmap.compress ignores the quality value 90.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", imageFile);
        } catch (IOException e) {
            e.getMessage();
            // On an IOException the caller gets null instead of a URI and must handle that case.
            return null;
        }
    }

    public static void deleteFile(Context context, String filePrefix, String fileType) {
        _Calls.checkNotNullParameter("context", context);
        _Calls.checkNotNullParameter("filename", filePrefix);
        // The name is built the same way as in getRawMediaPath, so the same prefix and type target
        // the same file that method's path points to.
        File fileToDelete = new File(getOutputDirectory(context), filePrefix + (fileType == null ? "" : fileType));
        if (fileToDelete.exists()) {
            Okio.logDebug("File exists. Deleting...");
            fileToDelete.delete();
        }
    }

    public static String getDisplayName(Context context, int id) {
        _Calls.checkNotNullParameter("context", context);
        String name;
        // Ids up to 0xFFFFFF are not resource ids
        if (id <= 16777215) {
            name = String.valueOf(id);
        } else {
            try {
                // getResourceName returns the full package:type/entry name; an id with no matching
                // resource falls back to its decimal text just as small ids do.
                name = context.getResources().getResourceName(id);
            } catch (Resources.NotFoundException e) {
                name = String.valueOf(id);
            }
            _Calls.checkNotNullExpressionValue("try {\n                co\u2026.toString()\n            }", name);
        }
        return name;
    }

    public static String createRoute(String route) {
        // A null route gives an empty string; otherwise the route is appended unchanged to the
        // fixed navigation URI prefix.
        return route != null ? "android-app://androidx.navigation/".concat(route) : "";
    }

    public static TextMasks getMaskKind(List masks) {
        // A null or empty list means no mask and gives NONE, which differs from the null returned
        // for unknown patterns.
        if (masks == null || masks.isEmpty()) {
            return TextMasks.NONE;
        }
        if (masks.size() == 1) {
            // Patterns are compared as exact text, case-sensitively, and a null element makes the
            // switch throw NullPointerException.
            switch ((String) masks.get(0)) {
                case "99/99/9999":
                    return TextMasks.Date;
                case "(99) 9999-9999":
                    return TextMasks.Landline;
                case "99.999.999/9999-99":
                    return TextMasks.CNPJ;
                case "AAA9A99":
                    return TextMasks.MercosulCarPlate;
                case "(99) 99999-9999":
                    return TextMasks.Mobile;
                case "9999":
                    return TextMasks.Year;
                case "AAA-9999":
                    return TextMasks.CarPlate;
                case "999.999.999-99":
                    return TextMasks.CPF;
                case "99:99:99":
                    return TextMasks.Time;
                case "99999-999":
                    return TextMasks.CEP;
                // This regular expression is matched as a literal string, not applied as a
                // pattern.
                case "^[0-9a-f]{8}-[0-9a-f]{4}-[0-5][0-9a-f]{3}-[089ab][0-9a-f]{3}-[0-9a-f]{12}$":
                    return TextMasks.Random;
                default:
                    return null;
            }
        }
        // Several masks: the first one tells which combined kind applies
        switch ((String) masks.get(0)) {
            case "(99) 9999-9999":
                return TextMasks.Phone;
            case "AAA-9999":
                return TextMasks.BothCarPlates;
            case "999.999.999-99":
                return TextMasks.Document;
            default:
                return null;
        }
    }

    public static String getNameForNavigator$navigation_common_release(Class clazz) {
        // NavigatorProvider.annotationNames caches names per class, so the annotation is read only
        // on the first successful lookup for each class.
        String name = (String) NavigatorProvider.annotationNames.get(clazz);
        if (name == null) {
            Navigator$Name annotation = (Navigator$Name) clazz.getAnnotation(Navigator$Name.class);
            name = annotation != null ? annotation.value() : null;
            // A missing annotation or an empty value throws IllegalArgumentException and nothing
            // is cached, so each later call checks again.
            if (!validateName$navigation_common_release(name)) {
                throw new IllegalArgumentException("No @Navigator.Name annotation found for ".concat(clazz.getSimpleName()));
            }
            NavigatorProvider.annotationNames.put(clazz, name);
        }
        _Calls.checkNotNull$1(name);
        return name;
    }

    public static boolean validateName$navigation_common_release(String name) {
        return name != null && name.length() > 0;
    }

    public static Sequence getHierarchy(NavDestination navDestination) {
        _Calls.checkNotNullParameter("<this>", navDestination);
        // The sequence starts at navDestination, and NavOptionsBuilder$popUpTo$1.INSTANCE$2
        // produces each following element from the one before it.
        return SequencesKt___SequencesJvmKt.generateSequence(navDestination, NavOptionsBuilder$popUpTo$1.INSTANCE$2);
    }

    // Merges cached headers with the headers of a network response
    public final Headers combineHeaders(Headers cachedHeaders, Headers networkHeaders) {
        Headers$Builder builder = new Headers$Builder();
        // namesAndValues alternates names and values, so a length of 6 holds 3 headers.
        int cachedSize = cachedHeaders.namesAndValues.length / 2;
        for (int i = 0; i < cachedSize; i++) {
            String name = cachedHeaders.name(i);
            String value = cachedHeaders.value(i);
            // Cached Warning headers with codes starting with "1" are dropped.
            if (StringsKt__StringsKt.equals("Warning", name) && StringsKt__StringsKt.startsWith(value, "1", false)) {
                continue;
            }
            boolean isContentSpecific = StringsKt__StringsKt.equals("Content-Length", name)
                    || StringsKt__StringsKt.equals("Content-Encoding", name)
                    || StringsKt__StringsKt.equals("Content-Type", name);
            // A cached header is kept if it is content-specific, hop-by-hop or missing from the
            // network response, so a cached ETag "a" is dropped when the network sends ETag "b".
            if (isContentSpecific || !isEndToEnd(name) || networkHeaders.get(name) == null) {
                builder.add(name, value);
            }
        }
        int networkSize = networkHeaders.namesAndValues.length / 2;
        for (int i = 0; i < networkSize; i++) {
            String name = networkHeaders.name(i);
            boolean isContentSpecific = StringsKt__StringsKt.equals("Content-Length", name)
                    || StringsKt__StringsKt.equals("Content-Encoding", name)
                    || StringsKt__StringsKt.equals("Content-Type", name);
            // Network content headers are skipped because the cached ones were kept above, and
            // network hop-by-hop headers are dropped entirely.
            if (!isContentSpecific && isEndToEnd(name)) {
                builder.add(name, networkHeaders.value(i));
            }
        }
        return builder.build();
    }

    /**
     * Returns false only for the eight listed hop-by-hop names and true for any other header.
     */
    public final boolean isEndToEnd(String name) {
        return !StringsKt__StringsKt.equals("Connection", name)
                && !StringsKt__StringsKt.equals("Keep-Alive", name)
                && !StringsKt__StringsKt.equals("Proxy-Authenticate", name)
                && !StringsKt__StringsKt.equals("Proxy-Authorization", name)
                && !StringsKt__StringsKt.equals("TE", name)
                && !StringsKt__StringsKt.equals("Trailers", name)
                && !StringsKt__StringsKt.equals("Transfer-Encoding", name)
                && !StringsKt__StringsKt.equals("Upgrade", name);
    }

    @Override
    public final float getStartDelayProgress() {
        // With start 0, end 1, isEmpty true and isValueChanged false, this object acts as a
        // keyframe source that never animates.
        return 0.0f;
    }

    @Override
    public final float getEndProgress() {
        return 1.0f;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final Keyframe getCurrentKeyframe() {
        // Callers must check isEmpty first, since asking for a keyframe always throws.
        throw new IllegalStateException("not implemented");
    }

    @Override
    public final void onResultReceived(int requestCode, Object result) {
    }

    @Override
    public final void onDiagnosticReceived() {
    }

    @Override
    public final boolean isValueChanged(float progress) {
        return false;
    }

    @Override
    public final boolean isCachedValueEnabled(float frame) {
        // Like getCurrentKeyframe, this always throws.
        throw new IllegalStateException("not implemented");
    }

    @Override
    public final AviExtractor$ChunkHeaderHolder selectModule(Context context, String moduleId, DynamiteModule$VersionPolicy$IVersions versions) {
        // The holder's fields carry the result: size the local version, chunkType the remote
        // version, listType the choice.
        AviExtractor$ChunkHeaderHolder result = new AviExtractor$ChunkHeaderHolder(2);
        // Prefer the local version; fall back to the remote one
        int localVersion = versions.zzb(context, moduleId, true);
        result.size = localVersion;
        // A nonzero local version sets listType 1 and the remote version is never asked for.
        if (localVersion != 0) {
            result.listType = 1;
        } else {
            int remoteVersion = versions.zza(context, moduleId);
            result.chunkType = remoteVersion;
            // Local 0 and remote 7 give chunkType 7 and listType -1; if both are 0, listType keeps
            // whatever value the constructor set.
            if (remoteVersion != 0) {
                result.listType = -1;
            }
        }
        return result;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original Throwable propagates unchanged and the
        // method never returns; callers write throw only to end the statement.
        throw (T) thrown;
    }

    /**
     * Both extra constructors ignore their argument and do the same as the no-argument one.
     */
    public Tags$Companion(Object obj) {
    }

    public Tags$Companion(Tags$Companion$$ExternalSynthetic$IA0 marker) {
    }
}
