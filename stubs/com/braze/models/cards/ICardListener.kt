// Stand-in for Braze's ICardListener: what a content card tells of its updates.
package com.braze.models.cards

interface ICardListener {
    fun onCardUpdate()
}
