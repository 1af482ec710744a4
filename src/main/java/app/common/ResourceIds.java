package app.common;

public abstract class ResourceIds
{
  /**
   * Not final, so an assignment anywhere replaces the id for later readers.
   */
  public static int toolbarActionId = R.id.menu_action;
}
