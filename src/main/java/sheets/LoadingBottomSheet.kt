package sheets

import androidx.fragment.app.DialogFragment

/** Shown while a component's action is handled. */
open class LoadingBottomSheet : DialogFragment()
