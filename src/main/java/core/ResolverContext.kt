/*
 * Wraps one ResolverComponents so it can be passed around as a single context.
 */
package core

import lazyjava.ResolverComponents

class ResolverContext(val components: ResolverComponents)
