/*
 * A two-part menu button: one background image drawn twice, the second copy mirrored beside the
 * first, with a stroked label centred across both and an invisible touch image covering the whole
 * width. Presses arrive two ways. A scene2d listener on the touch image sets touchd and touchu,
 * and checkCursor polls a GameCursor's own flags. While pressed, the backgrounds and label are
 * darkened by colorfx and the group is scaled around the button's centre. Releasing restores both.
 * Callers poll touched() each frame; it reports a completed press once and clears it.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MenuOptionSplit
{
	public Image[] background;
	public StrokeLabel label;
	public Image touch;
	
	/**
	 * Base label fill colour (r, g, b, a) and stroke colour (sr, sg, sb, sa); showDown multiplies
	 * them by colorfx and showUp restores them, so set them through setColor and setStrokeColor.
	 */
	public float r, g, b, a;
	public float sr, sg, sb, sa;
	
	/**
	 * Pixels subtracted from the label's centred Y in setY.
	 */
	public int fontfix;
	
	private float scalex, scaley;
	private float colorfx;
	
	/**
	 * True while the pressed look is applied, so checkCursor applies it once and restores it only
	 * when it is showing.
	 */
	private boolean showingdown;
	
	public boolean touchd = false, touchu = false;
	
	public boolean docoloreffect = true, doscaleeffect = true, dotouch = true;
	
	/**
	 * Holds every part, so scaling the group scales the whole button.
	 */
	private Group group = new Group();
	
	private GameCursor cursor;
	
	public MenuOptionSplit(TextureRegion normal, String text, TextureAtlas font, TextureRegion normalsecond, Group rootgroup, GameCursor cursor)
	{
		this.background = new Image[2];
		rootgroup.addActor(group);
		
		this.background[0] = new Image(normal);
		this.background[0].setVisible(false);
		group.addActor(this.background[0]);
		
		this.background[1] = new Image(normal);
		this.background[1].setVisible(false);
        group.addActor(this.background[1]);
        
        // second half is the mirrored copy of the first
        this.background[1].setOrigin(this.background[1].getWidth()/2, this.background[1].getHeight()/2);
        // Because the origin is the image's centre, the flip happens in place; setX then puts this
        // copy one width to the right of the first.
        this.background[1].setScale(-1, 1);
        
        this.label = new StrokeLabel(text, font, group);
        this.label.setVisible(false);
        
        this.touch = new Image(normalsecond);
        this.touch.setVisible(false);
        // The touch image spans both halves, and its colour 0,0,0,0 makes it invisible while it
        // still receives input.
        this.touch.setWidth(this.background[0].getWidth()*2);
        this.touch.setHeight(this.background[0].getHeight());
        this.touch.setColor(0, 0, 0, 0);
        group.addActor(this.touch);        
		
		SetupTouch();
		
		this.fontfix = 0;
		
		// By default a press shrinks the button to 95% and tints it to 80% brightness.
		this.setEffectScale(0.95f, 0.95f);
		this.setColorEffect(0.8f);
		
		this.cursor = cursor;
		
		showingdown = false;
		
	}
	
	public void setEffectScale(float sx, float sy)
	{
		scalex = sx;
		scaley = sy;
	}
	
	public void setColorEffect(float cfx)
	{
		colorfx = cfx;
	}
	
	public void setAdjustX(float x)
	{
		this.label.setAdjustX(x);
	}
	
	public void setAdjustY(float y)
	{
		this.label.setAdjustY(y);
	}
	
	public void setText(String text, TextureAtlas font)
	{
		this.label.setText(text, font, group);
	}
	
	public void SetupTouch()
	{
		 this.touch.addListener(new InputListener()
		 {
			 // Returning true lets this listener also receive the matching touchUp, as scene2d
			 // sends touchUp only to listeners that handled touchDown.
			 public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			 {
				 
				 if (dotouch)
				 {
				 	touchd = true;
				 	
				 	// If touchu is still set, an earlier completed press has not yet been consumed
				 	// by touched(), so the pressed look is not applied again.
				 	if (!touchu) showDown();
				 }
				 else
				 {
					 // With touch disabled, both flags are cleared so touched() cannot report a
					 // stale press.
					 touchd = false;
					 touchu = false;
				 }
				 
			 	return true;
			 }
			 
			 public void touchUp (InputEvent event, float x, float y, int pointer, int button) 
			 {
				 if (dotouch)
				 {
				 	touchu = true;
				 	
				 	// The look is restored only after a recorded down, so a release whose press
				 	// began elsewhere changes nothing.
				 	if (touchd) showUp();
				 }
				 else
				 {
				 	touchu = false;
				 	touchd = false;
				 }
			 }
		 });
	}
	
	private void showDown()
	{
		if (docoloreffect)
		{
			this.background[0].setColor(colorfx, colorfx, colorfx, 1f);
			this.background[1].setColor(colorfx, colorfx, colorfx, 1f);
			// The label keeps its alpha and only its RGB is scaled; for example r=1 with colorfx
			// 0.8 gives 0.8.
			this.label.setColor(r*colorfx, g*colorfx, b*colorfx, a);
			this.label.setStrokeColor(sr*colorfx, sg*colorfx, sb*colorfx, sa);
		
		}
		
		if (doscaleeffect)
		{
			// The origin is the touch image's centre in group space, so the button shrinks toward
			// its middle; for example touch x=100 and width 200 give an origin x of 200.
			group.setOrigin(touch.getX()+touch.getWidth()/2, touch.getY()+touch.getHeight()/2);
			group.setScale(scalex, scaley);
		}
		
		showingdown = true;
	}
	
	private void showUp()
	{
		if (docoloreffect)
		{
			this.background[0].setColor(1, 1, 1, 1);
			this.background[1].setColor(1, 1, 1, 1);
			this.label.setColor(r, g, b, a);
			this.label.setStrokeColor(sr, sg, sb, sa);
		
		}
		
		if (doscaleeffect)
		{
			group.setOrigin(touch.getX()+touch.getWidth()/2, touch.getY()+touch.getHeight()/2);
			group.setScale(1, 1);
		}
		
		showingdown = false;
		
	}
	
	public void setColor(float r, float g, float b, float a)
	{
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		
		this.label.setColor(this.r, this.g, this.b, this.a);
	}
	
	public void setStrokeColor(float sr, float sg, float sb, float sa)
	{
		this.sr = sr;
		this.sg = sg;
		this.sb = sb;
		this.sa = sa;
		
		this.label.setStrokeColor(this.sr, this.sg, this.sb, this.sa);
	}
	
	public void setZIndex(int z)
	{
		this.background[0].setZIndex(z);
		this.background[1].setZIndex(z);
		this.label.setZIndex(z+1);
		// The touch image is placed above the label, offset by three per character of text; for
		// example z=5 with "Play" gives 5+12+1=18.
		this.touch.setZIndex(z+this.label.getText().length()*3+1);
	}
	
	public void setVisible(boolean b)
	{
		this.background[0].setVisible(b);
		this.background[1].setVisible(b);
		this.label.setVisible(b);
		this.touch.setVisible(b);
	}
	
	public void setX(int x)
	{
		this.background[0].setX(x);
		this.background[1].setX(x+this.background[0].getWidth());
		// The label is centred over both halves; for example x=100, background 64 and label 50 put
		// it at 100+(128-50)/2=139.
		this.label.setX(x+(this.background[0].getWidth()*2-this.label.getWidth())/2);
		this.touch.setX(x);
	}
	
	public void setY(int y)
	{
		this.background[0].setY(y);
        this.background[1].setY(y);
        this.label.setY(y+(this.background[0].getHeight()-this.label.getHeight())/2-this.fontfix);
        this.touch.setY(y);
	}
	
	public int getWidth()
	{
		// The cast applies before the doubling, so a width of 63.5 gives 63*2=126.
		return (int)this.background[0].getWidth()*2;
	}
	
	public int getHeight()
	{
		return (int)this.background[0].getHeight();
	}
	
	public int getX()
	{
		return (int)this.background[0].getX();
	}
	
	public int getY()
	{
		return (int)this.background[0].getY();
	}
	
	public boolean touching()
	{
		return touchd;
	}
	
	/**
	 * A press seen by the listener takes priority and is consumed here; otherwise a visible button
	 * falls back to polling the cursor.
	 */
	public boolean touched()
	{
		
		if (touchd && touchu)
		{
			touchd = false;
			touchu = false;
			
			return true;
		}
		else
		{
			if (touch.isVisible())
			{
				return checkCursor();
			}
			else
			{
				return false;
			}
		}
	}
	
	/**
	 * With the cursor pressed over the touch image, a release restores the look and returns true,
	 * while a held press shows the pressed look; a press elsewhere restores the look, and a null
	 * or unpressed cursor returns false.
	 */
	private boolean checkCursor()
	{
		if (cursor != null)
		{
			if (cursor.touchd)
			{
				if (cursor.isOver(touch))
				{
					if (cursor.touchu)
					{
						showUp();
						// Clearing the cursor's flags consumes the click, so later calls do not
						// report it again.
						cursor.touchu = false;
						cursor.touchd = false;
						return true;
					}
					else
					{
						if (!showingdown) showDown();
						return false;
					}
				}
				else
				{
					if (showingdown && touch.isVisible()) showUp();
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}

	}
}
