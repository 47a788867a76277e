/*
 * Holds three composable lambdas, created once at class load. Each wraps one of the shared bodies
 * under a fixed key equal to the number in its field name. The three bodies are an empty slot, the
 * generic error text and the mission-details engage error.
 */
package app.pinion.navigation;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$HomeScaffoldKt {
  public static final ComposableLambdaImpl lambda$807326681 = new ComposableLambdaImpl(807326681, ComposableSingletons$HomeScaffoldKt$lambda$379006069$1.INSTANCE_EMPTY, false);

  public static final ComposableLambdaImpl lambda$379006069 = new ComposableLambdaImpl(379006069, ComposableSingletons$HomeScaffoldKt$lambda$379006069$1.INSTANCE, false);

  public static final ComposableLambdaImpl _lambda$_2036434604 = new ComposableLambdaImpl(-2036434604, ComposableSingletons$HomeScaffoldKt$lambda$379006069$1.INSTANCE_MISSION_DETAILS_ENGAGE, false);
}
