/*
 * Holds one composable lambda with a fixed key; it renders the auto-logout dialog title through
 * the shared body class.
 */
package app.pinion.navigation;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$RootNavGraphKt {
  public static final ComposableLambdaImpl _lambda$_270495270 = new ComposableLambdaImpl(-270495270, ComposableSingletons$HomeScaffoldKt$lambda$379006069$1.INSTANCE_AUTOLOGOUT_TITLE, false);
}
