package app.flow

import app.views.ViewType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The view types a component shows. */
typealias DataFlow = Flow<ViewType?>

typealias ActionStateFlow = StateFlow<ViewType?>
