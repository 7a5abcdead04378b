package steps

/** What a step of a flow gave. */
class StepOutcome

/** Where a flow's step stands. */
class StepStatus
