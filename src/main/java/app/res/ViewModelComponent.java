package app.res;

import components.ViewModelLevel;

import generated.ComponentMarker;

import viewmodel.ViewModelFactoryHelper;

/**
 * Member-free.
 */
public abstract class ViewModelComponent implements ViewModelLevel, ViewModelFactoryHelper.ViewModelEntry, ComponentMarker {
}
