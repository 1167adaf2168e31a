/*
 * Two call-to-action placements; the tests expect only Bottom to use the separate bottom button.
 */
package adlayout

/** Where a positioned ad layout puts its call-to-action button. */
enum class ButtonPosition {
    End,
    Bottom
}
