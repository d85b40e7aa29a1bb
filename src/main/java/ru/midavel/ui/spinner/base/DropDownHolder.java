package ru.midavel.ui.spinner.base;

import android.view.View;

/**
 * Just abstraction to allow top and bottom margin on spinner dropdown items
 */
public interface DropDownHolder {
  /**
   * View that gets the extra margins. Returning null skips them.
   */
  View getRootView();
}
