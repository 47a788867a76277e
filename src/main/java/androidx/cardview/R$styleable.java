/*
 * Exposes a fixed table of thirteen integer constants as a single public static array named
 * CardView.
 */
package androidx.cardview;

public abstract class R$styleable {

    /**
     * Callers read entries by position, so reordering or inserting values shifts every later
     * index.
     */
    public static final int[] CardView = {
            16843071,
            16843072,
            2130968759,
            2130968760,
            2130968761,
            2130968763,
            2130968764,
            2130968765,
            2130968969,
            2130968970,
            2130968972,
            2130968973,
            2130968975
    };
}
