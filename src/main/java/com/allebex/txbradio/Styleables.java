package com.allebex.txbradio;

/**
 * Attribute arrays read by the custom views, in ascending id order.
 */
public final class Styleables {

	/**
	 * The loading, content, empty and error child ids of LoadableContainer.
	 */
	public static final int[] Loadable = { R.attr.loadingView, R.attr.contentView, R.attr.emptyView, R.attr.errorView };

	public static final int[] SeekBar = { android.R.attr.thumb, android.R.attr.thumbOffset };
}
