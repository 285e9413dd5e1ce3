/*
 * Entry point that shows a centred splash image with a growing progress bar while assets load,
 * then hands every frame to MasterClass. render runs a three-step state machine in inSplash: 0
 * initialises and starts loading, 1 redraws the bar until loading reports done, 2 runs the game.
 * Pausing is tracked in the shared paused flag, set by lost focus or pause() and cleared by
 * regained focus or resume(); only the unpaused game state is drawn. The constructor must build
 * MasterClass and its shared state before create or render touch it.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

public class Mancala implements ApplicationListener {
    public static final String LOG = "Mancala";

    OrthographicCamera camera;
    MasterClass MainLoop;
    int SW, SH;
    float sw, sh;

    Stage splashStage;
    ScalingViewport viewport;
    SpriteBatch splashbatch;
    Image splashactor, splashbaractor;
    private boolean showingbanners = false;

    /**
     * 0 starts loading, 1 shows progress, 2 runs the game.
     */
    int inSplash;
    long starttime;
    long pausetime;

    float progress;

    Color splashbackgroundcolor = new Color(5/255f, 16/255f, 18/255f,1.0f);
    Color splashbarcolor = new Color(210/255f, 109/255f, 35/255f,1.0f);
    private IActivityRequestHandler myRequestHandler;
    private IBannerRequestHandler myBannerHandler;

	int deviceID;

    public Mancala( ActionResolver gameservices, IActivityRequestHandler handler, IBannerRequestHandler banner,
			GameLang lang, int deviceid)
    {
            myRequestHandler = handler;
            myBannerHandler = banner;
            this.deviceID = deviceid;

            MainLoop = new MasterClass();
            // Must run before var is used, since it creates the shared variables and files.
            MainLoop.setUpShared(deviceid);
            MainLoop.var.paused=false;
    		MainLoop.var.lang=lang;
    		MainLoop.var.gameservices=gameservices;
    }

    @Override
    public void create() {
    	inSplash=0;
		sw=Gdx.graphics.getWidth();
		sh=Gdx.graphics.getHeight();
		SW=(int) sw;
		SH=(int) sh;		
		camera = new OrthographicCamera(sw,sh);
		// Stretch scaling at window size keeps splash coordinates equal to screen pixels.
		viewport=new ScalingViewport(Scaling.stretch, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), camera);		
		viewport.update(Gdx.graphics.getWidth(),Gdx.graphics.getHeight(),true);
		splashbatch=new SpriteBatch();
		splashStage=new Stage(viewport,splashbatch);	
		
		MainLoop.file.loadSplash();
		splashactor=new Image(MainLoop.file.splashregion);
		splashactor.setOrigin(0.0f,0.0f);
		splashactor.setVisible(true);
		splashactor.setX(SW/2-splashactor.getWidth()/2);
		splashactor.setY(SH/2-splashactor.getHeight()/2);
		splashStage.addActor(splashactor);
    }

    @Override
    public void dispose() {
        if(MainLoop != null) MainLoop.CleanUp();
        
    }

    @Override
    public void render() {
        checkFocus();

        switch (inSplash)
        {
            case 0:
                    // Runs once, on the first frame after create, then falls into the progress
                    // step.
                    MainLoop.Init();
            		MainLoop.file.loadFiles();
                    inSplash++;
                    // falls through to show the first progress frame
            case 1:
                    progress = MainLoop.file.checkProgress();
                    // A value above 1 marks loading as finished; clamping keeps the bar no wider
                    // than the splash image.
                    if (progress>1) {
                    	inSplash++;
                    	progress=1;
                    }
                    // The bar is rebuilt every frame, so the previous one is removed to keep a
                    // single bar on the stage.
                    if (splashbaractor!=null) splashbaractor.remove();
            		splashbaractor=new Image(MainLoop.file.splashbarregion);
            		// For example progress 0.5 with a 400-pixel splash gives a 200-pixel bar.
            		splashbaractor.setWidth(progress*splashactor.getWidth());
            		splashbaractor.setVisible(true);
            		splashbaractor.setColor(splashbarcolor);
            		splashbaractor.setX(splashactor.getX());
            		// Sits two bar heights below the splash image's bottom edge.
            		splashbaractor.setY(splashactor.getY()-splashbaractor.getHeight()*2);
            		splashStage.addActor(splashbaractor);
            		Gdx.gl.glClearColor(splashbackgroundcolor.r, splashbackgroundcolor.g, splashbackgroundcolor.b, splashbackgroundcolor.a);
                    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
					splashStage.act(Gdx.graphics.getDeltaTime());
					splashStage.draw();
					splashbatch.begin();
					splashbatch.end();
					// Runs on the frame loading completes: the game classes are built and the
					// splash regions and batch are released, while the splash stage itself stays.
					if (inSplash==2) {
                        MainLoop.setupClasses();
                        MainLoop.file.splashregion.dispose();
                        MainLoop.file.splashbarregion.dispose();
                        splashbatch.dispose();
                    }
                    break;
            case 2:
                    // showmyad is set by MasterClass.showAd and cleared here, so the platform is
                    // asked once per request.
                    if (MainLoop.showmyad) {
                            myRequestHandler.showAds(true);
                            MainLoop.showmyad=false;
                    }

        			// The banner handler is called only when the wanted state changes.
        			if (MainLoop.var.showbanners!=showingbanners) {
        				showingbanners=MainLoop.var.showbanners;
        				myBannerHandler.showBanner(showingbanners);
        			}
        			if (!MainLoop.var.paused) MainLoop.Draw();

                    break;			
        }
    }

    private void checkFocus()
    {
        // Checked every frame before the state machine, so losing focus pauses before anything is
        // drawn.
        boolean currentFocus = MainLoop.var.gameservices.haveFocus();
            if(!currentFocus && !MainLoop.var.paused) {
                setPaused();
            }

        // Regaining focus clears the pause directly, without replaying sound as resume does.
        if(currentFocus && MainLoop.var.paused)
            MainLoop.var.paused = false;

    }

    @Override
    public void resize(int width, int height) {
        // Runs in every state; the splash is re-centred only after the bar exists.
        MainLoop.rotate();
        splashStage.getViewport().update(width,height,false);
        camera.setToOrtho(false, width, height);
        camera.position.set(width/2, height/2, 0);
        camera.update();
        
        if (splashbaractor!=null && splashactor!=null) {
        	splashactor.setX(width/2-splashactor.getWidth()/2);
        	splashactor.setY(height/2-splashactor.getHeight()/2);
        	splashbaractor.setX(splashactor.getX());
        	splashbaractor.setY(splashactor.getY()-splashbaractor.getHeight()*2);
        }
    }


    @Override
    public void pause() {
    	if(MainLoop != null) {
	        setPaused();
    	}
    }

    private void setPaused() {
        // Saving preferences and stopping sound happen only on the transition into pause, not on
        // repeated calls.
        if (!MainLoop.var.paused) {
	        pausetime = System.currentTimeMillis();
            if (MainLoop != null) {
            	MainLoop.var.savePrefs(true);
            	MainLoop.file.stopAllSound();
                if (MainLoop.file.winner!=null) MainLoop.file.winner.stop();
            }
        }
    	MainLoop.var.paused = true;
    }

    @Override
    public void resume()
    {
    	if (MainLoop!=null) {
	        MainLoop.var.paused = false;
	        if (MainLoop.var!=null && MainLoop.var.positions!=null) {
		        // Restarts the cheering sound only if a game exists, it was cheering and sound is
		        // on.
		        if (MainLoop.var.positions.cheering && MainLoop.var.enablesound) {
		            MainLoop.var.file.winner.play();
			        	}
	        }
    	}
    }
}
