/*
 * Four composable bodies held in one class: id 0 shows the generic error text, 1 shows the
 * mission-details engage error, 2 draws nothing, and any other id shows the auto-logout dialog
 * title. Each body is invoked with the composer and its change flags, skips its work when allowed,
 * and returns Unit. The four static instances are wrapped as composable lambdas in the
 * HomeScaffold and RootNavGraph singleton holders.
 */
package app.pinion.navigation;

import androidx.compose.material.TextKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.res.StringResources_androidKt;

import br.com.pinion.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Shared body of several composable lambdas, selected by classId
public final class ComposableSingletons$HomeScaffoldKt$lambda$379006069$1 implements Function2 {
  public static final ComposableSingletons$HomeScaffoldKt$lambda$379006069$1 INSTANCE_MISSION_DETAILS_ENGAGE = new ComposableSingletons$HomeScaffoldKt$lambda$379006069$1(1);
  public static final ComposableSingletons$HomeScaffoldKt$lambda$379006069$1 INSTANCE = new ComposableSingletons$HomeScaffoldKt$lambda$379006069$1(0);
  public static final ComposableSingletons$HomeScaffoldKt$lambda$379006069$1 INSTANCE_EMPTY = new ComposableSingletons$HomeScaffoldKt$lambda$379006069$1(2);
  public static final ComposableSingletons$HomeScaffoldKt$lambda$379006069$1 INSTANCE_AUTOLOGOUT_TITLE = new ComposableSingletons$HomeScaffoldKt$lambda$379006069$1(3);

  /**
   * Fixed for each instance; the switch in invoke branches on it, and any value above 2 falls
   * through to the auto-logout title.
   */
  public final int classId;

  public ComposableSingletons$HomeScaffoldKt$lambda$379006069$1(int classId) {
    this.classId = classId;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    switch (this.classId) {
      case 0: {
        GapComposer $composer = (GapComposer) p0;
        int $changed = ((Number) p1).intValue();
        // When the low two bits of $changed equal 2 and the composer reports that it may skip, the
        // rest of the group is skipped instead of emitting the text again.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
          $composer.skipToGroupEnd();
        } else {
          TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.error, $composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
      }
      case 1: {
        GapComposer $composer = (GapComposer) p0;
        int $changed = ((Number) p1).intValue();
        if (($changed & 3) == 2 && $composer.getSkipping()) {
          $composer.skipToGroupEnd();
        } else {
          TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.error_mission_details_engage, $composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
      }
      case 2: {
        GapComposer $composer = (GapComposer) p0;
        int $changed = ((Number) p1).intValue();
        // This body still honours the skip check but emits nothing on either path, so it gives a
        // slot that renders no content.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
          $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      }
      // Reached by INSTANCE_AUTOLOGOUT_TITLE (id 3) and by any id not handled above.
      default: {
        GapComposer $composer = (GapComposer) p0;
        int $changed = ((Number) p1).intValue();
        if (($changed & 3) == 2 && $composer.getSkipping()) {
          $composer.skipToGroupEnd();
        } else {
          TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.autologout_dialog_title, $composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
      }
    }
  }
}
