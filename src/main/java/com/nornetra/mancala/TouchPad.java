/*
 * Turns a transparent Image added to the given Group into a hit area, and reports presses either
 * from the image's own touch listener or from a GameCursor that is over it. The listener sets
 * touchd and touchu while dotouch is true. touching() reports a press that is down, and touched()
 * reports a full press and release once, then clears the flags it used. changeTouch(false) turns
 * input off and clears pending flags. When doublegroup is set, cursor hits are tested with
 * isOverDoubleGroup instead of isOver.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TouchPad {
	private Group group;
	private GameCursor cursor;
	public Image touch;
	public Group doublegroup;
	public boolean touchd = false; // touched down
	public boolean touchu = false; // touched up
	public boolean dotouch = true;

	public TouchPad(TextureRegion texreg, Group g, GameCursor c, int touchwidth, int touchheight) {
		cursor = c;
		group = g;
		touch = new Image(texreg);
		touch.setVisible(false);
		touch.setWidth(touchwidth);
		touch.setHeight(touchheight);
		// Alpha 0 keeps the pad transparent even after setVisible(true), so it stays an unseen hit
		// area over other artwork.
		touch.setColor(0,0,0,0);
		touch.setOrigin(touchwidth / 2, touchheight / 2);
		group.addActor(touch);

		SetupTouch();

		doublegroup = null;
	} // constructor

	public void changeTouch(boolean possible) {
		dotouch = possible;
		// Clearing both flags when input is turned off drops a half-finished press, so it cannot
		// complete after input is turned back on.
		if (!dotouch) {
			touchd = false;
			touchu = false;
		}
	} // changetouch

	public void SetupTouch() {
		touch.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (dotouch) {
					touchd = true;
				} else {
					touchd = false;
					touchu = false;
				}
				// Returning true makes scene2d send the matching touchUp to this listener.
				return true;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (dotouch) {
					touchu = true;
				} else {
					touchd = false;
					touchu = false;
				}
			}
		});
	} // SetupTouch

	public void setZIndex(int ind) {
		touch.setZIndex(ind + 2);
	} // setZIndex

	public void setVisible(boolean on) {
		touch.setVisible(on);
	} // setVisible

	public void setX(int x) {
		touch.setX(x);
	}

	public void setY(int y) {
		touch.setY(y);
	}

	public int getWidth() {
		return (int) touch.getWidth();
	}

	public int getHeight() {
		return (int) touch.getHeight();
	}

	/**
	 * touchUp never resets touchd, so this stays true after release until touched() takes the
	 * down/up pair.
	 */
	public boolean touching() {
		if (touchd) {
			return true;
		} else {
			return checkCursorDown();
		}
	} // touching

	/**
	 * Unlike checkCursor, this only reads the cursor flags and leaves them set, so holding the
	 * cursor over the pad can be reported on many frames.
	 */
	private boolean checkCursorDown() {
		if (cursor != null) {
			if (cursor.touchd) {
				if (doublegroup == null) {
					if (cursor.isOver(touch)) {
						if (cursor.touchd) {
							return true;
						}
						return false;
					}
					return false;
				} else {
					if (cursor.isOverDoubleGroup(touch, doublegroup)) {
						if (cursor.touchd) {
							return true;
						}
						return false;
					}
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	} // checkCursorDown

	/**
	 * After a touchDown and then a touchUp, the first call returns true and clears both flags, and
	 * the next call returns false unless the cursor check succeeds; the cursor is only checked
	 * while the pad is visible and input is on.
	 */
	public boolean touched() {
		if (touchd && touchu) {
			touchd = false;
			touchu = false;
			return true;
		} else {
			if (touch.isVisible() && dotouch) {
				return checkCursor();
			} else {
				return false;
			}
		}
	} // touched

	public int getX() {
		return (int) touch.getX();
	}

	public int getY() {
		return (int) touch.getY();
	}

	/**
	 * Needs the cursor pressed and released while over the pad, then clears both cursor flags; the
	 * cursor is a shared object, so one click is reported by at most one check.
	 */
	private boolean checkCursor() {
		if (cursor != null) {
			if (cursor.touchd) {
				if (doublegroup == null) {
					if (cursor.isOver(touch)) {
						if (cursor.touchu) {
							cursor.touchu = false;
							cursor.touchd = false;
							return true;
						}
						return false;
					}
					return false;
				} else {
					if (cursor.isOverDoubleGroup(touch, doublegroup)) {
						if (cursor.touchu) {
							cursor.touchu = false;
							cursor.touchd = false;
							return true;
						}
						return false;
					}
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}

	} // checkCursor

} // class
