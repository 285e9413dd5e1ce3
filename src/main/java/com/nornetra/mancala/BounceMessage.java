/*
 * Shows a one-line stroked label that slides across the screen inside its own group, which it adds
 * to the caller's parent. show starts the slide and hideAll cancels it. show raises the shown flag
 * and hideAll clears it, but the slide hides the group itself when it ends and leaves the flag as
 * it is.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class BounceMessage {

	private StrokeLabel text;
	public boolean shown;

	private Group group;
	private SharedVariables shared;

	public BounceMessage (SharedVariables shared, Group parent) {

		this.shared = shared;
		group = new Group();
		parent.addActor(group);

		shown = false;

		text = new StrokeLabel(" ", this.shared.file.mainfontatlas, group);
		text.setVisible(false);

		group.setVisible(false);

	}

	public void show (String message, float delay, float speed, float sdelay) {

		shown = true;

		// While an earlier slide is still running, the call only sets shown and the new message is
		// dropped.
		if (group.getActions().size == 0) {
			text.setText(message, shared.file.mainfontatlas, group);
			text.setZIndex(5);
			text.setColor(1f, 1f, 1f, 1f);
			text.setStrokeColor(1f, 1f, 1f, 0f);
			text.setVisible(true);

			text.setX(shared.board[0].getX() + (shared.board[0].getWidth() - text.getWidth() / 2));
			text.setY(shared.board[0].getY() + text.getHeight());

			// The group starts one screen width to the right, so the text stays offscreen until
			// the first move; delay waits before entry, speed is the length of each move and
			// sdelay is the hold.
			group.setX(shared.width);
			group.setY(0);
			group.setVisible(true);

			// slide in from the right, hold, then slide out to the left
			group.addAction(
				Actions.sequence(
					Actions.delay(delay), 
					Actions.moveTo(0, 0, speed, Interpolation.swingOut),
					Actions.delay(sdelay),
					Actions.moveTo(-shared.width, 0, speed, Interpolation.pow5In),
					Actions.visible(false)
				)
			);

		}

	}

	public void hideAll() {

		if (text != null) {
			group.clearActions();
			group.setVisible(false);
			text.setVisible(false);
		}

		shown = false;

	}
}
