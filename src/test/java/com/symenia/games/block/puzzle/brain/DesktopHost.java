package com.symenia.games.block.puzzle.brain;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.block.puzzle.brain.enums.MarketEnum;
import com.symenia.games.block.puzzle.brain.enums.ScreenState;
import com.symenia.games.block.puzzle.brain.savedatamanager.SaveDataManager;
import com.symenia.games.block.puzzle.brain.screen.Screen;
import com.symenia.games.block.puzzle.brain.screen.TitleScreen;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The desktop game as DesktopLauncher starts it, on a window of the display (Xvfb in CI), with its
 * preferences in a new folder. Each test JVM starts it once; steps run on its render thread.
 */
public final class DesktopHost {
    public static final String PREFERENCES = "com.symenia.games.block.puzzle.brain";
    public static BlockPuzzleDeluxeGame game;
    /** The thread that runs the application; it ends once the game has quit. */
    public static Thread thread;

    public static synchronized BlockPuzzleDeluxeGame start() throws Exception {
        if (game == null) {
            final String prefsDir = java.nio.file.Files.createTempDirectory("prefs").toString() + "/";
            game = new BlockPuzzleDeluxeGame(MarketEnum.GOOGLE_PLAY, null, null, null, null, null, null, null);
            thread = new Thread(() -> {
                Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
                config.setWindowedMode(450, 800);
                config.setPreferencesConfig(prefsDir, Files.FileType.Absolute);
                new Lwjgl3Application(game, config);
            });
            thread.setDaemon(true);
            thread.start();
            long end = System.currentTimeMillis() + 60000;
            while (Gdx.app == null && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            waitFor(() -> game.getScreen() instanceof TitleScreen && idle());
        }
        return game;
    }

    /** Clears every saved value and loads the save data again, as at a first start. */
    public static void freshSave() throws Exception {
        run(() -> {
            Gdx.app.getPreferences(PREFERENCES).clear();
            Gdx.app.getPreferences(PREFERENCES).flush();
            game.saveDataManager = new SaveDataManager(game.gameParameters, game);
        });
    }

    public static <T> T onGl(final Callable<T> step) throws Exception {
        final Object[] result = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            try {
                result[0] = step.call();
            } catch (Throwable t) {
                result[1] = t;
            }
            done.countDown();
        });
        assertTrue("the render thread did not run the step", done.await(30, TimeUnit.SECONDS));
        if (result[1] instanceof Exception) {
            throw (Exception) result[1];
        }
        if (result[1] != null) {
            throw new RuntimeException((Throwable) result[1]);
        }
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    public static void run(final Runnable step) throws Exception {
        onGl(() -> {
            step.run();
            return null;
        });
    }

    public static void waitFor(final BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!onGl(condition::getAsBoolean)) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    public static boolean idle() {
        return ((Screen) game.getScreen()).state == ScreenState.STATE_IDLE;
    }

    /** Makes a screen on the render thread, switches to it as the game does and waits until it has faded in. */
    public static <S extends Screen> S show(final Callable<S> make) throws Exception {
        final S screen = onGl(make);
        run(() -> game.setScreen(screen));
        waitFor(() -> game.getScreen() == screen && idle());
        return screen;
    }

    /** Waits until the game has left the screen and the next one has faded in. */
    public static void leaves(final Screen screen) throws Exception {
        waitFor(() -> game.getScreen() != screen && idle());
    }

    /** A tap on the actor's centre, through the current input processor, once it has stopped moving. */
    public static void tap(final Actor actor) throws Exception {
        waitFor(() -> {
            for (Actor a = actor; a != null; a = a.getParent()) {
                if (a.hasActions()) {
                    return false;
                }
            }
            return true;
        });
        run(() -> {
            Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            actor.getStage().stageToScreenCoordinates(point);
            Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, 0);
        });
        frames(2);
    }

    /** The first button of the HUD that has the skin's style of that name. */
    public static Button button(final String style) throws Exception {
        return button(style, 0);
    }

    /** The HUD's buttons with the skin's style of that name, in the order they were added. */
    public static Button button(final String style, final int index) throws Exception {
        return onGl(() -> {
            Skin skin = game.assetManager.categorySkin;
            Button.ButtonStyle wanted = skin.has(style, Button.ButtonStyle.class) ? skin.get(style, Button.ButtonStyle.class)
                    : skin.has(style, TextButton.TextButtonStyle.class) ? skin.get(style, TextButton.TextButtonStyle.class)
                    : game.assetManager.titleSkin.get(style, Button.ButtonStyle.class);
            Array<Button> found = new Array<>();
            find(game.hudStage.getRoot(), wanted, found);
            return found.get(index);
        });
    }

    public static void find(Group group, Button.ButtonStyle style, Array<Button> found) {
        for (Actor child : group.getChildren()) {
            if (child instanceof Button && ((Button) child).getStyle() == style) {
                found.add((Button) child);
            }
            if (child instanceof Group) {
                find((Group) child, style, found);
            }
        }
    }

    /** A tap at a world point of the current screen. */
    public static void tapAt(float x, float y) throws Exception {
        drag(x, y, x, y);
    }

    public static boolean onStage(Actor actor) {
        return game.hudStage.getActors().contains(actor, true);
    }

    public static void key(final int keycode) throws Exception {
        run(() -> Gdx.input.getInputProcessor().keyDown(keycode));
        frames(2);
    }

    /** A drag from one world point of the current screen to another, through the input processor. */
    public static void drag(final float fromX, final float fromY, final float toX, final float toY) throws Exception {
        run(() -> {
            Vector3 from = toScreen(fromX, fromY);
            Vector3 to = toScreen(toX, toY);
            Gdx.input.getInputProcessor().touchDown((int) from.x, (int) from.y, 0, 0);
            Gdx.input.getInputProcessor().touchDragged((int) ((from.x + to.x) / 2), (int) ((from.y + to.y) / 2), 0);
            Gdx.input.getInputProcessor().touchDragged((int) to.x, (int) to.y, 0);
            Gdx.input.getInputProcessor().touchUp((int) to.x, (int) to.y, 0, 0);
        });
        frames(2);
    }

    static Vector3 toScreen(float worldX, float worldY) {
        Vector3 point = ((Screen) game.getScreen()).camera.project(new Vector3(worldX, worldY, 0));
        point.y = Gdx.graphics.getHeight() - 1 - point.y;
        return point;
    }

    public static void frames(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            run(() -> { });
        }
    }
}
