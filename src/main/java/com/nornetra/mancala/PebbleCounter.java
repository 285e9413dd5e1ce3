/*
 * A counter badge: a background image with a stroked label centred on it, both in their own group
 * added to rootgroup. The label's offsets are chosen by the language's font standard. setX and
 * setY centre the label inside the background, and setY lowers it by fontfix.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class PebbleCounter
{
	public Image background;
	public StrokeLabel label;
	
	public int fontfix;
	
	private Group group = new Group();
	
	public PebbleCounter(TextureRegion normal, String text, TextureAtlas font, Group rootgroup, SharedVariables variables)
	{
		rootgroup.addActor(group);
		
		this.background = new Image(normal);
		this.background.setVisible(false);
		this.group.addActor(this.background);
        
        this.label = new StrokeLabel(text, font, group);
        this.label.setVisible(false);
        
        // label offsets depend on the language's font standard
        if (variables.lang.standard != 3)
        {
        	// Standards 3 and 4 share an X offset of 0.12 but differ in Y (-0.08 and -0.09); every
        	// other standard uses 0.08 and -0.06.
        	if (variables.lang.standard == 4)
        	{
        		label.setAdjustX(0.12f);
        		label.setAdjustY(-0.09f);
        	}
        	else
        	{
        		label.setAdjustX(0.08f);
            	label.setAdjustY(-0.06f);
        	}
        }
        else
        {
        	label.setAdjustX(0.12f);
    		label.setAdjustY(-0.08f);
        }
        
        // Pixels subtracted from the label's centred Y in setY.
        this.fontfix = 0;
		
	}
	
	public void setAdjustX(float x)
	{
		this.label.setAdjustX(x);
	}
	
	public void setText(String text, TextureAtlas font)
	{
		this.label.setText(text, font, group);
	}
	
	public void setColor(float r, float g, float b, float a)
	{
		this.label.setColor(r, g, b, a);
	}
	
	public void setStrokeColor(float r, float g, float b, float a)
	{
		this.label.setStrokeColor(r, g, b, a);
	}
	
	public void setZIndex(int z)
	{
		this.background.setZIndex(z);
		// The label goes one index above the background so it is drawn over it.
		this.label.setZIndex(z+1);
	}
	
	public void setVisible(boolean b)
	{
		this.background.setVisible(b);
		this.label.setVisible(b);
	}
	
	public void setX(int x)
	{
		this.background.setX(x);
		// For example, x=50, background 40 and label 20 put the label at 50+(40-20)/2=60.
		this.label.setX(x+(this.background.getWidth()-this.label.getWidth())/2);
	}
	
	public void setY(int y)
	{
		this.background.setY(y);
        // The label is centred vertically on the background, then lowered by fontfix pixels.
        this.label.setY(y+(this.background.getHeight()-this.label.getHeight())/2-this.fontfix);
	}
	
	public int getWidth()
	{
		return (int)this.background.getWidth();
	}
	
	public int getHeight()
	{
		return (int)this.background.getHeight();
	}
	
	public int getX()
	{
		return (int)this.background.getX();
	}
	
	public int getY()
	{
		return (int)this.background.getY();
	}
}
