package com.nornetra.mancala;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A StrokeLabel whose second image is a shadow a little below and to the right of each glyph.
 */
public class ShadowLabel extends StrokeLabel
{
	public ShadowLabel(String text, TextureAtlas font, Group group)
	{
		super(text,font,group);
	}

	@Override
	protected void placeBack(Image image, float px, float py, float w, float h)
	{
		// Same size as the glyph, shifted 6% of its size right and down; a glyph 50 high gets a
		// shadow 3 lower.
		image.setScale(w/image.getWidth(),h/image.getHeight());
		image.setPosition(px+w*0.06f,py-h*0.06f);
	}

	public void setShadowColor(float r, float g, float b, float a)
	{
		setStrokeColor(r,g,b,a);
	}
}
