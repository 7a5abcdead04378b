/*
 * Reports a widget's size to the layout solver without measuring any view, and says whether the
 * solver must size the widget itself.
 */
package androidx.constraintlayout.widget

import measure.Measure
import measure.Measurer
import widgets.DimensionBehaviour
import widgets.Widget

/**
 * The layout's measurer: a fixed side measures its given dimension. A match-constraint side has
 * no size until the solver gives it one, so it measures 0 and asks for a solver pass.
 */
class LayoutMeasurer : Measurer {
    fun measure(widget: Widget, measure: Measure) {
        val horizontalMatch = measure.horizontalBehavior == DimensionBehaviour.MATCH_CONSTRAINT
        val verticalMatch = measure.verticalBehavior == DimensionBehaviour.MATCH_CONSTRAINT
        // Example: a non-match horizontal side with horizontalDimension 120 reports width 120,
        // while a MATCH_CONSTRAINT side reports 0 whatever its dimension.
        measure.measuredWidth = if (horizontalMatch) 0 else measure.horizontalDimension
        measure.measuredHeight = if (verticalMatch) 0 else measure.verticalDimension
        // No widget reports a baseline here.
        measure.measuredHasBaseline = false
        measure.measuredBaseline = 0
        // One match-constraint side is enough to ask for a solver pass.
        measure.measuredNeedsSolverPass = horizontalMatch || verticalMatch
    }
}
