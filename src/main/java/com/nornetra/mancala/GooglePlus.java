/*
 * Shows a pop-up panel of game-services actions: three icon-and-label rows for sign-out,
 * achievements and leaderboard, plus a main-menu button. activate checks sign-in and build flags
 * and plays a scale-in animation. While active, Logic runs each frame, laying the panel out over
 * the top of board[0] and then polling touches. Touches open the services or start sign-in.
 * Leaving through sign-out, the main-menu button or the back button hides everything and sets
 * SharedVariables.gamemode to the main menu.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class GooglePlus {
	private Group group;
	public SharedVariables var;
	public boolean active;

	private static final int googleitems=3;
	/**
	 * Indexes match for icons and labels: 0 sign-out, 1 achievements, 2 leaderboard.
	 */
	private TouchImage[] googleplusimages=new TouchImage[googleitems];	
	private MenuOption[] googleplustext=new MenuOption[googleitems];
	private MenuOption mainmenu;
	
	private Image gpanel;

	public GooglePlus(SharedVariables mydata){
		var=mydata;
		group=new Group();	
		var.gamestage.addActor(group);
		
		gpanel=new Image(var.file.gameatlas.findRegion("gpluspanel"));
		gpanel.setVisible(false);
		gpanel.setZIndex(5);
		group.addActor(gpanel);		
		
		googleplusimages[2]=new TouchImage(var.file.gameatlas.findRegion("leaderboard"),var.file.gameatlas.findRegion("white"),group,var.cursor);
		googleplusimages[1]=new TouchImage(var.file.gameatlas.findRegion("achievements"),var.file.gameatlas.findRegion("white"),group,var.cursor);
		googleplusimages[0]=new TouchImage(var.file.gameatlas.findRegion("signout"),var.file.gameatlas.findRegion("white"),group,var.cursor);

		googleplustext[2]=new MenuOption(var.file.gameatlas.findRegion("gtextbg"),var.lang.leaderboard,var.file.mainfontatlas,var.file.gameatlas.findRegion("white"),group,var.cursor);
		googleplustext[2].setVisible(false);
		googleplustext[1]=new MenuOption(var.file.gameatlas.findRegion("gtextbg"),var.lang.achievements,var.file.mainfontatlas,var.file.gameatlas.findRegion("white"),group,var.cursor);
		googleplustext[1].setVisible(false);
		googleplustext[0]=new MenuOption(var.file.gameatlas.findRegion("gtextbg"),var.lang.signout,var.file.mainfontatlas,var.file.gameatlas.findRegion("white"),group,var.cursor);
		googleplustext[0].setVisible(false);
		
		for(int i=0;i<googleitems;i++){
			// Standard 3 and the default give the same offsets; only standard 4 moves labels
			// further right.
			if(var.lang.standard==3){			
				googleplustext[i].setAdjustX(0.08f);
				googleplustext[i].setAdjustY(-0.07f);	
			}
			else if(var.lang.standard==4){			
				googleplustext[i].setAdjustX(0.11f);
				googleplustext[i].setAdjustY(-0.07f);
			}
			else{
				googleplustext[i].setAdjustX(0.08f);
				googleplustext[i].setAdjustY(-0.07f);
			}
			googleplustext[i].setZIndex(15);
			// Shifts each label's text by 15% of its height, negated.
			googleplustext[i].fontfix=(int) -(googleplustext[i].label.getHeight()*0.15f);
			googleplustext[i].setColor(1,1,1,1);
			googleplustext[i].setStrokeColor(0.40784314f,0.21568628f,0.08627451f,1);				
		}
		
		mainmenu=new MenuOption(var.file.gameatlas.findRegion("gmainmenubg"),var.lang.mainmenu,var.file.mainfontatlas,var.file.gameatlas.findRegion("white"),group,var.cursor);
		mainmenu.setZIndex(115);
		mainmenu.fontfix=(int) -(mainmenu.label.getHeight()*0.1f);
		if(var.lang.standard==3){				
			mainmenu.setAdjustX(0.08f);
			mainmenu.setAdjustY(-0.08f);
		}
		else if(var.lang.standard==4){			
			mainmenu.setAdjustX(0.11f);
			mainmenu.setAdjustY(-0.08f);
		}
		else{
			mainmenu.setAdjustX(0.08f);
			mainmenu.setAdjustY(-0.06f);
		}
		mainmenu.setVisible(false);
		mainmenu.setColor(0.98039216f,1,0.6784314f,1);
		mainmenu.setStrokeColor(0.40784314f,0.21568628f,0.08627451f,1);
		
		// Stays inactive until activate succeeds.
		active=false;
	}	

	public void activate(){
		//google+
		if(var.gameservices.getSignedInGPGS()==true && var.build.gamecircle==true){
			var.gameservices.getLeaderboardGPGS();
		}
		
		if(var.gameservices.getSignedInGPGS()==true && var.build.googleplus==true){
			active=true;
			var.file.playSound("focusup");
			
			group.setX(0);
			group.setY(0);			
			// Scales around the screen centre so the panel grows outward from the middle with an
			// elastic finish.
			group.setOrigin(var.width/2,var.height/2);
			group.setScale(SharedVariables.popupscaleinitial,SharedVariables.popupscaleinitial);
			group.addAction(Actions.scaleTo(1,1,SharedVariables.popuptime,Interpolation.elasticOut));
		}
	}

	public void Logic(){
		// Layout runs before the touch checks so they test this frame's positions.
		ShowPanel();
		CheckGPlus();
	}

	private void ShowPanel(){
		int gplusx=(int) ((var.width/2) - (gpanel.getWidth()/2f));
		// Works out to board top plus half the panel height; with the panel placed at gplusy minus
		// its height, it sits centred on board[0]'s top edge.
		int gplusy=(int) (var.board[0].getY()+(var.board[0].getHeight()-(gpanel.getHeight()/2f))+gpanel.getHeight()) ;

		gpanel.setX(gplusx);
		gpanel.setY(gplusy - gpanel.getHeight());
		gpanel.setVisible(true);

		int x=(int) (gplusx+((gpanel.getWidth()*0.079f)));
		// A quarter of the height the icon leaves free, halved and scaled by 0.75, then by 1.19
		// below; rows sit 2*ydiff apart with index 0 lowest.
		float ydiff=( (gpanel.getHeight()-googleplusimages[0].getHeight())/4f)/2f*0.75f;
		int y=(int) (gplusy+ydiff-(gpanel.getHeight()*0.785f));

		// Depends on gpanel's Y having been set just above.
		mainmenu.setY( (int) (  gpanel.getY() + mainmenu.getHeight()*0.55f  ) );
		mainmenu.setVisible(true);
		
		ydiff=ydiff*1.19f;
		for(int i=0;i<googleitems;i++){
			googleplusimages[i].setX(x);
			googleplusimages[i].setVisible(true);

			// The 0.96 factor lets each label overlap its icon slightly.
			googleplustext[i].setX((int) (googleplusimages[i].getX()+googleplusimages[i].getWidth()*0.96f));
			googleplustext[i].setY( (int) (y+(i*ydiff*2)+((googleplusimages[i].getHeight()-googleplustext[i].getHeight())/2)) );

			googleplustext[i].setVisible(true);
			
			// Aligns each icon's top with its label's top.
			googleplusimages[i].setY(googleplustext[i].getY()+googleplustext[i].getHeight()-googleplusimages[i].getHeight() );
		}
		// Lines the main-menu button up with the sign-out label.
		mainmenu.setX(googleplustext[0].getX());
		mainmenu.setVisible(true);		
	}

	private void CheckGPlus(){
		if(googleplusimages[2].touched() || googleplustext[2].touched()){
			var.file.playSound("menu");
			// When not signed in, this falls back to a sign-in request.
			if(var.gameservices.getSignedInGPGS()==true){
				var.gameservices.getLeaderboardGPGS();
				var.gameservices.setScreenName("Leaderboard");
			}
			else{
				var.gameservices.loginGPGS();
			}
		}
		if(googleplusimages[1].touched() || googleplustext[1].touched()){
			var.file.playSound("menu");
			if(var.gameservices.getSignedInGPGS()==true){
				var.gameservices.getAchievementsGPGS();
				var.gameservices.setScreenName("Achievements");
			}
			else{
				var.gameservices.loginGPGS();
			}
		}
		// Sign-out also closes the panel and returns to the main menu, even if the player was not
		// signed in.
		if(googleplusimages[0].touched() || googleplustext[0].touched()){
			var.file.playSound("menu");
			if(var.gameservices.getSignedInGPGS()==true){
				var.gameservices.logoutGPGS();
			}
			active=false;			
			HideAll();
			var.gamemode=SharedVariables.mainmenu;								
		}
		// The back flag is cleared after use so the next frame doesn't act on it again.
		if(mainmenu.touched() || var.backbutton==true){
			var.file.playSound("ok");
			active=false;			
			HideAll();
			var.gamemode=SharedVariables.mainmenu;
			if(var.backbutton==true){
				var.backbutton=false;
			}
		}		
	}

	private void HideAll(){
		gpanel.setVisible(false);
		for(int i=0;i<googleitems;i++){
			googleplusimages[i].setVisible(false);
			googleplustext[i].setVisible(false);
		}
		mainmenu.setVisible(false);
	}	
}
