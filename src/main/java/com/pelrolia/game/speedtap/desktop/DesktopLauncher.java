package com.pelrolia.game.speedtap.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.pelrolia.game.speedtap.SpeedTapMain;

//desktop start: opens the game in a window with the platform services stand-in
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Speed Tap");
        config.setWindowedMode(960, 640);
        new Lwjgl3Application(new SpeedTapMain(new DesktopActionResolver()), config);
    }
}
