package com.pelrolia.game.speedtap;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the game on the headless backend as DesktopLauncher joins it: new SpeedTapMain(resolver),
 * create() and resize(), with a GL that answers, a window size, and an Input that records what the
 * game asks of it. Tests touch the stage at screen points and render frames.
 */
public abstract class GameHarness {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** What the game asked of the platform, one "call argument" line each, as the stand-in prints. */
    protected final List<String> calls = new ArrayList<String>();
    protected final List<Integer> vibrations = new ArrayList<Integer>();
    protected int width = 1280, height = 960;
    protected SpeedTapMain main;
    protected GameStage stage;
    private HeadlessApplication app;
    private InputProcessor processor;
    private boolean justTouched;

    @Before
    public void launchApplication() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(folder.getRoot().toPath()) + "/";
        app = new HeadlessApplication(new ApplicationAdapter() {}, config);
        // shaders compile and link with no attributes or uniforms; every handle is 1, and no error
        Gdx.gl = Gdx.gl20 = proxy(GL20.class, (p, m, a) -> {
            if (m.getName().equals("glGetShaderiv") || m.getName().equals("glGetProgramiv")) {
                int pname = (Integer) a[1];
                ((IntBuffer) a[2]).put(0, pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS ? 0 : 1);
            }
            return m.getReturnType() == int.class && !m.getName().equals("glGetError") ? 1 : zero(m.getReturnType());
        });
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return width; }
            @Override public int getHeight() { return height; }
        };
        Gdx.input = proxy(Input.class, (p, m, a) -> {
            if (m.getName().equals("setInputProcessor")) processor = (InputProcessor) a[0];
            if (m.getName().equals("vibrate")) vibrations.add((Integer) a[0]);
            return m.getName().equals("justTouched") ? justTouched : zero(m.getReturnType());
        });
        // a new process starts with both switches on
        SpeedTapMain.vibraOn = true;
        SpeedTapMain.colors = true;
    }

    @After
    public void exitApplication() {
        app.exit();
    }

    /** Starts the game with the tutorial already done, as every start after the first. */
    protected void start() {
        prefs("settings").putBoolean("showTutorial", false).flush();
        startFresh();
    }

    protected void startFresh() {
        startFresh(new SpeedTapMain(new ActionResolver() {
            public boolean isSignedIn() { calls.add("isSignedIn"); return false; }
            public void signIn() { calls.add("signIn"); }
            public void signOut() { calls.add("signOut"); }
            public void submitScore(int score) { calls.add("submitScore " + score); }
            public void showLeaderboard() { calls.add("showLeaderboard"); }
            public void unlockAchievement(String id) { calls.add("unlockAchievement " + id); }
            public void showAchievements() { calls.add("showAchievements"); }
            public void showBanner() { calls.add("showBanner"); }
            public void hideBanner() { calls.add("hideBanner"); }
            public void showInterstitial() { calls.add("showInterstitial"); }
            public void rateGame() { calls.add("rateGame"); }
            public void share() { calls.add("share"); }
        }));
    }

    protected void startFresh(SpeedTapMain game) {
        main = game;
        main.create();
        main.resize(width, height);
        stage = (GameStage) processor;
    }

    /** Quits and starts again on the same preferences folder, read back from disk. */
    protected void restart() {
        exitApplication();
        launchApplication();
        startFresh();
    }

    protected Preferences prefs(String name) {
        return Gdx.app.getPreferences(name);
    }

    protected void resize(int newWidth, int newHeight) {
        width = newWidth;
        height = newHeight;
        main.resize(width, height);
    }

    /** The stage's actors of one class, in the order the stage added them. */
    protected <T extends Actor> List<T> actors(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Actor a : stage.getActors())
            if (type.isInstance(a)) found.add(type.cast(a));
        return found;
    }

    protected Button button(Button.Types type) {
        for (Button b : actors(Button.class))
            if (b.getType() == type) return b;
        throw new AssertionError("no button " + type);
    }

    protected GameButton pad(int index) {
        return actors(GameButton.class).get(index);
    }

    protected void click(Actor actor) {
        drag(actor, actor.getWidth() / 2, actor.getHeight() / 2);
    }

    /** Presses at the actor's local (x[0], y[0]), moves through the later points, and releases, all in one frame. */
    protected void drag(Actor actor, float... xy) {
        Vector2[] points = new Vector2[xy.length / 2];
        for (int i = 0; i < points.length; i++)
            points[i] = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(xy[2 * i], xy[2 * i + 1])));
        justTouched = true;
        processor.touchDown((int) points[0].x, (int) points[0].y, 0, Input.Buttons.LEFT);
        for (int i = 1; i < points.length; i++)
            processor.touchDragged((int) points[i].x, (int) points[i].y, 0);
        Vector2 last = points[points.length - 1];
        processor.touchUp((int) last.x, (int) last.y, 0, Input.Buttons.LEFT);
        main.render();
        justTouched = false;
    }

    /** Renders frames until the next pad lights (the interval changes with each), and returns its index. */
    protected int waitForLight() throws Exception {
        int before = GameStage.interval;
        long end = System.currentTimeMillis() + 3000;
        while (GameStage.interval == before) {
            assertTrue("no pad lit", System.currentTimeMillis() < end);
            main.render();
            Thread.sleep(2);
        }
        return litPad();
    }

    /** The pad that shows its lit frame, or -1. */
    protected int litPad() throws Exception {
        Field frame = GameButton.class.getDeclaredField("currentTexture");
        frame.setAccessible(true);
        for (int i = 0; i < 4; i++)
            if (frame.getInt(pad(i)) == 0) return i;
        return -1;
    }

    private static <T> T proxy(Class<T> type, InvocationHandler answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, answer));
    }

    private static Object zero(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return type == String.class ? "" : null;
    }
}
