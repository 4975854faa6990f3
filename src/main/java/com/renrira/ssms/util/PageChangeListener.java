package com.renrira.ssms.util;

/**
 * Listener of a pager's page changes, typed by the page key.
 */
public interface PageChangeListener<T> {
}
