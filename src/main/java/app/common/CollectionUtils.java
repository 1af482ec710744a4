package app.common;

import java.util.ArrayList;
import java.util.Collection;

public abstract class CollectionUtils
{
  /**
   * Converts a collection into a new arraylist.
   */
  public static final <T> ArrayList<T> toArrayList(Collection<? extends T> collection)
  {
    // The wildcard parameter lets a collection of subtypes become an ArrayList<T>.
    return new ArrayList<T>(collection);
  }
}
