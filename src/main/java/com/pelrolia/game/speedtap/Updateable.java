package com.pelrolia.game.speedtap;

//different parts of game that need updating
public interface Updateable {
        /**
         * SpeedTapMain calls this on the current stage after every viewport resize.
         */
        public void update();
}
