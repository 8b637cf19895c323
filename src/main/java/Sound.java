import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Background music: loops /name.mid (menu, game, shop) through MMAPI while music is on. A player
 * that cannot be made leaves the game silent.
 */
public final class Sound {
    private static boolean on = true;

    private static String tune;

    private static Player player;

    public static final void play(String name) {
        tune = name;
        setActive(true);
    }

    /**
     * Turns music off, or on again with the current tune.
     */
    public static final void toggle() {
        on = !on;
        setActive(true);
    }

    /**
     * Stops the tune while the canvas is hidden and starts it again when it shows.
     */
    public static final void setActive(boolean active) {
        if (player != null) {
            player.close();
            player = null;
        }
        if (!active || !on || tune == null) {
            return;
        }
        try {
            player = Manager.createPlayer(Sound.class.getResourceAsStream("/" + tune + ".mid"), "audio/midi");
            player.setLoopCount(-1);
            player.start();
        } catch (Exception e) {
            player = null;
        }
    }
}
