/*
 * Plays games against the AI through the Harness helpers. openGame picks menu item 1, then the
 * AIGamePrefs options for who plays first and for the level, and skips the tutorial. The tests
 * check that the AI answers a human move and moves first when the human plays second. They also
 * check that a human win counts by level, adds the human's store to the saved leaderboard and asks
 * for an interstitial, and that an AI win counts nothing.
 */
package com.nornetra.mancala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AIGameTest extends Harness {

	/** Who plays first, then the level, through AIGamePrefs. */
	private void openGame(int first, int level) {
		menuItem(1);
		seconds(1.5f);
		assertTrue(var.positions.showaiprefs);
		MenuOption[] option = field(var.positions.gameprefs, "option");
		tap(option[first].touch);
		seconds(1.5f);
		tap(option[level].touch);
		frames(1);
		skipTutorial();
	}

	@Test
	public void theAIAnswersTheHumanMove() {
		openGame(0, 1);
		GamePositions p = var.positions;
		assertEquals(1, p.gametype);
		assertEquals(1, p.ailevel);
		assertEquals(0, p.currentplayer);
		tapPit(0, 0);
		// Pit 0 sows four pebbles 0.2 s apart, so the last one starts at 0.6 s and lands at 0.9 s;
		// endMove then passes the turn.
		seconds(1);
		assertEquals(1, p.currentplayer);
		tapPit(0, 1);
		// tappedPit takes only pits of the player to move, and on the AI's turn the tap branch is
		// never reached.
		assertEquals("a tap on the AI's row is not played", 1, p.movesnum);
		seconds(6);
		// Extra turns can give the AI more than one move, so the test checks for at least two.
		assertTrue(p.movesnum >= 2);
		assertEquals(0, p.currentplayer);
		assertPebblesMatchBoard();
	}

	@Test
	public void theAIMovesFirstWhenTheHumanPlaysSecond() {
		openGame(1, 0);
		seconds(2);
		assertTrue(var.positions.movesnum >= 1);
	}

	@Test
	public void aWinCountsByLevelAndAsksForAnInterstitial() {
		openGame(0, 2);
		// Pit 5 holds one stone, which lands in the human's store for 27 against 19 + 2 = 21 once
		// the rows are swept.
		arrange(new int[] { 0, 0, 0, 0, 0, 1 }, new int[] { 0, 0, 0, 0, 0, 2 }, 26, 19);
		var.adtime -= 31000;
		frames(1);
		tapPit(5, 0);
		seconds(2);
		assertTrue(var.positions.gameover);
		assertEquals(1, var.diffwon);
		assertEquals(0, var.easywon + var.regwon);
		assertEquals(27, var.leaderboard);
		assertEquals(27, var.prefs.getLong("leaderboard"));
		assertEquals("an interstitial between games", 1, ads.interstitials);
		assertFalse(var.lang.showingad);
		// afterGame shows playagain only after the game-over scroller has finished.
		seconds(6);
		tap(var.playagain.ok.touch);
		frames(1);
		assertTrue("a new game against the AI asks the prefs again", var.positions.showaiprefs);
		assertFalse(var.positions.gameover);
	}

	@Test
	public void anAIWinIsNotCounted() {
		openGame(0, 0);
		// Here the same move ends at 20 against 28, so the AI wins, and checkGameOver counts no
		// win and adds no leaderboard points.
		arrange(new int[] { 0, 0, 0, 0, 0, 1 }, new int[] { 0, 0, 0, 0, 0, 2 }, 19, 26);
		frames(1);
		tapPit(5, 0);
		seconds(2);
		assertTrue(var.positions.gameover);
		assertEquals(0, var.easywon);
		assertEquals(0, var.leaderboard);
	}
}
