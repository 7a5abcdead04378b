// Stand-in for Adyen's GooglePayComponent: holds the delegate (its field b) that takes the Google Pay results.
package com.adyen.checkout.googlepay

class GooglePayComponent(@JvmField val b: Any)
