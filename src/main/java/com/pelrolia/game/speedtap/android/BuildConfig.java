package com.pelrolia.game.speedtap.android;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
