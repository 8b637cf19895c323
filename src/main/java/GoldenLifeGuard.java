import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the one RescueCanvas, and ends when the main menu's quit entry calls quit().
 */
public final class GoldenLifeGuard extends MIDlet
{
	private RescueCanvas canvas;

	protected void startApp()
	{
		if (canvas == null)
			canvas = new RescueCanvas(this);
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
		Sound.setActive(false);
	}

	public final void quit()
	{
		destroyApp(true);
		notifyDestroyed();
	}
}
