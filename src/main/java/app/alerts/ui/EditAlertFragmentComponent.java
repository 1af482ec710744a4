/*
 * HiltEditAlertFragment calls inject once, passing itself cast to EditAlertFragment.
 */
package app.alerts.ui;

import de.obtato.timebox.alerts.EditAlertFragment;

public interface EditAlertFragmentComponent {
  void inject(EditAlertFragment editAlertFragment);
}
