/*
 * Animates a 5 by 5 grid of tinted images from the "cursor" region that drift diagonally down
 * while spinning, fading and pulsing in scale. The constructor builds every image hidden inside
 * its own Group under the given fx group. prepEffect records the area and starts every image,
 * update must then run each frame to restart any image whose actions have finished, and hideAll
 * stops and hides the whole grid.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class LeafEffect {
	public static final int maxstarx=5;
	public static final int maxstary=5;	
	public static final int numstarcolors=7;	
	
	/**
	 * Indexed [i][j]: i sets the first-pass start delay and the z order, j sets the horizontal
	 * column.
	 */
	private Image star[][]=new Image[maxstarx][maxstary];
	
	private SharedVariables var;
	private Group group;
	/**
	 * Column spacing in pixels, for example width 500 gives 100 per column.
	 */
	private int handwidth; 
	private int effx;
	private int effy;
	private int effh;
	
	/**
	 * Every colour has alpha 0, so a freshly started image is invisible until its fadeIn runs.
	 */
	private Color starcolor[]=new Color[numstarcolors];
	
	public boolean active;
	
	public LeafEffect(SharedVariables var, Group fx) {
		this.var=var;
		group=new Group();
		fx.addActor(group);
		for (int i=0;i<maxstarx;i++) {
			for (int j=0;j<maxstary;j++) {
				star[i][j]=new Image(this.var.file.gameatlas.findRegion("cursor"));
				group.addActor(star[i][j]);
				star[i][j].setVisible(false);
				star[i][j].setOrigin(0,0);
			}
		}	
    	active=false;
    	starcolor[0]=new Color(1.0f,1.0f, 1.0f, 0.0f);
    	starcolor[1]=new Color(0.75f,0.75f, 0.75f, 0.0f);
    	starcolor[2]=new Color(0.6f,0.6f, 0.6f, 0.0f);
    	starcolor[3]=new Color(1.0f,0.75f, 0.75f, 0.0f);
    	starcolor[4]=new Color(1.0f,0.6f, 0.6f, 0.0f);
    	starcolor[5]=new Color(1.0f,0.95f, 0.75f, 0.0f);
    	starcolor[6]=new Color(1.0f,0.9f, 0.6f, 0.0f);

	}
	
	public void prepEffect(int width, int x, int y, int h) {
		// All images share one region, so the first image's width stands for every image.
		effx=(int) (x+star[0][0].getWidth()/2);
		effy=y;
		effh=h;
		handwidth=width/maxstarx;
		for (int i=0;i<maxstarx;i++) {
			for (int j=0;j<maxstary;j++) {
				startLeaf(i,j,true);
			}
		}
		active=true;
	}
	
	public void startLeaf(int i, int j, boolean first) {
		float angle=var.truerandom.nextInt(360);
		// Always at least one full turn, plus 0 to 89 extra degrees.
		float rot=360+var.truerandom.nextInt(90);	
		// Starts a quarter screen width right of its column at effy+effh and moves to a quarter
		// width left at effy, so each image crosses the area diagonally down-left in 4 seconds.
		star[i][j].setX(effx+handwidth*j+var.width*0.25f);
		star[i][j].setY(effy+effh);
		star[i][j].setColor(starcolor[var.truerandom.nextInt(numstarcolors)]);
		star[i][j].setVisible(true);
		star[i][j].setRotation(angle);
		star[i][j].setScale(0.7f);
		star[i][j].setZIndex(i);
		// Only the first pass staggers rows 0.8 s apart, so row 4 waits 3.2 s; restarts from
		// update begin at once.
		float del=0.8f*i;
		if (!first) del=0;
		star[i][j].addAction(Actions.sequence(
				Actions.delay(del),
				Actions.parallel(				
						Actions.sequence(Actions.fadeIn(0.6666667f),Actions.delay(2.6666667f),Actions.fadeOut(0.6666667f)),
						Actions.moveTo(effx+handwidth*j-var.width*0.25f,effy,4.0f),
						Actions.rotateTo(angle+rot,4.0f),
						Actions.sequence(Actions.scaleTo( 1.0f, 1.0f, 1.0f ),
												Actions.delay(2.0f),
						Actions.scaleTo( 0.7f, 0.7f, 1.0f ))
						))
				);
		
	}
	
	public void update() {
		if (active) {
			for (int i=0;i<maxstarx;i++) {
				for (int j=0;j<maxstary;j++) {
					// An empty action list means the delay and 4-second chain have ended.
					if (star[i][j].getActions().size==0) {
						startLeaf(i,j,false);
					}
				}
			}
		}
	}
	
	public void hideAll() {
		for (int i=0;i<maxstarx;i++) {
			for (int j=0;j<maxstary;j++) {
				star[i][j].clearActions();
				star[i][j].setVisible(false);
			}
		}
		active=false;
	}
}
