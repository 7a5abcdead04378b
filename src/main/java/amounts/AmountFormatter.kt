package amounts

/** Formats checkout amounts; the amount logs are tagged with its name. */
object AmountFormatter
