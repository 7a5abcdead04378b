/*
 * A small layout model. Widgets keep non-negative sizes and a behaviour per axis. A container
 * clamps its own size to its minimums and, in layout, stretches match-constraint children to its
 * own size.
 */
package widgets

enum class DimensionBehaviour { FIXED, MATCH_CONSTRAINT }

/** A laid-out widget: its size along each side, each side's behaviour, its ratio and its baseline. */
open class Widget {
    private var w = 0
    private var h = 0
    private var baseline = 0

    /** Horizontal, then vertical. */
    val dimensionBehaviours = arrayOf(DimensionBehaviour.FIXED, DimensionBehaviour.FIXED)

    var dimensionRatio = 0f

    /** Horizontal, then vertical; 4 sizes a match-constraint side by the ratio. */
    val matchConstraintDefaults = IntArray(2)

    var hasBaseline = false

    fun getWidth() = w

    fun getHeight() = h

    fun getBaselineDistance() = baseline

    open fun setWidth(width: Int) {
        // Negative widths become 0, and heights are clamped the same way below.
        w = maxOf(width, 0)
    }

    open fun setHeight(height: Int) {
        h = maxOf(height, 0)
    }

    fun setBaselineDistance(distance: Int) {
        baseline = distance
    }
}

class DependencyGraph {
    var invalidated = false
}

/** A widget that lays out its children; its size never goes below its minimums. */
class WidgetContainer : Widget() {
    var minWidth = 0
    var minHeight = 0

    /** The layout pass the next layout belongs to. */
    var pass = 0

    val children = ArrayList<Widget>()

    val dependencyGraph = DependencyGraph()

    /**
     * The minimum is applied first, then the base clamps at 0. For example, with minWidth 50,
     * setWidth(20) stores 50, and with minHeight -1, setHeight(-5) stores 0.
     */
    override fun setWidth(width: Int) = super.setWidth(maxOf(width, minWidth))

    override fun setHeight(height: Int) = super.setHeight(maxOf(height, minHeight))

    /** Each child's match-constraint side takes the container's size along it. */
    fun layout() {
        for (child in children) {
            // Index 0 is horizontal and 1 vertical. Fixed sides are left as they are, and a
            // container child applies its own minimums.
            if (child.dimensionBehaviours[0] == DimensionBehaviour.MATCH_CONSTRAINT) child.setWidth(getWidth())
            if (child.dimensionBehaviours[1] == DimensionBehaviour.MATCH_CONSTRAINT) child.setHeight(getHeight())
        }
    }
}
