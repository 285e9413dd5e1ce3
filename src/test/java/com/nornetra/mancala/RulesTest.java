/*
 * Tests executeMoveOnBoard and AIPlayer straight on var.positions, without taps. Pit i of player j
 * is value[i][j] and the stores are in cup. The pit index grows toward the mover's own store, and
 * stones then run across the other row from its pit 0. executeMoveOnBoard returns a new board that
 * carries extraturn, captured, overflow and gameover.
 */
package com.nornetra.mancala;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** executeMoveOnBoard and the AI, on the game's own GamePositions. */
public class RulesTest extends Harness {

	private GameBoard board(int[] row0, int[] row1, int cup0, int cup1) {
		GameBoard b = new GameBoard();
		for (int i = 0; i < 6; i++) {
			b.value[i][0] = (byte) row0[i];
			b.value[i][1] = (byte) row1[i];
		}
		b.cup[0] = (byte) cup0;
		b.cup[1] = (byte) cup1;
		return b;
	}

	private int[] row(GameBoard b, int player) {
		int[] r = new int[6];
		// Copies a row into an int[] so assertArrayEquals can compare it with int literals.
		for (int i = 0; i < 6; i++) r[i] = b.value[i][player];
		return r;
	}

	@Test
	public void sowingPassesTheOwnStoreSkipsTheOpponentsAndLeavesTheArgument() {
		GameBoard start = new GameBoard();
		// A new board holds 4 in each pit. Pit 4's four stones go to pit 5, the store and player
		// 1's pits 0 and 1, ending off the mover's side, so there is no extra turn.
		GameBoard after = var.positions.executeMoveOnBoard(start, 4, 0);
		assertArrayEquals(new int[] { 4, 4, 4, 4, 0, 5 }, row(after, 0));
		assertArrayEquals(new int[] { 5, 5, 4, 4, 4, 4 }, row(after, 1));
		assertEquals(1, after.cup[0]);
		assertFalse(after.extraturn);
		assertArrayEquals("argument unchanged", new int[] { 4, 4, 4, 4, 4, 4 }, row(start, 0));

		// Player 1's eight stones: one into cup 1, six over row 0 and the last onto row 1 pit 0,
		// never into cup 0.
		GameBoard top = var.positions.executeMoveOnBoard(board(new int[] { 1, 1, 1, 1, 1, 1 }, new int[] { 1, 0, 0, 0, 0, 8 }, 0, 0), 5, 1);
		assertEquals("player 1 skips player 0's store", 0, top.cup[0]);
		assertEquals(1, top.cup[1]);
		assertArrayEquals(new int[] { 2, 2, 2, 2, 2, 2 }, row(top, 0));
		assertArrayEquals(new int[] { 2, 0, 0, 0, 0, 0 }, row(top, 1));
	}

	@Test
	public void aLapOfThirteenEndsInTheEmptiedPitAndCaptures() {
		// Thirteen stones go to pits 1 to 5, the store, six pits of row 1, and the last back into
		// pit 0, which was emptied at the start. It captures row 1 pit 5 (2+1) plus itself, 4 in
		// all, so cup 0 is 1+4=5.
		GameBoard after = var.positions.executeMoveOnBoard(board(new int[] { 13, 1, 1, 1, 1, 1 }, new int[] { 2, 2, 2, 2, 2, 2 }, 0, 0), 0, 0);
		assertEquals("the opposite pit's 3 and the last stone", 4, after.captured);
		assertEquals(5, after.cup[0]);
		assertEquals(0, after.value[0][0]);
		assertEquals(0, after.value[5][1]);
		assertEquals(0, after.cup[1]);
	}

