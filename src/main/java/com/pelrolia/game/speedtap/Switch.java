package com.pelrolia.game.speedtap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;

public class Switch extends Actor implements Updateable {
    private Types type;										//colour or vibration switch
    private Viewport viewport;								//needed for update
    private float topMargin;								//margin to top of screen
    private TextureRegion[] textures;						//contains state on/off textures
    private boolean on;										//user on/off input
    private ClickListener cl;								//needed for checking if being pressed

    /**
     * x is the switch's horizontal center, and topMargin is the distance from the top of the
     * world. The image holds two equal frames side by side: the on frame on the left, the off
     * frame on the right.
     */
    public Switch(float x, float topMargin, Viewport viewport, Types typ) {
        //set viewport, top margin and use
        this.viewport = viewport;
        this.topMargin = topMargin;
        type = typ;
        //temporary texture hold, used to hold texture and used to later load to textureRegion array
        Texture tempImage = null; 
        //load textures accordingly
        if(type == Types.COLOR) {
            tempImage = new Texture( Gdx.files.internal("switch_color.png") );	
        } else if(type == Types.VIBRATE) {
            tempImage = new Texture( Gdx.files.internal("switch_vibrate.png") );
        }
        //set size and location
        setWidth(tempImage.getWidth()/2);
        setHeight(tempImage.getHeight());
        setX(x - getWidth()/2);
        setY(viewport.getWorldHeight()-getHeight()-topMargin);

        //create textureregion array to hold states
        textures = new TextureRegion[2];
        //load state on/off sprites
        for(int index=0; index<textures.length; index++) {
            // Frame index times the frame width gives the frame's left edge: 0 for on, width for
            // off.
            textures[index] = new TextureRegion(tempImage, 
                    (int)getWidth()*index, 
                    0, 
                    (int)getWidth(), 
                    (int)getHeight() );
        }
        //create click listener to check if being pressed against
        cl = new ClickListener();
        // This listener only tracks whether the pointer is over the switch, so panning off the
        // switch changes nothing.
        addListener(cl);
        addListener(new ActorGestureListener() {
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                // A horizontal move of more than 8 units in one pan event sets the state: left
                // turns it off, right turns it on. Smaller moves leave it unchanged.
                super.pan(event, x, y, deltaX, deltaY);
                //check if panning left, set correct state to disabled
                if(deltaX < -8 && cl.isOver()) {
                    switch(type) {
                        case COLOR:
                            SpeedTapMain.colors = false;						
                            break;
                        case VIBRATE:
                            SpeedTapMain.vibraOn = false;				
                            break;
                    }	
                } else if(deltaX > 8 && cl.isOver()) { //check if panning right, set correct state to enabled
                    switch(type) {
                        case COLOR:
                            SpeedTapMain.colors = true;							
                            break;
                        case VIBRATE:
                            SpeedTapMain.vibraOn = true;						
                            break;
                    }		
                }
            }

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                //switch correct state if tapping
                switch(type) {
                    case COLOR:
                        // A tap flips the shared flag whatever its current value.
                        SpeedTapMain.colors = !SpeedTapMain.colors;			
                        break;
                    case VIBRATE:
                        SpeedTapMain.vibraOn = !SpeedTapMain.vibraOn;				
                        break;
                }
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The state is read from the shared static flags on every draw, so changes made elsewhere
        // show on the next frame.
        super.draw(batch, parentAlpha);
        //Check if changes have been made outside class, update state accordingly
        if(type == Types.COLOR) {
            this.on = SpeedTapMain.colors;
        } else if(type == Types.VIBRATE) {
            this.on = SpeedTapMain.vibraOn;
        }
        //draw correct state sprite
        if(on) {
            batch.draw(textures[0], getX(), getY());
        } else {
            batch.draw(textures[1], getX(), getY());
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public enum Types { COLOR, VIBRATE };

    public Switch getThis() {
        return this;
    }

    /**
     * Keeps the switch pinned to the top edge after the world height changes on resize.
     */
    @Override
    public void update() {
        //update y position according to new viewport size
        setY(viewport.getWorldHeight()-getHeight()-topMargin);
    }
}
