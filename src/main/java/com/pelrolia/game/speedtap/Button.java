/*
 * Menu button actor that loads a two-frame sprite sheet chosen by its type. It draws the
 * right-hand frame while the pointer is over it and the left-hand frame otherwise. Clicks are
 * reported to the owning GameStage through buttonPressed. Buttons built with a viewport keep a
 * fixed distance from the top of the world, recomputed each time the stage calls update; buttons
 * built with an absolute y stay where they were placed.
 */
package com.pelrolia.game.speedtap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;

public class Button extends Actor implements Updateable
{
	private Types type;
	private ClickListener cl;
	private TextureRegion[] textures;
	private Viewport viewport;
	private float topMargin;
	
	public Button(float x, float topMargin, Viewport viewport, Types type)
	{
		// topMargin counts down from the top of the world to the button's top edge; update()
		// anchors from it now that the height is known, and again when the viewport height changes.
		this(x, viewport.getWorldHeight()-topMargin, type);
		this.viewport = viewport;
		this.topMargin = topMargin;
		update();
	}
	
	public Button(float x, float y, Types type)
	{
		Texture tempImage = null;
		switch(type)
		{
			case START:
				tempImage = new Texture(Gdx.files.internal("button_start.png"));
				break;
			case LEADERBOARDS:
				tempImage = new Texture(Gdx.files.internal("button_leaderboard.png"));
				break;
			case HELP:
				tempImage = new Texture(Gdx.files.internal("button_share.png"));
				break;
			case ABOUT:
				tempImage = new Texture(Gdx.files.internal("button_share.png"));
				break;
			case SHARE:
				tempImage = new Texture(Gdx.files.internal("button_share.png"));
				break;
			case ACHIEVEMENTS:
				tempImage = new Texture(Gdx.files.internal("button_achievements.png"));
				break;
		}
		
		setPosition(x,y);
		
		// The sheet holds two frames side by side, so the actor is half as wide as the image and
		// as tall as it.
		setWidth(tempImage.getWidth()/2);
		setHeight(tempImage.getHeight());
		
		this.type = type;
		
		setTouchable(Touchable.enabled);
		textures = new TextureRegion[2];
        for (int i = 0; i < textures.length; i++)
        {
            // Frame i starts at x = width*i: for a 400 px sheet, frame 0 covers 0 to 199 and frame
            // 1 covers 200 to 399.
            textures[i] = new TextureRegion(tempImage,(int)getWidth()*i,0,(int)getWidth(),(int)getHeight());
        }
		
		cl = new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// The cast that follows requires the button to sit on a GameStage; on any other
				// stage a click throws ClassCastException.
				super.clicked(event, x, y);
				((GameStage)getStage()).buttonPressed(getThis());
			}
		};
		addListener(cl);
	}
	
	public Button getThis()
	{
		return this;
	}
	
	public enum Types
	{
		START,
		LEADERBOARDS,
		HELP,
		ABOUT,
		SHARE,
		ACHIEVEMENTS,
	}
	
	public Types getType()
	{
		return type;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
		// The highlighted frame is chosen while the listener reports the pointer over the button.
		if(cl.isOver())
			batch.draw(textures[1], this.getX(), this.getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		else
			batch.draw(textures[0], this.getX(), this.getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}

	@Override
	public void act(float delta) 
	{
		super.act(delta);
	}

	@Override
	public void update()
	{
		if(viewport != null)
			setY(viewport.getWorldHeight()-getHeight()-topMargin);
	}
}
