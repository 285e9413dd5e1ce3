package com.nornetra.mancala;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The board game itself: Kalah with six pits a side and four stones a pit. Player 0 owns the
 * bottom row and board.cup[0] (drawn in the right cup), player 1 the top row and board.cup[1]
 * (drawn in the left cup). update() runs one frame of the game while gamemode is 1.
 */
public class GamePositions {
	/**
	 * 12 pits times 4. Pebble i starts in pit (i / 4) % 6 of row i / 24.
	 */
	public static final int stones = 48;
	public static final int store = 6; // place number of a store; 0 to 5 are the pits
	public static final float droptime = 0.3f; // seconds a pebble takes to its place
	public static final float dropgap = 0.2f; // seconds between two pebbles of one move
	public static final float aidelay = 0.8f; // seconds the AI waits before it moves
	/**
	 * Milliseconds with no move before the player to move is reminded and their holes are lit.
	 */
	public static final long idletime = 8000L;

	public int gametype; // 0 two players on one device, 1 against the AI, 2 online
	public GameBoard board;
	public int ailevel; // 0 easy, 1 regular, 2 difficult
	public Pebble[] pebble;
	public boolean showaiprefs;
	public int currentplayer;
	public int startplayer;
	public int aiplayer;
	public TutorialText tpages;
	public long noactiontimer;
	public boolean tutorialmode;
	public int tutorialsource; // 0 from the menu's how-to, 1 on first run
	public int movesnum;
	public boolean waitshowplayer;
	public AIGamePrefs gameprefs;
	public WaitingLayer waiting;
	public int startx, starty, spacerx, spacery;
	public boolean mademove;
	public boolean gameover;
	public boolean cheering;

	private SharedVariables var;
	private AIPlayer ai;
	private NoteSet notes;
	private SingleScroller scroller;
	private WinEffect wineffect;
	private TouchPad[][] pad;
	/**
	 * moves[i].finalpos.x stays PebbleMoves.done except while pebble i is on its way.
	 * pebblesMoving reads only this.
	 */
	private PebbleMoves[] moves = new PebbleMoves[stones];
	private PebbleIndex order = new PebbleIndex();
	/**
	 * What each counter shows: index 0 is the store, 1 to 6 are pits 0 to 5. The -1 forces the
	 * first write.
	 */
	private int[][] shown = new int[7][2];
	private boolean played; // a move's pebbles are on their way
	private float aiwait;
	private int tutpage;
	private boolean matchstarted;
	private boolean rematchsent;
	private boolean rematchasked;

	public GamePositions(SharedVariables v) {
		var = v;
		board = new GameBoard();
		ai = new AIPlayer(var);
		aiplayer = 1;
		ailevel = 1;
		notes = new NoteSet(var, var.scrollergroup);
		scroller = new SingleScroller(var, var.scrollergroup);
		wineffect = new WinEffect(var, var.effectgroup);
		for (int i = 0; i < stones; i++) {
			moves[i] = new PebbleMoves();
		}
		for (int[] row : shown) {
			Arrays.fill(row, -1);
		}
		tutpage = -1;
		noactiontimer = System.currentTimeMillis();
	}

	/**
	 * A fresh game of the current gametype: board, pebbles, counters and every overlay of the game
	 * hidden. tutorialmode is left as it is.
	 */
	public void clear() {
		board.reset();
		resetPebbles();
		movesnum = 0;
		gameover = false;
		mademove = false;
		played = false;
		currentplayer = startplayer;
		ai.reset();
		aiwait = 0;
		tutpage = -1;
		matchstarted = false;
		rematchsent = false;
		noactiontimer = System.currentTimeMillis();
		cheering = false;
		wineffect.hideAll();
		var.file.winner.stop();
		notes.hideAll();
		scroller.hideAll();
		gameprefs.hideAll();
		tpages.setVisible(false);
		var.playagain.hideAll();
		var.exitgame.setVisible(false);
		if (waiting != null) {
			waiting.setVisible(false);
			var.whofirst.hideAll();
			var.leaderpoints.hideAll();
			var.rematch.setVisible(false);
			var.onlinecancel.setVisible(false);
		}
		lightHoles(-1);
	}

