/*
 * Declares the platform services the game calls on: sign-in, scores, leaderboard and achievements,
 * banner and interstitial ads, rating and sharing.
 */
package com.pelrolia.game.speedtap;

public interface ActionResolver 
{
	public boolean isSignedIn();
	public void signIn();
	public void signOut();
	public void submitScore(int score);
	public void showLeaderboard();
	public void unlockAchievement(String id);
	public void showAchievements();
	
	public void showBanner();
	public void hideBanner();
	public void showInterstitial();
	
	public void rateGame();
	public void share();
}
