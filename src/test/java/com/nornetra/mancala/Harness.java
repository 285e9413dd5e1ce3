package com.nornetra.mancala;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.nornetra.mancala.stubs.AdNetwork;
import com.nornetra.mancala.stubs.GameServices;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;

/**
 * Runs the game as DesktopLauncher builds it, headless, frame by frame: a 1280x720 screen, 50 ms
 * a frame, GL mocked and preferences in a folder of the test's own.
 */
public abstract class Harness {
	/**
	 * At 50 ms a frame, frame count stands for game time: seconds(1) plays 21 frames.
	 */
	static final float frametime = 0.05f;

	GameServices services;
	AdNetwork ads;
	Mancala game;
	SharedVariables var;
	private String prefsdir;

	@Before
	public void startGame() {
		// A folder per test, named by nanoTime, keeps one test's saved preferences out of the
		// next.
		prefsdir = ".prefs-test/" + System.nanoTime() + "/";
		start();
	}

	@After
	public void removePrefs() {
		Gdx.files.external(prefsdir).deleteDirectory();
	}

	/** A new game process on the same preferences, as after a restart. */
	void start() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate ends the headless loop straight after create, so the application only
		// sets up Gdx's statics; render() calls here drive the game.
		config.updatesPerSecond = -1;
		config.preferencesDirectory = prefsdir;
		final CountDownLatch ended = new CountDownLatch(1);
		new HeadlessApplication(new ApplicationAdapter() {
			@Override
			public void dispose() {
				ended.countDown();
			}
		}, config);
		try {
			ended.await(); // its own loop has ended, so it takes nothing of the game's down later
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		GL20 gl = mock(GL20.class);
		// Shader and program handles are 1; every shader query writes 1, so compiles read as
		// successful.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		// Program queries write 1 only for link status, and the buffer of any other query is left
		// as it is.
		doAnswer(call -> ((int) call.getArgument(1) == GL20.GL_LINK_STATUS) ? ((IntBuffer) call.getArgument(2)).put(0, 1) : null)
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		Gdx.gl = Gdx.gl20 = gl;
		// Fixed size and delta make layout and timing the same on every run.
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 1280;
			}

			@Override
			public int getHeight() {
				return 720;
			}

			@Override
			public float getDeltaTime() {
				return frametime;
			}
		};
		services = spy(new GameServices());
		ads = new AdNetwork(DesktopLauncher.english());
		game = DesktopLauncher.game(services, ads);
		var = game.MainLoop.var;
		game.create();
		// Renders until loading ends, at most 1000 frames, which is 50 seconds of game time, and
		// then fails.
		for (int i = 0; i < 1000 && game.inSplash < 2; i++) {
			game.render();
		}
		assertEquals("loading ended", 2, game.inSplash);
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			game.render();
		}
	}

	/** Plays frames for the given seconds of game time. */
	void seconds(float s) {
		// One frame over the quotient, so at least s seconds pass: seconds(2) plays 41 frames,
		// 2.05 s.
		frames((int) (s / frametime) + 1);
	}

	/** A finger down and up on the middle of the actor, then a frame. */
	void tap(Actor actor) {
		// From the centre in the actor's own coordinates to the stage and then to the screen,
		// since Stage.touchDown takes screen coordinates.
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		var.gamestage.stageToScreenCoordinates(at);
		var.gamestage.touchDown((int) at.x, (int) at.y, 0, 0);
		var.gamestage.touchUp((int) at.x, (int) at.y, 0, 0);
		frames(1);
	}

	/** Taps a main menu item: 0 two players, 1 against the AI, 2 online, 3 remove ads. */
	void menuItem(int item) {
		MenuOption[] items = field(var.menu, "menuitem");
		frames(1);
		tap(items[item].touch);
	}

	/** Leaves the tutorial that the first game of a new player starts with. */
	void skipTutorial() {
		tap(var.positions.tpages.exit.touch);
	}

	/** A private field of the first commit's classes. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField sees only fields of the runtime class itself, not those inherited
			// from a superclass.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	void tapPit(int pit, int player) {
		TouchPad[][] pad = field(var.positions, "pad");
		tap(pad[pit][player].touch);
	}

	/** Puts the board and the pebbles in the given places, as a restored game has them. */
	void arrange(int[] row0, int[] row1, int cup0, int cup1) {
		GamePositions p = var.positions;
		int[][] rows = { row0, row1 };
		int k = 0;
		for (int j = 0; j < 2; j++) {
			for (int i = 0; i < 7; i++) {
				// Place 6 of a row is that player's store.
				int n = (i < 6) ? rows[j][i] : (j == 0 ? cup0 : cup1);
				if (i < 6) p.board.value[i][j] = (byte) n;
				else p.board.cup[j] = (byte) n;
				// k numbers the pebbles in place order, so the rows and stores given must add up
				// to exactly 48.
				for (int z = 0; z < n; z++, k++) {
					p.pebble[k].x = (byte) i;
					p.pebble[k].y = (byte) j;
					p.pebble[k].setZ((byte) z);
				}
			}
		}
		assertEquals("48 pebbles", 48, k);
	}

	/** Counts the pebbles on each place and checks them against the board. */
	void assertPebblesMatchBoard() {
		GamePositions p = var.positions;
		for (int j = 0; j < 2; j++) {
			for (int i = 0; i < 7; i++) {
				int n = 0;
				for (Pebble pb : p.pebble) {
					if (pb.x == i && pb.y == j) n++;
				}
				// Place 6 is checked against the store, places 0 to 5 against the pits.
				assertEquals("pebbles on " + i + "," + j, (i < 6) ? p.board.value[i][j] : p.board.cup[j], n);
			}
		}
	}
}
