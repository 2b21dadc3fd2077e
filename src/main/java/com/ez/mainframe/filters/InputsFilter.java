package com.ez.mainframe.filters;

/**
 * Filters the inputs an analysis accepts.
 */
public interface InputsFilter {
}
