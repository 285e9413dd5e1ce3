/*
 * Plays a two-player game through the Harness frame loop and checks three jobs: the back key's
 * leave dialog, the idle hint that lights the playable pits of the player to move, and a game that
 * pause saves being rebuilt by a fresh start on the same preferences. Time passes only through
 * frames and seconds, so each assertion depends on how many frames ran since the last input.
 */
package com.nornetra.mancala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import org.junit.Before;
import org.junit.Test;

/** The back key, the idle hint, and a game saved on pause coming back after a restart. */
public class GameControlTest extends Harness {

	@Before
	public void openGame() {
		// Menu item 0 starts a two-player game, and a new player's first game opens in the
		// tutorial, so it is skipped before each test.
		menuItem(0);
		skipTutorial();
	}

	@Test
	public void backKeyAsksToLeaveTheGame() {
		var.gamestage.keyDown(Keys.ESCAPE);
		frames(1);
		assertTrue(var.exitgame.onscreen);
		seconds(1.5f);
		// A pit tap while the dialog is up must not play, so movesnum stays 0.
		tapPit(2, 0);
		seconds(2);
		assertEquals("the board waits behind the dialog", 0, var.positions.movesnum);
		tap(var.exitgame.reset.touch);
		assertFalse(var.exitgame.onscreen);
		assertEquals(SharedVariables.game, var.gamemode);
		var.gamestage.keyDown(Keys.ESCAPE);
		seconds(1.5f);
		tap(var.exitgame.ok.touch);
		assertEquals(SharedVariables.mainmenu, var.gamemode);
		// Two frames on the menu must not turn the same key press into the menu's own exit
		// request.
		frames(2);
		assertFalse("the menu does not take the same back key", field(var.menu, "gameexit"));
		assertFalse(var.pebblegroup.isVisible());
	}

	@Test
	public void idlePlayerIsShownTheirTurnAndPlayableHoles() {
		tapPit(0, 0);
		seconds(2);
		assertFalse(var.touchhole[1][1].isVisible());
		// Moving the timer back by idletime counts as that long without input, so the hint shows
		// on the next frame without waiting it out.
		var.positions.noactiontimer -= GamePositions.idletime;
		frames(1);
		// Pit 0's four stones went to pits 1 to 4, so player 1 is to move with four stones in
		// every pit: all six of row 1 light and none of row 0.
		for (int i = 0; i < 6; i++) {
			assertTrue(var.touchhole[i][1].isVisible());
			assertFalse(var.touchhole[i][0].isVisible());
		}
		tapPit(1, 1);
		assertFalse(var.touchhole[1][1].isVisible());
	}

	@Test
	public void gameSavedOnPauseComesBackAfterARestart() {
		tapPit(2, 0);
		seconds(2);
		tapPit(4, 0);
		// A single frame leaves the sowing of pit 4's five stones in flight when pause saves.
		frames(1);
		game.pause();
		byte[][] board = { new byte[12], new byte[2] };
		int[] pebbles = new int[48];
		for (int i = 0; i < 6; i++) {
			board[0][i] = var.positions.board.value[i][0];
			board[0][i + 6] = var.positions.board.value[i][1];
		}
		board[1] = var.positions.board.cup.clone();
		for (int i = 0; i < 48; i++) {
			Pebble p = var.positions.pebble[i];
			// Packs a pebble's place into one number: pit 3, row 1, height 2 gives 31002. Heights
			// stay below 48, so no two places give the same number.
			pebbles[i] = p.x * 10000 + p.y * 1000 + p.getZ();
		}

		start();
		frames(1);
		// p is read after start, because start replaces var and everything below checks the
		// reloaded state.
		GamePositions p = var.positions;
		assertEquals(SharedVariables.game, var.gamemode);
		assertEquals("the turn passed with the move in flight", 1, p.currentplayer);
		for (int i = 0; i < 6; i++) {
			assertEquals(board[0][i], p.board.value[i][0]);
			assertEquals(board[0][i + 6], p.board.value[i][1]);
		}
		assertEquals(board[1][0], p.board.cup[0]);
		assertEquals(board[1][1], p.board.cup[1]);
		for (int i = 0; i < 48; i++) {
			assertEquals(pebbles[i], p.pebble[i].x * 10000 + p.pebble[i].y * 1000 + p.pebble[i].getZ());
		}
		assertEquals("the counters follow the restored board", "" + board[1][0], var.counter[0][0].label.getText());
		tapPit(0, 1);
		seconds(2);
		// Two moves before the pause and one after make three, so the move count came back too.
		assertEquals(3, p.movesnum);
	}
}
