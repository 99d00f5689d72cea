/*
 * One of the four coloured pads the player taps. It cuts a lit and an idle frame from its colour
 * sheet and from a shared white sheet, and draws from one or the other according to the global
 * colors flag. On touch-down it vibrates if vibration is enabled and hands itself to
 * GameStage.gameButtonPressed.
 */
package com.pelrolia.game.speedtap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class GameButton extends Actor implements Updateable
{
	private Types type;
	private TextureRegion[] textures;
	private TextureRegion[] texturesWhite;
	private int currentTexture;
	
	public GameButton(float x, float y, Types type)
	{	
		setPosition(x,y);
		
		// Fixed 320 by 320 size; the frame cutting below relies on each sheet being two 320 px
		// frames wide.
		setWidth(320);
		setHeight(320);
		
		setBounds(x, y, getWidth(), getHeight());
		
		this.type = type;
		
		textures = new TextureRegion[2];
		texturesWhite = new TextureRegion[2];
		Texture tempImage = null;
		if(type == Types.RED)
			tempImage = new Texture(Gdx.files.internal("button_red.png"));
		else if(type == Types.BLUE)
			tempImage = new Texture(Gdx.files.internal("button_blue.png"));
		else if(type == Types.YELLOW)
			tempImage = new Texture(Gdx.files.internal("button_yellow.png"));
		else if(type == Types.GREEN)
			tempImage = new Texture(Gdx.files.internal("button_green.png"));
        for (int i = 0; i < textures.length; i++)
        {
            textures[i] = new TextureRegion(tempImage,(int)getWidth()*i,0,(int)getWidth(),(int)getHeight());
        }
        
        tempImage = new Texture(Gdx.files.internal("button_white.png"));
        for (int i = 0; i < textures.length; i++)
        {
            texturesWhite[i] = new TextureRegion(tempImage,(int)getWidth()*i,0,(int)getWidth(),(int)getHeight());
        }
		
        // Starts on frame 1, the frame GameStage gives idle pads; GameStage sets 0 on the pad it
        // lights.
        currentTexture = 1;
        
		addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				if(SpeedTapMain.vibraOn){
					Gdx.input.cancelVibrate();
					Gdx.input.vibrate(50);
				}
				((GameStage)getStage()).gameButtonPressed(getThis());
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	
	public GameButton getThis()
	{
		return this;
	}
	
	public enum Types
	{
		RED,
		GREEN,
		BLUE,
		YELLOW
	}
	
	public void setFrame(int frame)
	{
		currentTexture = frame;
	}
	
	public Types getType()
	{
		return type;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
		// Both arrays are indexed by the same frame number, so turning colors off keeps the lit or
		// idle state.
		if(SpeedTapMain.colors)
			batch.draw(textures[currentTexture], this.getX(), this.getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		else
			batch.draw(texturesWhite[currentTexture], this.getX(), this.getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}

	@Override
	public void act(float delta) 
	{
		super.act(delta);
	}

	@Override
	public void update()
	{

	}
}
