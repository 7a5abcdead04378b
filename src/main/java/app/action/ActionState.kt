package app.action

/** The action an action component is handling. */
abstract class ActionState
