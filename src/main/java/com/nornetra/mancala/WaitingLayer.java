/*
 * Dims the screen with a shade image and shows a stroked message centred across the top of the
 * board; setVisible switches and places both, and isVisible reads the shade's state.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class WaitingLayer {
	private SharedVariables var;
	private Image shade;
	private StrokeLabel text;

	public WaitingLayer(SharedVariables v, Group group, String t) {
		var = v;

		shade = new Image(var.file.gameatlas.findRegion("shade"));
		shade.setZIndex(1);
		group.addActor(shade);
		// The shade is a square twice the larger screen side, so it covers the screen in either
		// orientation: 800x480 gives 1600x1600.
		if (var.width > var.height) {
			shade.setWidth(var.width * 2);
			shade.setHeight(var.width * 2);
		} else {
			shade.setWidth(var.height * 2);
			shade.setHeight(var.height * 2);
		}
		shade.setX(0);
		shade.setY(0);

		text = new StrokeLabel(t, var.file.mainfontatlas, group);
		text.setZIndex(5);
		text.setColor(1, 1, 1, 1);
		text.setStrokeColor(0.549019607843137f, 0.2549019607843137f, 0.0f, 1);
		setVisible(false);

	} // constructor

	public void setVisible(boolean on) {
		shade.setVisible(on);
		shade.setX(0);
		shade.setY(0);
		text.setVisible(on);
		// Placement is worked out on every call, so it follows the board's current position.
		text.setX(var.width / 2 - text.getWidth() / 2);
		text.setY(var.board[0].getY() + (var.board[0].getHeight() - (text.getHeight() / 2))); // top of actual board
	}

	public boolean isVisible() {
		return shade.isVisible();
	}

}
