package androidx.lifecycle

typealias Y_2 = SavedStateHandle

typealias a_2 = AbstractSavedStateViewModelFactory

typealias i0_2 = ViewModel

typealias n0_2 = ViewModelStoreOwner

typealias n0 = ViewModelStoreOwner
