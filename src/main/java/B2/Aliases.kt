package B2

typealias d_2 = androidx.savedstate.SavedStateRegistry.SavedStateProvider

typealias g_2 = androidx.savedstate.SavedStateRegistryOwner
