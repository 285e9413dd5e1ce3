package com.nornetra.mancala.stubs;

import com.badlogic.gdx.Gdx;
import com.nornetra.mancala.GameLang;
import com.nornetra.mancala.IActivityRequestHandler;
import com.nornetra.mancala.IBannerRequestHandler;

/**
 * STAND-IN for the ad network, which cannot be had here. A banner request is logged and kept; an
 * interstitial is logged and closed at once, as the platform layer does when one ends, by
 * clearing lang.showingad.
 */
public class AdNetwork implements IActivityRequestHandler, IBannerRequestHandler
{
	private static final String TAG="AdNetwork";

	public final GameLang lang;
	public boolean banner;
	public int interstitials;

	public AdNetwork(GameLang lang)
	{
		this.lang=lang;
	}

	public void showAds(boolean show)
	{
		if (show) interstitials++;
		Gdx.app.log(TAG,"interstitial shown and closed");
		lang.showingad=false;
	}

	public void showBanner(boolean show)
	{
		banner=show;
		Gdx.app.log(TAG,"banner "+(show ? "shown" : "hidden"));
	}
}
