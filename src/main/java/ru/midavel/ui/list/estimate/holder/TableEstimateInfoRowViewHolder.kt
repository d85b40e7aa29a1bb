/*
 * Draws one name/value row of an estimate table and picks the background, text colour and text
 * weight by the kind of TableValue. A VAT button appears only on flagged rows and reports clicks
 * to the DataChangeListener. Every bind resets the background, text appearance, colours and button
 * visibility, so a recycled view carries nothing over from its previous row.
 */
package ru.midavel.ui.list.estimate.holder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.estimate.table.TableValue
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.estimate.adapter.DataChangeListener
import ru.midavel.ui.estimate.item.InfoRowItem
import ru.midavel.util2.setOnRippleClickListener

class TableEstimateInfoRowViewHolder(
  itemView: View,
  private val vatButtonClickListener: DataChangeListener
) :
  ItemViewHolder<InfoRowItem>(itemView) {

  @BindView(R.id.estimate_info_row_namecell)
  lateinit var nameView: TextView
  @BindView(R.id.estimate_info_row_valuecell)
  lateinit var valueView: TextView
  @BindView(R.id.estimate_info_row_vat_button)
  lateinit var vatButton: View

  override fun initViews() {
    ButterKnife.bind(this, itemView)
  }


  override fun bind(item: InfoRowItem) {
    val row = item.infoRow
    // Only a FlaggedIndexedValue whose flag is set shows the button. Every other row hides it,
    // including a FlaggedIndexedValue whose flag is not set.
    vatButton.visibility =
        if (row is TableValue.FlaggedIndexedValue && row.flagged) View.VISIBLE else View.GONE
    // The click listener is attached on every bind, even when the button is hidden.
    vatButton.setOnRippleClickListener(vatButtonClickListener::onVatButtonClick)
    // Styles per kind: IndexedValue is dark and regular, FlaggedIndexedValue is dark and medium,
    // IndexedText is light and medium, and NamedValue is light and regular.
    when (row) {
      is TableValue.IndexedValue -> {
        setColors(Style.DARK, R.style.TextRegular)
        this.nameView.setText(row.index)
        this.valueView.text = row.value
      }
      is TableValue.FlaggedIndexedValue -> {
        setColors(Style.DARK, R.style.TextMedium)
        this.nameView.setText(row.index)
        this.valueView.text = row.value
      }
      is TableValue.IndexedText -> {
        setColors(Style.LIGHT, R.style.TextMedium)
        this.nameView.setText(row.index)
        this.valueView.text = row.value
      }
      is TableValue.NamedValue -> {
        setColors(Style.LIGHT, R.style.TextRegular)
        this.nameView.text = row.name
        this.valueView.text = row.value
      }
    }
  }

  private fun setColors(
    style: Style,
    textStyle: Int
  ) {
    val colorId:Int
    // The text appearance is applied before the colour because an appearance may carry its own
    // text colour. Setting the colour afterwards keeps the one chosen by Style.
    TextViewCompat.setTextAppearance(this.nameView, textStyle)
    TextViewCompat.setTextAppearance(this.valueView, textStyle)
    // DARK gives a colorPrimary background with white text. LIGHT gives a white background with
    // black_A87 text.
    when (style) {
      Style.DARK -> {
        itemView.setBackgroundResource(R.color.colorPrimary)
        colorId = R.color.white
        val color = ContextCompat.getColor(itemView.context, colorId)
        this.nameView.setTextColor(color)
        this.valueView.setTextColor(color)
      }
      Style.LIGHT -> {
        itemView.setBackgroundResource(R.color.white)
        colorId = R.color.black_A87
        val color = ContextCompat.getColor(itemView.context, colorId)
        this.nameView.setTextColor(color)
        this.valueView.setTextColor(color)
      }
    }
  }

  private enum class Style {
    DARK,
    LIGHT;
  }

}