	@Test
	public void extraTurnCaptureAndNoCaptureOppositeEmpty() {
		GameBoard extra = var.positions.executeMoveOnBoard(new GameBoard(), 2, 0);
		assertTrue(extra.extraturn);
		assertEquals(1, extra.cup[0]);

		// Two stones end in empty pit 2. The opposite pit of pit i is pit 5-i, so row 1 pit 3's 5
		// and the last stone, 6 in all, go to cup 0.
		GameBoard capture = var.positions.executeMoveOnBoard(board(new int[] { 2, 0, 0, 0, 0, 3 }, new int[] { 1, 1, 1, 5, 1, 1 }, 0, 0), 0, 0);
		assertEquals(0, capture.value[2][0]);
		assertEquals(0, capture.value[3][1]);
		assertEquals(6, capture.cup[0]);
		assertEquals(6, capture.captured);
		assertFalse(capture.extraturn);

		GameBoard none = var.positions.executeMoveOnBoard(board(new int[] { 2, 0, 0, 0, 0, 3 }, new int[] { 1, 1, 1, 0, 1, 1 }, 0, 0), 0, 0);
		assertEquals(1, none.value[2][0]);
		assertEquals(0, none.cup[0]);
		assertEquals(0, none.captured);
	}

	@Test
	public void anEmptyRowSweepsTheRestAndEndsTheGame() {
		// Pit 5's one stone ends in the store at 21 and empties row 0. Row 1's 3+2 then sweep into
		// cup 1, making 27, and are reported as overflow 5.
		GameBoard after = var.positions.executeMoveOnBoard(board(new int[] { 0, 0, 0, 0, 0, 1 }, new int[] { 0, 3, 0, 0, 2, 0 }, 20, 22), 5, 0);
		assertTrue(after.gameover);
		assertEquals(5, after.overflow);
		assertEquals(21, after.cup[0]);
		assertEquals(27, after.cup[1]);
		assertArrayEquals(new int[6], row(after, 1));
		assertFalse(var.positions.executeMoveOnBoard(new GameBoard(), 0, 0).gameover);
	}

	/**
	 * AI moves are encoded as row*6+pit, so 10 is pit 4 of row 1.
	 */
	private int aiPit(int level) {
		GamePositions p = var.positions;
		p.ailevel = level;
		p.movesnum = 10;
		int move = new AIPlayer(var).getMove();
		assertEquals("the AI plays its own row", p.aiplayer, move / 6);
		return move % 6;
	}

	@Test
	public void everyLevelPlaysALegalMove() {
		GamePositions p = var.positions;
		// There are empty pits on both rows, so a move on one of them would be a wrong pick at any
		// level from 0 to 2.
		p.board = board(new int[] { 3, 0, 5, 1, 0, 2 }, new int[] { 0, 4, 0, 0, 7, 0 }, 12, 14);
		for (int level = 0; level < 3; level++) {
			int pit = aiPit(level);
			assertTrue("level " + level + " pit " + pit, p.board.value[pit][p.aiplayer] > 0);
		}
	}

	/** Each board is won by the pit asked for and drawn or lost by the one the AI took before. */
	@Test
	public void regularFindsTheWinThroughGameOverLeavesAndExtraTurns() {
		GamePositions p = var.positions;
		p.board = board(new int[] { 1, 0, 0, 1, 0, 1 }, new int[] { 1, 0, 0, 0, 1, 0 }, 22, 21);
		assertEquals("game-over leaves are scored for the AI", 4, aiPit(1));
		p.board = board(new int[] { 1, 1, 1, 2, 0, 0 }, new int[] { 0, 0, 0, 0, 2, 4 }, 15, 22);
		assertEquals("a root move that ends the game keeps its score", 5, aiPit(1));
		p.board = board(new int[] { 2, 0, 3, 2, 0, 1 }, new int[] { 0, 0, 0, 1, 1, 2 }, 14, 22);
		assertEquals("an extra turn is played from a pit with stones", 3, aiPit(1));
	}

	@Test
	public void difficultTakesAMoveThatWinsAtOnce() {
		var.positions.board = board(new int[] { 5, 2, 2, 2, 2, 2 }, new int[] { 3, 0, 0, 0, 1, 0 }, 6, 23);
		// With the AI on row 1, pit 4's one stone ends in empty pit 5 and takes row 0 pit 0's 5
		// plus itself, so 23+6=29, more than half of 48.
		assertEquals("the capture takes the store past 24", 4, aiPit(2));
	}
}
