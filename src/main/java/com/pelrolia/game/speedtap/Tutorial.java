package com.pelrolia.game.speedtap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * A three-page overlay that advances one page per click and hides itself after the last page.
 */
public class Tutorial extends Actor implements Updateable {
        
        //textures, to be displayed when current texture changes (passage of tutorial)
        private Texture tut1;
        private Texture tut2;
        private Texture tut3;
        //what texture is displayed currently, set in keeping state of tutorial
        private int current;
        //viewport, used to set size accordingly and update
        private Viewport viewport;
        
        public Tutorial(Viewport viewport) {
                super();
                //set viewport and original size
                this.viewport = viewport;
                // The bounds cover the whole world as it is at construction, so a click anywhere
                // on it advances the tutorial.
                setBounds(0, 0, viewport.getWorldWidth(), viewport.getWorldHeight());
                //add click listener to be used to change state
                addListener( 
                        new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x,
                                                float y) {
                                        // current runs from 1 to 3. A click on page 3 hides the
                                        // overlay, clears the stage's flag and saves the choice.
                                        // The cast requires this actor to be on a GameStage.
                                        super.clicked(event, x, y);
                                        //if current state isn't last one, move to next one, otherwise disable (when last state is tapped)
                                        if(current<3) {
                                                current++;
                                        } else {
                                                setVisible(false);
                                                ((GameStage)getStage()).showTutorial = false;
                                                //store to memory that finished, not to be repeated again
                                                Preferences pref = Gdx.app.getPreferences("settings");
                                                // Flushing writes the setting to storage so the
                                                // tutorial stays off on later launches.
                                                pref.putBoolean("showTutorial", false);
                                                pref.flush();
                                                //hidden for good, so its pages are no longer needed
                                                tut1.dispose();
                                                tut2.dispose();
                                                tut3.dispose();
                                        }
                                }
                        }
                );
                //load textures
                tut1 = new Texture(Gdx.files.internal("tut1.png"));
                tut2 = new Texture(Gdx.files.internal("tut2.png"));
                tut3 = new Texture(Gdx.files.internal("tut3.png"));
                //set starting state
                current = 1;
        }
        
        @Override
        public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
                //check and draw correct state graphics
                switch(current) {
                case 1:
                        // Pages 1 and 3 are drawn against the top edge and page 2 against the
                        // bottom.
                        batch.draw(tut1, 0, viewport.getWorldHeight()-tut1.getHeight());
                        break;
                case 2:
                        batch.draw(tut2, 0, 0);
                        break;
                case 3:
                        batch.draw(tut3, 0, viewport.getWorldHeight()-tut3.getHeight());
                        break;
                }
        }
        
        //implement updateable
        @Override
        public void update() {

        }
}
