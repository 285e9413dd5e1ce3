/*
 * Shows a tutorial banner at the top of the screen: a translucent black strip sized to the
 * message, two mirrored line images along its lower edge, a stroked text label, an exit button
 * over the first cup, a bouncing next button over the second cup and a bouncing arrow over a
 * chosen hole. Every piece sits in one private Group added to the given parent, so setVisible
 * switches them together and records onscreen and shown. The constructor measures every tutorial
 * string to find the widest, maxw, which keeps the text's x the same for every message. setText
 * rebuilds the strip and lines for each message and then shows the banner.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TutorialText {
	public boolean shown = false;
	public TouchImage arrow;
	public TouchImage next;
	public TouchImage exit;
	public boolean onscreen;
	private MultiStrokeLabel text;
	private Group group;
	private SharedVariables var;
	private Image background;
	private Image[] bottom = new Image[2];
	private int maxw;
	private int bheight;
	private static final float bga = 0.6f;
	private static final float textw = 0.925f;

	public TutorialText(SharedVariables v, Group g) {
		var = v;
		group = new Group();
		g.addActor(group);

		arrow = new TouchImage(var.file.gameatlas.findRegion("tutarrow"), var.file.gameatlas.findRegion("white"), group, var.cursor);
		arrow.setVisible(false);

		next = new TouchImage(var.file.gameatlas.findRegion("next"), var.file.gameatlas.findRegion("white"), group, var.cursor);
		next.setVisible(false);

		exit = new TouchImage(var.file.gameatlas.findRegion("reset"), var.file.gameatlas.findRegion("white"), group, var.cursor);
		exit.setVisible(false);

		// The label wraps at textw, 92.5% of the screen width.
		text = new MultiStrokeLabel(" ", var.file.mainfontatlas, group, (int) (var.width * textw));
		// Language standard 1 keeps full scale, while 0, 2, 3 and 4 use 0.875; any other value
		// leaves the label's scale unchanged.
		if (var.lang.standard == 0) {
			text.setScale(0.875f, 0.875f);
		}
		if (var.lang.standard == 1) {
			text.setScale(1, 1);
		}
		if (var.lang.standard == 2) {
			text.setScale(0.875f, 0.875f);
		}
		if (var.lang.standard == 3) {
			text.setScale(0.875f, 0.875f);
		}
		if (var.lang.standard == 4) {
			text.setScale(0.875f, 0.875f);
		}

		// find maxw
		maxw = 0;
		// Each tutorial string is set only to measure it: with widths 300, 420 and 380, maxw
		// becomes 420 and the text x is width/2 - 210.
		for (int i = 0; i < GameLang.tutnum; i++) {
			text.setText(var.lang.tutortext[i], var.file.mainfontatlas, group, (int) (var.width * textw));
			if (text.getWidth() > maxw) {
				maxw = text.getWidth();
			}
		}

		background = new Image(var.file.gameatlas.findRegion("white"));
		background.setVisible(false);
		group.addActor(background);

		bottom[0] = new Image(var.file.gameatlas.findRegion("line"));
		bottom[0].setWidth(var.width / 2);
		bottom[0].setX(0);
		bottom[0].setVisible(false);
		group.addActor(bottom[0]);

		bottom[1] = new Image(var.file.gameatlas.findRegion("line"));
		bottom[1].setWidth(var.width / 2);
		// With the origin at its centre, the -1 x scale flips this line in place, so the right
		// half mirrors the left.
		bottom[1].setOrigin(bottom[1].getWidth() / 2, bottom[1].getHeight() / 2);
		bottom[1].setX(var.width / 2);
		bottom[1].setScale(-1, 1);
		bottom[1].setVisible(false);
		group.addActor(bottom[1]);

		bottom[0].setY(exit.getHeight() / 2);
		bottom[1].setY(exit.getHeight() / 2);

		// bheight is still 0 here, so the strip starts at the top edge with no set height until
		// setText sizes it.
		background.setY(var.height - bheight);

		text.setAdjustX(0.075f);

		text.setX(var.width / 2 - maxw / 2);

		text.setColor(var.exitcolor.r, var.exitcolor.g, var.exitcolor.b, var.exitcolor.r);
		text.setStrokeColor(var.exitstrokecolor.r, var.exitstrokecolor.g, var.exitstrokecolor.b, var.exitstrokecolor.r);

		// set z index
		background.setZIndex(0);
		// Inside the group the strip is lowest, the lines sit at 5, the text at 50 and the buttons
		// at 500.
		bottom[0].setZIndex(5);
		bottom[1].setZIndex(5);
		exit.setZIndex(500);
		next.setZIndex(500);
		text.setZIndex(50);

		group.setX(0);

		setVisible(false);
		onscreen = false;

	} // constructor

	public void setText(String mytext) {
		text.setText(mytext, var.file.mainfontatlas, group, (int) (var.width * textw));
		text.setAdjustX(0.08f);
		text.setAdjustY(-0.06f);

		// Lines and strip are removed and built again on each call; the new actors go to the end
		// of the group, and the z indices set below put them back in order.
		bottom[0].remove();
		bottom[0] = new Image(var.file.gameatlas.findRegion("line"));
		bottom[0].setWidth(var.width / 2);
		bottom[0].setX(0);
		group.addActor(bottom[0]);

		bottom[1].remove();
		bottom[1] = new Image(var.file.gameatlas.findRegion("line"));
		bottom[1].setWidth(var.width / 2);
		bottom[1].setOrigin(bottom[1].getWidth() / 2, bottom[1].getHeight() / 2);
		bottom[1].setX(var.width / 2);
		bottom[1].setScale(-1, 1);
		group.addActor(bottom[1]);

		// Strip height is the text height plus three quarters of the exit button: text 120 and
		// exit 64 give 168, so the strip spans height-168 to height.
		bheight = (int) (text.getHeight() + (exit.getHeight() * 0.75f));

		background.remove();
		background = new Image(var.file.gameatlas.findRegion("white"));
		background.setVisible(false);
		group.addActor(background);
		background.setColor(0, 0, 0, bga);
		background.setHeight(bheight);
		background.setWidth(var.width);
		background.setX(0);
		background.setY(var.height - bheight);

		// Both lines are centred on the strip's lower edge; both use the same region, so
		// bottom[0]'s height fits both.
		bottom[0].setY(background.getY() - bottom[0].getHeight() / 2);
		bottom[1].setY(background.getY() - bottom[0].getHeight() / 2);

		// The exit button is centred across cup 0 and centred vertically on the line.
		exit.setX((int) (var.cup[0].getX() + (var.cup[0].getWidth() - exit.getWidth()) / 2));
		exit.setY((int) (bottom[0].getY() + (bottom[0].getHeight() / 2) - (exit.getHeight() / 2)));

		text.setAdjustX(0.075f);

		text.setX(var.width / 2 - maxw / 2);

		text.setY(var.height - exit.getHeight() / 2);

		text.setColor(var.exitcolor.r, var.exitcolor.g, var.exitcolor.b, var.exitcolor.r);
		text.setStrokeColor(var.exitstrokecolor.r, var.exitstrokecolor.g, var.exitstrokecolor.b, var.exitstrokecolor.r);

		// set z index
		background.setZIndex(0);
		bottom[0].setZIndex(5);
		bottom[1].setZIndex(5);
		exit.setZIndex(500);
		next.setZIndex(500);
		text.setZIndex(50);

		// Showing the banner also shows the arrow at its last position; next appears only through
		// showNext.
		setVisible(true);
		group.setX(0);
	} // setText

	public void hideArrow() {
		arrow.clearActions();
		arrow.setVisible(false);
	} // hideArrow

	public void showNext() {
		next.clearActions();
		// x is centred over cup 1 using the arrow's width and shifted right by a sixteenth of it;
		// y matches the exit button.
		next.setX((int) (var.cup[1].getX() + (arrow.getWidth() * 0.0625f) + (var.cup[1].getWidth() - arrow.getWidth()) / 2));
		next.setY(exit.getY());
		// Slides the next image left by a quarter of its height and back, forever.
		next.background.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-next.background.getHeight() / 4, 0, 0.5f, Interpolation.swingOut),
				Actions.moveBy(next.background.getHeight() / 4, 0, 0.65f, Interpolation.swingOut))));
		next.setVisible(true);
	}

	public void hideNext() {
		next.clearActions();
		next.setVisible(false);
	}

	public void setArrowPos(int p) {
		arrow.clearActions();
		// The arrow is centred over the hole at row 0 of position p, set just above its scaled
		// height plus 2.5% of the arrow's height, and bobs up and down by a quarter of its height.
		arrow.setX((int) (var.hole[p][0].getX() + (arrow.getWidth() * 0.0625f) + (var.hole[p][0].getWidth() - arrow.getWidth()) / 2));
		arrow.setY((int) (var.hole[p][0].getY() + (var.hole[p][0].getHeight() * var.holescale) + (arrow.getHeight() * 0.025f)));
		arrow.background.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, arrow.background.getHeight() / 4, 0.5f, Interpolation.swingOut),
				Actions.moveBy(0, -arrow.background.getHeight() / 4, 0.65f, Interpolation.swingOut))));
	} // setArrowPos

	public void setVisible(boolean on) {
		group.setVisible(on);
		background.setVisible(on);
		bottom[0].setVisible(on);
		bottom[1].setVisible(on);
		exit.setVisible(on);
		text.setVisible(on);
		arrow.setVisible(on);
		onscreen = on;
		// shown stays true once any show happens; hiding stops the arrow and next animations as
		// well.
		if (on) {
			shown = true;
		} else {
			arrow.clearActions();
			arrow.setVisible(false);
			next.clearActions();
			next.setVisible(false);
		}
	} // setVisible
}// class
