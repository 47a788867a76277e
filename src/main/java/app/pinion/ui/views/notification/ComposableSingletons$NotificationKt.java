/*
 * Holds one composable lambda, built once at class load, for notification UI to reuse.
 */
package app.pinion.ui.views.notification;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$NotificationKt {
    public static final ComposableLambdaImpl notification = new ComposableLambdaImpl(1494392702, NotificationContentKt$NotificationDetailScreen$2$21.INSTANCE$1, false);
}
