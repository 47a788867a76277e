/*
 * Maps TransactionType constants to the case numbers that transaction item code switches on.
 */
package app.pinion.ui.views.wallet;

import app.pinion.utils.TransactionType;

public abstract class TransactionItemKt$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Indexed by ordinal and sized to the current constants; any type not set below stays 0.
        int[] mapping = new int[TransactionType.values().length];
        // A missing constant leaves its slot at 0 rather than failing class initialization.
        try {
            mapping[TransactionType.CREDIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TransactionType.WITHDRAW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TransactionType.REFUND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
