/*
 * Word-wraps a string into at most eight StrokeLabel lines no wider than maxwidth, and moves,
 * colours and scales those lines as a block. findFit fills text[] and line[] on each text change.
 * Each line first takes up to maxlen characters, a cap derived from the width of one font glyph. A
 * hidden test label then measures that candidate, and if it is too wide the line is cut back to
 * the last space that fits. setY stacks the lines downward, and the current scale is kept in
 * scalex and scaley and reapplied after each reflow.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MultiStrokeLabel
{
	private StrokeLabel[] line;
	private String[] text;
	/**
	 * Per-line character cap, at most 255, recomputed by findFit from maxwidth and charw.
	 */
	private int[] maxlen;
	public int maxwidth;
	public static final int maxlines = 8;
	
	/**
	 * Image of the font's "2E" region; its width times scalex gives charw.
	 */
	private Image testchar;
	/**
	 * Measures candidate lines in findFit and is taken off the stage after each pass.
	 */
	private StrokeLabel testlabel = null;
	private int charw;
	
	private float scalex = 1, scaley = 1;
	
	public MultiStrokeLabel(String str, TextureAtlas font, Group rootgroup, int maxw)
    {
        this.line = new StrokeLabel[maxlines];
        this.text = new String[maxlines];
        this.maxlen = new int[maxlines];
        
        maxwidth = maxw;
        
        // The atlas must contain a region named "2E".
        testchar = new Image(font.findRegion("2E"));
        
        charw = (int)testchar.getWidth();
        
        testlabel = new StrokeLabel(" ", font, rootgroup);
        
        findFit(str, font, rootgroup);
        
        this.scalex = 1;
        this.scaley = 1;
        
    }
    
    public void setText(String str, TextureAtlas font, Group rootgroup, int maxwidth)
    {
    	// Applying the scale before reflowing updates charw and the test label, so measuring uses
    	// the current scale; applying it again afterwards scales any lines newly created by
    	// findFit.
    	this.setScale(scalex, scaley);
    	
    	this.maxwidth = maxwidth;
    	
    	findFit(str, font, rootgroup);
    	
    	this.setScale(scalex, scaley);
    }
    
    // splits the string into lines that fit maxwidth; '|' forces a line break
    private void findFit(String str, TextureAtlas font, Group rootgroup)
    {
    	boolean done = false;
    	
    	int cur = 0;
    	
    	int widthfound = 0;
    	int lastspace = 0;
    	
    	int i = 0;
    	int r = 0;
    	
    	for (i = 0; i < maxlines; i++)
	    {
	    	maxlen[i] = 255;
	    	// For example, maxwidth 300 with charw 12 caps each line at 25 characters.
	    	if (maxwidth/charw < maxlen[i]) maxlen[i] = maxwidth/charw;
	    	text[i] = null;
	    }
    	
    	i = 0;
    	
    	// Each pass builds one line, until the string is used up or eight lines are filled; text
    	// beyond the eighth line is not shown.
    	while (!done && i < maxlines)
    	{
    		text[i] = "";
    		
    		for (r = 0; r < maxlen[i]; r++)
    		{
    			if (r+cur < str.length())
    			{
    				if (str.charAt(r+cur) != '|')
    				{
	    				text[i] = text[i]+str.charAt(r+cur);
    				}
    				else
    				{
    					if (text[i].length() == 0) text[i] = " ";
				
    					// Setting r to the cap ends the copy at '|'; a line that starts with '|'
    					// becomes " ".
    					r = maxlen[i];
    				}
    			}
    		}
    		
    		testlabel.setText(text[i], font, rootgroup);

    		if (testlabel.getWidth() < maxwidth)
    		{
    			if (line[i] == null)
    			{
    				line[i] = new StrokeLabel(text[i], font, rootgroup);
    			}
    			else
    			{
    				line[i].setText(text[i], font, rootgroup);
    			}
    			
    			// The " " of a blank line stands for no character of str. The '|' or space that
    			// ended the line is skipped; at the end of the string cur passes the length.
    			if (!str.startsWith("|", cur)) cur += text[i].length();
    			if (cur >= str.length() || str.charAt(cur) == '|' || str.charAt(cur) == ' ') cur++;
    		}
    		else
    		{
    			widthfound = 0;
    			lastspace = 0;
    			
    			// Adds up the widths of testlabel's actors, times scalex, until the sum reaches
    			// maxwidth, recording the last index where str has a space.
    			for (r = 0; widthfound < maxwidth && testlabel.actor[r] != null; r++)
    			{
    				widthfound += testlabel.actor[r].getWidth()*scalex;
    				
    				if (str.charAt(cur+r) == ' ')
    				{
    					lastspace = r;
    				}
    			}
    			// A word with no space before the cut is cut at the last character that fits.
    			if (lastspace == 0) lastspace = r-1;
    			
    			text[i] = "";
    			
    			// Only the characters before lastspace are kept; for example, if "good morning"
    			// overflows after "good morn", lastspace is 4 and the line becomes "good".
    			for (r = 0; r < lastspace; r++)
    			{
    				if (r+cur < str.length())
    				{
    					text[i] = text[i]+str.charAt(cur+r);
    				}
    			}
    			
    			if (line[i] == null)
    			{
    				line[i] = new StrokeLabel(text[i], font, rootgroup);
    			}
    			else
    			{
    				line[i].setText(text[i], font, rootgroup);
    			}
    			
    			cur += text[i].length();
    			
    			// Skips the space that ended the cut line, unless it is the string's last
    			// character.
    			if (cur+1 < str.length() && str.charAt(cur) == ' ')
    			{
    				cur++;
    			}
    		}

    		if (cur >= str.length())
    		{
    			done = true;
    		}
    		
    		i++;
    		
    	}
    	
    	for (i = 0; i < maxlines; i++)
	    {
	    	// Lines that are left over from a longer previous text are removed from the stage and
	    	// the array.
	    	if (text[i] == null && line[i] != null)
	    	{
	    		// Removing the extra lines from the stage keeps them from being drawn after the
	    		// text becomes shorter.
	    		line[i].remove();
	    		line[i] = null;
	    	}
	    }
    	
    	testlabel.remove();
    }
    
    public void setVisible(boolean b)
    {
    	for (int i = 0; i < maxlines; i++)
    	{
    		if (line[i] != null) line[i].setVisible(b);
    	}
    }
    
    public void setAdjustX(float x)
    {
    	for (int i = 0; i < maxlines; i++)
    	{
    		if (line[i] != null) line[i].setAdjustX(x);
    	}
    }
    
    public void setAdjustY(float y)
    {
    	for (int i = 0; i < maxlines; i++)
    	{
    		if (line[i] != null) line[i].setAdjustY(y);
    	}
    }
    
    public void setZIndex(int z)
    {
    	for (int i = 0; i < maxlines; i++)
    	{
    		if (line[i] != null) line[i].setZIndex(z);
    	}
    }
    
    public void setScale(float x, float y)
    {
    	scalex = x;
    	scaley = y;
    	
    	// charw follows the scale, so the next findFit caps line lengths in scaled widths.
    	charw = (int)(testchar.getWidth()*scalex);
    	
    	for (int i = 0; i < maxlines; i++)
    	{
    		if (line[i] != null) line[i].setScale(scalex, scaley);
    	}
    	
    	testlabel.setScale(scalex, scaley);
    }
    
    public void setX(float x)
    {
    	for (int i = 0; i < maxlines; i++)
    	{
    		if (line[i] != null) line[i].setX(x);
    	}
    }
    
    public void setColor(float r, float g, float b, float a)
    {
    	for (int i = 0; i < maxlines; i++)
    	{
    		if (line[i] != null) line[i].setColor(r, g, b, a);
    	}
    }
    
    public void setStrokeColor(float r, float g, float b, float a)
    {
    	for (int i = 0; i < maxlines; i++)
    	{
    		if (line[i] != null) line[i].setStrokeColor(r, g, b, a);
    	}
    }
    
    /**
     * Each line is placed below the previous one by 1.1 times that line's height, truncated; for
     * example, heights of 20 give offsets of 0, 22 and 44.
     */
    public void setY(float y)
    {
    	int h = 0;
    	
    	for (int i = 0; i < maxlines; i++)
    	{
    		if (line[i] != null)
    		{
    			line[i].setY(y-h);
    			h += (int)(line[i].getHeight()*1.1);
    		}
    	}
    }
    
    public int getLineHeight()
    {
    	if (line[0] != null)
		{
			return (int)line[0].getHeight();
		}
    	else
    	{
    		return 0;
    	}
    }
    
    public int getWidth()
	{
		int val = 0;
		
		for (int i = 0; i < maxlines; i++)
		{
			if (line[i] != null && val < line[i].getWidth())
			{
				val = (int)line[i].getWidth();
			}
		}

		return val;
	}
    
    /**
     * Re-stacks the lines from line[0]'s Y, then measures from the top of the first line to the
     * bottom Y of the last line whose text is longer than one character, so " " placeholders do
     * not extend the height.
     */
    public int getHeight()
	{		
    	int firsttop = 0;
    	int lastbottom = 0;
    	if (line[0] != null)
    	{
    		setY(line[0].getY());
    		
    		firsttop = (int)(line[0].getY()+line[0].getHeight());
    	}

		for (int i = 0; i < maxlines; i++)
		{
			if (text[i] != null)
			{
				if (text[i].length() > 1)
				{
					if (line[i] != null)
					{
						lastbottom = (int)line[i].getY();
					}
				}
			}
		}

		return firsttop-lastbottom;
	}
    
    public int getY()
    {
    	// line[0] exists after construction, because findFit's first pass always builds it.
    	return (int)line[0].getY();
    }
    
    public int getX()
    {
    	return (int)line[0].getX();
    }
}
