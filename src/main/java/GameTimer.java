/**
 * The level clock (RescueCanvas.progress), started from Mission.startPoints on the first key of a
 * level. Once a second, while it is the current clock, the level's result is 0 and the game is not
 * paused (state 5), it counts down and flags the change for the status bar; at 0 it sets timeUp
 * and ends.
 */
public final class GameTimer implements Runnable {
    public int minutes;

    public int seconds;

    public boolean changed;

    public boolean timeUp;

    public GameTimer(int minutes, int seconds) {
        this.minutes = minutes;
        this.seconds = seconds;
        changed = true;
    }

    /**
     * Seconds left.
     */
    public final int getTime() {
        return minutes * 60 + seconds;
    }

    /**
     * Takes n seconds off, not below 0; a negative n gives time back.
     */
    public final void advance(int n) {
        int time = getTime() - n;

        if (time < 0) {
            time = 0;
        }
        minutes = time / 60;
        seconds = time % 60;
        changed = true;
    }

    public final void run() {
        while (true) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            if (RescueCanvas.progress != this || Mission.getResult() != 0) {
                return;
            }
            if (GameState.getState() != 5) {
                advance(1);

                if (getTime() == 0) {
                    timeUp = true;
                    return;
                }
            }
        }
    }
}
