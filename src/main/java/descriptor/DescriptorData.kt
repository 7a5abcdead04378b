/*
 * Gives hh.f_2 the name DescriptorData.
 */
package descriptor

typealias DescriptorData = hh.f_2
