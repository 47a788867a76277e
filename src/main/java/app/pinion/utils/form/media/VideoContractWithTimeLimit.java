/*
 * Video capture contract that builds the standard capture intent with the output location and,
 * when a limit is given, a duration limit in seconds.
 */
package app.pinion.utils.form.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.jvm.internal.Intrinsics;

public final class VideoContractWithTimeLimit extends ActivityResultContracts.CaptureVideo {

    public final Integer timeLimitInSeconds;

    public VideoContractWithTimeLimit(Integer timeLimitInSeconds) {
        this.timeLimitInSeconds = timeLimitInSeconds;
    }

    @Override
    public final Intent createIntent(Context context, Uri input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // The action and the "output" extra are the MediaStore video capture action and
        // EXTRA_OUTPUT, so the camera app writes the video to input.
        Intent intent = new Intent("android.media.action.VIDEO_CAPTURE").putExtra("output", input);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(MediaStore.ACTION…tore.EXTRA_OUTPUT, input)");
        Integer num = this.timeLimitInSeconds;
        // A null limit adds no duration extra, which leaves the capture app's own default in
        // place.
        if (num != null) {
            num.intValue();
            intent.putExtra("android.intent.extra.durationLimit", num.intValue());
        }
        return intent;
    }
}
