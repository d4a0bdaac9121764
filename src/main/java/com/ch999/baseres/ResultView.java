package com.ch999.baseres;

/**
 * The result view under the name some presenters use.
 */
public interface ResultView extends BaseResultView {
}
