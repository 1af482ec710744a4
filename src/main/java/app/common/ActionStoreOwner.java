package app.common;

import androidx.lifecycle.t_2;

/**
 * Interface for getting action store.
 */
public interface ActionStoreOwner extends t_2
{
  /**
   * Returns the action store.
   */
  ActionStore getStore();
}
