/*
 * Builds the main menu inside a group on the shared stage and runs it once per frame through
 * Logic, which shows the background, advances the leaf effect, and then either lays out and polls
 * the buttons or handles the exit confirmation. Every screen change goes through the
 * SharedVariables instance `var`: a touched option sets `var.gamemode`, configures `var.positions`
 * and calls HideAll so that no menu actor stays visible over the next screen. The back button
 * starts the exit path, and while `gameexit` is set the menu is neither laid out nor polled.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

public class Menu
{
	/**
	 * The slots are fixed by index: 0 player vs player, 1 player vs CPU, 2 online play, 3 remove
	 * ads; checkMenuItems and drawMenuItems both rely on these indexes.
	 */
	private MenuOption	menuitem[];
	private static final int menuitemnum=4;
	public SharedVariables var;
	public ExitClass exitapp;

	// Game Variables
	private boolean			gameexit; // flag to show exit confirmation dialogue

	private Group		menugroup;
	private TouchImage 	googlebutton;
	private TouchImage 	soundon;
	private TouchImage 	soundoff;
	private TouchImage 	howto;
	private TouchImage 	privacy;

	// Menu use
	private Color 		fontcolor;
	private Color 		strokecolor;
	/**
	 * Both values are recomputed from the tile height on every drawMenuItems call, so they are
	 * never stale after a resize.
	 */
	private int ystep, ystart;

	private LeafEffect leaves;

	public Menu(SharedVariables v)
	{
		var=v;
		menuitem=new MenuOption[menuitemnum];
		int i;

		gameexit=false;

		menugroup=new Group();
		var.gamestage.addActor(menugroup);

		// The same button and slot show either the Google Plus icon or the GameCircle icon,
		// depending on the build flags.
		if (var.build.gamecircle==false) googlebutton=new TouchImage(var.file.gameatlas.findRegion("googleplus"),var.file.gameatlas.findRegion("white"),menugroup,var.cursor);
		else googlebutton=new TouchImage(var.file.gameatlas.findRegion("gamecircle"),var.file.gameatlas.findRegion("white"),menugroup,var.cursor);
		soundon=new TouchImage(var.file.gameatlas.findRegion("soundon"),var.file.gameatlas.findRegion("white"),menugroup,var.cursor);
		soundoff=new TouchImage(var.file.gameatlas.findRegion("soundoff"),var.file.gameatlas.findRegion("white"),menugroup,var.cursor);
		howto=new TouchImage(var.file.gameatlas.findRegion("howto"),var.file.gameatlas.findRegion("white"),menugroup,var.cursor);

		// Options Menu
		fontcolor=new Color(1f,1f,1f,1f);
		strokecolor=new Color(0.40784314f,0.21568628f,0.08627451f,1f);

		menuitem[0]=new MenuOption(var.file.gameatlas.findRegion("menutile"),var.lang.playervsplayer,var.file.mainfontatlas,var.file.gameatlas.findRegion("white"),menugroup,var.cursor);
		menuitem[1]=new MenuOption(var.file.gameatlas.findRegion("menutile"),var.lang.playervscpu,var.file.mainfontatlas,var.file.gameatlas.findRegion("white"),menugroup,var.cursor);
		menuitem[2]=new MenuOption(var.file.gameatlas.findRegion("menutile"),var.lang.playonline,var.file.mainfontatlas,var.file.gameatlas.findRegion("white"),menugroup,var.cursor);
		menuitem[3]=new MenuOption(var.file.gameatlas.findRegion("menutile"),var.lang.removeads,var.file.mainfontatlas,var.file.gameatlas.findRegion("white"),menugroup,var.cursor);
		for (i=0; i<menuitemnum; i++)
		{
			// setY subtracts fontfix, so a negative value raises the label; for a tile 100 high,
			// fontfix is -4 and the label sits 4 units higher.
			menuitem[i].fontfix=-(int)(menuitem[i].getHeight()*0.04f);
			menuitem[i].setZIndex(10);

			// Label offsets depend on `lang.standard`: 3 gives 0.09/-0.1, 4 gives 0.12/-0.1, and
			// any other value gives 0.08/-0.06.
			if (var.lang.standard!=3)
			{
				if (var.lang.standard==4)
				{
					menuitem[i].setAdjustX(0.12f);
					menuitem[i].setAdjustY(-0.1f);
				}
				else
				{
					menuitem[i].setAdjustX(0.08f);
					menuitem[i].setAdjustY(-0.06f);
				}
			}
			else
			{
				menuitem[i].setAdjustX(0.09f);
				menuitem[i].setAdjustY(-0.1f);
			}

			menuitem[i].setColor(fontcolor.r,fontcolor.g,fontcolor.b,fontcolor.a);
			menuitem[i].setStrokeColor(strokecolor.r,strokecolor.g,strokecolor.b,strokecolor.a);
		}

		leaves=new LeafEffect(var,var.effectgroup);

		privacy=new TouchImage(var.file.gameatlas.findRegion("privacy"),var.file.gameatlas.findRegion("white"),menugroup,var.cursor);
		// Anchors the privacy icon to the right edge with a margin of three quarters of its
		// height; with width 720 and a 64x64 icon, x = 720-48-64 = 608.
		privacy.setX((int)(var.width-privacy.getHeight()*0.75f)-privacy.getWidth());
	}

	private void checkMenuItems()
	{
		// Touches are acted on only while the menu is the active mode.
		if (var.gamemode==SharedVariables.mainmenu)
		{
			// These are separate ifs, not else-ifs, so more than one action could run in the same
			// frame if several buttons report a tap together.
			if (menuitem[0].touched()==true)
			{
				HideAll(true);
				var.gamemode=SharedVariables.game;
				var.positions.gametype=0;
				var.positions.clear();
				var.file.playSound("menu");
				var.adtime=System.currentTimeMillis();
				var.positions.showaiprefs=false;
			}

			if (menuitem[1].touched()==true)
			{
				HideAll(true);
				var.gamemode=SharedVariables.game;
				var.positions.gametype=1;
				var.positions.clear();
				// For the CPU game, `waitshowplayer` is held true only around this single update
				// call, and `showaiprefs` then opens the AI preference step.
				var.positions.waitshowplayer=true;
				var.positions.update();
				var.positions.showaiprefs=true;
				var.positions.waitshowplayer=false;
				var.adtime=System.currentTimeMillis();
			}

			if (menuitem[2].touched()==true)
			{
				// Online play starts only when the player is signed in; otherwise a login is
				// requested and the menu stays active.
				if (var.gameservices.getSignedInGPGS()==true)
				{
					HideAll(true);
					var.file.playSound("menu");

					var.gamemode=SharedVariables.game;
					var.positions.gametype=2;
					var.positions.clear();
					var.gameservices.findPartners();
					var.adtime=System.currentTimeMillis();
					var.positions.showaiprefs=false;
				}
				else var.gameservices.loginGPGS();
			}

			if (menuitem[3].touched()==true)
			{
				var.gameservices.buyItem("mancala");
				var.gameservices.setScreenName("Remove Ads");	// update on service
			}

			if (howto.touched()==true)
			{
				HideAll(true);
				var.gamemode=SharedVariables.game;
				var.positions.gametype=0;
				var.positions.clear();
				var.file.playSound("menu");
				var.adtime=System.currentTimeMillis();
				var.positions.tutorialmode=true;
				var.positions.tutorialsource=0;
			}

			// The two sound buttons share one position and only one of them is visible, so each
			// touch flips `enablesound`.
			if (soundon.touched()==true)
			{
				var.enablesound=false;
				var.file.playSound("sounds");
			}

			if (soundoff.touched()==true)
			{
				var.enablesound=true;
				var.file.playSound("sounds");
			}

			if (googlebutton.touched()==true)
			{
				if (var.build.googleplus==true)
				{
					if (var.gameservices.getSignedInGPGS()==true)
					{
						// The effects are kept running (false) because the next screen (the
						// game-services panel) is drawn over the same background.
						HideAll(false);
						var.googleplus.activate();
						var.gamemode=SharedVariables.gplus;
					}
					else var.gameservices.loginGPGS();
				}

				if (var.gameservices.getSignedInGPGS()==true && var.build.gamecircle==true) var.gameservices.getLeaderboardGPGS();
			}
		}
		else
		{
			// Polling still runs while another mode is active so that pending down/up flags are
			// consumed and cursor state is updated; otherwise a stale tap would fire when the menu
			// returns.
			menuitem[0].touched();
			menuitem[1].touched();
			menuitem[2].touched();
			menuitem[3].touched();
			soundon.touched();
			soundoff.touched();
			howto.touched();
		}
	}

	/**
	 * Runs every frame: it sets positions and visibility and also polls the privacy icon, which
	 * opens the localized privacy URL.
	 */
	private void drawMenuItems()
	{
		int nytop=0;
		int i, dyy;

		privacy.setVisible(true);
		if (privacy.touched()==true) Gdx.net.openURI(var.lang.privurl);

		// Worked numbers for height 1280 and tile height 100: ystart = 1080 and ystep = 118, then
		// ystart = 1080-118+175 = 1137, so the items sit at 1137, 1019, 901 and so on.
		ystart=(int)(var.height-menuitem[0].getHeight()*2f);
		ystep=(int)(menuitem[0].getHeight()*1.1875f);

		ystart=(int)(ystart-ystep+menuitem[0].getHeight()*1.75f);
		dyy=0;
		for (i=0; i<menuitemnum; i++)
		{
			menuitem[i].setX((var.width-menuitem[i].getWidth())/2);
			menuitem[i].setY(ystart-dyy);
			menuitem[i].setVisible(true);
			dyy=dyy+ystep;

			// Taking the step back out of a hidden item lets the following items close the gap.
			if (i==2)
			{
				if (var.build.googleplus==true && var.lang.enablemultiplayer==true && var.gameservices.isPlusAvailable()==true)
				{
					// okay to draw

				}
				else
				{
					dyy=dyy-ystep;
					menuitem[i].setVisible(false);
				}
			}

			if (i==3)
			{
				if (var.build.ads==false || var.showads==false)
				{
					dyy=dyy-ystep;
					menuitem[i].setVisible(false);
				}
			}
			menuitem[i].setZIndex(10);
		}

		// Item 3 also needs the `moregames` build flag to be shown.
		if (!var.build.moregames) menuitem[3].setVisible(false);
		if (!var.build.ads || !var.showads) menuitem[3].setVisible(false);

		// The right edge of the tiles; the side icons are centred in the strip between this edge
		// and the screen edge.
		nytop=menuitem[0].getX()+menuitem[0].getWidth();
		soundon.setX(nytop+(var.width-nytop-soundon.getWidth())/2);
		soundon.setY(menuitem[0].getY()+(menuitem[0].getHeight()-soundon.getHeight())/2);
		soundoff.setX(soundon.getX());
		soundoff.setY(soundon.getY());

		if (var.enablesound==true)
		{
			soundon.setVisible(true);
			soundoff.setVisible(false);
		}
		else
		{
			soundon.setVisible(false);
			soundoff.setVisible(true);
		}

		howto.setVisible(true);
		howto.setX(soundon.getX());
		howto.setY(menuitem[1].getY());

		// Places the privacy icon half an icon height below the how-to icon, while its x stays as
		// set in the constructor.
		privacy.setY(howto.getY()-howto.getHeight()/2);

		googlebutton.setX(soundon.getX());
		googlebutton.setY(menuitem[2].getY());

		// With Google Plus, the button also depends on the service reporting availability; the
		// GameCircle check comes last, so that build always shows it.
		if (var.build.googleplus==false && var.build.gamecircle==false) googlebutton.setVisible(false);
		else
		{
			if (var.build.googleplus==true)
			{
				if (var.gameservices.isPlusAvailable()==true) googlebutton.setVisible(true);
				else googlebutton.setVisible(false);
			}
			if (var.build.gamecircle==true) googlebutton.setVisible(true);
		}
	}

	public void showBackGround(boolean nshow)
	{
		int i;
		// Assumes `var.background` holds at least four actors.
		for (i=0; i<4; i++)
		{
			if (nshow==true) var.background[i].setVisible(true);
			else var.background[i].setVisible(false);
		}
	}

	public void doLeaves()
	{
		// The effect is set up again only after it has gone inactive, so a running effect keeps
		// its state from frame to frame.
		if (leaves.active==false) leaves.prepEffect((int)(var.width*1.35f),-(int)(var.width*0.125f),0,(int)(var.board[0].getHeight()*2.25f));
		leaves.update();
	}

	public void Logic()
	{
		showBackGround(true);
		doLeaves();

		// While the exit dialog is up, the menu is neither laid out nor polled, so only the
		// dialog's buttons respond.
		if (gameexit==false)
		{
			if (var.backbutton==true)
			{
				StartExit();
			}
			else
			{
				drawMenuItems();
				checkMenuItems();
			}
		}
		else if (gameexit==true) HandleExit();
	}

	private void HandleExit()
	{
		if (exitapp.ok.touched()==true)
		{
			Gdx.app.exit();
		}

		if (exitapp.reset.touched()==true)
		{
			gameexit=false;
			exitapp.setVisible(false);
			// Clearing `backbutton` stops the next Logic call from going straight back into
			// StartExit.
			var.backbutton=false;
			var.file.playSound("reset");
		}
	}

	private void StartExit()
	{
		// The confirmation dialog appears only when both the language setting and the ads state
		// allow it; otherwise the app exits at once.
		if (var.lang.exitad==true && var.showads==true)
		{
			gameexit=true;
			exitapp.setVisible(true);
		}
		else Gdx.app.exit();
	}

	/**
	 * Pass false to keep the leaf effect running when the next screen is drawn over the same
	 * background.
	 */
	public void HideAll(boolean cleareffects)
	{
		int i;
		for (i=0; i<menuitemnum; i++) menuitem[i].setVisible(false);
		showBackGround(false);
		soundon.setVisible(false);
		soundoff.setVisible(false);
		googlebutton.setVisible(false);
		howto.setVisible(false);

		exitapp.setVis(false);
		exitapp.onscreen=false;

		if (cleareffects==true) leaves.hideAll();

		privacy.setVisible(false);
	}
}
