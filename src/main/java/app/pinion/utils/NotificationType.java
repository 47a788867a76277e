/*
 * Maps each notification kind to a title string resource and an icon drawable resource, and
 * resolves a kind from its text name.
 */
package app.pinion.utils;

import br.com.pinion.R;

public enum NotificationType {
    /**
     * Kinds may share an icon, as these first three do, but each has its own title string.
     */
    Broadcast(R.string.notification, R.drawable.icon_notification_message),
    NewMission(R.string.new_mission, R.drawable.icon_notification_message),
    Badge(R.string.badge, R.drawable.icon_notification_message),
    RejectedMission(R.string.rejected, R.drawable.icon_notification_block),
    ApprovedMission(R.string.approved, R.drawable.icon_notification_check),
    ExpiringMission(R.string.expiring, R.drawable.icon_notification_expiring),
    ExpiredMission(R.string.expired, R.drawable.icon_notification_expired),
    Refund(R.string.refund, R.drawable.icon_notification_money),
    VRFApproved(R.string.vrf_approved, R.drawable.icon_notification_check),
    VRFRetake(R.string.vrf_retake, R.drawable.icon_notification_block),
    PixConfirmed(R.string.confirmed_pix, R.drawable.icon_notification_money),
    PixRejected(R.string.rejected_pix, R.drawable.icon_notification_money),
    Birthday(R.string.happy_birthday, R.drawable.icon_notification_birthday),
    /**
     * Fallback kind; its icon is 0 rather than a drawable reference.
     */
    Other(R.string.error, 0);

    public final int statusTitle;
    public final int icon;

    NotificationType(int statusTitle, int icon) {
        this.statusTitle = statusTitle;
        this.icon = icon;
    }

    /**
     * The kind a push's "a" value names: the constant of that name; anything else, null included,
     * is Other.
     */
    public static NotificationType getNotificationType(String value) {
        // Matching uses the exact, case-sensitive constant name, so "NewMission" resolves but
        // "newmission" falls through to Other; the scan walks the fourteen constants in
        // declaration order.
        for (NotificationType type : values()) {
            if (type.name().equals(value)) return type;
        }
        return Other;
    }
}
