/*
 * Plays online matches with the services object as both ends of the link. The test writes its
 * status fields (turn order, online mode, incoming moves, rematch, invitations), and the game
 * reads them on the next frame. sentcommand and sentmove hold what the game last sent. startMatch
 * reaches a joined match, and partnerMoves feeds one incoming move.
 */
package com.nornetra.mancala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;

import org.junit.Test;

/** Online play through the game-services stand-in; the test plays the partner through its status. */
public class OnlineTest extends Harness {

	/** "Play online": the first tap signs in, the second waits for a partner, who joins. */
	private void startMatch(int myturn) {
		// The first tap on item 2 only signs in; the second opens game type 2 waiting for a
		// partner.
		menuItem(2);
		assertTrue(services.getSignedInGPGS());
		assertEquals(SharedVariables.mainmenu, var.gamemode);
		menuItem(2);
		frames(1);
		assertEquals(2, var.positions.gametype);
		assertTrue(var.positions.waiting.isVisible());
		// myturn 1 gives player 0 to move, with this device on row 0; myturn 0 gives player 1 to
		// move, played by the partner.
		services.status.myturn = myturn;
		services.status.onlinemode = true;
		frames(1);
		assertFalse(var.positions.waiting.isVisible());
		assertTrue(var.whofirst.shown);
	}

	private void partnerMoves(int pit) {
		services.status.command = 'm';
		services.status.move = pit;
		// receivednew is set last as the signal, and the game clears it once the move is taken.
		services.status.receivednew = true;
		frames(1);
	}

	@Test
	public void aMatchSendsAndReceivesMovesAndEndsInARematch() {
		startMatch(1);
		GamePositions p = var.positions;
		assertEquals(0, p.currentplayer);
		partnerMoves(1);
		assertEquals("not played on this device's turn", 0, p.movesnum);
		// The refused move is cleared here so it is not still pending on the next frames.
		services.status.receivednew = false;
		tapPit(0, 0);
		// The tap sends 'm' with pit 0 at once, before the sowing has run.
		assertEquals('m', services.sentcommand);
		assertEquals(0, services.sentmove);
		seconds(2);
		assertEquals(1, p.currentplayer);
		partnerMoves(1);
		assertFalse("processed", services.status.receivednew);
		// The partner's pit 1 on row 1 held four stones and is now empty.
		assertEquals(0, p.board.value[1][1]);
		seconds(2);
		assertEquals(0, p.currentplayer);

		// Player 0's last stone goes from pit 5 into the store, making 27. Row 0 is then empty, so
		// row 1's two stones sweep to 21, and the 27 becomes the leaderboard score.
		arrange(new int[] { 0, 0, 0, 0, 0, 1 }, new int[] { 0, 0, 0, 0, 0, 2 }, 26, 19);
		frames(1);
		tapPit(5, 0);
		seconds(8);
		assertEquals(1, var.onlinewon);
		assertEquals(27, var.leaderboard);
		assertTrue(var.rematch.onscreen);
		tap(var.rematch.ok.touch);
		assertEquals('r', services.sentcommand);
		seconds(1);
		// One side's request alone keeps the game over. The partner's receivedrematch starts a
		// fresh board, with 4 in each pit and the other player first.
		assertTrue("one side only starts no match", p.gameover);
		services.status.receivedrematch = true;
		frames(1);
		assertFalse(p.gameover);
		assertEquals("the other player first", 1, p.currentplayer);
		assertEquals(4, p.board.value[5][0]);
	}

	@Test
	public void thePartnersRematchRequestChangesTheDialogAndResetLeaves() {
		startMatch(0);
		assertEquals(1, var.positions.currentplayer);
		// In the mirror case the partner's single stone ends at 27 for them, so this device has
		// not won.
		arrange(new int[] { 0, 0, 0, 0, 0, 2 }, new int[] { 0, 0, 0, 0, 0, 1 }, 19, 26);
		partnerMoves(5);
		seconds(8);
		assertEquals(0, var.onlinewon);
		assertTrue(var.rematch.onscreen);
		services.status.receivedrematch = true;
		seconds(1);
		assertTrue("no match until this side asks too", var.positions.gameover);
		// Declining leaves to the menu and ends online mode.
		tap(var.rematch.reset.touch);
		assertEquals(SharedVariables.mainmenu, var.gamemode);
		assertFalse(services.status.onlinemode);
	}

	@Test
	public void theBackKeyLeavesTheMatch() {
		startMatch(1);
		var.gamestage.keyDown(Keys.ESCAPE);
		seconds(1.5f);
		tap(var.exitgame.ok.touch);
		verify(services).leaveGame();
		assertEquals(SharedVariables.mainmenu, var.gamemode);
	}

	@Test
	public void thePartnerLeavingCancelsTheMatch() {
		startMatch(1);
		// Online mode dropping mid-match reads as the partner gone and raises the cancel dialog.
		services.status.onlinemode = false;
		frames(1);
		assertTrue(var.onlinecancel.onscreen);
		seconds(1.5f);
		tap(var.onlinecancel.ok.touch);
		assertEquals(SharedVariables.mainmenu, var.gamemode);
	}

	@Test
	public void invitationsAreAcceptedOrDeclined() {
		frames(1);
		services.status.invitename = "Ann";
		services.status.inviteid = "42";
		services.status.pendinginvitation = true;
		frames(1);
		assertTrue(var.invitedbyname.onscreen);
		seconds(1.5f);
		// Declining keeps waiting false. The second invitation, accepted, joins and opens the
		// online game waiting for a partner.
		tap(var.invitedbyname.reset.touch);
		assertFalse(var.invitedbyname.onscreen);
		assertFalse(services.status.waiting);
		assertEquals(SharedVariables.mainmenu, var.gamemode);

		services.status.pendinginvitation = true;
		seconds(1.5f);
		tap(var.invitedbyname.ok.touch);
		assertTrue("joined", services.status.waiting);
		assertEquals(SharedVariables.game, var.gamemode);
		assertEquals(2, var.positions.gametype);
		frames(1);
		assertTrue(var.positions.waiting.isVisible());
	}

	@Test
	public void anInvitationAcceptedOutsideTheGameOpensTheOnlineGame() {
		frames(1);
		// invited alone, with no dialog, opens the online game within two frames.
		services.status.invited = true;
		frames(2);
		assertEquals(SharedVariables.game, var.gamemode);
		assertEquals(2, var.positions.gametype);
		assertTrue(var.positions.waiting.isVisible());
	}
}
