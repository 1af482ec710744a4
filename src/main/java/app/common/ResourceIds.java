/*
 * Exposes R.id.menu_action through a mutable static field, toolbarActionId.
 */
package app.common;

import de.obtato.timebox.R;

public abstract class ResourceIds
{
  public static int toolbarActionId = R.id.menu_action;
}
