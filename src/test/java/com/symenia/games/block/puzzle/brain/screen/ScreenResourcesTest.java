/*
 * Walks from the title screen to the category screen and back twice, checking that the number of
 * managed shader programs does not grow. It then quits the game with ESCAPE and ok, and checks
 * that the host thread ends and no managed frame buffers remain. Quitting ends DesktopHost.thread,
 * so nothing after it in this class can use the host.
 */
package com.symenia.games.block.puzzle.brain.screen;

import static com.symenia.games.block.puzzle.brain.DesktopHost.button;
import static com.symenia.games.block.puzzle.brain.DesktopHost.game;
import static com.symenia.games.block.puzzle.brain.DesktopHost.key;
import static com.symenia.games.block.puzzle.brain.DesktopHost.leaves;
import static com.symenia.games.block.puzzle.brain.DesktopHost.onGl;
import static com.symenia.games.block.puzzle.brain.DesktopHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.glutils.GLFrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.symenia.games.block.puzzle.brain.DesktopHost;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScreenResourcesTest {

    @BeforeClass
    public static void startGame() throws Exception {
        DesktopHost.start();
    }

    @Test
    public void screensShareOneShapeRendererAndQuittingReleasesTheBoardFrameBuffers() throws Exception {
        // The count before the trips. A screen that built its own ShapeRenderer would add a
        // managed shader program on each trip and raise the count.
        int shaders = onGl(ShaderProgram::getNumManagedShaderPrograms);
        for (int trip = 0; trip < 2; trip++) {
            Screen title = onGl(() -> (Screen) game.getScreen());
            tap(button("play"));
            // leaves waits until the screen read before the tap is no longer current.
            leaves(title);
            Screen categories = onGl(() -> (Screen) game.getScreen());
            key(Input.Keys.ESCAPE);
            leaves(categories);
        }
        assertEquals(shaders, (int) onGl(ShaderProgram::getNumManagedShaderPrograms));

        // ESCAPE on the title screen followed by ok quits the game.
        key(Input.Keys.ESCAPE);
        tap(button("ok"));
        // Waits up to 30 seconds for the host thread to end before checking that it is not alive.
        DesktopHost.thread.join(30000);
        assertFalse(DesktopHost.thread.isAlive());
        // The exact status text that reports no managed frame buffers left for the app.
        assertEquals("Managed buffers/app: { 0 }", GLFrameBuffer.getManagedStatus());
    }
}
