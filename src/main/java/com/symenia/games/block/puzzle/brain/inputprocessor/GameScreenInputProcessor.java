/*
 * Routes keyboard and touch input for the game screen. A back key closes the first open dialog
 * found on the HUD stage, or triggers the screen's back action when no dialog is open. Touches
 * from the first pointer go to the pieces generator. Every handler returns false, so libGDX treats
 * no event as handled and later processors in a multiplexer still receive it.
 */
package com.symenia.games.block.puzzle.brain.inputprocessor;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector3;
import com.symenia.games.block.puzzle.brain.screen.GameScreen;

public class GameScreenInputProcessor implements InputProcessor
{
    /**
     * Used to reach the dialogs, the game state and the shared game services such as sound, assets
     * and the pieces generator.
     */
    GameScreen screen;

    Vector3 initPos;
    Vector3 endPos;

    public GameScreenInputProcessor(final GameScreen screen)
    {
        this.screen = screen;
        this.initPos = new Vector3();
        this.endPos = new Vector3();
    }

    @Override
    public boolean keyDown(int keycode)
    {
        // Escape, the Android back key and backspace all act as the same back action.
        if(keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE)
        {
            // Dialogs are checked in a fixed order and only the first open one is closed per key
            // press. contains with true compares by reference, not by equals.
            if(screen.game.hudStage.getActors().contains(screen.useHintWindow, true))
            {
                screen.game.soundManager.playSound(screen.game.assetManager.backButtonSound);
                screen.useHintWindow.end();
                // Closing a hint, purchase or instructions dialog puts the game back into play.
                screen.gameState = GameScreen.GameStateEnum.STATE_IN_PLAY;
            }
            else if(screen.game.hudStage.getActors().contains(screen.noMoreHintsWindow, true))
            {
                screen.game.soundManager.playSound(screen.game.assetManager.backButtonSound);
                screen.noMoreHintsWindow.end();
                screen.gameState = GameScreen.GameStateEnum.STATE_IN_PLAY;
            }
            else if(screen.game.hudStage.getActors().contains(screen.maximumHintsUsedWindow, true))
            {
                screen.game.soundManager.playSound(screen.game.assetManager.backButtonSound);
                screen.maximumHintsUsedWindow.end();
                screen.gameState = GameScreen.GameStateEnum.STATE_IN_PLAY;
            }
            else if(screen.game.hudStage.getActors().contains(screen.purchaseErrorWindow, true))
            {
                screen.game.soundManager.playSound(screen.game.assetManager.backButtonSound);
                screen.purchaseErrorWindow.end();
                screen.gameState = GameScreen.GameStateEnum.STATE_IN_PLAY;
            }
            else if(screen.game.hudStage.getActors().contains(screen.purchaseHintWindow, true))
            {
                screen.game.soundManager.playSound(screen.game.assetManager.backButtonSound);
                screen.purchaseHintWindow.end();
                screen.gameState = GameScreen.GameStateEnum.STATE_IN_PLAY;
            }
            else if(screen.game.hudStage.getActors().contains(screen.rateUsWindow, true))
            {
                screen.game.soundManager.playSound(screen.game.assetManager.backButtonSound);
                // Unlike the other dialogs, closing rate-us leaves gameState unchanged.
                screen.rateUsWindow.end();
            }
            else if(screen.game.hudStage.getActors().contains(screen.instructionsWindow, true))
            {
                screen.game.soundManager.playSound(screen.game.assetManager.backButtonSound);
                screen.instructionsWindow.end();
                screen.gameState = GameScreen.GameStateEnum.STATE_IN_PLAY;
            }
            else if(screen.game.hudStage.getActors().contains(screen.pleaseWaitWindow, true))
            {
                //do nothing
            }
            else
            {
                // The experience bar sound is stopped first, so it does not keep playing after the
                // back action leaves.
                screen.game.soundManager.stopSound(screen.game.assetManager.experienceBarSound);
                screen.game.soundManager.playSound(screen.game.assetManager.backButtonSound);
                screen.backButtonAction();
            }
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode)
    {
        return false;
    }

    @Override
    public boolean keyTyped(char character)
    {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button)
    {
        // Only pointer 0 is forwarded, so a second finger cannot disturb a piece drag already
        // under way.
        if(pointer == 0)
        {
            screen.game.piecesGenerator.touchDown(screenX, screenY);
        }

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button)
    {
        // Limited to pointer 0 as well, so a drag is always ended by the same finger that began
        // it.
        if(pointer == 0)
        {
            screen.game.piecesGenerator.touchUp(screenX, screenY);
        }

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer)
    {
        if(pointer == 0)
        {
            // Drag positions are raw screen coordinates; the pieces generator receives them
            // unconverted.
            screen.game.piecesGenerator.touchDragged(screenX, screenY);
        }

        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY)
    {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY)
    {
        return false;
    }
}
