/*
 * Binds the estimate creation dialog's six views (title, message, text field, two buttons and
 * content layout) into its controller by id, and clears them again in unbind.
 */
package ru.midavel.controller.estimate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class EstimateCreationDialogController_ViewBinding implements Unbinder {
  private EstimateCreationDialogController target;

  /**
   * Each lookup throws IllegalStateException when its id is absent or of the wrong type, so a
   * mismatched layout fails here.
   */
  public EstimateCreationDialogController_ViewBinding(
          EstimateCreationDialogController target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
    target.editView = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editView'", EditText.class);
    target.negativeButton = Utils.findRequiredViewAsType(source, R.id.negative, "field 'negativeButton'", Button.class);
    target.positiveButton = Utils.findRequiredViewAsType(source, R.id.positive, "field 'positiveButton'", Button.class);
    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EstimateCreationDialogController target = this.target;
    // Unbinding twice is refused with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.messageView = null;
    target.editView = null;
    target.negativeButton = null;
    target.positiveButton = null;
    target.dialogContent = null;
  }
}
