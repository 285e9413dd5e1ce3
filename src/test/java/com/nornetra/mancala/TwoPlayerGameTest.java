/*
 * Plays a local two-player game through taps on the board: sowing and the extra turn with its
 * note, the turn passing and the counters, and game over with cheering and the play-again dialog.
 * The @Before opens the game from menu item 0 with the tutorial skipped.
 */
package com.nornetra.mancala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Before;
import org.junit.Test;

public class TwoPlayerGameTest extends Harness {

	@Before
	public void openGame() {
		menuItem(0);
		skipTutorial();
		frames(1);
	}

	@Test
	public void sowsTakesExtraTurnPassesTurnAndShowsCounters() {
		assertEquals(SharedVariables.game, var.gamemode);
		assertEquals(0, var.positions.gametype);
		GamePositions p = var.positions;
		tapPit(2, 0);
		seconds(2);
		assertEquals(1, p.board.cup[0]);
		assertEquals("extra turn", 0, p.currentplayer);
		// The extra-turn note is read from NoteSet's private arrays, and its group's alpha shows
		// whether it is still up.
		NoteSet notes = field(p, "notes");
		assertTrue(notes.checkMoving(NoteSet.ext, 0));
		Note[] note = field(notes, "notes");
		Group extra = field(note[NoteSet.ext], "group");
		assertEquals(1f, extra.getColor().a, 0f);
		// Moving the idle timer back brings the turn note on side 0, which fades the extra-turn
		// note to 0.
		p.noactiontimer -= GamePositions.idletime;
		frames(3);
		assertEquals("the turn note on the same side fades the extra-turn note", 0f, extra.getColor().a, 0f);
		assertTrue(notes.checkMoving(NoteSet.ply, 0));
		// Row 0 is now 4,4,0,5,5,5. Pit 0's four stones reach pits 1 to 4 and end on a non-empty
		// pit 4, so the turn passes.
		tapPit(0, 0);
		seconds(2);
		assertEquals(0, p.board.value[0][0]);
		assertEquals(5, p.board.value[1][0]);
		assertEquals("turn passed", 1, p.currentplayer);
		assertEquals(2, p.movesnum);
		assertEquals("5", var.counter[2][0].label.getText());
		assertEquals("1", var.counter[0][0].label.getText());
		assertPebblesMatchBoard();
		// Row 0 belongs to the player not to move, so the tap is ignored.
		tapPit(3, 0);
		seconds(2);
		assertEquals("not the player to move", 2, p.movesnum);
	}

	@Test
	public void gameOverCheersThenPlaysAgainOrLeaves() {
		GamePositions p = var.positions;
		// Pit 5's last stone makes the store 27, row 0 is then empty, and row 1's two stones sweep
		// to 21.
		arrange(new int[] { 0, 0, 0, 0, 0, 1 }, new int[] { 0, 0, 0, 0, 0, 2 }, 26, 19);
		frames(1);
		tapPit(5, 0);
		seconds(2);
		assertTrue(p.gameover);
		assertEquals(27, p.board.cup[0]);
		assertEquals(21, p.board.cup[1]);
		assertPebblesMatchBoard();
		assertTrue(p.cheering);
		assertEquals(27, var.leaderboard);
		seconds(6);
		assertTrue(var.playagain.onscreen);
		var.playagain.setVisible(true, true, true);
		assertTrue("a repeated show keeps it up", var.playagain.ok.background.isVisible());
		// The leave dialog opened over play-again is closed by its own reset, and play-again stays
		// up.
		var.gamestage.keyDown(Keys.ESCAPE);
		seconds(1.5f);
		tap(var.exitgame.reset.touch);
		assertFalse("the leave dialog takes its own taps", var.exitgame.onscreen);
		frames(1);
		assertTrue(var.playagain.onscreen);
		seconds(1);
		tap(var.playagain.ok.touch);
		frames(1);
		assertFalse(p.gameover);
		assertFalse(p.cheering);
		assertFalse(var.playagain.onscreen);
		assertEquals(4, p.board.value[0][0]);
		assertEquals(SharedVariables.game, var.gamemode);

		arrange(new int[] { 0, 0, 0, 0, 0, 1 }, new int[] { 0, 0, 0, 0, 0, 2 }, 26, 19);
		frames(1);
		tapPit(5, 0);
		// Eight seconds cover the two of the move and the six before play-again shows.
		seconds(8);
		tap(var.playagain.reset.touch);
		assertEquals(SharedVariables.mainmenu, var.gamemode);
	}
}
