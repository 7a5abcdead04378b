package paymentconfig

/** A configuration of a component with a submit button. */
interface ButtonConfigurable {
    /** Whether the submit button shows; null leaves it to the component. */
    fun getAllowed(): Boolean?
}
