package app.res;

import components.ViewWithFragmentLevel;

import generated.ComponentMarker;

/**
 * Member-free.
 */
public abstract class SingletonComponent implements ViewWithFragmentLevel, ComponentMarker {
}
