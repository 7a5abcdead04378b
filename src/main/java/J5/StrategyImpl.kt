/*
 * An empty implementation of the Strategy marker interface.
 */
package J5

import Z7.Strategy

class StrategyImpl : Strategy
