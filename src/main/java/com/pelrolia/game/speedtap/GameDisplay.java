/*
 * Score panel centred near the top of the world. It shows the current score in large digits, with
 * the record and the interval in small digits under their labels. It reads the static values in
 * GameStage on every draw, and update re-centres it after the viewport changes.
 */
package com.pelrolia.game.speedtap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.viewport.Viewport;

public class GameDisplay extends Actor implements Updateable
{
	private Numbers largeNumbers, smallNumbers;
	private BitmapFont font;
	private Texture texture;
	private Viewport viewport;
	private float topMargin;
	
	public GameDisplay(float topMargin, Viewport viewport)
	{
		this.viewport = viewport;
		this.topMargin = topMargin;
		
		largeNumbers = new Numbers(1f);
		smallNumbers = new Numbers(0.4f);
		font = new BitmapFont(Gdx.files.internal("arial24.fnt"));
		
		texture = new Texture(Gdx.files.internal("game_display.png"));
		
		// Centres horizontally: a 600 px panel in a 1280 px wide world gets x = 340.
		setX(viewport.getWorldWidth()/2-(texture.getWidth()/2));
		setY(viewport.getWorldHeight()-topMargin-texture.getHeight());
		
		System.out.println(viewport.getWorldWidth());
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
		
		batch.draw(texture, getX(), getY());
		
		// Draw score numbers
		largeNumbers.draw(batch, changeToString(GameStage.score), getX()+texture.getWidth()/2f-7.5f*16f, getY()+texture.getHeight()/2f-120/2);
		
		// Draw numbers on 2nd level
		font.draw(batch, "RECORD", getX()+95f-new GlyphLayout(font, "RECORD").width/2, getY()+texture.getHeight()-20f);
		// Each side column is centred 95 px in from its edge, and its digits start 48 px to the
		// left of that centre.
		smallNumbers.draw(batch, changeToString(GameStage.record), getX()+95-16f*3, getY()+texture.getHeight()-20f-80f);
		
		font.draw(batch, "INTERVAL", getX()+texture.getWidth()-95f-new GlyphLayout(font, "INTERVAL").width/2, getY()+texture.getHeight()-20f);
		// Mirror of the record column, measured from the right edge.
		smallNumbers.draw(batch, changeToString(GameStage.interval), getX()+texture.getWidth()-95-16f*3, getY()+texture.getHeight()-20f-80f);
	}

	@Override
	public void update()
	{
		setX(viewport.getWorldWidth()/2-(texture.getWidth()/2));
		setY(viewport.getWorldHeight()-topMargin-texture.getHeight());
	}
	
	/**
	 * Left-pads to three digits: 7 gives "007", 42 gives "042", and 1234 stays "1234".
	 */
	public String changeToString(int integer)
	{
		String result = "";
		if(integer < 10)
			result = "00"+integer;
		else if (integer < 100)
			result = "0"+integer;
		else
			result = ""+integer;
		return result;
	}

}
