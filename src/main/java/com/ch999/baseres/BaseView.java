package com.ch999.baseres;

/**
 * Marks a view of the MVP screens.
 */
public interface BaseView {
}
