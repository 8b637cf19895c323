/**
 * User interface state shared through RescueCanvas.uiState. stimulantOn is on while the stimulant
 * works; GameData reads it for the move delay and the view size.
 */
public final class UiState {
    public boolean stimulantOn;
}
