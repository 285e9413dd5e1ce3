/*
 * Shows a two-step overlay before a game against the AI: first the player chooses to move first or
 * second, then an Easy, Regular or Difficult level. The constructor builds a dimming shade, a
 * title and three reusable options on the shared preference layer, then hides them. setVisible
 * labels the options for the current step and lays them out through rotate. checkTouch stores the
 * touched choice in the shared positions and either advances to the second step or closes the
 * overlay; prefscreen and active are the state these methods share.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class AIGamePrefs {
	/**
	 * Current step: 0 picks play order, 1 picks difficulty; hideAll returns it to 0.
	 */
	private int prefscreen;
	
	private Image shade;
	
	/**
	 * The same three options are relabelled for both steps; the first step uses only two of them.
	 */
	private MenuOption[] option = new MenuOption[maxoptions];
	/**
	 * Each option sits in its own group, so the group can slide in without disturbing the option's
	 * own position set in rotate.
	 */
	private Group[] group = new Group[maxoptions];
		public static final int maxoptions = 3;
	private MenuOptionSplit title;
	private Group titlegroup;

    private Color titlefontcolor;
    private Color titlestrokecolor;
    
    private Color fontcolor;
    private Color strokecolor;
    
	private SharedVariables var;
    /**
     * True while the overlay is shown; setVisible fades and slides in only when it is false, so
     * moving to the second step relabels without replaying the entrance.
     */
    public boolean active;  

	public AIGamePrefs(SharedVariables globalvariables) {
		var = globalvariables;
		prefscreen = 0;

		//Set up dark shade
		this.shade = new Image(var.file.gameatlas.findRegion("shade"));
		this.shade.setZIndex(1);
		var.gamepreflayer.addActor(this.shade);
		// The shade is a square twice the longer screen side, so it covers the screen in either
		// orientation.
		if (var.width>var.height) {
			this.shade.setWidth(var.width*2);
			this.shade.setHeight(var.width*2);
		} else {
			this.shade.setWidth(var.height*2);
			this.shade.setHeight(var.height*2);
		}
		this.shade.setX(0);
		this.shade.setY(0);

        //Set up font colors
        titlefontcolor = new Color(255 / 255f, 255 / 255f, 255 / 255f, 0xff / 255f);
        titlestrokecolor = new Color(104 / 255f, 55 / 255f, 22 / 255f, 0xff / 255f);			
    
        fontcolor = new Color(255 / 255f, 255 / 255f, 255 / 255f, 0xff / 255f);
    	strokecolor = new Color(104 / 255f, 55 / 255f, 22 / 255f, 0xff / 255f);			


    	
		//Title		
		titlegroup = new Group();
		var.gamepreflayer.addActor(titlegroup);

		title = new MenuOptionSplit(var.file.gameatlas.findRegion("title"), 
			var.lang.gameprefs, 
				var.file.mainfontatlas, 
				var.file.gameatlas.findRegion("white"), 
				titlegroup,		 
				var.cursor);
		title.label.setScale(1.25f,1.25f);
		title.fontfix =  -(int)(title.getHeight()*0.0125f);
		title.setAdjustX(0.08f);
		title.setAdjustY(-0.1f);	
		title.setZIndex(10);
		title.setColor(titlefontcolor.r, titlefontcolor.g, titlefontcolor.b, titlefontcolor.a);
		title.setStrokeColor(titlestrokecolor.r, titlestrokecolor.g, titlestrokecolor.b, titlestrokecolor.a);			
		// The title is a label only and does not react to touches.
		title.dotouch = false;
		
	
		for (int x=0;x<maxoptions;x++) {
			this.group[x] = new Group();
			var.gamepreflayer.addActor(this.group[x]);
			this.option[x] = new MenuOption(var.file.gameatlas.findRegion("menutile"), 
				var.lang.playfirst, 
					var.file.mainfontatlas, 
					var.file.gameatlas.findRegion("white"), 
					this.group[x],		 
					var.cursor);
			this.option[x].fontfix =  -(int)(this.option[x].getHeight()*0.04f);
			this.option[x].setZIndex(10);
			this.option[x].setAdjustX(0.08f);
			this.option[x].setAdjustY(-0.06f);				
			this.option[x].setColor(fontcolor.r, fontcolor.g, fontcolor.b, fontcolor.a);
			this.option[x].setStrokeColor(titlestrokecolor.r, titlestrokecolor.g, 
				strokecolor.b, strokecolor.a);								
		}	
		
		setVisible(false);
    }

    public void checkTouch() {
		// First step: option 0 makes player 0 start, option 1 player 1, then setVisible(true)
		// relabels for the difficulty step while active is still true.
		if (prefscreen == 0) {
			if (this.option[0].touched()) {
				var.positions.currentplayer = 0;
				var.positions.startplayer = 0;
				prefscreen = 1;
				setVisible(true);
				var.file.playSound("menu");
			}
			if (this.option[1].touched()) {
				var.positions.currentplayer = 1;
				var.positions.startplayer = 1;
				prefscreen = 1;
				setVisible(true);
				var.file.playSound("menu");
			}
		} else {
			// Second step: options 0 to 2 set ailevel 0, 1 or 2, report the matching screen name,
			// hide the overlay and clear showaiprefs.
			if (this.option[0].touched()) {
				// Backdates the idle timer so code reading it sees 7.5 seconds as already elapsed.
				var.positions.noactiontimer = System.currentTimeMillis()-7500L;
				var.positions.ailevel = 0;
				var.gameservices.setScreenName("Easy");
				setVisible(false);
				var.file.playSound("ok");
				var.positions.showaiprefs = false;
			}
			if (this.option[1].touched()) {
				var.positions.noactiontimer = System.currentTimeMillis()-7500L;
				var.positions.ailevel = 1;
				var.gameservices.setScreenName("Regular");
				setVisible(false);
				var.file.playSound("ok");
				var.positions.showaiprefs = false;
			}
			if (this.option[2].touched()) {
				var.positions.noactiontimer = System.currentTimeMillis()-7500L;
				var.positions.ailevel = 2;
				var.gameservices.setScreenName("Difficult");
				setVisible(false);
				var.file.playSound("ok");
				var.positions.showaiprefs = false;
			}			
		}
	}
	
	public void setVisible(boolean visible) {
		if (!visible) {
			hideAll();
		} else {		
			this.shade.setVisible(true);			
			// On first showing only, the shade fades in from fully transparent over 0.75 seconds.
			if (!active) {				
				this.shade.setColor(1, 1, 1, 0);
				this.shade.addAction(Actions.fadeIn(0.75f));
			}
			this.title.setVisible(true);		
			this.title.setZIndex(10);
			if (prefscreen == 0) {
				this.option[0].setText(var.lang.playfirst,var.file.mainfontatlas);
				this.option[1].setText(var.lang.playsecond,var.file.mainfontatlas);	
				for (int x=0;x<2;x++) {
					this.option[x].fontfix =  -(int)(this.option[x].getHeight()*0.04f);
					this.option[x].setColor(fontcolor.r, fontcolor.g, fontcolor.b, fontcolor.a);
					this.option[x].setStrokeColor(strokecolor.r, strokecolor.g, 
						strokecolor.b, strokecolor.a);									
					
					this.option[x].setVisible(true);		
				}
				// The third option has no role in the play-order step.
				this.option[2].setVisible(false);
				
				// On first showing, the title and both option groups start one screen height up
				// and drop to their rest offset over 1.25 seconds with an elastic ease.
				if (!active) {					
					var.file.playSound("again");					
					titlegroup.setX(0);
					titlegroup.setY(var.height);
					titlegroup.addAction(Actions.moveTo(0,0,1.25f,Interpolation.elasticOut));
				
					for (int x=0;x<2;x++) {
						this.group[x].setX(0);
						this.group[x].setY(var.height);
						this.group[x].addAction(Actions.moveTo(0,0,1.25f,Interpolation.elasticOut));		
					}				
				}					
			} else {
				this.option[0].setText(var.lang.easy,var.file.mainfontatlas);
				this.option[1].setText(var.lang.regular,var.file.mainfontatlas);
				this.option[2].setText(var.lang.difficult,var.file.mainfontatlas);
				for (int x=0;x<maxoptions;x++) {
					this.option[x].fontfix =  -(int)(this.option[x].getHeight()*0.04f);
					this.option[x].setColor(fontcolor.r, fontcolor.g, fontcolor.b, fontcolor.a);
					this.option[x].setStrokeColor(strokecolor.r, strokecolor.g, 
						strokecolor.b, strokecolor.a);									
					
					this.option[x].setVisible(true);		
				}
			}
			rotate(false);
			active = true;
		}
	}
	
   public void rotate(boolean anim) {	
		this.shade.setX(0);
		this.shade.setY(0);	
		// When anim is true, any pending slide actions are cancelled.
		if (anim) {		
			this.titlegroup.clearActions();		
		}
		// The title is centred, and its top edge sits 1.98 board heights above the first board's
		// base.
		this.title.setX(var.width/2-this.title.getWidth()/2);						
		this.title.setY((int)(var.board[0].getY()+
			((var.board[0].getHeight()*0.99f)*2)-
				this.title.getHeight()));							
		this.title.setZIndex(10);
		for (int x=0;x<maxoptions;x++) {
			if (anim) {
				this.group[x].clearActions();			
			}
			this.option[x].setX(var.width/2-this.option[x].getWidth()/2);						
			this.option[x].setZIndex(10);
		}
		int dy;
		int dx;
		// Example with a board height of 100: the first step starts one title height below the
		// title's base and spaces options 60 apart; the second starts 0.75 title height below it,
		// 44 apart.
		if (prefscreen == 0) {
			dy = title.getY()-title.getHeight();
			dx = (int)((var.board[0].getHeight()*2)*0.30f);
		} else {
			dy = (int)(title.getY()-title.getHeight()*0.75f);
			dx = (int)((var.board[0].getHeight()*2)*0.22f);
		}
		for (int x=0;x<maxoptions;x++) {
			this.option[x].setY(dy-(dx*x));
		}		
   }

   public void hideAll() {		
		// Resetting prefscreen and active makes the next showing start at the play-order step with
		// its fade and slide.
		prefscreen = 0;
		active = false;
		this.shade.setVisible(false);
		this.title.setVisible(false);
		for (int x=0;x<maxoptions;x++) {
			this.option[x].setVisible(false);
		}
	}   
}
