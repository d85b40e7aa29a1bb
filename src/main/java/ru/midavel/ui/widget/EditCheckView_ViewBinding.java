/*
 * Connects an EditCheckView to its amount and price edit fields and to the counter and cost texts
 * inside source. Each lookup throws if its id is missing or has the wrong type, and unbind nulls
 * all four fields.
 */
package ru.midavel.ui.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class EditCheckView_ViewBinding implements Unbinder
{
  private EditCheckView target;

  public EditCheckView_ViewBinding(EditCheckView target, View source)
  {
    this.target = target;

    target.amountEdit = Utils.findRequiredViewAsType(source, R.id.amountEditView, "field 'amountEdit'", EditText.class);
    target.priceEdit = Utils.findRequiredViewAsType(source, R.id.priceEditView, "field 'priceEdit'", EditText.class);
    target.counterText = Utils.findRequiredViewAsType(source, R.id.counter_text, "field 'counterText'", TextView.class);
    target.costText = Utils.findRequiredViewAsType(source, R.id.costView, "field 'costText'", TextView.class);
  }

  @Override
  public void unbind()
  {
    EditCheckView target = this.target;
    // target is null once unbind has run, so repeat calls are rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountEdit = null;
    target.priceEdit = null;
    target.counterText = null;
    target.costText = null;
  }
}
