package com.nornetra.mancala;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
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

import java.nio.IntBuffer;

import org.junit.After;
import org.junit.Before;

/**
 * Runs the game as DesktopLauncher builds it, headless, frame by frame: a 1280x720 screen, 50 ms
 * a frame, GL mocked and preferences in a folder of the test's own.
 */
public abstract class Harness {
	static final float frametime = 0.05f;

	GameServices services;
	AdNetwork ads;
	Mancala game;
	SharedVariables var;
	private String prefsdir;

	@Before
	public void startGame() {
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
		config.updatesPerSecond = -1;
		config.preferencesDirectory = prefsdir;
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(call -> ((int) call.getArgument(1) == GL20.GL_LINK_STATUS) ? ((IntBuffer) call.getArgument(2)).put(0, 1) : null)
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		Gdx.gl = Gdx.gl20 = gl;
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
		services = new GameServices();
		ads = new AdNetwork(DesktopLauncher.english());
		game = DesktopLauncher.game(services, ads);
		var = game.MainLoop.var;
		game.create();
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
		frames((int) (s / frametime) + 1);
	}

	/** A finger down and up on the middle of the actor, then a frame. */
	void tap(Actor actor) {
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		var.gamestage.stageToScreenCoordinates(at);
		var.gamestage.touchDown((int) at.x, (int) at.y, 0, 0);
		var.gamestage.touchUp((int) at.x, (int) at.y, 0, 0);
		frames(1);
	}
}
