/*
 * The four outcomes of resolving a session's features are separate types with no declared common
 * supertype, so callers tell them apart by type. ClassResolver maps a class symbol to its runtime
 * class, or to null.
 */
package resolution

import camera.session.SessionFeature
import featuregroup.FeatureGroup
import usecases.UseCase

/** What resolving a session's features came to: a group the camera runs... */
class ResolvedFeature(val featureGroup: FeatureGroup?)

/** ...none, because the camera can't run the required features together... */
object UnsupportedFeatureGroup

/** ...none, because a use case can't take part in a feature group... */
class UnknownFeature(val feature: UseCase)

/** ...or none, because [feature] needs a use case the session lacks ([requirement] names it). */
class UnsupportedFeatureRequirement(val requirement: String, val feature: SessionFeature)

/** Resolves a class declaration to its runtime class. */
interface ClassResolver {
    fun resolveClass(symbol: descriptors.ClassSymbol): Any?
}
