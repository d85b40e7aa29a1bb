/*
 * Feeds a spinner with cost-type labels from a string array, pairing each label by index with the
 * ResourceKind constant of the same ordinal. The collapsed view always renders the stored selected
 * position rather than the position it is bound for. Callers must call setSelectedPosition after a
 * pick so both the shown text and selectedCostType change. Dropdown rows render the label at their
 * own position.
 */
package ru.midavel.ui.estimate.adapter

import android.content.Context
import android.view.View
import ru.midavel.R
import ru.midavel.estimate.ResourceKind
import ru.midavel.ui.spinner.base.BaseSpinnerAdapter

class CostTypeSpinnerAdapter(
    context: Context
): BaseSpinnerAdapter<String, TextViewHolder, CostTypeViewHolder>(context, R.layout.item_spinner_dropdown) {

    override fun getLayoutId(): Int
        = R.layout.cost_type_spinner_item

    private var selectedPosition = 0

    private val costTypes: Array<String> = context.resources.getStringArray(R.array.cost_types)
    /**
     * Pairs labels with enum constants by index, so a string array longer than
     * ResourceKind.values() throws on construction, and surplus enum constants get no row; the
     * third label maps to the third declared constant.
     */
    private val items = costTypes.indices.map { costTypes[it] to ResourceKind.values()[it] }

    /**
     * selectedPosition starts at 0, so before any selection this reports the kind paired with the
     * first label.
     */
    val selectedCostType get() = items[selectedPosition].second

    override fun createViewHolder(parent: View): TextViewHolder = TextViewHolder(parent)

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): String = items[position].first

    /**
     * The position serves as the id; this matches hasStableIds returning true because the items
     * list is fixed once built.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun createDropDownViewHolder(parent: View): CostTypeViewHolder {
        return CostTypeViewHolder(parent)
    }

    override fun getDropDownLayoutId(): Int
        = R.layout.item_spinner_dropdown

    // The collapsed spinner always shows the selected cost type
    override fun bindViewHolder(itemViewHolder: TextViewHolder, position: Int) {
        itemViewHolder.textView.text = items[selectedPosition].first
    }

    override fun bindDropDownViewHolder(viewHolder: CostTypeViewHolder, position: Int) {
        viewHolder.text.text = items[position].first
    }

    fun getCostType(position: Int): ResourceKind = items[position].second

    override fun hasStableIds(): Boolean {
        return true
    }
}
