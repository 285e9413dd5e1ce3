/*
 * Implements one tappable menu tile as its own group holding a background image, a stroked label
 * and a transparent touch image sized to the background. A tap can arrive in two ways: a scene2d
 * listener sets `touchd` and `touchu`, or `touched` polls a shared GameCursor through checkCursor.
 * `touched` reports a finished tap once and then clears the flags. While pressed, the tile darkens
 * by `colorfx` and shrinks around its centre, and showUp restores the stored colours and full
 * scale.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MenuOption
{
	/**
	 * The base colours are kept so that showUp can restore them after showDown has multiplied
	 * them.
	 */
	public float a;				// font color opacity
	public float r;				// font color red
	public float g;				// font color green
	public float b;				// font color blue
	public float sa;			// stroke color opacity
	public float sr;			// stroke color red
	public float sg;			// stroke color green
	public float sb;			// stroke color blue
	/**
	 * Pressed-state factors, set by default in the constructor to a colour of 0.8 and a scale of
	 * 0.95.
	 */
	private float colorfx;
	private float scalex;
	private float scaley;

	public int		fontfix;
	public StrokeLabel 	label;
	public Image 	background;
	public Image	touch;

	/**
	 * Set by the listener; touched consumes the pair only when both are true.
	 */
	public boolean	touchd=false;
	public boolean	touchu=false;

	public boolean	docoloreffect=true;
	public boolean	doscaleeffect=true;
	/**
	 * When false, the listener clears both flags instead of recording the touch.
	 */
	public boolean	dotouch=true;

	private GameCursor	cursor;
	private boolean		showingdown;
	private Group		group;

	public MenuOption(TextureRegion backgroundtile, String text, TextureAtlas font, TextureRegion tapimage, Group parent, GameCursor curs)
	{
		group=new Group();
		parent.addActor(group);
		background=new Image(backgroundtile);
		background.setVisible(false);
		group.addActor(background);

		label=new StrokeLabel(text,font,group);
		label.setVisible(false);

		touch=new Image(tapimage);
		touch.setVisible(false);
		touch.setWidth(background.getWidth());
		touch.setHeight(background.getHeight());
		// Fully transparent, so it only catches input; its size is copied once from the background
		// here.
		touch.setColor(0,0,0,0);
		group.addActor(touch);
		SetupTouch();

		fontfix=0;

		setEffectScale(0.95f,0.95f);
		setColorEffect(0.8f);

		cursor=curs;
		showingdown=false;
	}

	public void setAdjustX(float xa)
	{
		label.setAdjustX(xa);
	}

	public void setAdjustY(float ya)
	{
		label.setAdjustY(ya);
	}

	public void setEffectScale(float nx, float ny)
	{
		scalex=nx;
		scaley=ny;
	}

	public void setColorEffect(float fx)
	{
		colorfx=fx;
	}

	public void setText(String text, TextureAtlas fontatlas)
	{
		label.setText(text,fontatlas,group);
	}

	public void SetupTouch()
	{
       touch.addListener(new InputListener()
       {
       	public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
       	{
       		if (dotouch==true)
       		{
       			touchd=true;
       			// Skips the pressed look if an earlier release is still waiting to be consumed.
       			if (touchu==false) showDown();
       		}
       		else
       		{
       			touchd=false;
       			touchu=false;
       		}
			// Returning true is what makes scene2d deliver the matching touchUp to this listener.
			return true;
       	}

       	public void touchUp(InputEvent event, float x, float y, int pointer, int button)
       	{
       		if (dotouch==true)
       		{
       			touchu=true;
       			if (touchd==true) showUp();
       		}
       		else
       		{
       			touchu=false;
       			touchd=false;
       		}
       	}
       });
	}

	private void showDown()
	{
		if (docoloreffect==true)
		{
			background.setColor(colorfx,colorfx,colorfx,1f);
			// For example, a white label with colorfx 0.8 is drawn at 0.8/0.8/0.8 while pressed,
			// with alpha unchanged.
			label.setColor(r*colorfx,g*colorfx,b*colorfx,a);
			label.setStrokeColor(sr*colorfx,sg*colorfx,sb*colorfx,sa);
		}

		if (doscaleeffect==true)
		{
			// Setting the origin to the touch image's centre makes the scale shrink the tile
			// toward its middle rather than toward its corner.
			group.setOrigin(touch.getX()+touch.getWidth()/2,touch.getY()+touch.getHeight()/2);
			group.setScale(scalex,scaley);
		}

		showingdown=true;
	}

	private void showUp()
	{
		if (docoloreffect==true)
		{
			background.setColor(1,1,1,1);
			label.setColor(r,g,b,a);
			label.setStrokeColor(sr,sg,sb,sa);
		}

		if (doscaleeffect==true)
		{
			group.setOrigin(touch.getX()+touch.getWidth()/2,touch.getY()+touch.getHeight()/2);
			group.setScale(1f,1f);
		}

		showingdown=false;
	}

	public void setColor(float nr, float ng, float nb, float na)
	{
		r=nr; g=ng; b=nb; a=na;
		label.setColor(r,g,b,a);
	}

	public void setStrokeColor(float nsr, float nsg, float nsb, float nsa)
	{
		sr=nsr; sg=nsg; sb=nsb; sa=nsa;
		label.setStrokeColor(sr,sg,sb,sa);
	}

	public void setZIndex(int dist)
	{
		background.setZIndex(dist);
		label.setZIndex(dist+1);
		// Raises the touch image above the label's index by an amount that grows with the text
		// length, so it stays above the label.
		touch.setZIndex(dist+1+label.getText().length()*3+1);
	}

	public void setVisible(boolean action)
	{
		background.setVisible(action);
		label.setVisible(action);
		touch.setVisible(action);
	}

	public void setX(int nx)
	{
		background.setX(nx);
		// Centres the label horizontally: with a background 300 wide, a label 200 wide and nx 100,
		// the label x is 150.
		label.setX((background.getWidth()-label.getWidth())/2+nx);
		touch.setX(nx);
	}

	public void setY(int ny)
	{
		background.setY(ny);
		// The label is centred vertically, then shifted by `fontfix` (a negative fontfix raises
		// it).
		label.setY((background.getHeight()-label.getHeight())/2+ny-fontfix);
		touch.setY(ny);
	}

	public int getWidth()
	{
		return (int)(background.getWidth());
	}

	public int getHeight()
	{
		return (int)(background.getHeight());
	}

	public boolean touching()
	{
		return touchd;
	}

	/**
	 * Listener flags take priority; cursor polling happens only while the touch image is visible.
	 */
	public boolean touched()
	{
		if (touchd==true && touchu==true)
		{
			touchd=false;
			touchu=false;
			return true;
		}

		if (touch.isVisible()==true) return checkCursor();

		return false;
	}

	/**
	 * A cursor press over the tile shows the pressed state, and a release over it restores the
	 * tile and counts as a tap; moving off the tile while pressed restores it without a tap.
	 */
	private boolean checkCursor()
	{
		if (cursor!=null)
		{
			if (cursor.touchd==true)
			{
				if (cursor.isOver(touch)==true)
				{
					if (cursor.touchu==true)
					{
						showUp();
						// Clearing the cursor flags consumes the tap, so other options polled
						// afterwards in the same frame do not also report it.
						cursor.touchu=false;
						cursor.touchd=false;
						return true;
					}
					else if (showingdown==false)
					{
						showDown();
					}
				}
				else
				{
					if (showingdown==true && touch.isVisible()==true) showUp();
				}
			}
			return false;
		}
		return false;
	}

	public int getX()
	{
		return (int)(background.getX());
	}

	public int getY()
	{
		return (int)(background.getY());
	}
}
