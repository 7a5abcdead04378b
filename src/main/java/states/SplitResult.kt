package states

/** How much of the amount to pay a gift card's balance covers. */
abstract class SplitResult
