/*
 * Callback for asking that the banner be shown (true) or hidden (false).
 */
package com.nornetra.mancala;

public interface IBannerRequestHandler {	
	public void showBanner(boolean show);
}
