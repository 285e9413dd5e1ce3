/*
 * Runs a looping shower of 42 stars, 6 rows by 7 columns, each falling from the top of a given
 * area to its bottom. prepEffect stores the area, starts every star with a delay that grows by row
 * and sets active. update, called each frame, restarts any star whose actions have ended, with no
 * delay, so the shower goes on until hideAll clears the actions and sets active false. Each start
 * picks one of seven colours and a random rotation.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class WinEffect {
	public static final int numstarcolors = 7;
	public static final int maxstarx = 6;
	public static final int maxstary = 7;
	public boolean active;
	private Image[][] star = new Image[maxstarx][maxstary];
	private SharedVariables var;
	private Group group;
	private int handwidth;
	private int effx, effy, effh;
	private Color[] starcolor = new Color[numstarcolors];

	public WinEffect(SharedVariables v, Group g) {
		var = v;
		group = new Group();
		g.addActor(group);

		for (int i = 0; i < maxstarx; i++) {
			for (int j = 0; j < maxstary; j++) {
				star[i][j] = new Image(var.file.gameatlas.findRegion("star"));
				group.addActor(star[i][j]);
				star[i][j].setVisible(false);
				star[i][j].setOrigin(0, 0);
			}
		} // for i

		active = false;

		// Every colour has alpha 0, so a star starts unseen and fadeIn brings it to full opacity.
		starcolor[0] = new Color(1, 0, 1, 0);
		starcolor[1] = new Color(77f / 255f, 77f / 255f, 255f / 255f, 0);
		starcolor[2] = new Color(254f / 255f, 0, 1f / 255f, 0);
		starcolor[3] = new Color(255f / 255f, 65f / 255f, 4f / 255f, 0);
		starcolor[4] = new Color(153f / 255f, 60f / 255f, 243f / 255f, 0);
		starcolor[5] = new Color(1, 1, 0, 0);
		starcolor[6] = new Color(111f / 255f, 1, 0, 0);
	} // constructor

	public void prepEffect(int the_width, int sx, int sy, int sh) {
		effx = (int) (sx + (star[0][0].getWidth() / 2));
		effy = sy;
		effh = sh;
		// Column spacing is the width split seven ways: 700 gives 100, so column j starts at effx
		// + 100j.
		handwidth = the_width / numstarcolors;

		for (int i = 0; i < maxstarx; i++) {
			for (int j = 0; j < maxstary; j++) {
				startStar(i, j, true);
			}
		}
		active = true;
	} // prepEffect

	public void startStar(int i, int j, boolean delay) {

		// Start angle is 0 to 359 and extra turn 360 to 449 degrees, so each star turns at least
		// once in full.
		float firstrot = var.truerandom.nextInt(360);
		float extrot = var.truerandom.nextInt(90) + 360;

		star[i][j].setX(effx + (handwidth * j));
		star[i][j].setY(effy + effh);
		star[i][j].setColor(starcolor[var.truerandom.nextInt(numstarcolors)]);
		star[i][j].setVisible(true);
		star[i][j].setRotation(firstrot);
		star[i][j].setScale(0.7f, 0.7f);
		star[i][j].setZIndex(i);

		float delay_time = 0;
		if (delay) {
			// Row i waits i times 2/3 s: row 5 waits about 3.33 s, which spreads the rows out.
			delay_time = i * (4f / 6f);
		}
		// Every branch lasts 4 s: fade in 2/3 s, hold 8/3 s and fade out 2/3 s; grow to 1 over 1
		// s, hold 2 s and shrink over 1 s; the fall and the spin each take 4 s.
		star[i][j].addAction(Actions.sequence(Actions.delay(delay_time),
				Actions.parallel(Actions.sequence(Actions.fadeIn(4f / 6f), Actions.delay(4f - (2f * (4f / 6f))), Actions.fadeOut(4f / 6f)), Actions.moveTo(effx + (handwidth * j), effy, 4f),
						Actions.rotateTo(firstrot + extrot, 4f), Actions.sequence(Actions.scaleTo(1, 1, 1), Actions.delay(2f), Actions.scaleTo(0.7f, 0.7f, 1)))));

	}

	public void update() {
		if (active) {
			for (int i = 0; i < maxstarx; i++) {
				for (int j = 0; j < maxstary; j++) {
					// An empty action list means the star's sequence has finished, so it is
					// started again.
					if (star[i][j].getActions().size == 0) {
						startStar(i, j, false);
					}
				}
			}
		}
	}

	public void hideAll() {
		for (int i = 0; i < maxstarx; i++) {
			for (int j = 0; j < maxstary; j++) {
				star[i][j].clearActions();
				star[i][j].setVisible(false);
			} // for
		}
		active = false;
	} // hideall

} // class
