/**
 * The level's worker thread (RescueCanvas.worker). It keeps its own copy of the level time in step
 * with the clock, ends the stimulant 30 s after it began, and on level index 3, whose gas makes
 * the lift unusable, puts the lift out of order once half the level's time is gone.
 */
public final class GameWorker implements Runnable {
    private int time;

    private int halfTime;

    private int stimulantTime;

    public boolean liftBroken;

    /**
     * A level starts without the stimulant.
     */
    public GameWorker(int playTime) {
        time = playTime;
        halfTime = playTime / 2;
        RescueCanvas.uiState.stimulantOn = false;
    }

    public final void advance(int n) {
        time -= n;

        if (time < 0) {
            time = 0;
        }
    }

    public final void run() {
        while (time > 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            if (RescueCanvas.worker != this || Mission.getResult() != 0) {
                return;
            }
            if (GameState.getState() != 5) {
                advance(1);

                if (!RescueCanvas.uiState.stimulantOn) {
                    stimulantTime = 0;
                } else if (++stimulantTime >= 30) {
                    RescueCanvas.uiState.stimulantOn = false;
                }
                if (GameData.getLevel() == 3 && time <= halfTime) {
                    liftBroken = true;
                }
            }
        }
    }
}
