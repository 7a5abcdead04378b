// Stand-in for Firebase Auth's RecaptchaActivity: the activity a reCAPTCHA flow returns to; d is when its last flow started.
package com.google.firebase.auth.internal

import android.app.Activity

class RecaptchaActivity : Activity() {
    companion object {
        @JvmField
        var d = 0L
    }
}
