/*
 * HiltAlertFragment calls inject once, passing itself cast to AlertsFragment.
 */
package app.alerts.ui;

import de.obtato.timebox.alerts.AlertsFragment;

public interface AlertsFragmentComponent {
  void inject(AlertsFragment alertsFragment);
}
