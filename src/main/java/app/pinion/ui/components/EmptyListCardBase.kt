/*
 * Lets subclasses supply their text through asString, which toString returns.
 */
package app.pinion.ui.components

abstract class EmptyListCardBase {
    abstract fun asString(): String

    override fun toString(): String = asString()
}
