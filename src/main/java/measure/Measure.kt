/*
 * Holds the input and output of measuring one widget: the behaviours and dimensions it is offered,
 * and the size and baseline filled in afterwards.
 */
package measure

import widgets.DimensionBehaviour
import widgets.Widget

/** One widget's measuring: what it is given, and what comes back. */
class Measure {
    var horizontalBehavior: DimensionBehaviour? = null
    var verticalBehavior: DimensionBehaviour? = null
    var horizontalDimension = 0
    var verticalDimension = 0
    var measureStrategy = 0
    var measuredWidth = 0
    var measuredHeight = 0
    var measuredBaseline = 0
    var measuredHasBaseline = false
    var measuredNeedsSolverPass = false
}

/** Measures widgets. */
interface Measurer
