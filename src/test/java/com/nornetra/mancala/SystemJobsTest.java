/*
 * Checks the jobs around play: the cursor under arrow keys and a gamepad, pause and focus loss
 * with the winner music, merging a cloud save with local counters, and when banners and
 * interstitials show. The services and ads objects carry focus, saves and ad counts between test
 * and game, and start() runs again wherever a restart must reload what was saved.
 */
package com.nornetra.mancala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.ControllerManagerStub;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

/** Cursor, gamepad, pause and focus, cloud save and restore, and the ads. */
public class SystemJobsTest extends Harness {

	/** Puts the cursor's hotspot on the middle of a menu item. */
	private void cursorOn(MenuOption item) {
		// The hotspot is taken to be one cursor height above the y given to setCoords, as the
		// group test also assumes.
		var.cursor.setCoords(item.getX() + item.getWidth() / 2, item.getY() + item.getHeight() / 2 - var.cursor.getHeight());
	}

	@Test
	public void arrowKeysMoveTheCursorAndEnterPressesTheItemUnderIt() {
		frames(1);
		int x = var.cursor.x;
		var.gamestage.keyDown(Keys.RIGHT);
		// Holding RIGHT for four frames moves the cursor and makes it active.
		frames(4);
		var.gamestage.keyUp(Keys.RIGHT);
		assertTrue(var.cursor.active);
		assertTrue(var.cursor.x > x);
		MenuOption[] items = field(var.menu, "menuitem");
		cursorOn(items[0]);
		// Enter, pressed and released a frame apart, acts on the item under the hotspot; item 0
		// opens a game.
		var.gamestage.keyDown(Keys.ENTER);
		frames(1);
		var.gamestage.keyUp(Keys.ENTER);
		frames(1);
		assertEquals(SharedVariables.game, var.gamemode);
	}

	@Test
	public void theCursorFindsAnImageInAGroupMovedRightAndDown() {
		Group group = new Group();
		group.setPosition(200, -50);
		Image image = new Image(var.file.gameatlas.findRegion("white"));
		group.addActor(image);
		// The group sits at (200,-50), so a hotspot at (210,-40) falls 10,10 inside the image in
		// local coordinates.
		var.cursor.setCoords(210, -40 - var.cursor.getHeight());
		assertTrue(var.cursor.isOver(image));
		assertTrue(var.cursor.isOverDoubleGroup(image, group));
	}

	/** Keeps the listeners that the headless stub drops. */
	public static class Pads extends ControllerManagerStub {
		private final Array<ControllerListener> listeners = new Array<ControllerListener>();

		@Override
		public void addListener(ControllerListener listener) {
			listeners.add(listener);
		}

		@Override
		public Array<ControllerListener> getListeners() {
			return listeners;
		}
	}

	@Test
	public void anUnknownGamepadUsesThePCMapping() {
		// preferredManager is static, so it is cleared right after start to keep Pads out of other
		// tests.
		Controllers.preferredManager = Pads.class.getName();
		start();
		Controllers.preferredManager = null;
		// peek takes the last listener added, which is the game's own.
		ControllerListener pad = Controllers.getListeners().peek();
		frames(1);
		pad.axisMoved(null, var.build.horaxis, 1f);
		assertTrue(var.cursor.right);
		pad.axisMoved(null, var.build.horaxis, 0f);
		MenuOption[] items = field(var.menu, "menuitem");
		cursorOn(items[0]);
		var.cursor.active = true;
		pad.buttonDown(null, var.build.buttoncode);
		frames(1);
		pad.buttonUp(null, var.build.buttoncode);
		frames(1);
		assertEquals(SharedVariables.game, var.gamemode);
		// The back button acts on release, and in a game it opens the leave dialog.
		pad.buttonUp(null, var.build.backbuttoncode);
		frames(1);
		assertTrue("back button", var.exitgame.onscreen);
	}

	@Test
	public void pauseSavesAndStopsFocusLossPausesOnceResumeCheersAgain() {
		Music winner = mock(Music.class);
		var.file.winner = winner;
		menuItem(0);
		skipTutorial();
		arrange(new int[] { 0, 0, 0, 0, 0, 1 }, new int[] { 0, 0, 0, 0, 0, 2 }, 26, 19);
		frames(1);
		tapPit(5, 0);
		seconds(2);
		assertTrue(var.positions.cheering);
		verify(winner).play();
		clearInvocations(winner);

		// Focus loss pauses once within three frames: the music is stopped a single time and the
		// game is saved, with 27 under that key as in the final store.
		services.focus = false;
		frames(3);
		assertTrue(var.paused);
		verify(winner, times(1)).stop();
		assertEquals(27, var.prefs.getInteger("grid-96-0"));
		services.focus = true;
		frames(1);
		assertFalse(var.paused);

		// Pause stops the music again, and resume plays it because the cheering goes on.
		game.pause();
		verify(winner, times(2)).stop();
		game.resume();
		assertFalse(var.paused);
		verify(winner).play();
	}

	@Test
	public void cloudSaveAtStartKeepsTheLargerCountersAndAdsOffAndANewInstallGetsThemBack() {
		var.regwon = 7;
		var.easywon = 1;
		var.savePrefs(false);
		SaveVars cloud = new SaveVars();
		cloud.easywon = 5;
		cloud.regwon = 3;
		cloud.showads = false;
		services.saveGame(cloud);

		start();
		// Each counter keeps the larger of local and cloud values (easywon 5, regwon 7), ads stay
		// off, and the merged result is written to the preferences.
		assertEquals(5, var.easywon);
		assertEquals(7, var.regwon);
		assertFalse(var.showads);
		assertEquals("saved locally", 5, var.prefs.getLong("easywon"));
		assertFalse(var.prefs.getBoolean("showads"));

		var.diffwon = 2;
		var.leaderboard = 56;
		game.pause();
		// Emptying the preferences stands for a new install, and the next start fills every value
		// back from the cloud save that pause wrote.
		var.prefs.clear();
		var.prefs.flush();
		start();
		assertEquals("from the cloud on a new install", 56, var.leaderboard);
		assertEquals(5, var.easywon);
		assertEquals(7, var.regwon);
		assertEquals(2, var.diffwon);
		assertFalse(var.showads);
	}

	@Test
	public void bannersOnTheMenuOnlyAndInterstitialsAreSpacedAndCapped() {
		frames(1);
		assertTrue(ads.banner);
		menuItem(0);
		skipTutorial();
		frames(1);
		assertFalse("no banner in a game", ads.banner);

		// A request right after the last ad is dropped.
		var.ingamead = true;
		frames(1);
		assertEquals("too soon after the last", 0, ads.interstitials);
		var.lang.maxinterstitials = 1;
		// interstitialdelay is scaled by 1000 to adtime's unit, plus 1000 more, so the last ad
		// reads as long enough ago.
		var.adtime -= var.lang.interstitialdelay * 1000 + 1000;
		var.ingamead = true;
		frames(2);
		assertEquals(1, ads.interstitials);
		assertFalse("closed, play goes on", var.lang.showingad);
		assertTrue(var.board[0].isVisible());
		// The delay has passed again, but the cap of one set by maxinterstitials is already
		// reached.
		var.adtime -= var.lang.interstitialdelay * 1000 + 1000;
		var.ingamead = true;
		frames(2);
		assertEquals("no more than maxinterstitials", 1, ads.interstitials);
	}
}
