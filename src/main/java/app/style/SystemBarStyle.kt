package app.style

import app.systemchannels.IconBrightness

/** The system bars' colours and icon brightness; null leaves a value as it is. */
data class SystemBarStyle(
    val statusBarColor: Int?,
    val statusBarIconBrightness: IconBrightness?,
    val statusBarContrastEnforced: Boolean?,
    val navigationBarColor: Int?,
    val navigationBarIconBrightness: IconBrightness?,
    val navigationBarDividerColor: Int?,
    val navigationBarContrastEnforced: Boolean?,
)
