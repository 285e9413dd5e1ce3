/*
 * Builds a dialog panel from message text, a translucent background strip, two mirrored line pairs
 * and reset and ok touch buttons, with a full-screen shade in a separate group underneath. The
 * constructor lays it out once and parks it above the screen. setText and reset rebuild the layout
 * for new text or screen size. setVisible drops the panel in or hides it, and setVis toggles every
 * part at once. The onscreen flag ties these together: reset reads it to decide where the rebuilt
 * panel sits and whether it shows.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ExitClass {

	public TouchImage ok, reset;
	private SharedVariables shared;
	private MultiStrokeLabel text;
	private String mstring;
	private Image background;
	private Image[] bottom, top;
	/**
	 * True from a drop started by setVisible(true) until setVisible(false).
	 */
	public boolean onscreen;
	private Group group, shadegroup;
	private Image shade;
	/**
	 * Fraction of screen height that sets the resting group y as shared.height * targeth minus the
	 * background height; e.g. 0.6 on an 800-pixel screen with a 200-pixel background gives y = 480
	 * - 200 = 280.
	 */
	private float targeth;

	public ExitClass (SharedVariables shared, Group parent, String mstring, float targeth) {

		bottom = new Image[2];
		top = new Image[2];

		this.shared = shared;

		// shadegroup is added to the parent before group, so the shade draws beneath the dialog.
		shadegroup = new Group();
		parent.addActor(shadegroup);		
		group = new Group();
		parent.addActor(group);

		this.targeth = targeth;
		this.mstring = mstring;

		shade = new Image(this.shared.file.gameatlas.findRegion("shade"));
		shade.setZIndex(1);
		shadegroup.addActor(shade);
		// The shade is a square twice the longer screen side, so it covers the screen in either
		// orientation; e.g. 1280x720 gives 2560x2560.
		if (this.shared.width > this.shared.height) {
			shade.setWidth(this.shared.width * 2);
			shade.setHeight(this.shared.width * 2);
		} else {
			shade.setWidth(this.shared.height * 2);
			shade.setHeight(this.shared.height * 2);	
		}
		shade.setX(0);
		shade.setY(0);

		shade.setVisible(false);

		float fscale = 1f;

		// temp only measures the text for the shrink loop and is removed once the real label
		// exists.
		StrokeLabel temp = new StrokeLabel(this.mstring, this.shared.file.mainfontatlas, group);

		temp.setX(0);
		// a single unbreakable word is scaled down until it fits
		if ((!this.mstring.contains("|")) && (!this.mstring.contains(" "))) {
			// Each pass lowers the scale by 0.1 and lays the text out again, until it is no wider
			// than 80% of the screen.
			while(temp.getWidth() > .80f * this.shared.width) {
				fscale -= 0.1f;
				temp.setScale(fscale, fscale);
				temp.setText(this.mstring, this.shared.file.mainfontatlas, group);
				temp.setX(0);
			}
		}

		// The real label wraps at 85% of the screen width and takes the reduced scale only when
		// shrinking happened.
		text = new MultiStrokeLabel(" ", this.shared.file.mainfontatlas, group, (int)(this.shared.width * 0.85f));
		if (fscale != 1f) {
			text.setScale(fscale, fscale);
		}
		text.setText(this.mstring, this.shared.file.mainfontatlas, group, (int)(this.shared.width * 0.85f));

		temp.remove();

		text.setVisible(false);

		ok = new TouchImage(this.shared.file.gameatlas.findRegion("ok"), this.shared.file.gameatlas.findRegion("white"), group, this.shared.cursor);

		background = new Image(this.shared.file.gameatlas.findRegion("white"));
		background.setVisible(false);
		group.addActor(background);
		background.setColor(0,0,0,0.5f);
		// The strip covers the wrapped text plus most of one button height; reset uses 1.125
		// instead of 0.875, so a rebuilt strip is taller.
		background.setHeight((int)(ok.getHeight() * 0.875f + text.getHeight()));
		background.setWidth(this.shared.width);
		
		background.setX(0);

		bottom[0] = new Image(this.shared.file.gameatlas.findRegion("line"));
		bottom[0].setWidth(this.shared.width / 2);
		bottom[0].setX(0);
		bottom[0].setVisible(false);
		group.addActor(bottom[0]);
		bottom[1] = new Image(this.shared.file.gameatlas.findRegion("line"));
		bottom[1].setWidth(this.shared.width / 2);
		// With the origin at its centre, the -1 x scale mirrors this half in place, so the two
		// halves meet at the middle.
		bottom[1].setOrigin(bottom[1].getWidth()/2, bottom[1].getHeight()/2);
		bottom[1].setX(this.shared.width / 2);
		bottom[1].setScale(-1,1);
		bottom[1].setVisible(false);
		group.addActor(bottom[1]);

		reset = new TouchImage(this.shared.file.gameatlas.findRegion("reset"), this.shared.file.gameatlas.findRegion("white"), group, this.shared.cursor);

		// From the bottom up the stack is: the bottom line half a reset button above the group
		// origin, the background right on top of it, then the top lines above the background.
		bottom[0].setY(reset.getHeight() / 2);
		bottom[1].setY(reset.getHeight() / 2);
		background.setY(bottom[0].getY() + bottom[0].getHeight());

		top[0] = new Image(this.shared.file.gameatlas.findRegion("line"));
		top[0].setWidth(this.shared.width / 2);
		top[0].setX(0);
		top[0].setY(bottom[0].getY() + bottom[0].getHeight() + background.getHeight());
		top[0].setVisible(false);
		group.addActor(top[0]);

		top[1] = new Image(this.shared.file.gameatlas.findRegion("line"));
		top[1].setWidth(this.shared.width / 2);
		top[1].setOrigin(top[1].getWidth()/2, top[1].getHeight()/2);
		top[1].setX(this.shared.width / 2);
		top[1].setScale(-1,1);
		top[1].setY(bottom[0].getY() + bottom[0].getHeight() + background.getHeight());
		top[1].setVisible(false);
		group.addActor(top[1]);

		// reset sits three of its widths left of centre and ok two of its widths right of it, both
		// centred vertically on the bottom line.
		reset.setX(this.shared.width / 2 - reset.getWidth() * 3);
		reset.setY((int)(bottom[0].getY() + bottom[0].getHeight() / 2 - reset.getHeight() / 2));
		reset.setVisible(false);
		ok.setX(this.shared.width / 2 + ok.getWidth() * 2);
		ok.setY((int)(bottom[0].getY() + bottom[0].getHeight() / 2 - ok.getHeight() / 2));
		ok.setVisible(false);

		text.setAdjustX(0.075f);
		text.setX(this.shared.width / 2 - text.getWidth() / 2);
		// The first text row sits one line height plus a line thickness below the top line.
		text.setY((int)(top[0].getY() - text.getLineHeight() - top[0].getHeight()));

		text.setColor(this.shared.exitcolor.r, this.shared.exitcolor.g, this.shared.exitcolor.b, this.shared.exitcolor.r);
		text.setStrokeColor(this.shared.exitstrokecolor.r, this.shared.exitstrokecolor.g, this.shared.exitstrokecolor.b, this.shared.exitstrokecolor.r);

		// Inside group, the order from back to front is background, lines, text, buttons; the
		// shade is alone in shadegroup.
		shade.setZIndex(0);
		background.setZIndex(2);
		top[0].setZIndex(5);
		top[1].setZIndex(5);
		bottom[0].setZIndex(5);
		bottom[1].setZIndex(5);
		reset.setZIndex(500);
		ok.setZIndex(500);
		text.setZIndex(50);

		// Parked with its bottom at the top screen edge until setVisible drops it.
		group.setX(0);
		group.setY(this.shared.height);

		onscreen = false;

	}

	/**
	 * The change goes through reset because the background, lines and buttons all take their
	 * positions from the text height.
	 */
	public void setText(String mstring) {

		this.mstring = mstring;
		reset();

	}

	/**
	 * Rewraps the text at 75% of the width in landscape or 90% in portrait, then replaces the
	 * background and line images and places everything again as the constructor does.
	 */
	public void reset() {

		// Stops any unfinished drop, so the y set at the end is where the group stays.
		group.clearActions();

		if (this.shared.landscape) {
			text.setText(mstring, shared.file.mainfontatlas, group, (int)(shared.width*0.75f));
		} else {
			text.setText(mstring, shared.file.mainfontatlas, group, (int)(shared.width*0.9f));
		}

		// Each old image is removed before its replacement is added, so repeated resets leave one
		// copy of each in the group.
		background.remove();
		background = new Image(shared.file.gameatlas.findRegion("white"));
		group.addActor(background);
		background.setColor(0,0,0,0.5f);		

		background.setHeight((int)(ok.getHeight() * 1.125 + text.getHeight()));
		background.setWidth(shared.width);
		
		background.setX(0);

		bottom[0].remove();
		bottom[0] = new Image(shared.file.gameatlas.findRegion("line"));
		bottom[0].setWidth(this.shared.width / 2);
		bottom[0].setX(0);
		group.addActor(bottom[0]);
		bottom[1].remove();
		bottom[1] = new Image(shared.file.gameatlas.findRegion("line"));
		bottom[1].setWidth(this.shared.width / 2);
		bottom[1].setOrigin(bottom[1].getWidth()/2, bottom[1].getHeight()/2);
		bottom[1].setX(this.shared.width / 2);
		bottom[1].setScale(-1,1);
		group.addActor(bottom[1]);

		bottom[0].setY(reset.getHeight() / 2);
		bottom[1].setY(reset.getHeight() / 2);
		background.setY(bottom[0].getY() + bottom[0].getHeight());

		top[0].remove();
		top[0] = new Image(shared.file.gameatlas.findRegion("line"));
		top[0].setWidth(this.shared.width / 2);
		top[0].setX(0);
		top[0].setY(bottom[0].getY() + bottom[0].getHeight() + background.getHeight());
		group.addActor(top[0]);
		top[1].remove();
		top[1] = new Image(shared.file.gameatlas.findRegion("line"));
		top[1].setWidth(this.shared.width / 2);
		top[1].setOrigin(top[1].getWidth()/2, top[1].getHeight()/2);
		top[1].setX(this.shared.width / 2);
		top[1].setScale(-1,1);
		top[1].setY(bottom[0].getY() + bottom[0].getHeight() + background.getHeight());
		group.addActor(top[1]);

		reset.setX(this.shared.width / 2 - reset.getWidth() * 3);
		reset.setY((int)(bottom[0].getY() + bottom[0].getHeight() / 2 - reset.getHeight() / 2));
		ok.setX(this.shared.width / 2 + ok.getWidth() * 2);
		ok.setY((int)(bottom[0].getY() + bottom[0].getHeight() / 2 - ok.getHeight() / 2));

		text.setAdjustX(0.075f);
		text.setX(this.shared.width / 2 - text.getWidth() / 2);
		text.setY((int)(top[0].getY() - text.getLineHeight() - top[0].getHeight()));

		text.setColor(this.shared.exitcolor.r, this.shared.exitcolor.g, this.shared.exitcolor.b, this.shared.exitcolor.r);
		text.setStrokeColor(this.shared.exitstrokecolor.r, this.shared.exitstrokecolor.g, this.shared.exitstrokecolor.b, this.shared.exitstrokecolor.r);

		background.setZIndex(0);
		top[0].setZIndex(5);
		top[1].setZIndex(5);
		bottom[0].setZIndex(5);
		bottom[1].setZIndex(5);
		reset.setZIndex(500);
		ok.setZIndex(500);
		text.setZIndex(50);

		// An open dialog is shown at its resting height; a closed one is hidden above the screen.
		if (onscreen) {
			setVis(true);
		} else {
			setVis(false);
		}

		group.setX(0);
		if (onscreen) {
			group.setY((int)(shared.height * targeth - background.getHeight()));
		} else {
			group.setY(shared.height);
		}		

	}

	/**
	 * Showing plays a sound and drops the dialog in with an elastic bounce while the shade fades
	 * in. A repeat request while onscreen keeps it shown once the drop has finished.
	 */
	public void setVisible(boolean vis) {

		if (vis == false) {

			if (onscreen == true) {

				setVis(false);
				onscreen = false;

			} else {

				// When already closed, it hides only if the group has no running action.
				if (group.getActions().size == 0) {
					setVis(false);
				} 

			}

		} else {

			if (onscreen == false) {

				shared.file.playSound("again");
				setVis(true);
				onscreen = true;

				// Starting from above the screen each time makes the elastic move drop down to the
				// resting height for the current background.
				group.setY(shared.height);

				group.addAction(
					Actions.moveTo(0, (int)(shared.height * targeth - background.getHeight()), 1, Interpolation.elasticOut)
				);
				// Alpha is zeroed first, so the shade fades in from transparent over 0.75 seconds
				// while the 1-second drop plays.
				shade.setColor(1,1,1,0);
				shade.addAction(Actions.fadeIn(0.75f));

			} else {

				if (group.getActions().size == 0) {
					setVis(true);
				}

			}

		}

	}

	/**
	 * Changes visibility only and leaves onscreen and position alone, so callers keep those in
	 * step themselves, as setVisible and reset do.
	 */
	public void setVis (boolean vis) {

		shade.setVisible(vis);
		group.setVisible(vis);
		background.setVisible(vis);
		bottom[0].setVisible(vis);
		bottom[1].setVisible(vis);
		top[0].setVisible(vis);
		top[1].setVisible(vis);
		reset.setVisible(vis);
		ok.setVisible(vis);
		text.setVisible(vis);
		if (vis == false) {
			shadegroup.clearActions();
		}

	}

}
