package sheets

import androidx.fragment.app.DialogFragment

/** Shown while a component's action is handled. */
class LoadingBottomSheet : DialogFragment()
