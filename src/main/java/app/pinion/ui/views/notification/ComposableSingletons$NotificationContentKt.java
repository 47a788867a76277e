/*
 * Holds one composable lambda, built once at class load, for notification content to reuse.
 */
package app.pinion.ui.views.notification;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$NotificationContentKt {
    public static final ComposableLambdaImpl notificationContent = new ComposableLambdaImpl(-661007952, NotificationContentKt$NotificationDetailScreen$2$21.INSTANCE, false);
}
