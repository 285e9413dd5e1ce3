package com.nornetra.mancala;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A line of text drawn from the font atlas, one glyph image a character (the region FontChars
 * names), each with a stroke image of the same region behind it. actor[i] is the glyph of the
 * i-th drawn character and the entry after the last one is null; a character with no glyph is
 * skipped. The images never take a touch, so an overlay under them still gets it.
 */
public class StrokeLabel
{
	private static final FontChars fontchars=new FontChars();

	public Image[] actor;
	protected Image[] back;
	private String text;
	private Group group;

	private float x, y;
	private float adjustx, adjusty;
	private float scalex=1, scaley=1;
	private float width, height;
	private boolean visible=true;
	private float r=1, g=1, b=1, a=1;
	private float sr=0, sg=0, sb=0, sa=1;

	public StrokeLabel(String text, TextureAtlas font, Group group)
	{
		setText(text,font,group);
	}

	/**
	 * Rebuilds the glyphs for the new text, keeping position, colours, scale, visibility and the
	 * place among the group's actors.
	 */
	public void setText(String text, TextureAtlas font, Group group)
	{
		int z=-1;
		if (actor!=null)
		{
			// The first stroke is the lowest of the label's images, so setZIndex(z) puts the
			// rebuilt label back at the same depth.
			if (back[0]!=null && back[0].getParent()!=null) z=back[0].getZIndex();
			remove();
		}
		this.text=text;
		this.group=group;
		// One slot more than the text, so a null always follows the last glyph. The loops stop at
		// that null.
		actor=new Image[text.length()+1];
		back=new Image[text.length()+1];
		int n=0;
		for (int i=0; i<text.length(); i++)
		{
			String code=fontchars.getChar(text.charAt(i));
			TextureRegion glyph=(code==null) ? null : font.findRegion(code);
			if (glyph!=null)
			{
				back[n]=new Image(glyph);
				actor[n]=new Image(glyph);
				n++;
			}
		}
		// All strokes go in before any glyph, so every glyph draws over every stroke.
		for (int i=0; i<n; i++) add(back[i]);
		for (int i=0; i<n; i++) add(actor[i]);
		setColor(r,g,b,a);
		setStrokeColor(sr,sg,sb,sa);
		layout();
		if (z>=0) setZIndex(z);
	}

	private void add(Image image)
	{
		image.setTouchable(Touchable.disabled);
		image.setOrigin(0,0);
		image.setVisible(visible);
		group.addActor(image);
	}

	private void layout()
	{
		float px=x;
		width=0;
		height=0;
		for (int i=0; actor[i]!=null; i++)
		{
			float w=actor[i].getWidth()*scalex;
			float h=actor[i].getHeight()*scaley;
			// adjusty raises each glyph by that fraction of its own height.
			float py=y+adjusty*h;
			actor[i].setScale(scalex,scaley);
			actor[i].setPosition(px,py);
			placeBack(back[i],px,py,w,h);
			// Measured from x to the right edge of the last glyph.
			width=px+w-x;
			height=Math.max(height,h);
			// adjustx makes glyphs overlap: 0.1 with a glyph 40 wide moves the next one on by 36.
			px+=w*(1-adjustx);
		}
	}

	/**
	 * The stroke is the glyph a tenth larger, centred on it.
	 */
	protected void placeBack(Image image, float px, float py, float w, float h)
	{
		image.setScale(scalex*1.1f,scaley*1.1f);
		// Scaled by 1.1, the stroke is 0.1 w wider. Moving it back 0.05 w leaves equal margins on
		// both sides.
		image.setPosition(px-w*0.05f,py-h*0.05f);
	}

	public void setAdjustX(float xa)
	{
		adjustx=xa;
		layout();
	}

	public void setAdjustY(float ya)
	{
		adjusty=ya;
		layout();
	}

	public void setScale(float nx, float ny)
	{
		scalex=nx;
		scaley=ny;
		layout();
	}

	public void setX(float nx)
	{
		x=nx;
		layout();
	}

	public void setY(float ny)
	{
		y=ny;
		layout();
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}

	public String getText()
	{
		return text;
	}

	public void setColor(float nr, float ng, float nb, float na)
	{
		r=nr; g=ng; b=nb; a=na;
		for (int i=0; actor[i]!=null; i++) actor[i].setColor(r,g,b,a);
	}

	public void setStrokeColor(float nr, float ng, float nb, float na)
	{
		sr=nr; sg=ng; sb=nb; sa=na;
		for (int i=0; back[i]!=null; i++) back[i].setColor(sr,sg,sb,sa);
	}

	/**
	 * Strokes take the places from z on, the glyphs the places above them.
	 */
	public void setZIndex(int z)
	{
		int n=0;
		while (actor[n]!=null) n++;
		// With 3 glyphs at z 4, the strokes take 4 to 6 and the glyphs 7 to 9.
		for (int i=0; i<n; i++) back[i].setZIndex(z+i);
		for (int i=0; i<n; i++) actor[i].setZIndex(z+n+i);
	}

	public void setVisible(boolean on)
	{
		visible=on;
		for (int i=0; actor[i]!=null; i++)
		{
			actor[i].setVisible(on);
			back[i].setVisible(on);
		}
	}

	public void remove()
	{
		// The arrays are kept; setText builds new ones.
		for (int i=0; actor[i]!=null; i++)
		{
			actor[i].remove();
			back[i].remove();
		}
	}
}
