/*
 * Immutable value that describes where a tooltip goes: an offset, a vertical direction, a relative
 * height, and start and end padding. equals and hashCode both cover all five fields. toString
 * prints the fields using Offset and Dp formatting.
 */
package app.pinion.model;

import androidx.activity.BackEventCompat$$ExternalSyntheticOutline0;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.Dp;

public final class TooltipInfo {
    /**
     * A Compose Offset held in its packed long form; it is compared with Offset.equals_impl0 and
     * printed with Offset.toString_impl, not read as a plain number.
     */
    public final long offset;
    public final VerticalDirection direction;
    /**
     * This field and the other float fields hold Dp values, which are compared and printed through
     * Dp's functions.
     */
    public final float paddingEnd;
    public final float paddingStart;
    public final float relativeHeight;

    public TooltipInfo(long offset, VerticalDirection direction, float relativeHeight, float paddingStart, float paddingEnd) {
        this.offset = offset;
        this.direction = direction;
        this.relativeHeight = relativeHeight;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TooltipInfo)) {
            return false;
        } else {
            TooltipInfo that = (TooltipInfo) other;
            // Fields are checked in the order offset, direction, relative height, start padding
            // and end padding; the first mismatch returns false.
            if (!Offset.equals_impl0(this.offset, that.offset)) {
                return false;
            } else if (this.direction != that.direction) {
                return false;
            } else if (!Dp.equals_impl0(this.relativeHeight, that.relativeHeight)) {
                return false;
            } else if (!Dp.equals_impl0(this.paddingStart, that.paddingStart)) {
                return false;
            } else {
                return Dp.equals_impl0(this.paddingEnd, that.paddingEnd);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Builds the hash from the same five fields that equals compares, multiplying the running
        // value by 31 before adding each next field.
        int result = Long.hashCode(this.offset) * 31;
        result = (this.direction.hashCode() + result) * 31;
        result = BackEventCompat$$ExternalSyntheticOutline0.m(this.relativeHeight, result, 31);
        result = BackEventCompat$$ExternalSyntheticOutline0.m(this.paddingStart, result, 31);
        // The last field is added without a further multiply.
        return Float.hashCode(this.paddingEnd) + result;
    }

    @Override
    public final String toString() {
        String offsetText = Offset.toString_impl(this.offset);
        String relativeHeightText = Dp.toString_impl(this.relativeHeight);
        String paddingStartText = Dp.toString_impl(this.paddingStart);
        String paddingEndText = Dp.toString_impl(this.paddingEnd);
        // The output has the form TooltipInfo(offset=..., direction=..., relativeHeight=...,
        // paddingStart=..., paddingEnd=...).
        return ExplorerParams$$ExternalSyntheticOutline0.m(BackEventCompat$$ExternalSyntheticOutline0.m_2("TooltipInfo(offset=", offsetText, ", direction=").append(this.direction).append(", relativeHeight=").append(relativeHeightText).append(", paddingStart="), paddingStartText, ", paddingEnd=", paddingEndText, ")");
    }
}
