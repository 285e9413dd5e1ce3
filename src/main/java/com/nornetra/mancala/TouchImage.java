package com.nornetra.mancala;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A tappable image: MenuOption without the label. The image and a transparent touch image of the
 * same size go straight into the given group, so GameCursor.isOver reads that group's offset.
 * Both start hidden, as a MenuOption does.
 */
public class TouchImage
{
	public Image	background;
	public Image	touch;

	public boolean	touchd=false;
	public boolean	touchu=false;

	private GameCursor	cursor;

	public TouchImage(TextureRegion image, TextureRegion tapimage, Group parent, GameCursor curs)
	{
		background=new Image(image);
		background.setVisible(false);
		parent.addActor(background);

		touch=new Image(tapimage);
		touch.setWidth(background.getWidth());
		touch.setHeight(background.getHeight());
		// Fully transparent, yet still hit by touches while visible.
		touch.setColor(0,0,0,0);
		touch.setVisible(false);
		parent.addActor(touch);
		touch.addListener(new InputListener()
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
			{
				touchd=true;
				// Returning true makes this listener get the touchUp.
				return true;
			}

			public void touchUp (InputEvent event, float x, float y, int pointer, int button)
			{
				touchu=true;
			}
		});

		cursor=curs;
	}

	/**
	 * Returns true once per tap: its own press and release, else the cursor pressed and released
	 * over it while visible.
	 */
	public boolean touched()
	{
		// A press alone does not count. Clearing both flags reports the tap only once.
		if (touchd==true && touchu==true)
		{
			touchd=false;
			touchu=false;
			return true;
		}

		// The cursor's flags are cleared only over this image, so another image may still claim
		// them.
		if (touch.isVisible()==true && cursor!=null && cursor.touchd==true && cursor.touchu==true && cursor.isOver(touch)==true)
		{
			cursor.touchu=false;
			cursor.touchd=false;
			return true;
		}
		return false;
	}

	/**
	 * Stops the image's own actions and puts it back on the touch image's place.
	 */
	public void clearActions()
	{
		background.clearActions();
		// The touch image does not take part in the actions, so its place is the home of the
		// image.
		background.setPosition(touch.getX(),touch.getY());
	}

	public void setVisible(boolean action)
	{
		background.setVisible(action);
		touch.setVisible(action);
	}

	public void setZIndex(int dist)
	{
		background.setZIndex(dist);
		// The touch image sits above, so it gets the touch.
		touch.setZIndex(dist+1);
	}

	public void setX(int nx)
	{
		background.setX(nx);
		touch.setX(nx);
	}

	public void setY(int ny)
	{
		background.setY(ny);
		touch.setY(ny);
	}

	public int getX()
	{
		return (int)(touch.getX());
	}

	public int getY()
	{
		return (int)(touch.getY());
	}

	public int getWidth()
	{
		return (int)(background.getWidth());
	}

	public int getHeight()
	{
		return (int)(background.getHeight());
	}
}