	public void update() {
		showGame(true);

		if (var.backbutton) {
			var.backbutton = false;
			if (!var.exitgame.onscreen) var.exitgame.setVisible(true);
			var.playagain.hideAll(); // it lies over the dialog; afterGame shows it again
		}
		if (var.exitgame.onscreen) {
			if (var.exitgame.ok.touched()) {
				var.file.playSound("ok");
				if (gametype == 2) var.gameservices.leaveGame();
				toMenu();
			} else if (var.exitgame.reset.touched()) {
				var.file.playSound("reset");
				var.exitgame.setVisible(false);
			}
			return;
		}

		if (showaiprefs) {
			if (!gameprefs.active) gameprefs.setVisible(true);
			gameprefs.checkTouch();
			return;
		}

		// Read before the moving check, so a tap made while pebbles fly is used up and lost.
		int tapped = tappedPit();
		if (pebblesMoving()) return;
		// Runs on every frame with no pebble moving. It refreshes the counters, but hands the turn
		// over only once per move.
		endMove();

		if (tutorialmode && gametype != 2 && !waitshowplayer) {
			tutorial(tapped);
			return;
		}
		if (gametype == 2 && !onlineMatch()) return;
		if (gameover) {
			afterGame();
			return;
		}

		if (gametype == 1 && currentplayer == aiplayer) {
			aiwait += Gdx.graphics.getDeltaTime();
			if (aiwait > aidelay) {
				aiwait = 0;
				// getMove gives row * 6 + pit; for example 8 is pit 2 of row 1.
				BoardMove m = moveToXY(ai.getMove());
				playMove(m.x, m.y);
			}
		} else if (gametype == 2 && currentplayer == 1) {
			if (var.onlinestatus.receivednew && var.onlinestatus.command == 'm') {
				// Online, the partner is always row 1 and this device always row 0. The pit is the
				// one broadcastMove sent.
				playMove(var.onlinestatus.move, 1);
				var.gameservices.processedMove();
			}
		} else if (tapped >= 0) {
			playMove(tapped, currentplayer);
			if (gametype == 2) var.gameservices.broadcastMove('m', tapped);
		}

		// The timer restarts here, so the reminder comes again every idletime while nobody moves.
		if (!waitshowplayer && !played && System.currentTimeMillis() - noactiontimer > idletime) {
			noactiontimer = System.currentTimeMillis();
			notes.show(NoteSet.ply, currentplayer, 0);
			lightHoles(currentplayer);
		}
	}

	public int otherPlayer() {
		return 1 - currentplayer;
	}

	/**
	 * The inverse of moveToXY: pit 2 of row 1 is move 8.
	 */
	public int XYtoMove(int pit, int player) {
		return player * 6 + pit;
	}

	private BoardMove moveToXY(int move) {
		BoardMove m = new BoardMove();
		m.x = move % 6;
		m.y = move / 6;
		return m;
	}

	/**
	 * The board after player who sows pit; the argument is left unchanged. The last stone in the
	 * own store gives an extra turn; in an own pit that was empty it takes the stones of the
	 * opposite pit. When a row is empty every stone left goes to its owner's store.
	 */
	public GameBoard executeMoveOnBoard(GameBoard before, int pit, int who) {
		// Works on a copy, so the AI can try moves on a board without changing it.
		GameBoard after = new GameBoard(before);
		after.extraturn = false;
		after.overflow = 0;
		int count = after.value[pit][who];
		after.value[pit][who] = 0;
		Vector2Int p = new Vector2Int(pit, who);
		for (; count > 0; count--) {
			nextPlace(p, who);
			if (p.x == store) after.cup[p.y]++;
			else after.value[p.x][p.y]++;
		}
		if (p.x == store) {
			after.extraturn = true;
		} else if (p.y == who && after.value[p.x][who] == 1 && after.value[5 - p.x][1 - who] > 0) {
			// The opposite stones plus the landing one: 3 opposite gives 4.
			after.captured = (byte) (after.value[5 - p.x][1 - who] + 1);
			after.cup[who] += after.captured;
			after.value[p.x][who] = 0;
			after.value[5 - p.x][1 - who] = 0;
		}
		// overflow counts the stones swept off both rows; endMove shows the cleared note when it
		// is above 0.
		if (rowEmpty(after, 0) || rowEmpty(after, 1)) {
			for (int j = 0; j < 2; j++) {
				for (int i = 0; i < 6; i++) {
					after.overflow += after.value[i][j];
					after.cup[j] += after.value[i][j];
					after.value[i][j] = 0;
				}
			}
			after.gameover = true;
		}
		return after;
	}

