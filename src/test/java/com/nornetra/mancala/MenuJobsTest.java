/*
 * Checks the main menu's jobs through taps on its private items and icons, read with
 * Harness.field: the items and icons on show, the sound toggle kept across a restart, the sign-in
 * icon and services panel, remove ads, the privacy link and the exit dialog. The services and ads
 * objects record what the menu asked of them, and the test sets their fields to play the outcome.
 */
package com.nornetra.mancala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Net;

import org.junit.Test;

/** The jobs of the main menu: its items and icons, sound, services panel, remove ads, privacy, exit. */
public class MenuJobsTest extends Harness {

	/**
	 * Reads a TouchImage field of the menu by name; an unknown name fails the test with an
	 * AssertionError.
	 */
	private TouchImage icon(String name) {
		return field(var.menu, name);
	}

	@Test
	public void startsOnTheMenuWithItemsIconsAndLeaves() {
		frames(2);
		assertEquals(SharedVariables.mainmenu, var.gamemode);
		MenuOption[] items = field(var.menu, "menuitem");
		for (MenuOption item : items) {
			assertTrue(item.touch.isVisible());
		}
		// Scene2d y grows upward, so a lower y puts item 2 under item 1 on screen.
		assertTrue("online is offered", items[2].getY() < items[1].getY());
		for (String name : new String[] { "soundon", "howto", "googlebutton", "privacy" }) {
			assertTrue(name, icon(name).background.isVisible());
		}
		assertFalse(icon("soundoff").background.isVisible());
		LeafEffect leaves = field(var.menu, "leaves");
		assertTrue(leaves.active);
	}

	@Test
	public void soundToggleIsKeptAcrossARestart() {
		frames(1);
		tap(icon("soundon").touch);
		frames(1);
		assertFalse(var.enablesound);
		assertTrue(icon("soundoff").background.isVisible());
		// Pause writes the sound setting to the preferences that the next start reads.
		game.pause();
		start();
		assertFalse(var.enablesound);
		frames(1);
		tap(icon("soundoff").touch);
		assertTrue(var.enablesound);
	}

	@Test
	public void servicesIconSignsInThenOpensThePanel() {
		frames(1);
		// The first tap only signs in and leaves the menu up; the second, a frame later, opens the
		// services panel.
		tap(icon("googlebutton").touch);
		assertTrue(services.getSignedInGPGS());
		assertEquals(SharedVariables.mainmenu, var.gamemode);
		frames(1);
		tap(icon("googlebutton").touch);
		assertEquals(SharedVariables.gplus, var.gamemode);
		seconds(1);
		// Panel images: 2 opens the leaderboard, 1 the achievements, 0 signs out and returns to
		// the menu.
		TouchImage[] images = field(var.googleplus, "googleplusimages");
		tap(images[2].touch);
		verify(services).getLeaderboardGPGS();
		tap(images[1].touch);
		verify(services).getAchievementsGPGS();
		var.gamestage.keyDown(Keys.ESCAPE);
		frames(1);
		assertEquals("the back key returns", SharedVariables.mainmenu, var.gamemode);
		// Two frames on the menu after the back key must not raise the menu's exit dialog from the
		// same press.
		frames(2);
		assertFalse(var.menu.exitapp.onscreen);

		tap(icon("googlebutton").touch);
		seconds(1);
		MenuOption mainmenu = field(var.googleplus, "mainmenu");
		tap(mainmenu.touch);
		assertEquals(SharedVariables.mainmenu, var.gamemode);
		frames(1);
		tap(icon("googlebutton").touch);
		seconds(1);
		tap(images[0].touch);
		assertFalse("signed out", services.getSignedInGPGS());
		assertEquals(SharedVariables.mainmenu, var.gamemode);
	}

	@Test
	public void removeAdsStaysUnpaidUntilAPurchaseTurnsAdsOff() {
		menuItem(3);
		verify(services).buyItem("mancala");
		frames(1);
		MenuOption[] items = field(var.menu, "menuitem");
		assertTrue(var.showads);
		assertTrue(items[3].touch.isVisible());
		assertTrue(ads.banner);
		// Until purchased is set, buying leaves ads on. Once it is set, two frames turn off
		// showads, the remove-ads item and the banner, and store showads false.
		services.purchase.purchased = true;
		frames(2);
		assertFalse(var.showads);
		assertFalse(items[3].touch.isVisible());
		assertFalse("banners off", ads.banner);
		assertFalse(var.prefs.getBoolean("showads"));
	}

	@Test
	public void privacyIconOpensThePrivacyPage() {
		// A mocked Net records the openURI call instead of opening a browser.
		Gdx.net = mock(Net.class);
		frames(1);
		tap(icon("privacy").touch);
		verify(Gdx.net).openURI(var.lang.privurl);
	}

	@Test
	public void backKeyOnTheMenuAsksBeforeExiting() {
		// A spy on the headless application lets exit be verified.
		Gdx.app = spy(Gdx.app);
		frames(1);
		var.gamestage.keyDown(Keys.ESCAPE);
		frames(1);
		assertTrue(var.menu.exitapp.onscreen);
		seconds(1.5f);
		// Showing the dialog a second time while it is up must keep its buttons visible.
		var.menu.exitapp.setVisible(true);
		assertTrue("a repeated show keeps it up", var.menu.exitapp.ok.background.isVisible());
		tap(var.menu.exitapp.reset.touch);
		assertFalse(var.menu.exitapp.onscreen);
		frames(2);
		verify(Gdx.app, never()).exit();
		var.gamestage.keyDown(Keys.ESCAPE);
		seconds(1.5f);
		tap(var.menu.exitapp.ok.touch);
		verify(Gdx.app).exit();
	}
}
