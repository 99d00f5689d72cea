package com.pelrolia.game.speedtap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Draws digit strings from numbers.png, a strip of ten equal glyphs for 0 to 9.
 */
public class Numbers
{
	private TextureRegion[] numbers;
	private float scale;
	private float numWidth, numHeight;
	
	public Numbers(float scale)
	{
		numbers = new TextureRegion[10];
		this.scale = scale;
		Texture texture = new Texture(Gdx.files.internal("numbers.png"));
		// Integer division: a 645-wide strip gives 64-wide digits.
		numWidth = texture.getWidth()/10;
		numHeight = texture.getHeight();
		for(int i = 0; i < 10; i++)
		{
			numbers[i] = new TextureRegion(texture, (int)numWidth * i, 0, (int)numWidth, texture.getHeight());
		}
	}
	
	public void draw(Batch batch, String string, float x, float y)
	{
		for(int i = 0; i < string.length(); i++)
		{
			// Each glyph advances numWidth * scale, so 0.4 packs digits tighter.
			batch.draw(getNumber(string.substring(i, i+1)), x+i*numWidth*scale, y, 0, 0, numWidth, numHeight, scale, scale, 0);
		}
	}
	
	public TextureRegion getNumber(String num)
	{
		// Expects single digits only; a non-digit character makes parseInt throw.
		if(Integer.parseInt(num) >= 0 && Integer.parseInt(num) < 10)
			return numbers[Integer.parseInt(num)];
		else
			return null;
	}
}