	private static boolean rowEmpty(GameBoard b, int row) {
		for (int i = 0; i < 6; i++) {
			if (b.value[i][row] != 0) return false;
		}
		return true;
	}

	/** Steps p to the next place a stone of player who is sown in, past the opponent's store. */
	private static void nextPlace(Vector2Int p, int who) {
		if (p.x < 5) {
			p.x++;
		} else if (p.x == 5 && p.y == who) {
			p.x = store;
		} else {
			p.x = 0;
			p.y = 1 - p.y;
		}
	}

	/**
	 * Sets gameover from the board. announce shows the winner, the stars and the music; score
	 * counts a win and hands the leaderboard on.
	 */
	public void checkGameOver(boolean announce, boolean score) {
		// Also true for a board with an empty row that no move has swept.
		gameover = board.gameover || rowEmpty(board, 0) || rowEmpty(board, 1);
		if (!gameover) return;
		// -1 is a draw.
		int winner = board.cup[0] > board.cup[1] ? 0 : (board.cup[1] > board.cup[0] ? 1 : -1);
		if (announce) {
			String result = winner < 0 ? var.lang.nowinner : (winner == 0 ? var.lang.player1 : var.lang.player2) + " " + var.lang.wins;
			scroller.start(var.lang.gameover, result);
			wineffect.prepEffect(var.width, 0, 0, var.height);
			cheering = true;
			if (var.enablesound) var.file.winner.play();
		}
		if (score) {
			if (winner == 0 && gametype == 1) {
				if (ailevel == 0) var.easywon++;
				if (ailevel == 1) var.regwon++;
				if (ailevel == 2) var.diffwon++;
			}
			if (winner == 0 && gametype == 2) var.onlinewon++;
			// against the AI or online only this device's player counts
			if (winner == 0 || (winner == 1 && gametype == 0)) {
				// The points are the winner's store. With 27 stones in it, the leaderboard grows
				// by 27.
				var.leaderboard += board.cup[winner];
				if (var.leaderpoints != null) var.leaderpoints.show(var.lang.leaderboardpoints + " " + board.cup[winner], 2.5f, 1f, 1.5f);
				var.gameservices.submitScoreGPGS(var.leaderboard);
				var.savePrefs(true);
			}
			// Set at every scored end, whoever wins.
			var.ingamead = true;
		}
	}

	private void afterGame() {
		wineffect.update();
		if (gametype == 2) {
			rematch();
			return;
		}
		if (!var.playagain.onscreen) {
			// The dialog waits until the game-over scroller is done.
			if (!scroller.isActive()) var.playagain.setVisible(true, true, true);
		} else if (var.playagain.ok.touched()) {
			var.file.playSound("ok");
			clear();
			// Against the AI, a new game asks again who plays first and the level.
			if (gametype == 1) showaiprefs = true;
		} else if (var.playagain.reset.touched()) {
			var.file.playSound("reset");
			toMenu();
		}
	}

	private void toMenu() {
		clear();
		showGame(false);
		tutorialmode = false;
		showaiprefs = false;
		var.gamemode = SharedVariables.mainmenu;
	}

