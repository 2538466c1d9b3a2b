/*
 * Gates playback on one flag that starts false, so nothing plays or loops until
 * setSoundEnabled(true); stopping ignores the flag.
 */
package com.symenia.games.block.puzzle.brain.soundmanager;

import com.badlogic.gdx.audio.Sound;

public class SoundManager {

    boolean soundEnabled;

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void playSound(Sound sound) {
        if (soundEnabled) {
            sound.play();
        }
    }

    public void playLoopSound(Sound sound) {
        if (soundEnabled) {
            sound.loop();
        }
    }

    public void stopSound(Sound sound) {
        sound.stop();
    }
}
