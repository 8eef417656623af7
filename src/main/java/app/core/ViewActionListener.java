/*
 * Callbacks for a view appearing, disappearing and being tapped.
 */
package app.core;

import android.view.View;

public interface ViewActionListener {
  void onViewAppear(View view);
  
  void onViewDisappear(View view);
  
  void onViewTap(View view);
}
