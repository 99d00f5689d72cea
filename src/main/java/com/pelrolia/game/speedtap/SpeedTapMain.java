package com.pelrolia.game.speedtap;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class SpeedTapMain extends ApplicationAdapter {

    private GameStage game;                       //main game stage
    public static float screenWidth = 1280;       //virtual screen width
    public static float screenHeight = 0;         //virtual screen height
    public static boolean vibraOn = true;         //has vibra been turned on, ui state
    public static boolean colors = true;          //are colours on, ui state
    private Stage currentStage;                   //current stage
    public enum Stages { GAME}; 

    private ActionResolver activityHandler;

    public SpeedTapMain() {

    }

    /**
     * With the no-argument constructor the handler stays null, and every platform call below
     * checks for that.
     */
    public SpeedTapMain(ActionResolver adHandler) {
        activityHandler = adHandler;
    }

    /**
     * Calling resize here sets screenHeight and the viewport before the first render.
     */
    @Override
    public void create() {
        //create stage
        game = new GameStage(this, new ExtendViewport(screenWidth, 640, screenWidth, 1280));
        //set current stage and its input control
        currentStage = game;					
        // Only the current stage receives input, so changing stages must also reset the input
        // processor.
        Gdx.input.setInputProcessor(currentStage);	
        
        //setup virtual screen height and stage accordingly
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void resize(int width, int height) {
        // The virtual width stays fixed at 1280 and the height follows the window's aspect ratio.
        // For example, a 1080x1920 window gives a screenHeight of 1280*1920/1080, about 2275.6.
        super.resize(width, height);
        //set virtual screen height and update stage
        screenHeight = screenWidth * ((float)height / width);
        // The current stage must implement Updateable or the cast below throws. Centering the
        // camera keeps world (0,0) at the bottom-left corner.
        currentStage.getViewport().update(width, height, true);
        ((Updateable)currentStage).update();
    }

    @Override
    public void render () {
        //clear screen and act and draw
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        currentStage.act(Gdx.graphics.getDeltaTime());
        currentStage.draw();
    }
    
    //ui state stuff
    public void showInterstitial() {
        // Interstitials appear only between games. Banners also wait until the tutorial is done.
        if( activityHandler!=null && !game.gameIsRunning ) {
            activityHandler.showInterstitial();
        }
    }

    public void showBanner() {
        if( activityHandler!=null && !game.gameIsRunning && !game.showTutorial) {
            activityHandler.showBanner();
        }
    }

    public void hideBanner() {
        if( activityHandler!=null ) {
            activityHandler.hideBanner();
        }
    }

    public void submitScore(int score) {
        if( activityHandler!=null ) {
            activityHandler.submitScore(score);
            unlockAchievements(score);
        }
    }

    public void showLeaderboard() {
        if( activityHandler!=null ) {
            activityHandler.showLeaderboard();
        }
    }

    public void showAchievements() {
        if( activityHandler!=null ) {
            activityHandler.showAchievements();
        }
    }

    /**
     * Each threshold is checked on its own, so one score unlocks every lower achievement too. For
     * example, 165 unlocks the four thresholds up to 160.
     */
    public void unlockAchievements(int score) {
        if(score >= 60) {
            activityHandler.unlockAchievement("CgkImc6-zpgKEAIQBw");
        }

        if(score >= 100) {
            activityHandler.unlockAchievement("CgkImc6-zpgKEAIQAg");
        }

        if(score >= 130) {
            activityHandler.unlockAchievement("CgkImc6-zpgKEAIQBg");
        }

        if(score >= 160) {
            activityHandler.unlockAchievement("CgkImc6-zpgKEAIQBQ");
        }

        if(score >= 180) {
            activityHandler.unlockAchievement("CgkImc6-zpgKEAIQBA");
        }

        if(score >= 200) {
            activityHandler.unlockAchievement("CgkImc6-zpgKEAIQAw");
        }
    }

    public void share() {
        if( activityHandler!=null ) {
            activityHandler.share();
        }
    }

    /**
     * Every call with this name reads the same local store.
     */
    public Preferences getPreferences() {
        //get device specific high score preferences (stored locally on device)
        return Gdx.app.getPreferences("deviceHighscore");
    }
}
