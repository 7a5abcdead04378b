package metering

/** A point to focus or meter on, in the crop region's normalized coordinates (0 to 1), with its region's size as a fraction of the crop. */
class MeteringPoint(val x: Float, val y: Float, val size: Float = 0.15f)

/** A focus and metering request: its AF, AE and AWB points, and after how long it cancels itself (none when not positive). */
class ConfigFactory(
    @JvmField val afPoints: List<MeteringPoint>?,
    @JvmField val aePoints: List<MeteringPoint>?,
    @JvmField val awbPoints: List<MeteringPoint>?,
    @JvmField val autoCancelMillis: Long = 5000L,
)
