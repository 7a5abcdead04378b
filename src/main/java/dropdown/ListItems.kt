package dropdown

import android.content.Context
import android.widget.ArrayAdapter

/** The adapter of a drop-down's [items]. */
class ListItems(context: Context, val items: List<Any?>) : ArrayAdapter<Any?>(context, android.R.layout.simple_list_item_1, items)
