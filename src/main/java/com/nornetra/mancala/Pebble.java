/*
 * A stone image on the shared pebble group, textured by colour index c, scaled about its centre
 * and hidden until shown. Draw order comes from a depth: setZ keeps the previous depth so that a
 * stone in motion can be ordered from its old depth.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

public class Pebble
{
	private SharedVariables variables;
	
	public byte x, y;
	public byte c;

	public Image image;
	
	private byte depth;
	private byte oldDepth;
	
	public static final int movingz = 768;
	
	public static final float left = 1;
	public static final float right = 2;
	public static final float top = 0;
	public static final float bottom = 3;
	
	public Pebble(SharedVariables mainVar, byte c, float scale)
	{
		variables = mainVar;
		
		this.c = c;
		
		image = new Image(variables.file.gameatlas.findRegion("stone"+(c+1)));
		variables.pebblegroup.addActor(image);
		
		image.setOrigin(image.getWidth()/2, image.getHeight()/2);
		image.setScale(scale, scale);
		
		image.setVisible(false);
		
		depth = 0;
		oldDepth = 0;
	}
	
	public Array<Action> getActions()
	{
		return image.getActions();
	}
	
	public void setZ(byte newdepth)
	{
		oldDepth = depth;
		depth = newdepth;
	}
		
	public int getStaticZ()
	{
		// For example, c=2 at depth 3 gives 2+144=146.
		return (c + (depth*48));
	}
		
	public int getMovingZ()
	{

		// The offset of 768 lifts a moving stone above resting ones; for example, c=2 with
		// oldDepth 1 gives 2+96+768=866.
		return (c + ((oldDepth+1)*48) + movingz);
	}
	
	public int getZ()
	{
		return depth;
	}
	
	public void setZIndex(int z)
	{
		image.setZIndex(z);
	}
	
	public void setX(float posx)
	{
		image.setX((int)posx);
	}
	
	public void setY(float posy)
	{
		image.setY((int)posy);
	}
	
	public void setVisible(boolean b)
	{
		image.setVisible(b);
	}
	
	public int getWidth()
	{
		return (int)image.getWidth();
	}
	
	public int getHeight()
	{
		return (int)image.getHeight();
	}
	
	public int getY()
	{
		return (int)image.getY();
	}
}