	private void showGame(boolean on) {
		var.pebblegroup.setVisible(on);
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 2; j++) {
				pad[i][j].setVisible(on);
			}
		}
	}

	/** Lights the playable holes of player, or none for -1. */
	private void lightHoles(int player) {
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 2; j++) {
				var.touchhole[i][j].setVisible(j == player && board.value[i][j] > 0);
			}
		}
	}

	/** Reads every pad, so no tap is kept for later; returns a playable pit of the player to move, or -1. */
	private int tappedPit() {
		int tapped = -1;
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 2; j++) {
				// All pads are read. Taps on the other row or on an empty pit give -1.
				if (pad[i][j].touched() && j == currentplayer && board.value[i][j] > 0) tapped = i;
			}
		}
		return tapped;
	}

	private void playMove(int pit, int who) {
		GameBoard before = board;
		board = executeMoveOnBoard(before, pit, who);
		movePebbles(pit, who);
		movesnum++;
		played = true;
		// The turn passes only without an extra turn and while the game goes on.
		mademove = !board.extraturn && !board.gameover;
		lightHoles(-1);
		noactiontimer = System.currentTimeMillis();
	}

	/** Runs once the pebbles of a move have landed: counters, notes, the turn and game over. */
	private void endMove() {
		setLocations();
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 2; j++) {
				int value = (i == 0) ? board.cup[j] : board.value[i - 1][j];
				if (shown[i][j] != value) {
					shown[i][j] = value;
					var.counter[i][j].setText("" + value, var.file.mainfontatlas);
					var.counter[i][j].setX(var.counter[i][j].getX());
				}
			}
		}
		if (!played) return;
		played = false;
		if (board.extraturn) notes.show(NoteSet.ext, currentplayer, 0);
		if (board.captured > 0) notes.show(NoteSet.cap, currentplayer, 0);
		if (board.overflow > 0) notes.show(NoteSet.clr, currentplayer, 0);
		if (mademove) {
			mademove = false;
			currentplayer = otherPlayer();
			notes.show(NoteSet.ply, currentplayer, 0);
		}
		noactiontimer = System.currentTimeMillis();
		// Called at every move's end. It acts only once the board is over.
		checkGameOver(true, true);
	}

	private void tutorial(int tapped) {
		// tutpage is -1 after clear(). The first tutorial frame lays a fresh board with player 0
		// to move.
		if (tutpage < 0) {
			clear();
			currentplayer = 0;
			tutpage = 0;
			showPage();
		} else if (tpages.exit.touched()) {
			var.file.playSound("reset");
			endTutorial();
		} else if (tutpage == 1) {
			// Reached only once the pebbles have landed, so page 2 follows the finished move.
			if (movesnum > 0) {
				tutpage = 2;
				showPage();
			} else if (tapped == 2) {
				playMove(2, 0);
			}
		} else if (tpages.next.touched()) {
			var.file.playSound("menu");
			if (tutpage == GameLang.tutnum - 1) {
				endTutorial();
			} else {
				tutpage++;
				showPage();
			}
		}
	}

	/** From the menu's how-to back to the menu; on first run on into a fresh game. */
	private void endTutorial() {
		if (tutorialsource == 0) {
			toMenu();
		} else {
			tutorialmode = false;
			clear();
		}
	}

	private void showPage() {
		tpages.setText(var.lang.tutortext[tutpage]);
		if (tutpage == 1) {
			tpages.hideNext();
			tpages.setArrowPos(2);
		} else {
			tpages.hideArrow();
			tpages.showNext();
		}
	}

	/** Waits for the partner and starts the match; false while no match is on to play. */
	private boolean onlineMatch() {
		OnlineStatus status = var.onlinestatus;
		if (!matchstarted) {
			if (!status.onlinemode) {
				if (!waiting.isVisible()) waiting.setVisible(true);
				return false;
			}
			// myturn 1 means this device moves first.
			startMatch(status.myturn == 1 ? 0 : 1);
		}
		if (!status.onlinemode) {
			if (!var.onlinecancel.onscreen) {
				var.onlinecancel.setText(var.lang.onlinematchover + "|" + var.lang.matchcancelled);
				var.onlinecancel.setVisible(true);
			} else if (var.onlinecancel.ok.touched() || var.onlinecancel.reset.touched()) {
				var.file.playSound("ok");
				var.gameservices.leaveGame();
				toMenu();
			}
			return false;
		}
		return true;
	}

	private void startMatch(int first) {
		startplayer = first;
		clear();
		matchstarted = true;
		var.whofirst.show(first == 0 ? var.lang.youplayfirst : var.lang.opponentplaysfirst, 0.5f, 1f, 1.5f);
	}

	private void rematch() {
		OnlineStatus status = var.onlinestatus;
		if (rematchsent) {
			if (status.receivedrematch) {
				status.receivedrematch = false;
				// Each rematch swaps who starts.
				startMatch(1 - startplayer);
			}
			return;
		}
		if (scroller.isActive()) return;
		if (!var.rematch.onscreen) {
			// A request may arrive before the dialog is shown. It decides the first text.
			rematchasked = status.receivedrematch;
			var.rematch.setText(rematchasked ? var.lang.rematchrequest : var.lang.playanotheronline);
			var.rematch.setVisible(true);
		} else if (status.receivedrematch && !rematchasked) {
			rematchasked = true;
			var.rematch.setText(var.lang.rematchrequest);
		} else if (var.rematch.ok.touched()) {
			var.file.playSound("ok");
			var.gameservices.broadcastMove('r', 0);
			rematchsent = true;
			var.rematch.setVisible(false);
			waiting.setVisible(true);
		} else if (var.rematch.reset.touched()) {
			var.file.playSound("reset");
			var.gameservices.leaveGame();
			toMenu();
		}
	}

	public void makeTouchPads() {
		pad = new TouchPad[6][2];
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 2; j++) {
				Image hole = var.hole[i][j];
				int w = (int) (hole.getWidth() * var.holescale);
				int h = (int) (hole.getHeight() * var.holescale);
				pad[i][j] = new TouchPad(var.file.gameatlas.findRegion("white"), var.touchgroup, var.cursor, w, h);
				// The pad is the hole scaled by holescale and centred on it. A hole 100 wide at
				// scale 0.8 gives a pad 80 wide, 10 in from the hole's left edge.
				pad[i][j].setX((int) (hole.getX() + (hole.getWidth() - w) / 2));
				pad[i][j].setY((int) (hole.getY() + (hole.getHeight() - h) / 2));
			}
		}
	}

	public void makePebbles() {
		pebble = new Pebble[stones];
		for (int i = 0; i < stones; i++) {
			pebble[i] = new Pebble(var, (byte) (i % 4), var.holescale);
			pebble[i].setVisible(true);
		}
		var.pebblegroup.setVisible(false);
		resetPebbles();
		setLocations();
	}

	/** Four pebbles in each pit. */
	private void resetPebbles() {
		for (int i = 0; i < stones; i++) {
			// Pebble 29 starts in pit 1 of row 1 at depth 1.
			pebble[i].x = (byte) ((i / 4) % 6);
			pebble[i].y = (byte) (i / 24);
			pebble[i].setZ((byte) (i % 4));
			pebble[i].image.clearActions();
			moves[i].reset();
		}
	}

	/** Lays every pebble on its place and draws the deeper ones first. */
	public void setLocations() {
		if (pebble == null) return;
		Integer[] depthorder = new Integer[stones];
		for (int i = 0; i < stones; i++) {
			Vector2 at = place(pebble[i].x, pebble[i].y, pebble[i].getZ(), pebble[i]);
			pebble[i].setX(at.x);
			pebble[i].setY(at.y);
			depthorder[i] = i;
		}
		Arrays.sort(depthorder, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				return pebble[a].getStaticZ() - pebble[b].getStaticZ();
			}
		});
		for (Integer i : depthorder) {
			pebble[i].image.toFront();
		}
	}

	/** Where a pebble at depth z of a place lies: on a spiral out from the middle of the hole or cup. */
	private Vector2 place(int x, int y, int z, Pebble p) {
		// The store of row y is drawn in var.cup[1 - y].
		Image img = (x == store) ? var.cup[1 - y] : var.hole[x][y];
		float room = (x == store) ? 30 : 10;
		// The radius grows with the square root of depth. A pit's pebbles reach the rim at depth 9
		// and a cup's at depth 29; deeper ones stay on the rim. A step of 2.4 radians is about the
		// golden angle, so neighbours do not line up.
		float r = (float) Math.min(1, Math.sqrt((z + 1) / room));
		float spanx = img.getWidth() * var.holescale / 2 - p.getWidth() * var.holescale;
		float spany = img.getHeight() * var.holescale / 2 - p.getHeight() * var.holescale;
		return new Vector2(img.getX() + img.getWidth() / 2 + (float) Math.cos(z * 2.4) * r * spanx - p.getWidth() / 2,
				img.getY() + img.getHeight() / 2 + (float) Math.sin(z * 2.4) * r * spany - p.getHeight() / 2);
	}

	/**
	 * Sends the pebbles of the sown pit one by one to their places, then the captured or swept ones
	 * to the store. Each pebble's own place is set at once; the images follow.
	 */
	private void movePebbles(int pit, int who) {
		int n = 0;
		order.reset();
		for (int i = 0; i < stones; i++) {
			if (pebble[i].x == pit && pebble[i].y == who) order.index[n++].set(pebble[i].getZ(), i);
		}
		order.sort();
		for (int k = 0; k < n; k++) {
			// Takes them out of the pit first, so sendPebble does not count them when it stacks
			// pebbles there.
			pebble[order.index[k].y].x = -1;
		}
		var.file.playSound("play");
		Vector2Int p = new Vector2Int(pit, who);
		float delay = 0;
		for (int k = 0; k < n; k++) {
			nextPlace(p, who);
			sendPebble(order.index[k].y, p.x, p.y, delay);
			delay += dropgap;
		}
		// The capture or sweep starts when the last sown pebble has landed.
		delay += droptime;
		for (int i = 0; i < stones; i++) {
			// Reads the places sendPebble has just set, so a pebble sown into the capturing pit is
			// captured too.
			boolean captured = board.captured > 0 && ((pebble[i].x == p.x && pebble[i].y == who) || (pebble[i].x == 5 - p.x && pebble[i].y == 1 - who));
			boolean swept = board.overflow > 0 && pebble[i].x < store;
			if (captured || swept) sendPebble(i, store, captured ? who : pebble[i].y, delay);
		}
	}

	private void sendPebble(final int i, final int x, final int y, float delay) {
		final Pebble p = pebble[i];
		int z = 0;
		for (Pebble other : pebble) {
			// The new pebble goes on top of all pebbles already at its target.
			if (other.x == x && other.y == y) z++;
		}
		p.x = (byte) x;
		p.y = (byte) y;
		p.setZ((byte) z);
		moves[i].finalpos.set(x, y);
		Vector2 at = place(x, y, z, p);
		p.image.addAction(Actions.sequence(Actions.delay(delay), Actions.run(new Runnable() {
			@Override
			public void run() {
				p.setZIndex(p.getMovingZ());
			}
		}), Actions.moveTo((int) at.x, (int) at.y, droptime, Interpolation.sineOut), Actions.run(new Runnable() {
			@Override
			public void run() {
				var.file.playSound("stone");
				// A later sendPebble may have given this pebble a new target. Only the last trip
				// clears it.
				if (moves[i].finalpos.x == x && moves[i].finalpos.y == y) moves[i].reset();
			}
		})));
	}

	private boolean pebblesMoving() {
		for (PebbleMoves m : moves) {
			if (m.finalpos.x != PebbleMoves.done) return true;
		}
		return false;
	}
}
