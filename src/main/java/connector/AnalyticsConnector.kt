package connector

import measurement.MeasurementClient

/** Analytics as the app's other parts reach it, through the measurement SDK's client. */
class AnalyticsConnector(@JvmField val sdk: MeasurementClient)
