/*
 * Declares one registration method, and the receiver passed to it may be null.
 */
package breadcrumbs

import crashlytics.BreadcrumbReceiver

/** Hands breadcrumbs to the one receiver registered last. */
interface BreadcrumbSource {
    fun registerBreadcrumbHandler(handler: BreadcrumbReceiver?)
}
