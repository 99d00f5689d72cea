/*
 * Runs the tap game: it lights one random pad per interval and queues each lit pad in order. A
 * round ends when a tap misses the head of the queue or when the interval falls below 100 ms. act
 * drives play on each frame while gameIsRunning is set, and menu buttons and pads report their
 * presses back here. Score, record and interval are static so GameDisplay can read them, and the
 * best scores persist in a ranked preferences table.
 */
package com.pelrolia.game.speedtap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Random;

public class GameStage extends Stage implements Updateable 
{
	public static final int INTERVAL_AT_START = 500;
	public static final int SLEEP_TIME = (int) (1f/30f*1000f);
	private Random random = new Random();
	private SpeedTapMain main;
	private Texture background;
	private GameButton[] gameButtons;
	/**
	 * next is the milliseconds left until the next pad lights; lastIndex is the lit pad, or -1
	 * before the first one.
	 */
	private int next, lastIndex;
	public static int interval;
	/**
	 * Pads that are lit but not yet tapped, oldest first; the player must tap them in this order.
	 */
	private GameButton[] order;
	private long lastUpdate;
	public static int score = 0;
	public static int record = 0;
	private String playerName;
	public boolean showTutorial;
	
	/**
	 * Set to true from the start-delay thread, read on the render thread. Volatile, so the render
	 * thread sees it, and the lastUpdate written just before it, once it is set.
	 */
	public volatile boolean gameIsRunning = false;
	
	public GameStage(SpeedTapMain main, Viewport viewport)
	{
		super(viewport);
		
		this.main = main;
		background = new Texture(Gdx.files.internal("background.png"));
		
		gameButtons = new GameButton[4];
		gameButtons[0] = new GameButton(0, 0, GameButton.Types.RED);
		gameButtons[1] = new GameButton(320, 0, GameButton.Types.YELLOW);
		gameButtons[2] = new GameButton(640, 0, GameButton.Types.BLUE);
		gameButtons[3] = new GameButton(960, 0, GameButton.Types.GREEN);
		
		playerName = "Name";
		
		addActor(new GameDisplay(30, getViewport()));
		addActor(new Button(getViewport().getWorldWidth()/2f-130, 320, Button.Types.START));
		addActor(new Button(80, 250, getViewport(), Button.Types.LEADERBOARDS));
		addActor(new Button(80, 140, getViewport(), Button.Types.ACHIEVEMENTS));
		addActor(new Button(80, 30, getViewport(), Button.Types.SHARE));
		addActor(new Switch(1110, 30, getViewport(), Switch.Types.COLOR));
		addActor(new Switch(1110, 140, getViewport(), Switch.Types.VIBRATE));
		for(GameButton g : gameButtons)
		{
			addActor(g);
		}
		
		format();
		
		// Player settings
		record = getBest();
		showTutorial = Gdx.app.getPreferences("settings").getBoolean("showTutorial", true);
		
		if(showTutorial)
		{
			addActor(new Tutorial(getViewport()));
		}
	}
	
	/**
	 * With next at 0, the first play call lights a pad at once.
	 */
	public void format()
	{
		order = new GameButton[0];
		interval = INTERVAL_AT_START;
		lastIndex = -1;
		next = 0;
		score = 0;
	}
	
	@Override
	public void act(float delta) 
	{
		super.act(delta);
		
		if(gameIsRunning)
		{
			play(delta);
		}
		else if(Gdx.input.justTouched())
		{
			main.showBanner();
		}
	}
	
	@Override
	public void draw() 
	{	
		getBatch().begin();
		
		// The background is drawn in its own batch pass before super.draw, which begins and ends
		// the batch for the actors.
		getBatch().draw(background, 0, 0);
		
		getBatch().end();
		
		super.draw();
	}
	
	public void play(float delta)
	{
		long now = System.currentTimeMillis();
		// Subtracts real elapsed time: with next at 40 and 60 ms elapsed, next becomes -20, so a
		// pad lights and next becomes -20 + interval.
		next -= (int)(now-lastUpdate);
		lastUpdate = now;

		// The random index is redrawn until it differs from the lit pad; each branch breaks after
		// one pad, so at most one pad lights per call and any leftover negative time carries over
		// to the next frame.
		while(next <= 0)
		{	
			int index = random.nextInt(4);		
			
			if(order.length == 0 && index != lastIndex)
			{
				if(lastIndex >= 0)
					gameButtons[lastIndex].setFrame(1);
				gameButtons[index].setFrame(0);
				lastIndex = index;
				addOrder(gameButtons[index]);
				next += interval;
				// While the queue is empty, the interval shrinks by a flat 2 ms.
				interval -= 2;
				break;
			}
			else if(index != lastIndex)
			{
				if(lastIndex >= 0)
					gameButtons[lastIndex].setFrame(1);
				gameButtons[index].setFrame(0);
				lastIndex = index;
				addOrder(gameButtons[index]);
				next += interval;
				// Otherwise it shrinks by about half a percent, and by at least 1 for any interval
				// from 100 up: 500 gives (int)3.01 = 3, and 200 gives (int)1.51 = 1.
				interval -= (int)(interval*0.005 + 0.51);
				break;
			}
			else
			{
				continue;
			}
		}
		
		if(interval < 100)
		{
			gameOver();
		}
	}
	
