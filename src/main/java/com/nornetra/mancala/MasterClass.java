/*
 * Owns the shared variables and files and drives the game each frame. setUpShared must come first
 * and links the two objects both ways; Init then sets up input, the sprite batch and the screen,
 * and setupClasses, run once assets have loaded, builds the common UI, the cursor and saved
 * preferences. Draw runs every unpaused frame: it may schedule an interstitial, reports screen
 * changes, checks purchases, handles online invitations, runs the logic for the current mode and
 * finally clears and draws the game stage.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class MasterClass {	
	
	public SharedVariables var;
	public SharedFiles file;

    /**
     * Interstitial attempts so far, capped by lang.maxinterstitials.
     */
    public int adcount;
    /**
     * Read and cleared by Mancala.render, which asks the platform to show the ad.
     */
    public boolean showmyad;
	
	public MasterClass() {

	}
	
	public void setUpShared(int deviceID) {
		var=new SharedVariables(deviceID);
		file=new SharedFiles();
		var.file=file;
		file.var=var;
	}
	
	public void Init() {

        showmyad=false;
        adcount=0;

		// Starting the timer here makes the first interstitial wait a full delay.
		var.adtime=System.currentTimeMillis();
		var.backbutton=false;
		var.setupKeys();

		var.gamepad=new GameController(0,var.cursor,var);
		var.gamepad.setConfig(var.build);
		Gdx.input.setInputProcessor(var.gamestage);
		Gdx.input.setCatchBackKey(true);
	
		var.spritebatch=new SpriteBatch();
		var.screenSetUp();
		// When set, a camera of width by screenheight, centred, replaces the stage viewport's
		// camera.
		if (var.screenresize) {
			var.camera=new OrthographicCamera(var.width, var.screenheight);
			var.camera.position.set(var.width/2, var.screenheight/2, 0);
	        var.gamestage.getViewport().setCamera(var.camera);		
		}	
	}
	
	public void setupClasses() {
		
		var.setupCommon();
		var.continueSetupCommon();
		
		var.cursorlayer=new Group();
		var.gamestage.addActor(var.cursorlayer);
        var.cursor.setImage(file.gameatlas.findRegion("cursor"),var.cursorlayer);
		// For example a height of 800 gives a speed of 520.
		var.cursor.setSpeed(var.height*0.65f);
		
		var.loadPrefs();
		var.checkLoadData();
    	if (!var.gameservices.isPlusAvailable()) var.build.googleplus=false;    		

	}	
	
	/**
	 * Each request is consumed: ingamead ends false whether or not an ad shows. With
	 * interstitialdelay 60, at least 60000 ms must pass since adtime; adtime is reset whenever
	 * that delay has passed, and adcount rises even when ads are off, so the cap applies either
	 * way.
	 */
	public void showAd() {
        if (var.ingamead && !var.firsttimenoads) {
            if (System.currentTimeMillis()-var.adtime>var.lang.interstitialdelay*1000) {
                var.adtime=System.currentTimeMillis();
                if (adcount<var.lang.maxinterstitials) {
                        if (var.showads && var.build.ads) {
                                var.lang.showingad=true;
                                var.showBoard(false);
                                showmyad=true;
                                var.gameservices.setScreenName("InterStitial");
                        } else var.lang.showingad=false;
                        adcount++;
                }
            }
        }
        var.ingamead=false;
	}	
	
	//checks if avatar name is supported
	public boolean nameSupported(String name) {
		// Null or empty fails; otherwise every character must appear in allowedchar, so "Ann-2"
		// passes and "Ann_2" fails. The scan continues after a failure.
		boolean supported=true;
		String allowedchar=" ()!'$.,ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789Æabcdefghijklmnopqrstuvwxyz+%%?Øøåæáéíóàùèúäüöçãôêõ-:¿¡ñœ";		
		if (name==null) supported=false;
		else if (name.length()==0) supported=false;
		else {
			for (int i=0;i<name.length();i++) {
				boolean issupported=false;
				for (int j=0;j<allowedchar.length();j++) {
					if (name.charAt(i)==allowedchar.charAt(j)) issupported=true;
				}
				if (issupported==false) supported=false;
			}
		}
		return supported;
	}	
	
	public void checkOnlinePlay() {
		var.onlinestatus=var.gameservices.checkOnlineStatus();
		
		// A null status means no server connection and is replaced by a fresh status object.
		if (var.onlinestatus==null) var.onlinestatus=new OnlineStatus(); //no connection to server
		else {
			
			//accepted invitation outside an online game
			if (var.gamemode!=SharedVariables.game && var.onlinestatus.invited && var.positions!=null) {
				// Cleared so the accepted invitation is handled only once; gametype 2 is the
				// online game, as setScreenName shows.
				var.onlinestatus.invited=false;
				var.gamemode=SharedVariables.game;
				var.positions.gametype=2;
				var.menu.HideAll(true);				}			
		}
			
		//pending invitation - when not already in an online game
		if (!((var.gamemode==SharedVariables.game) && (var.positions.gametype==2)) && var.onlinestatus.pendinginvitation) {
			// The first frame sets the text and shows the box; later frames poll its two buttons.
			if (!var.invitedbyname.onscreen) {
				if (nameSupported(var.onlinestatus.invitename)) var.invitedbyname.setText(var.lang.invitationreceived+"|"+var.lang.playername+" : "+var.onlinestatus.invitename+"|"+var.lang.acceptinvitation); 
				else {
					// Without a usable name the message omits it and depends on whether a game is
					// running.
					if (var.gamemode==SharedVariables.game) var.invitedbyname.setText(var.lang.invitationreceived+"|"+var.lang.viewinvitationingame); 
					else var.invitedbyname.setText(var.lang.invitationreceived+"|"+var.lang.viewinvitation); 
				}
				var.invitedbyname.setVisible(true);
			} else {
				if (var.invitedbyname.reset.touched()) {		//decline invitation
					var.file.playSound("reset");
					var.onlinestatus.pendinginvitation=false;
					var.invitedbyname.setVisible(false);
					var.gameservices.handleInvitation(false,"decline");
				}
				if (var.invitedbyname.ok.touched()) {
					var.file.playSound("ok");
					var.onlinestatus.pendinginvitation=false;
					var.invitedbyname.setVisible(false);
					// With an unsupported name, false and "viewinvite" are passed instead of the
					// invitation id.
					if (nameSupported(var.onlinestatus.invitename)) var.gameservices.handleInvitation(true,var.onlinestatus.inviteid);
					else var.gameservices.handleInvitation(false,"viewinvite");
					var.onlinestatus.invited=false;
					var.gamemode=SharedVariables.game;
					var.positions.gametype=2;
					// Positions are cleared so the online game starts from an empty board.
					var.positions.clear();
					var.menu.HideAll(true);
				}
			}
		}			
	}
	
	public void setScreenName() {
		// The screen name is reported only when the mode changes.
		if (var.gamemode!=var.lastscreen) {
    		var.lastscreen=var.gamemode;
    		switch (var.lastscreen) {
    			case SharedVariables.mainmenu: var.gameservices.setScreenName("Main Menu");
    					break;
    			case SharedVariables.game: if (var.positions.gametype==0) var.gameservices.setScreenName("Local Game");
    					if (var.positions.gametype==2) var.gameservices.setScreenName("Online Game");
    					if (var.positions.gametype==1) var.gameservices.setScreenName("AI Game");
    					break;
    			case SharedVariables.gplus: var.gameservices.setScreenName("Google Plus");
    					break;
    		}
		}
	}
	

    public void Draw() {

        // Run first so a new interstitial sets showingad and hides the board in this same frame.
        if (var.ingamead) showAd();
        
    	setScreenName();
    	var.cursor.show();
    	var.checkPurchases();
    	checkOnlinePlay();
    	if (var.lang.showingad) {
	        var.showBoard(false);
	        var.menu.showBackGround(false);
    	}    	
        
        // The main menu has banners while ads are on; the game board has none.
        // Both are skipped while an interstitial shows.
        if (var.gamemode==SharedVariables.mainmenu && !var.lang.showingad) {
        	var.showbanners=var.showads;
        	var.showBoard(false);
        	var.menu.Logic();
        }
        
        if (var.gamemode==SharedVariables.game && ! var.lang.showingad) {
        	var.showbanners=false;
        	var.showBoard(true);
    		var.positions.update();
        }
        
         // Unlike the other modes, this runs even while an interstitial shows.
         if (var.gamemode==SharedVariables.gplus) {
            var.showBoard(false);
            var.menu.showBackGround(true);
            var.googleplus.Logic();
            var.menu.doLeaves();
        }
         
		if (var.camera!=null) var.camera.update();
		 
        Gdx.gl.glClearColor(0, 0, 0, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		var.gamestage.act(Gdx.graphics.getDeltaTime());
		var.gamestage.draw();
		var.spritebatch.begin();
		var.spritebatch.end();
		
		// The banner type depends on whether either exit dialog is on screen.
		var.gameservices.setBannerType(var.exitgame.onscreen || var.menu.exitapp.onscreen);
	}
	
	public void rotate() {
		var.rotate();
	}

	/**
	 * Releases the stage, sprite batch and loaded files.
	 */
	public void CleanUp() {	
		var.gamestage.dispose();
		var.spritebatch.dispose();
		file.cleanUp();
		
	}	
	
}
