/*
 * Callback for asking that ads be shown (true) or hidden (false).
 */
package com.nornetra.mancala;

public interface IActivityRequestHandler {	
	public void showAds(boolean show);
}
