package app.pinion.model

/**
 * The side of its anchor on which a tooltip opens.
 */
enum class VerticalDirection {
    UP,
    DOWN,
}
