/*
 * Connects a TableHeaderView to its header views: the position number symbol, the second-column
 * text, a container for buttons, and both a text and a spinner for the third column. The
 * constructor fills these fields from source by id and throws on a missing or mistyped view.
 * unbind nulls them all and rejects a second call.
 */
package ru.midavel.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class TableHeaderView_ViewBinding implements Unbinder
{
  private TableHeaderView target;

  public TableHeaderView_ViewBinding(TableHeaderView target, View source)
  {
    this.target = target;

    // Plain View, so the symbol may be any widget type.
    target.positionNumberSymbol = Utils.findRequiredView(source, R.id.position_number_symbol, "field 'positionNumberSymbol'");
    target.secondColumnText = Utils.findRequiredViewAsType(source, R.id.second_column_text, "field 'secondColumnText'", TextView.class);
    // Typed as ViewGroup so the header can add or remove buttons inside it.
    target.buttonsContainer = Utils.findRequiredViewAsType(source, R.id.buttons_container, "field 'buttonsContainer'", ViewGroup.class);
    target.thirdColumnText = Utils.findRequiredViewAsType(source, R.id.third_column_text, "field 'thirdColumnText'", TextView.class);
    // The third column has both a text and a spinner bound at once, and the header decides which
    // of the two to use.
    target.thirdColumnSpinner = Utils.findRequiredViewAsType(source, R.id.third_column_spinner, "field 'thirdColumnSpinner'", Spinner.class);
  }

  @Override
  public void unbind()
  {
    TableHeaderView target = this.target;
    // A cleared binding has a null target, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positionNumberSymbol = null;
    target.secondColumnText = null;
    target.buttonsContainer = null;
    target.thirdColumnText = null;
    target.thirdColumnSpinner = null;
  }
}
