/**
 * User interface state shared through RescueCanvas.uiState. flagSet is on while the stimulant
 * works; GameData reads it for the move delay and the view size.
 */
public final class UiState {
    public boolean flagSet;
}
