/*
 * Stand-in for the phone platform's services, which are not rebuilt on the desktop: the game
 * services (sign-in, leaderboard, achievements), the banner and interstitial ads, store rating and
 * the share sheet. Each call prints one line to standard output, naming the call and its argument.
 */
package com.pelrolia.game.speedtap.desktop;

import com.pelrolia.game.speedtap.ActionResolver;

public class DesktopActionResolver implements ActionResolver {
    private boolean signedIn = false;

    @Override
    public boolean isSignedIn() {
        System.out.println("isSignedIn " + signedIn);
        return signedIn;
    }

    @Override
    public void signIn() {
        System.out.println("signIn");
        signedIn = true;
    }

    @Override
    public void signOut() {
        System.out.println("signOut");
        signedIn = false;
    }

    @Override
    public void submitScore(int score) {
        System.out.println("submitScore " + score);
    }

    @Override
    public void showLeaderboard() {
        System.out.println("showLeaderboard");
    }

    @Override
    public void unlockAchievement(String id) {
        System.out.println("unlockAchievement " + id);
    }

    @Override
    public void showAchievements() {
        System.out.println("showAchievements");
    }

    @Override
    public void showBanner() {
        System.out.println("showBanner");
    }

    @Override
    public void hideBanner() {
        System.out.println("hideBanner");
    }

    @Override
    public void showInterstitial() {
        System.out.println("showInterstitial");
    }

    @Override
    public void rateGame() {
        System.out.println("rateGame");
    }

    @Override
    public void share() {
        System.out.println("share");
    }
}
