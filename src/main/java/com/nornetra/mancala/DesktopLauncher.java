/*
 * Launches the game in a 1280 by 720 LWJGL3 window titled Mancala. main creates one GameServices
 * object, and a window listener keeps that object's focus field in step with the window's focus.
 * main then hands the same object, with an AdNetwork built on the English text from english(), to
 * game(), which builds the Mancala for the PC build. english() fills a GameLang with the flags and
 * the English strings of the menus, dialogs and tutorial pages.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;
import com.nornetra.mancala.stubs.AdNetwork;
import com.nornetra.mancala.stubs.GameServices;

/**
 * Starts the game on the desktop (GameBuild.PC) with English text and the stand-ins for the game
 * services and the ad network.
 */
public class DesktopLauncher {

	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Mancala");
		config.setWindowedMode(1280, 720);
		// Final so the anonymous listener can write to it; the game is given this same object, so
		// the listener's focus changes are what the game reads.
		final GameServices services = new GameServices();
		// the window tells the stand-in its focus, which Mancala.render reads through haveFocus
		config.setWindowListener(new Lwjgl3WindowAdapter() {
			@Override
			public void focusLost() {
				services.focus = false;
			}

			@Override
			public void focusGained() {
				services.focus = true;
			}
		});
		new Lwjgl3Application(game(services, new AdNetwork(english())), config);
	}

	public static Mancala game(GameServices services, AdNetwork ads) {
		// The one AdNetwork fills two constructor arguments, and its lang field supplies the
		// game's text.
		return new Mancala(services, ads, ads, ads.lang, GameBuild.PC);
	}

	public static GameLang english() {
		GameLang lang = new GameLang();
		lang.standard = 0;
		lang.enablemultiplayer = true;
		lang.exitad = true;
		lang.mainmenu = "Main Menu";
		lang.regular = "Regular";
		lang.playfirst = "Play First";
		lang.playsecond = "Play Second";
		lang.easy = "Easy";
		lang.difficult = "Difficult";
		// GamePositions.startMatch shows this or youplayfirst, depending on which side the online
		// status says moves first.
		lang.opponentplaysfirst = "Your opponent plays first";
		lang.youplayfirst = "You play first";
		lang.gameprefs = "Game Options";
		lang.playername = "Player";
		lang.playervsplayer = "Player vs Player";
		lang.playervscpu = "Player vs CPU";
		lang.gameover = "Game Over";
		lang.invitationreceived = "Invitation received";
		lang.waiting = "Waiting for an opponent...";
		lang.acceptinvitation = "Accept the invitation?";
		lang.player1 = "Player 1";
		lang.player2 = "Player 2";
		lang.extraturn = "Extra Turn";
		lang.captured = "Captured";
		lang.boardcleared = "Board Cleared";
		// On a draw this is shown alone; otherwise wins follows player1 or player2 after a space,
		// giving "Player 1 Wins".
		lang.nowinner = "It is a draw";
		lang.wins = "Wins";
		lang.leaderboard = "Leaderboard";
		lang.achievements = "Achievements";
		// checkGameOver appends a space and the winner's store, so a win with 27 in the store
		// shows "Leaderboard points + 27".
		lang.leaderboardpoints = "Leaderboard points +";
		lang.rematch = "Rematch?";
		lang.leavegame = "Leave this game?";
		lang.playanother = "Play another game?";
		lang.viewinvitationingame = "Leave this game to view the invitation?";
		lang.playanotheronline = "Play another online game?";
		lang.removeads = "Remove Ads";
		lang.moregames = "More Games";
		lang.signout = "Sign Out";
		// Joined to matchcancelled with a "|" to make the text of the online cancel dialog.
		lang.onlinematchover = "Online match over";
		// Replaces playanotheronline in the rematch dialog once the opponent has asked first.
		lang.rematchrequest = "Your opponent asks for a rematch. Play again?";
		lang.exitgame = "Exit the game?";
		lang.game = "Game";
		lang.matchcancelled = "Your opponent has left the match.";
		lang.viewinvitation = "View the invitation?";
		lang.playonline = "Play Online";
		lang.tutortext[0] = "Welcome to Mancala. Each player owns the six holes on their side of the board and the store on their right. The player with the most stones in their store at the end wins.";
		// Page 1 is where GamePositions hides Next, points the arrow at pit 2 and plays only a tap
		// on that pit, so this text asks for that tap.
		lang.tutortext[1] = "Tap a hole on your side to take all its stones and sow them one by one to the right, round the board. Tap the hole under the arrow.";
		lang.tutortext[2] = "Your last stone landed in your store, so you get an extra turn. Stones are sown into your own store but never into your opponent's store.";
		lang.tutortext[3] = "If your last stone lands in an empty hole on your side, you capture it with the stones in the hole opposite and put them all in your store.";
		lang.tutortext[4] = "When one side has no stones left, the game is over and the other player puts all stones left on their side in their store. Good luck.";
		return lang;
	}
}