	public void removeOrder()
	{
		// Drops the head; callers check order.length > 0 first, since an empty queue would ask for
		// a negative array size.
		GameButton[] tempOrder = new GameButton[order.length-1];
		for(int i = 0; i < tempOrder.length; i++)
		{
			tempOrder[i] = order[i+1];
		}
		order = tempOrder;
	}
	
	public void addOrder(GameButton button)
	{
		GameButton[] tempOrder = new GameButton[order.length+1];
		for(int i = 0; i < order.length; i++)
		{
			tempOrder[i] = order[i];
		}
		tempOrder[order.length] = button;
		order = tempOrder;
	}
	
	public void gameOver()
	{
		// Vibrate at game over if vibration is on.
		if(SpeedTapMain.vibraOn)
		{
			Gdx.input.cancelVibrate();
			Gdx.input.vibrate(600);
		}
		
		// A round can end before any pad has lit (lastIndex -1), with no pad to reset.
		if(lastIndex >= 0)
			gameButtons[lastIndex].setFrame(1);
		// Cleared before the 600 ms sleep, so play stops at once; the sleep blocks the calling
		// thread.
		gameIsRunning = false;
		
		// Wait 600 ms and show ad
		try 
		{
			Thread.sleep(600);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		// Gets the record and set it to display
		if(score > record)
		{
			record = score;			
			saveScore();
		}
		else
		{		
			main.showInterstitial();	
		}
		// Submit score and show banner
		main.submitScore(score);
		main.showBanner();
	}

	public void saveScore()
	{
        // Keys "1" to "n" hold "score name" strings in descending score order, up to 50 of them;
        // the size counts every key in these preferences, so nothing else may be stored there.
        Preferences pref = main.getPreferences();
        int rsSize = pref.get().size();
        
        // check if there is alread players
        if(rsSize != 0)
        {
	        for(int i = 1; i <= rsSize; i++)
	        {
	            String lastPref = pref.getString(""+i);
	            int prefScore = Integer.parseInt(lastPref.substring(0, lastPref.indexOf(" ")));
	            if(score > prefScore)
	            {
	                // Shifts entries i to rsSize down one slot, starting from the bottom so none
	                // is overwritten, and drops the last one at 50. Example: with 1="30 Name" and
	                // 2="20 Name", a score of 25 copies entry 2 to key 3 and then writes 2="25
	                // Name".
	                for(int j = rsSize; j >= i; j--)
	                {
	                    // Set player limit to 50
	                    if(j < 50)
	                    {
	                        pref.putString(""+(j+1), pref.getString(""+j));
	                    }
	                }
	                pref.putString(""+i, score+" "+playerName);
	                break;
	            }
	            
	            // Set player limit to 50 from last addings also
	            else if(i == rsSize && rsSize < 50)
	            {
	                pref.putString(""+(i+1), score+" "+playerName);
	            }
	        }
        }
        // If there is not players then addPlayer right away. Player index is always 1.
        else
        {
            pref.putString("1", score + " " + playerName);
        }
        pref.flush();
    }
	
    public int getBest(){
        int best = 0;
        Preferences pref = main.getPreferences();
        int rsSize = pref.get().size();
        
        // check if there is alread players
        if(rsSize != 0)
        {
        	// Key "1" holds the highest score, parsed from the text before the first space; an
        	// empty table gives 0.
        	String s = pref.getString("1");
            best = Integer.parseInt(s.substring(0, s.indexOf(" ")));
        }

        return best;
    }
    
	@Override
	public void update() 
	{
		// Every actor on the stage must implement Updateable, or the cast throws
		// ClassCastException.
		for(Actor a : getActors())
		{
			((Updateable)a).update();
		}
	}
	
	public void gameButtonPressed(GameButton button)
	{
		if(gameIsRunning)
		{
			// Compared by identity with the head of the queue; a wrong pad, or any tap while the
			// queue is empty, ends the round.
			if(order.length > 0 && order[0] == button)
			{
				score++;
				removeOrder();
			}
			else
			{
				gameOver();
			}
		}
	}
	
	public void buttonPressed(Button button)
	{
		if(!showTutorial)
		{
			switch(button.getType())
			{
				case START:
					if(gameIsRunning)
					{
						gameOver();
					}
					else
					{
						format();
						main.hideBanner();
						
						// Wait 500 ms before starting the game.
						Thread t = new Thread(new Runnable() 
						{
							@Override
							public void run() 
							{
								try 
								{
									Thread.sleep(500);
								}
								catch (InterruptedException e)
								{
									e.printStackTrace();
								}
								main.hideBanner();
								// lastUpdate is set here, after the wait, so the 500 ms delay is
								// not charged against the first pad.
								lastUpdate = System.currentTimeMillis();
								gameIsRunning = true;
							}
						});
						t.start();
					}
					break;
				case LEADERBOARDS:
					if(gameIsRunning)
						gameOver();
					main.showLeaderboard();
					break;
				case SHARE:
					if(gameIsRunning)
						gameOver();
					main.share();
					break;
				case ACHIEVEMENTS:
					if(gameIsRunning)
						gameOver();
					main.showAchievements();
					break;
				default:
					break;
			}
		}
	}
}
