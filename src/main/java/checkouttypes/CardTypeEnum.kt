package checkouttypes

/** Whether an action is handled in the app that can handle it, or on the web. */
enum class CardTypeEnum { PREFER_NATIVE, PREFER_WEB }
