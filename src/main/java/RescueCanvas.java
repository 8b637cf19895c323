/*
 * Runs the screen of a MIDP game: one Canvas draws the screens, turns key events into state
 * changes, and a background thread started in the constructor steps animations, movement and timed
 * dialogs. All three paths share GameState's integer state: keyPressed and run set it, paint
 * switches on it to choose what to draw, and run switches on it to choose how long to sleep and
 * which state follows. A direction key sets a move state and disables input; run then advances the
 * player through GameState until a new cell is reached, handles that cell's tile, and either
 * chains the next step from the held-key flags or returns to state 0. Screens that change only on
 * input are redrawn when repaintPending is set, while animated and timed states repaint on every
 * loop. Purchases pass through a confirmation screen that sends a text message through the
 * Wireless Messaging API.
 */
import java.io.IOException;
import java.util.Calendar;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Implements Runnable so that its own run method is the refresh loop; the constructor starts it on
 * a new Thread.
 */
public final class RescueCanvas extends Canvas implements Runnable
{
	private GoldenLifeGuard midlet;
	public static int screenWidth; //屏幕宽度
	public static int screenHeight; //屏幕高度
	public static int mapWidth; //地图宽度
	public static int mapHeight; //地图高度
	/**
	 * paint and run read its changed, timeUp, minutes and seconds fields, so it must be assigned
	 * before the game reaches states 0, 2, 46, 49, 40 or 30, where keyPressed also starts it as a
	 * thread.
	 */
	public static GameTimer progress; //计时线程
	/**
	 * Started on its own Thread by keyPressed together with progress when a key is pressed in
	 * state 30.
	 */
	public static GameWorker worker; //游戏工作线程
	public static UiState uiState; //用户界面状态类

	/**
	 * Cleared while one movement step is in progress; keyPressed then ignores every key except the
	 * splash skip in state 8, and run sets it back once the step reaches a new cell.
	 */
	public static boolean inputEnabled=true; //游戏操作标志
	/**
	 * Cleared when a key skips the splash, so the timed branches for states 9 and 8 in run stop
	 * advancing the state themselves.
	 */
	public static boolean splashEnabled=true; //logo显示标志
	
	private boolean running; //画面刷新线程标志
	/**
	 * Paired with the run loop: for menu, shop, task, help and list screens run repaints only
	 * while this is true, and paint clears it after drawing them, so those screens are redrawn
	 * only after a key sets it again.
	 */
	private boolean repaintPending;
	/**
	 * Cursor row of the in-game menu in state 6, 0 to 4, in the order the menu strings are drawn;
	 * the up and down keys wrap it around.
	 */
	private int menuIndex=0;
	/**
	 * Frame counter shared by run, which advances it every 200 ms, and paint, which picks the
	 * animation frame from it; it is reset to 0 before states 54, 72 and 73 are entered.
	 */
	private int animFrame=0;
	/**
	 * Set to 11 or 42 before the help scroller (state 104) opens, and read when it closes to
	 * choose between the main menu and resuming play.
	 */
	private int returnState;
	/**
	 * Chooses the text of the confirmation screen (state 98) and the action taken on confirm or
	 * back: 0 for a stage, 1 for money, 2 for the hidden role.
	 */
	public int purchaseType=0; //购买类型
	/**
	 * The four held flags are set on key press, cleared on key release or hideNotify, and read by
	 * run after each finished step to chain the next step without a new key press.
	 */
	public boolean upHeld=false; //上键按住标识
	public boolean downHeld=false; //下键按住标识
	public boolean leftHeld=false; //左键按住标识
	public boolean rightHeld=false; //右键按住标识
	/**
	 * Reset by every key release; during chaining each held direction writes it, and run falls
	 * back to state 0 when it ends false.
	 */
	public boolean moveBlocked=false; //移动阻塞标识
	
	private Image publicTiles; //公共地图图块
	private Image privateTiles; //私有地图图块
	private Image propIcons; //道具图标
	private Image charIcons; //角色图标
	private Image stateBar; //状态栏图片
	private Image digits; //数字图片
	private Image shopBg; //商店背景图
	private Image itemIcons; //物品图标
	private Image logo; //游戏开场画面
	private Image logoAlt; //第二幅开场画面
	private Image menuBg; //游戏菜单画面
	private Image lightIcon; //光标图标
	private Image arrowIcon; //箭头图标
	private Image rightPanel; //右边画面
	private Image diffIcons; //难度图标
	private Image newRoleBg; //角色选择画面
	private Image taskBg; //游戏提示任务
	private Image msgBox; //对话框画面
	private Image headIcons; //头像图标
	private Image bottomBar; //底部菜单条
	private Image animSheet; //使用道具动画
	private Image trapIcon; //陷阱动画图标
	private Image pickupIcon; //拾取动画图标
	private Image topListBg; //排行榜画面

	/**
	 * Loaded from Records.getHiddenRoleLock when role selection opens; 0 lets the fourth role be
	 * drawn and chosen, 1 draws it locked and lets the -5 key offer its purchase.
	 */
	private byte shopFlag; //隐藏角色锁定标志
	
	/**
	 * Called by the platform when the canvas leaves the screen; sound is switched off, and if a
	 * move is in progress or the game is idle it pauses.
	 */
	public final void hideNotify()
	{
		Sound.setActive(false);
		int state = GameState.getState();
		// Held-key flags are cleared here so that when the canvas returns no stale flag keeps run
		// chaining steps; inputEnabled is set back because a step cut short would otherwise leave
		// keys ignored.
		if (state == 0 || state == 61 || state == 60
				|| state == 62 || state == 63)
		{ //移动中被打断则清除按键状态并暂停
			moveBlocked = false;
			inputEnabled = true;
			upHeld = false;
			downHeld = false;
			leftHeld = false;
			rightHeld = false;
			GameState.setState(5);
		}
		repaint();
	}

	/**
	 * Only turns sound back on; the game stays in pause state 5 until key 5 is pressed.
	 */
	public final void showNotify()
	{
		Sound.setActive(true);
	}

	/**
	 * Sets fixed sizes, loads the image sheets, enters splash state 9 and starts the refresh
	 * thread; no repaint happens before the thread starts.
	 */
	public RescueCanvas(GoldenLifeGuard midlet)
	{
		setFullScreenMode(true); //设为全屏模式
		this.midlet = midlet;
		// The screen size is fixed at 176 by 208 rather than read from the device.
		screenWidth = 176;
		screenHeight = 208;
		// Leaves a 32-pixel right panel and a 32-pixel bottom bar, giving a 144 by 176 map area,
		// which is 9 columns by 11 rows of 16-pixel tiles.
		mapWidth = screenWidth - 32; //右边区域没有地图显示
		mapHeight = screenHeight - 32; //下面区域没有地图显示
		running = true;
		uiState = new UiState(); //用户界面控制类
		
		//加载图片
		lightIcon = loadImage("/light.png");
		arrowIcon = loadImage("/arrow.png");
		rightPanel = loadImage("/right.png");
		stateBar = loadImage("/state.png");
		digits = loadImage("/number.png");
		diffIcons = loadImage("/diff.png");
		taskBg = loadImage("/show_task.png");
		msgBox = loadImage("/msg_box.png");
		headIcons = loadImage("/heads.png");
		bottomBar = loadImage("/bottom.png");
		animSheet = loadImage("/anim.png");
		trapIcon = loadImage("/trap.png");
		pickupIcon = loadImage("/get.png");
		menuBg = loadImage("/menu.png");
		newRoleBg = loadImage("/new_role.png");
		publicTiles = loadImage("/public.png");
		privateTiles = loadImage("/private.png");
		charIcons = loadImage("/glg.png");
		propIcons = loadImage("/props.png");
		shopBg = loadImage("/shop.png");
		topListBg = loadImage("/top_list.png");
		itemIcons = loadImage("/items.png");
		// The state is set before the thread starts, so the first loop pass already sees the
		// splash state.
		GameState.setState(9); //进入logo显示模式
		new Thread(this).start(); //启动线程
	}

	/**
	 * Draws the screen for the current GameState value; each case draws only what that state needs
	 * and most return at once, so one call draws one screen.
	 */
	public final void paint(Graphics g) //画布重画函数
	{
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL)); //设置画笔
		int x;
		int y;
		int t1;
		int state = GameState.getState();

		switch (state)
		{
		case 0:
		case 2:
		case 46:
			// In plain play, on a touched item (2) and at a locked room (46), only the clock is
			// redrawn, and only when the timer has flagged a change; nothing else is drawn in
			// these states.
			if (progress.changed)
			{
				drawClock(g);
				progress.changed = false;
				return;
			}
			break;
		case 5:
			drawPause(g); //画暂停对话框
			return;
		case 6: //游戏中菜单
			// The in-game menu reuses the dialog box image with five fixed text rows 16 pixels
			// apart starting at y=42.
			drawClippedImage(g, msgBox, 0, 0, 16, 32, screenWidth, screenHeight);
			g.setColor(0x000000); //画黑色字体
			g.drawString("营救状态", 46, 42, g.TOP | g.LEFT);
			g.drawString("游戏帮助", 46, 58, g.TOP | g.LEFT);
			g.drawString("退出游戏", 46, 74, g.TOP | g.LEFT);
			g.drawString("音乐开关", 46, 90, g.TOP | g.LEFT);
			g.drawString("返回", 46, 106, g.TOP | g.LEFT);
			// The cursor row follows menuIndex, e.g. index 3 puts it at y = 42 + 3*16 = 90, beside
			// the music toggle line.
			drawClippedImage(g, lightIcon, 0, 0, 31, // 画光标
					42 + menuIndex * 16, screenWidth, screenHeight);
			return;
		case 7:
			drawDialog(g, "state"); //画状态
			return;
		case 8:
			drawLogo(g);
			return;
		case 9:
			drawAltLogo(g);
			return;
		case 11:
			drawMainMenu(g);
			// Clearing the flag here stops run repainting the menu again until a key sets it.
			repaintPending = false;
			return;
		case 12:
			drawShop(g); //商店
			repaintPending = false;
			return;
		case 13:
			drawLabelDialog(g, "buy prop failed"); //购买失败
			return;
		case 28:
			drawTask(g); //画任务
			repaintPending = false;
			return;
		case 29:
			drawTutorialPage(g); //画帮助信息
			repaintPending = false;
			return;
		case 30:
		case 31:
		case 42:
		case 53:
		case 60:
		case 61:
		case 62:
		case 63:
			// Area 10 draws the room in three layers (base, tiles within view, player) while area
			// 20 draws the scrolling map; the HUD goes on top in both.
			if (GameState.getArea() == 10) //画房间地图
			{
				drawTiles(g);
				drawNearbyTiles(g);
				drawPlayerSprite(g);
			}
			else if (GameState.getArea() == 20) //画公共地图
			{
				drawMapView(g, state);
			}
			drawHud(g, false); //画游戏画面
			// State 53 keeps the game view under the unload message, while state 52 draws only the
			// message.
			if (state == 53)
				drawLabelDialog(g, "unload items"); //卸载营救物提示
			repaintPending = false;
			return;
		case 32:
			drawTimeOver(g); //画时间到了
			return;
		case 33:
			drawSummary(g, "summary"); //画总结
			return;
		case 34:
			drawSummary(g, "summary2"); //画总结2
			return;
		case 39:
			drawTopScoreList(g, "show top scores"); //画游戏得分排行
			repaintPending = false;
			return;
		case 40:
			drawHud(g, true);
			return;
		case 41:
			drawHud(g, false);
			return;
		case 43:
			drawLabelDialog(g, "too heavy"); //负重过多
			return;
		case 44:
			drawLabelDialog(g, "prop full"); //同种道具已满
			return;
		case 45:
			drawLabelDialog(g, "room locked"); //房间被锁住了
			return;
		case 48:
			drawLabelDialog(g, "use key failed"); //使用道具失败
			return;
		case 49:
			drawLift(g); //进入电梯
			if (progress.changed)
			{
				drawClock(g);
				progress.changed = false;
				return;
			}
			break;
		case 51:
			drawLabelDialog(g, "lift out of work"); //电梯已坏
			return;
		case 52:
			drawLabelDialog(g, "unload items"); //卸载营救物提示
			return;
		case 54: //陷阱动画
			if (GameState.getArea() == 20)
			{
				x = GameState.getMapX();
				y = GameState.getMapY();
			}
			else
			{
				x = GameState.getRoomX();
				y = GameState.getRoomY();
			}
			// The trap frame is capped at 3 while run keeps counting animFrame up to 9, so the
			// last frame stays on screen for the rest of the animation.
			t1 = animFrame;
			if (animFrame > 3)
				t1 = 3;
			// The icon is drawn 12 pixels above the player's position.
			drawClippedImage(g, trapIcon, t1, 0, x, y - 12, 16, 16); //画陷阱
			drawHud(g, false); //画游戏画面
			repaintPending = false;
			return;
		case 71:
			drawItemsView(g); //画物品查看
			return;
		case 72: //使用道具动画
			if (GameState.getArea() == 20)
			{
				x = GameState.getMapX();
				y = GameState.getMapY();
			}
			else
			{
				x = GameState.getRoomX();
				y = GameState.getRoomY();
			}
			// The prop animation frames are 24 by 32, so the frame is shifted 4 pixels left and 12
			// up to centre it over the 16 by 16 player.
			drawClippedImage(g, animSheet, animFrame, 0, x - 4, y - 12, 24, 32);
			repaintPending = false;
			return;
		case 73: //拾取动画
			// The room is redrawn only on the first frame; later frames draw the pickup icon over
			// what is already on screen.
			if (animFrame == 0)
			{
				drawTiles(g);
				drawNearbyTiles(g);
				drawPlayerSprite(g);
			}
			x = GameState.getRoomX();
			y = GameState.getRoomY();
			drawClippedImage(g, pickupIcon, animFrame, 0, x, y, 16, 16); //画获取图标
			repaintPending = false;
			return;
		// The confirm screen is drawn as plain text on black; its first line follows purchaseType
		// and the two softkey labels sit at the bottom corners.
		case 98: //购买确认画面
			g.setClip(0, 0, screenWidth, screenHeight); //设置裁剪区
			g.setColor(0x000000); //画黑色背景
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.setColor(0xFFFFFF); //画白色字体
			if (purchaseType == 2)
			{
				g.drawString("开启隐藏角色。", 25, 20, g.TOP | g.LEFT);
			}
			else if (purchaseType == 1)
			{
				g.drawString("兑换1000金钱。", 25, 20, g.TOP | g.LEFT);
			}
			else
			{
				g.drawString("开启新关卡。", 25, 20, g.TOP | g.LEFT);
			}
			g.drawString("收取信息费二元一次。", 25, 60, g.TOP | g.LEFT);
			g.drawString("确认", 5, 190, g.TOP | g.LEFT);
			g.drawString("返回", 140, 190, g.TOP | g.LEFT);
			repaintPending = false;
			break;
		case 99:
			g.setClip(0, 0, screenWidth, screenHeight); //设置裁剪区
			g.setColor(0x000000); //画黑色背景
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.setColor(0xFFFFFF); //画白色字体
			g.drawString("是否打开游戏音乐？", 30, 90, g.TOP
					| g.LEFT);
			g.drawString("打开", 5, 190, g.TOP | g.LEFT);
			g.drawString("关闭", 145, 190, g.TOP | g.LEFT);
			return;
		// State 100 draws the whole list plus the name row once; run then moves to 101, which
		// redraws only the name row while blinking.
		case 100:
			drawTopScoreList(g, "input"); //画排行榜
			drawScoreInput(g); //画名字输入
			return;
		case 101:
			drawScoreInput(g); //画名字输入
			return;
		case 102:
			drawTopScoreList(g, "show top list"); //画排行榜
			repaintPending = false;
			return;
		case 103:
			drawNewRoleMenu(g); //画角色选择画面
			return;
		case 104:
			drawScrollText(g); //画帮助信息
			repaintPending = false;
			return;
		default:
			break;
		}
	}

	/**
	 * Loops while running is true, reading the state each pass; each branch repaints as needed,
	 * sleeps a fixed time and may advance the state, which makes the timed screens and animations
	 * work.
	 */
	public final void run() //画面刷新线程
	{
		int sleepSpan1; //休眠时间
		boolean canMove = false; //控制角色移动标识
		int curState;
		int area;
		int i;
		while (running) //运转画面刷新线程
		{
			curState = GameState.getState(); //取当前状态
			// Used only by the movement branch to wait between partial steps while the player has
			// not yet reached a new cell.
			sleepSpan1 = GameData.getMoveDelay();
			// When the timer reports time up in one of these states, the loop switches to the
			// time-over screen; otherwise it only repaints every 50 ms.
			if (curState == 0 || curState == 2 || curState == 46)
			{
				if (progress.timeUp) //时间到了
				{
					GameState.setState(32); //设置提示状态
					repaint();
					sleep(50);
				}
				else
				{
					repaint();
					sleep(50);
				}
			}
			else if (curState == 9) //logo开场画面
			{
				repaint();
				sleep(2 * 1000); //2秒后画下一屏
				// Checked after the sleep because a key may have skipped the splash during it;
				// without the check the loop would overwrite the state set by keyPressed.
				if (splashEnabled)
				{
					GameState.setState(8); //logo显示下一屏
					repaint();
				}
			}
			else if (curState == 8) //logo开场画面
			{
				repaint();
				sleep(1 * 1000); //1秒后画下一屏
				if (splashEnabled)
				{
					GameState.setState(99); //开声音提示
					repaint();
				}
			}
			else if (curState == 72) //使用道具动画
			{
				repaint();
				sleep(200); //界面停一会
				animFrame++;
				// The prop takes effect only after the animation frames have played. Only a false
				// result from ItemTable.use changes the state here.
				if (animFrame > 4 && !ItemTable.use(GameState.getSelectedProp()))
					GameState.setState(48); //使用道具失败
			}
			else if (curState == 11)
			{
				// Menu-like states repaint only when repaintPending was set by a key, polling
				// every 100 ms.
				if (repaintPending)
					repaint();
				sleep(100);
			}
			else if (curState == 32) //时间到了
			{
				// The time-over message stays for two seconds before the mission is closed and the
				// summary shown.
				sleep(2 * 1000);
				Mission.finish(10);
				GameState.setState(33); //进入总结
			}
			else if (curState == 33)
			{
				repaint();
				sleep(100);
			}
			else if (curState == 34)
			{
				repaint();
				sleep(100);
			}
			else if (curState == 12)
			{
				if (repaintPending)
					repaint();
				sleep(100);
			}
			else if (curState == 100)
			{
				repaint();
				sleep(200); //界面停一会
				GameState.setState(101);
			}
			else if (curState == 101) //名字输入
			{
				repaint();
				Records.tick();
				sleep(100); //界面停一会
			}
			else if (curState == 39 || curState == 102) //排行榜
			{
				if (repaintPending)
					repaint();
				sleep(100);
			}
			else if (curState == 28) //任务画面
			{
				if (repaintPending)
					repaint();
				sleep(100);
			}
			else if (curState == 29) //帮助画面
			{
				if (repaintPending)
					repaint();
				sleep(100);
			}
			else if (curState == 30)
			{
				if (repaintPending)
					repaint();
				sleep(50);
			}
			else if (curState == 51 || curState == 44 || curState == 43 || curState == 48) //提示框
			{
				// Short notices are shown for 600 ms, then state 42 is entered, which the next
				// pass repaints and turns into state 0.
				repaint();
				sleep(600);
				GameState.setState(42);
			}
			else if (curState == 52)
			{
				repaint();
				sleep(600);
				// After unloading, result 1 goes straight to the summary and result 0 resumes
				// play; any other value leaves the state as it is and only logs.
				if (Mission.getResult() == 1)
				{
					GameState.setState(33);
				}
				else if (Mission.getResult() == 0)
				{
					GameState.setState(42);
				}
				else
				{
					System.out.println(">>>>>>>>error in set mission result!!!>>>>>>>>");
				}
			}
			else if (curState == 53)
			{
				// Sets the current tile to 1 before the view under the unload message is painted.
				GameData.setTile(1);
				repaint();
				sleep(600);
				if (Mission.getResult() == 1)
				{
					GameState.setState(33);
				}
				else if (Mission.getResult() == 0)
				{
					GameState.setState(42);
				}
				else
				{
					System.out.println(">>>>>>>>error in set mission result!!!>>>>>>>>");
				}
			}
			else if (curState == 13) //购买道具失败
			{
				repaint();
				sleep(600);
				GameState.setState(12);
				repaintPending = true;
			}
			else if (curState == 42)
			{
				// State 42 is a one-pass state: it repaints the game view once and then hands over
				// to state 0.
				repaint();
				sleep(50);
				GameState.setState(0);
			}
			else if (curState == 71)
			{
				repaint();
				sleep(50);
				// After the item dialog has been drawn once, the state moves to 2, where
				// keyPressed waits for pick up or leave.
				GameState.setState(2);
			}
			else if (curState == 49) //进入电梯
			{
				if (progress.timeUp) //时间到了
				{
					GameState.setState(32); //设置提示状态
					repaint();
					sleep(50);
				}
				else
				{
					repaint();
					sleep(100);
				}
			}
			else if (curState == 50) //电梯载入
			{
				// Reached after a floor key in the lift; Mission handles the lift move and play
				// resumes through state 42.
				Mission.handleEvent("lift");
				sleep(50);
				GameState.setState(42);
			}
			else if (curState == 54) //陷阱动画
			{
				repaint();
				sleep(200); //界面停一会
				// Nine frames of 200 ms each play before play resumes; paint caps the visible
				// frame at 3.
				animFrame++;
				if (animFrame > 8)
				{ //动画播放结束
					GameState.setState(42);
				}
			}
			else if (curState == 73) //获取动画
			{
				repaint();
				sleep(200); //界面停一会
				// Five frames of 200 ms each, then play resumes.
				animFrame++;
				if (animFrame > 4)
				{ //动画播放结束
					GameState.setState(42);
				}
			}
			else if (curState == 45) //房间被锁住了
			{
				repaint();
				sleep(50);
				GameState.setState(46);
			}
			else if (curState == 47) //进入房间
			{
				// Tile values from 40 up mark room entrances, so subtracting 40 gives the room
				// index, e.g. tile 43 enters room 3.
				CityMap.enterRoom(GameData.getTile() - 40);
				sleep(50);
				GameState.setState(42);
			}
			else if (curState == 103) //角色选择
			{
				repaint();
				GameData.animateRole();
				sleep(100);
			}
			else if (curState == 104)
			{
				if (repaintPending)
					repaint();
				sleep(100);
			}
			else if (curState == 60 || curState == 61 || curState == 62 || curState == 63) //角色移动中
			{
				// moveInRoom or moveOnMap advance the player part of a cell and return true only
				// when a new cell is reached; until then the loop sleeps getMoveDelay between
				// steps.
				area = GameState.getArea();
				if (area == 10)
				{ //在房间
					canMove = GameState.moveInRoom();
				}
				else if (area == 20)
				{ //在公共场地
					canMove = GameState.moveOnMap();
				}
				repaint();
				if (canMove)
				{ //移动到新格子后处理所在格子
					// The tile under the player is stored in GameData and decides what the step
					// triggers; checks run in order, so tile 1, 2, 3, 5 and 4 are tested before
					// the entrance range from 40 up.
					GameData.setTile(GameState.getTileUnderPlayer());
					if (area == 20)
					{
						if (GameData.getTile() == 1)
						{ //卸下营救对象
							Mission.unload();
							sleep(50);
							GameState.setState(52);
						}
						else if (GameData.getTile() == 2)
						{ //上楼梯
							Mission.handleEvent("upstairs");
							sleep(50);
							GameState.setState(42);
						}
						else if (GameData.getTile() == 3)
						{ //下楼梯
							Mission.handleEvent("downstairs");
							sleep(50);
							GameState.setState(42);
						}
						else if (GameData.getTile() == 5)
						{ //陷阱
							sleep(50);
							animFrame = 0; //初始化动画序列
							GameState.setState(54);
						}
						else if (GameData.getTile() == 4)
						{ //电梯
							sleep(50);
							if (Mission.isLiftWorking())
								GameState.setState(49); //载入电梯
							else
								GameState.setState(51); //电梯已坏
						}
						else if (GameData.getTile() >= 40)
						{ //房间入口
							// Same entrance rule as in checkBoundary: a locked room shows state
							// 45, where keyPressed can try a key prop.
							i = GameData.getTile() - 40;
							if (!Room.isLocked(i))
							{
								CityMap.enterRoom(i);
								sleep(50);
								GameState.setState(42);
							}
							else
							{
								sleep(50);
								GameState.setState(45); //房间被锁住了
							}
						}
						else
						{
							sleep(50);
							// Held directions are tested in the order up, down, left, right; each
							// movable one overwrites the move state, so the last movable held key
							// wins, and the last held key tested decides moveBlocked.
							if (upHeld)
							{
								if (isWalkable(0))
								{ //可移动
									GameState.setState(60);
									inputEnabled = false;
									moveBlocked = true;
								}
								else
									moveBlocked = false;
							}
							if (downHeld)
							{
								if (isWalkable(1))
								{
									GameState.setState(61);
									inputEnabled = false;
									moveBlocked = true;
								}
								else
									moveBlocked = false;
							}
							if (leftHeld)
							{
								if (isWalkable(2))
								{
									GameState.setState(62);
									inputEnabled = false;
									moveBlocked = true;
								}
								else
									moveBlocked = false;
							}
							if (rightHeld)
							{
								if (isWalkable(3))
								{
									GameState.setState(63);
									inputEnabled = false;
									moveBlocked = true;
								}
								else
									moveBlocked = false;
							}
							// With no chained step, the player stops and play returns to idle
							// state 0.
							if (!moveBlocked)
								GameState.setState(0);
						}
					}
					else if (area == 10)
					{ //在房间活动
						if (GameData.getTile() == 11)
						{ //出门
							// Tile 11 is the room door; stepping onto it leaves the room.
							GameState.exitTo("porch");
							sleep(50);
							GameState.setState(42);
						}
						else if (GameData.getTile() == 12)
						{ //道具
							sleep(50);
							// If the prop cannot be taken, the tile stays and the "prop full"
							// notice is shown.
							ItemTable p3 = GameState.getTouchedProp();
							if (GameData.pickUpProp(p3))
							{ //可得到则得到
								Room.removePickup("prop");
								animFrame = 0; //初始化动画序列
								GameState.setState(73);
							}
							else
								GameState.setState(44); //同类道具已满
						}
						else if (GameData.getTile() == 13)
						{ //物品
							sleep(50);
							// Stepping onto an item only opens its dialog; picking it up waits for
							// a key in state 2.
							GameState.setState(71);
						}
						else
						{
							sleep(50);
							if (upHeld)
							{
								if (isWalkable(0))
								{ //可移动
									GameState.setState(60);
									inputEnabled = false;
									moveBlocked = true;
								}
								else
									moveBlocked = false;
							}
							if (downHeld)
							{
								if (isWalkable(1))
								{
									GameState.setState(61);
									inputEnabled = false;
									moveBlocked = true;
								}
								else
									moveBlocked = false;
							}
							if (leftHeld)
							{
								if (isWalkable(2))
								{
									GameState.setState(62);
									inputEnabled = false;
									moveBlocked = true;
								}
								else
									moveBlocked = false;
							}
							if (rightHeld)
							{
								if (isWalkable(3))
								{
									GameState.setState(63);
									inputEnabled = false;
									moveBlocked = true;
								}
								else
									moveBlocked = false;
							}
							if (!moveBlocked)
								GameState.setState(0);
						}
					}
					// Input is enabled again after every completed step, whatever the tile caused.
					inputEnabled = true; //能操作
				}
				else
					sleep(sleepSpan1);
			}
			else if (curState == 40) //选择道具
			{
				if (progress.timeUp) //时间到了
				{
					GameState.setState(32);
					repaint();
					sleep(50);
				}
				else
				{
					repaint();
					sleep(100);
				}
			}
			else if (curState == 41)
			{
				repaint();
				sleep(50);
				GameState.setState(0);
			}
		}
	}

	/**
	 * Draws the room's base layer from Room.visibleTiles over the full 9 by 11 grid, using the
	 * current level as the row in the private tile sheet so each level has its own look.
	 */
	private void drawTiles(Graphics g) 
	{
		int shi = GameData.getLevel(); //取关卡
		for (int c = 0; c < 11; c++)
		{
			for (int b = 0; b < 9; b++)
			{
				// Values are tested from high to low: 80 and up are props, 40 to 79 items, 33 to
				// 39 private tiles 5 to 11, then 31, 32 and 4 have fixed tiles, and anything else
				// is plain floor.
				if (Room.visibleTiles[c][b] >= 80)
				{
					drawClippedImage(g, privateTiles, 0, shi, b * 16, c * 16, 16, 16); //画底
					drawClippedImage(g, propIcons, Room.visibleTiles[c][b] - 80, 0, b * 16, c * 16, 16, 16); //画道具
				}
				else if (Room.visibleTiles[c][b] >= 40)
				{
					drawClippedImage(g, privateTiles, 0, shi, b * 16, c * 16, 16, 16); //画底
					drawClippedImage(g, itemIcons, Room.visibleTiles[c][b] - 40, 0, b * 16, c * 16, 16, 16); //画物品
				}
				else if (Room.visibleTiles[c][b] >= 33)
				{
					// For 33 to 39 the tile column is the value minus 28, e.g. 35 draws column 7.
					drawClippedImage(g, privateTiles, Room.visibleTiles[c][b] - 28, shi, b * 16, c * 16, 16, 16);
				}
				else if (Room.visibleTiles[c][b] == 31)
				{
					drawClippedImage(g, privateTiles, 1, shi, b * 16, c * 16, 16, 16);
				}
				else if (Room.visibleTiles[c][b] == 32)
				{
					drawClippedImage(g, privateTiles, 4, shi, b * 16, c * 16, 16, 16);
				}
				else if (Room.visibleTiles[c][b] == 4)
				{
					drawClippedImage(g, publicTiles, 1, 0, b * 16, c * 16, 16, 16);
				}
				else
				{
					drawClippedImage(g, privateTiles, 0, shi, b * 16, c * 16, 16, 16);
				}
			}
		}
	}

	/**
	 * Draws the public map for the current scroll offset; at rest it draws an aligned 9 by 11
	 * window, while moving it draws one extra row or column and shifts the whole window by the
	 * scroll remainder.
	 */
	private void drawMapView(Graphics g, int stt)
	{
		int t1 = 0;
		int t2 = 0;
		int shi = GameData.getLevel(); // 取关卡
		int scX1 = GameState.getScrollX(); // 屏幕坐标
		int scY1 = GameState.getScrollY(); // 屏幕坐标
		int scB1 = scY1 / 16; // 行标
		int scB2 = scX1 / 16; // 列标
		// These states draw with no sub-tile offset, since the scroll position is a multiple of 16
		// only when the player is not in the middle of a step.
		if (stt == 31 || stt == 30 || stt == 42 || stt == 53) // 静止时的公共地图画面
		{
			for (int c = scB1; c < scB1 + 11; c++)
			{
				for (int b = scB2; b < scB2 + 9; b++)
				{
					g.setClip((b - scB2) * 16, (c - scB1) * 16, 16, 16); //设置裁剪区
					// Values 0 to 2 draw private tiles of the same column; 21, 31 and 32 map to
					// private tiles 3, 1 and 4; tiles equal to a corner value get corner pieces;
					// other values draw public tile value minus 3.
					if (CityMap.tiles[c][b] <= 2)
					{
						drawImageTile(g, privateTiles,
								CityMap.tiles[c][b],
								shi,
								(b - scB2) * 16,
								(c - scB1) * 16,
								16, 16);
					}
					else if (CityMap.tiles[c][b] == 21)
					{
						drawImageTile(g, privateTiles, 3, shi, (b - scB2) * 16, (c - scB1) * 16, 16, 16);
					}
					else if (CityMap.tiles[c][b] == 31)
					{
						drawImageTile(g, privateTiles, 1, shi, (b - scB2) * 16, (c - scB1) * 16, 16, 16);
					}
					else if (CityMap.tiles[c][b] == 32)
					{
						drawImageTile(g, privateTiles, 4, shi, (b - scB2) * 16, (c - scB1) * 16, 16, 16);
					}
					else if (CityMap.tiles[c][b] == CityMap.tiles[0][0])
					{ // 与地图四角相同的格子画角块
						// Map size for the level comes from Mission.mapWidths and mapHeights; a
						// cell equal to any corner's value draws that corner's piece, and earlier
						// tests win when values match.
						drawImageTile(g, privateTiles, 5, shi, (b - scB2) * 16, (c - scB1) * 16, 16, 16);
					}
					else if (CityMap.tiles[c][b] == CityMap.tiles[0][Mission.mapWidths[shi] - 1])
					{
						drawImageTile(g, privateTiles, 6, shi, (b - scB2) * 16, (c - scB1) * 16, 16, 16);
					}
					else if (CityMap.tiles[c][b] == CityMap.tiles[Mission.mapHeights[shi] - 1][0])
					{
						drawImageTile(g, privateTiles, 7, shi, (b - scB2) * 16, (c - scB1) * 16, 16, 16);
					}
					else if (CityMap.tiles[c][b] == CityMap.tiles[Mission.mapHeights[shi] - 1][Mission.mapWidths[shi] - 1])
					{
						drawImageTile(g, privateTiles, 8, shi, (b - scB2) * 16, (c - scB1) * 16, 16, 16);
					}
					else
					{
						// Public tiles are indexed from 3, e.g. value 7 draws public column 4.
						drawImageTile(g, publicTiles, CityMap.tiles[c][b] - 3, 0, (b - scB2) * 16, (c - scB1) * 16, 16, 16);
					}
				}
			}
		}
		if (stt == 60 || stt == 61) // 上或下
		{
			// t2 is the pixel offset inside the top row, e.g. scroll y 37 gives row 2 and offset
			// 5, so row 2 starts 5 pixels above the screen.
			t2 = scY1 % 16;
			for (int j = scB1; j < scB1 + 11 + 1; j++)
			{
				// With no remainder the extra twelfth row would fall outside the 176-pixel map, so
				// it is skipped.
				if (t2 == 0 && j == scB1 + 11)
					break;
				for (int i = scB2; i < scB2 + 9; i++)
				{
					int t3; // Y
					int t4; // Height
					t3 = (j - scB1) * 16 - t2;
					// A row that starts above the screen is clipped from y 0 with a reduced
					// height, e.g. offset 5 leaves an 11-pixel clip, so nothing is drawn over the
					// top edge.
					if (t3 < 0)
					{
						t4 = 16 + t3;
						t3 = 0;
					}
					else
					{
						t4 = 16;
					}
					g.setClip((i - scB2) * 16, t3, 16, t4); //设置裁剪区
					if (CityMap.tiles[j][i] <= 2)
					{
						drawImageTile(g, privateTiles,
								CityMap.tiles[j][i],
								shi,
								(i - scB2) * 16,
								(j - scB1) * 16 - t2,
								16, 16);
					}
					else if (CityMap.tiles[j][i] == 21)
					{
						drawImageTile(g, privateTiles, 3, shi, (i - scB2) * 16, (j - scB1) * 16 - t2, 16, 16);
					}
					else if (CityMap.tiles[j][i] == 31)
					{
						drawImageTile(g, privateTiles, 1, shi, (i - scB2) * 16, (j - scB1) * 16 - t2, 16, 16);
					}
					else if (CityMap.tiles[j][i] == 32)
					{
						drawImageTile(g, privateTiles, 4, shi, (i - scB2) * 16, (j - scB1) * 16 - t2, 16, 16);
					}
					else if (CityMap.tiles[j][i] == CityMap.tiles[0][0])
					{ // 与地图四角相同的格子画角块
						drawImageTile(g, privateTiles, 5, shi, (i - scB2) * 16, (j - scB1) * 16 - t2, 16, 16);
					}
					else if (CityMap.tiles[j][i] == CityMap.tiles[0][Mission.mapWidths[shi] - 1])
					{
						drawImageTile(g, privateTiles, 6, shi, (i - scB2) * 16, (j - scB1) * 16 - t2, 16, 16);
					}
					else if (CityMap.tiles[j][i] == CityMap.tiles[Mission.mapHeights[shi] - 1][0])
					{
						drawImageTile(g, privateTiles, 7, shi, (i - scB2) * 16, (j - scB1) * 16 - t2, 16, 16);
					}
					else if (CityMap.tiles[j][i] == CityMap.tiles[Mission.mapHeights[shi] - 1][Mission.mapWidths[shi] - 1])
					{
						drawImageTile(g, privateTiles, 8, shi, (i - scB2) * 16, (j - scB1) * 16 - t2, 16, 16);
					}
					else
					{
						drawImageTile(g, publicTiles, CityMap.tiles[j][i] - 3, 0, (i - scB2) * 16, (j - scB1) * 16 - t2, 16, 16);
					}
				}
			}
		}
		else if (stt == 62 || stt == 63) // 左或右
		{
			// The same scheme horizontally: t1 is the offset inside the leftmost column and one
			// extra column covers the gap on the right.
			t1 = scX1 % 16;
			for (int j = scB1; j < scB1 + 11; j++)
			{
				for (int i = scB2; i < scB2 + 9 + 1; i++)
				{
					// With no remainder the tenth column would be outside the 144-pixel map, so it
					// is skipped.
					if (t1 == 0 && i == scB2 + 9)
						break;
					int t3; // X
					int t4; // Width
					t3 = (i - scB2) * 16 - t1;
					if (t3 < 0)
					{
						t4 = 16 + t3;
						t3 = 0;
					}
					else
					{
						t4 = 16;
					}
					g.setClip(t3, (j - scB1) * 16, t4, 16);
					if (CityMap.tiles[j][i] <= 2)
					{
						drawImageTile(g, privateTiles,
								CityMap.tiles[j][i],
								shi,
								(i - scB2) * 16 - t1,
								(j - scB1) * 16,
								16, 16);
					}
					else if (CityMap.tiles[j][i] == 21)
					{
						drawImageTile(g, privateTiles, 3, shi, (i - scB2) * 16 - t1, (j - scB1) * 16, 16, 16);
					}
					else if (CityMap.tiles[j][i] == 31)
					{
						drawImageTile(g, privateTiles, 1, shi, (i - scB2) * 16 - t1, (j - scB1) * 16, 16, 16);
					}
					else if (CityMap.tiles[j][i] == 32)
					{
						drawImageTile(g, privateTiles, 4, shi, (i - scB2) * 16 - t1, (j - scB1) * 16, 16, 16);
					}
					else if (CityMap.tiles[j][i] == CityMap.tiles[0][0])
					{ // 与地图四角相同的格子画角块
						drawImageTile(g, privateTiles, 5, shi, (i - scB2) * 16 - t1, (j - scB1) * 16, 16, 16);
					}
					else if (CityMap.tiles[j][i] == CityMap.tiles[0][Mission.mapWidths[shi] - 1])
					{
						drawImageTile(g, privateTiles, 6, shi, (i - scB2) * 16 - t1, (j - scB1) * 16, 16, 16);
					}
					else if (CityMap.tiles[j][i] == CityMap.tiles[Mission.mapHeights[shi] - 1][0])
					{
						drawImageTile(g, privateTiles, 7, shi, (i - scB2) * 16 - t1, (j - scB1) * 16, 16, 16);
					}
					else if (CityMap.tiles[j][i] == CityMap.tiles[Mission.mapHeights[shi] - 1][Mission.mapWidths[shi] - 1])
					{
						drawImageTile(g, privateTiles, 8, shi, (i - scB2) * 16 - t1, (j - scB1) * 16, 16, 16);
					}
					else
					{
						drawImageTile(g, publicTiles, CityMap.tiles[j][i] - 3, 0, (i - scB2) * 16 - t1, (j - scB1) * 16, 16, 16);
					}
				}
			}
		}
		drawPlayerMarker(g); // 画主角
	}

	/**
	 * Draws Room.tiles only inside a square view of side getViewSize around the player, over the
	 * base layer drawn by drawTiles; each cell is clipped to where it meets the view square.
	 */
	private void drawNearbyTiles(Graphics g)
	{
		int shi = GameData.getLevel(); // 取关卡
		int scR = GameData.getViewSize(); // 视野边长
		int setx = GameState.getRoomX(); // 主角坐标
		int sety = GameState.getRoomY(); // 主角坐标
		// Margin on each side of the 16-pixel player, e.g. a view of 48 gives 16, so the square
		// runs from 16 pixels left and above the player to 16 pixels beyond its far edges.
		int x3 = (scR - 16) / 2;
		int y3 = (scR - 16) / 2;
		int x1 = setx - x3;
		int y1 = sety - y3;
		int x2 = setx + 16 + x3;
		int y2 = sety + 16 + y3;
		// 视野矩形左上角,右下角顶点坐标（对齐到格子）
		int scX1 = x1 / 16 * 16;
		// Corners are widened to the 16-pixel grid, down for the top-left and up for the
		// bottom-right, so every cell the view touches is visited.
		int scY1 = y1 / 16 * 16;
		// E.g. player x 40 and view 48 give x1=24 and x2=72; the grid span is 16 to 80, four
		// columns.
		int scX2 = ((x2 - 1) / 16 + 1) * 16;
		int scY2 = ((y2 - 1) / 16 + 1) * 16;
		// The grid span is clamped to the room's drawing area, so indexes stay within Room.tiles.
		if (scX1 < 0)
			scX1 = 0;
		if (scY1 < 0)
			scY1 = 0;
		if (scX2 > mapWidth)
			scX2 = mapWidth;
		if (scY2 > mapHeight)
			scY2 = mapHeight;
		int scW = (scX2 - scX1) / 16;
		int scH = (scY2 - scY1) / 16;
		int scB1 = scY1 / 16; // 行标
		int scB2 = scX1 / 16; // 列标
		// Edge cells are clipped to the part inside the view; in the example above the left column
		// is clipped to x 24 with width 16+16-24=8 and the right column to width 16-80+72=8.
		for (int c = scB1; c < scB1 + scH; c++)
		{
			for (int b = scB2; b < scB2 + scW; b++)
			{
				// 裁剪区设置
				if (c == scB1 && b == scB2)
				{ // 左上角
					g.setClip(x1, y1, 16 + scX1 - x1, 16 + scY1 - y1); //设置裁剪区
				}
				else if (c == scB1 && b == scB2 + scW - 1)
				{ // 右上角
					g.setClip(b * 16, y1, 16 - scX2 + x2, 16 + scY1 - y1); //设置裁剪区
				}
				else if (c == scB1 + scH - 1 && b == scB2)
				{ // 左下角
					g.setClip(x1, c * 16, 16 + scX1 - x1, 16 - scY2 + y2); //设置裁剪区
				}
				else if (c == scB1 + scH - 1 && b == scB2 + scW - 1)
				{ // 右下角
					g.setClip(b * 16, c * 16, 16 - scX2 + x2, 16 - scY2 + y2); //设置裁剪区
				}
				else if (c == scB1)
				{ // 上边
					g.setClip(b * 16, y1, 16, 16 + scY1 - y1); //设置裁剪区
				}
				else if (c == scB1 + scH - 1)
				{ // 下边
					g.setClip(b * 16, c * 16, 16, 16 - scY2 + y2); //设置裁剪区
				}
				else if (b == scB2)
				{ // 左边
					g.setClip(x1, c * 16, 16 + scX1 - x1, 16); //设置裁剪区
				}
				else if (b == scB2 + scW - 1)
				{ // 右边
					g.setClip(b * 16, c * 16, 16 - scX2 + x2, 16); //设置裁剪区
				}
				else
				{
					g.setClip(b * 16, c * 16, 16, 16); //设置裁剪区
				}
				// 画图
				if (Room.tiles[c][b] >= 80)
				{
					// Props and items get floor column 2 under them; values not listed here draw
					// nothing, leaving the base layer showing.
					drawImageTile(g, privateTiles, 2, shi, b * 16, c * 16, 16, 16); // 画底
					drawImageTile(g, propIcons, Room.tiles[c][b] - 80, 0, b * 16, c * 16, 16, 16); // 画道具
				}
				else if (Room.tiles[c][b] >= 40)
				{
					drawImageTile(g, privateTiles, 2, shi, b * 16, c * 16, 16, 16); // 画底
					drawImageTile(g, itemIcons, Room.tiles[c][b] - 40, 0, b * 16, c * 16, 16, 16); // 画物品
				}
				else if (Room.tiles[c][b] == 2)
				{
					drawImageTile(g, privateTiles, 2, shi, b * 16, c * 16, 16, 16);
				}
				else if (Room.tiles[c][b] == 4)
				{
					drawImageTile(g, publicTiles, 1, 0, b * 16, c * 16, 16, 16);
				}
				else if (Room.tiles[c][b] >= 10 && Room.tiles[c][b] <= 16)
				{
					// Values 10 to 16 draw public tiles from the second sheet row over floor, e.g.
					// 12 draws column 2 of row 1.
					drawImageTile(g, privateTiles, 2, shi, b * 16, c * 16, 16, 16);
					drawImageTile(g, publicTiles, Room.tiles[c][b] - 10, 1, b * 16, c * 16, 16, 16);
				}
				else if (Room.tiles[c][b] == 8 || Room.tiles[c][b] == 9)
				{
					drawImageTile(g, privateTiles, 2, shi, b * 16, c * 16, 16, 16);
					drawImageTile(g, publicTiles, Room.tiles[c][b] - 3, 0, b * 16, c * 16, 16, 16);
				}
			}
		}
	}

	/**
	 * The sprite frame is two per direction plus the walking pace, and the sheet row is the chosen
	 * role, e.g. direction 3 with pace 1 draws frame 7.
	 */
	private void drawPlayerSprite(Graphics g)
	{
		int setup1 = GameState.getRoomX();
		int setup2 = GameState.getRoomY();
		int direction=GameState.getDirection();
		int pace=GameState.getPace();
		drawClippedImage(g, charIcons, 2*direction+pace, GameData.getRole(),
				setup1, setup2, 16, 16);
	}

	/**
	 * Same frame rule as drawPlayerSprite, but at the player's map coordinates.
	 */
	private void drawPlayerMarker(Graphics g)
	{
		int rol1 = GameData.getRole();
		int x = GameState.getMapX();
		int y = GameState.getMapY();
		int direction=GameState.getDirection();
		int pace=GameState.getPace();
		drawClippedImage(g, charIcons, 2*direction+pace, rol1, x, y, 16, 16);
	}

	/**
	 * Draws the right panel and bottom bar, the level number, clock and load digits, and the seven
	 * prop slots; flag marks the selected prop for the prop choice state.
	 */
	private void drawHud(Graphics g, boolean flag)
	{
		g.setClip(0, 0, screenWidth, screenHeight); //设置裁剪区
		drawClippedImage(g, rightPanel, 0, 0, screenWidth - 32, 0, 32,
				screenHeight - 32); //游戏右区域图片
		drawClippedImage(g, stateBar, 0, 0, 0, screenHeight - 32, screenWidth,
				32); //游戏状态栏图片
		drawLevelNumber(g); //画关卡数
		drawClock(g);
		drawLoad(g); //画负重
		int m2 = 0; //游戏右区域道具排列

		// Seven slots are stacked 25 pixels apart; sheet row 1 holds the normal icons and the
		// count digit is drawn beside each icon.
		while (m2 < 7)
		{
			drawClippedImage(g, propIcons, m2, 1, screenWidth - 32 + 4,
					4 + m2 * 25, 16, 16); //游戏右区域道具
			// The clip is reset because drawClippedImage left it at the icon's 16 by 16 area.
			g.setClip(0, 0, screenWidth, screenHeight); //设置裁剪区
			drawClippedImage(g, digits, GameData.getPropCount(m2), 0, screenWidth
					- 6 - 4, 4 + m2 * 25 + 8, 6, 9); //道具数
			m2++;
		}
		// The selected prop is redrawn over its slot from sheet row 0 to highlight it.
		if (flag)
		{
			m2 = GameState.getSelectedProp();
			drawClippedImage(g, propIcons, m2, 0, screenWidth - 32
					+ 4, 4 + m2 * 25, 16, 16); //选中的道具
		}
	}

	private void drawItemsView(Graphics g) //画物品查看
	{
		drawDialog(g, "item");
	}

	private void drawLabelDialog(Graphics g, String s)
	{
		drawDialog(g, s); //显示对话框
	}

	private void drawLift(Graphics g)
	{
		drawDialog(g, "lift"); //画载入电梯
	}

	private void drawSummary(Graphics g, String s) //画总结
	{
		drawDialog(g, s);
	}

	/**
	 * Draws the ten props in two rows of five, the selected prop's text, price, held count and
	 * money, and redraws the selected prop from sheet row 0 to highlight it.
	 */
	private void drawShop(Graphics g)
	{
		g.setClip(0, 0, screenWidth, screenHeight); //设置裁剪区
		drawClippedImage(g, shopBg, 0, 0, 0, 0, screenWidth,
				screenHeight); //商店图片
		int m3 = 0;
		// Rows of five at y 31 and 49, 18 pixels apart, which is why left and right keys move the
		// choice by 1 and up and down by 5.
		while (m3 < 5) //第一排道具
		{
			drawClippedImage(g, propIcons, m3, 1, 44 + 18 * m3, 31, 16,
					16);
			m3++;
		}
		m3 = 0;
		while (m3 < 5) //第二排道具
		{
			drawClippedImage(g, propIcons, m3 + 5, 1, 44 + 18 * m3,
					49, 16, 16);
			m3++;
		}
		g.setClip(0, 0, screenWidth, screenHeight); //设置裁剪区
		// The index from Shop.getSelected is used for descriptions, prices and held count, so it
		// must be within 0 to 9.
		m3 = Shop.getSelected();

		//画道具说明
		g.setColor(2, 64, 204);
		g.drawString(Shop.descriptions[m3][0], 36, 72, g.TOP | g.LEFT);
		g.drawString(Shop.descriptions[m3][1], 36, 86, g.TOP | g.LEFT);
		g.setColor(0x000000);
		//绘制属性信息
		g.drawString("售价:", 36, 100, g.TOP | g.LEFT);
		g.drawString(Integer.toString(ItemTable.prices[m3]), 106, 100, g.TOP | g.LEFT); //购买价格
		g.drawString("已有数量:", 36, 114, g.TOP | g.LEFT);
		g.drawString(Integer.toString(GameData.getPropCount(m3)), 106, 114, g.TOP | g.LEFT); //已有数量
		g.drawString("金钱数:", 36, 128, g.TOP | g.LEFT);
		g.drawString(Integer.toString(GameData.getMoney()), 106, 128, g.TOP | g.LEFT); //金钱数
		g.setColor(0xFF0000);
		g.drawString("兑换", 72, screenHeight - 16, g.TOP | g.LEFT);

		//绘制选中商品图片
		if (m3 < 5)
		{
			// Indexes 5 to 9 go in the second row, e.g. 7 is drawn at x = 44 + 18*2 = 80, y = 49.
			drawClippedImage(g, propIcons, m3, 0, 44 + 18 * m3, 31,
					16, 16);
		}
		else
		{
			drawClippedImage(g, propIcons, m3, 0, 44 + 18 * (m3 - 5),
					49, 16, 16);
		}
	}

	private void drawPause(Graphics g)
	{
		drawDialog(g, "pause"); //暂停
	}

	/**
	 * Draws the five list rows for the mode in tp; difficulty comes from the game for "input" and
	 * "show top scores" and from the list setting for "show top list".
	 */
	private void drawTopScoreList(Graphics g, String tp)
	{
		drawClippedImage(g, topListBg, 0, 0, 0, 0, screenWidth,
				screenHeight);
		if (tp.equals("input") || tp.equals("show top scores"))
			drawClippedImage(g, diffIcons, GameData.getDifficulty(), 0, 85,
					70, 25, 12);
		else if (tp.equals("show top list"))
			drawClippedImage(g, diffIcons, GameData.getTopListDifficulty(), 0, 85,
					70, 25, 12);
		g.setClip(0, 0, screenWidth, screenHeight); //设置裁剪区

		for (int gradeCount = 0; gradeCount < 5; gradeCount++) //用户名与用户头像
		{
			// The row being entered shows only its head icon; drawScoreInput draws the typed name
			// there.
			if (tp.equals("input") && gradeCount == Records.getInputRow())
			{ //当前输入名称者的位置只画用户头像
				drawClippedImage(g, headIcons, Records.heads[gradeCount], 0, 48,
						105 + gradeCount * 14, 16, 11);
				g.setClip(0, 0, screenWidth, screenHeight);
			}
			else if (Records.names[gradeCount] != null)
			{ //其他的画用户名与用户头像
				g.drawString(Records.names[gradeCount],
						22, 105 + gradeCount * 14,
						g.TOP | g.LEFT);
				drawClippedImage(g, headIcons, Records.heads[gradeCount], 0, 48,
						105 + gradeCount * 14, 16, 11);
				g.setClip(0, 0, screenWidth, screenHeight);
			}
			// Digits are drawn right to left from x 76 (level) and x 124 (score), 6 pixels apart,
			// so digit index 0 is the rightmost.
			int levelLength = Records.levelDigits[gradeCount].length;
			for (int m5 = 0; m5 < levelLength; m5++)
			{ //等级
				g.drawString(Integer.toString(Records.levelDigits[gradeCount][m5]),
						76 - m5 * 6, 105 + gradeCount * 14, g.TOP
								| g.LEFT);
			}

			int scoreLength = Records.scoreDigits[gradeCount].length;
			for (int m6 = 0; m6 < scoreLength; m6++)
			{ //分数
				g.drawString(Integer.toString(Records.scoreDigits[gradeCount][m6]),
						124 - m6 * 6, 105 + gradeCount * 14, g.TOP
								| g.LEFT);
			}
		}
		// The bottom bar is left out during name input.
		if (!tp.equals("input"))
			drawClippedImage(g, bottomBar, 0, 0, 0, screenHeight - 16,
					screenWidth, 16); //底部
	}

	/**
	 * Draws the typed characters and the current one in the input row, or hides the current
	 * character on odd blink counts to make it blink.
	 */
	private void drawScoreInput(Graphics g) //画名字输入
	{
		int setX = 22; // 名字的位置
		int setY = 105 + 14 * Records.getInputRow();
		char[] ch = Records.getInput();
		int temp = Records.getInputLength();
		// Characters are 8 pixels apart from x 22, e.g. with two typed the current one is at x 38.
		if (Records.getBlink() % 2 == 0)
		{ // 画已输入的字符和当前字符
			g.setColor(0);
			for (int m2 = 0; m2 < temp; m2++) // 此前字符串
				g.drawString(new Character(ch[m2]).toString(),
						setX + 8 * m2, setY, g.TOP | g.LEFT);
			g // 当前字符
					.drawString(new Character(Records
							.getCurrentChar()).toString(), setX + 8 * temp, setY,
							g.TOP | g.LEFT);
		}
		else
		{ // 用背景遮蔽当前字符，形成闪烁
			// The clip covers only the current character cell, so drawing the full list background
			// repaints just that 8 by 12 patch.
			g.setClip(setX + 8 * temp, setY, 8, 12); // 要绘制的矩形区域
			drawImageTile(g, topListBg, 0, 0, 0, 0, screenWidth,
					screenHeight);
		}
	}

	/**
	 * The digit frame is the stage index plus one, so stage index 0 shows as 1.
	 */
	private void drawLevelNumber(Graphics g) //画关卡数
	{
		int m3 = CityMap.getStageIndex() + 1;

		//画数字
		drawClippedImage(g, digits, m3, 0, 27, screenHeight
				- 32 + 4, 6, 9);
	}

	/**
	 * Clears the old minute digit and the two second digits with grey boxes, then draws the
	 * minutes and the seconds from toDigits.
	 */
	private void drawClock(Graphics g)
	{
		g.setColor(0x898989); //灰色
		g.setClip(0, 0, screenWidth, screenHeight); //设置裁剪区

		//清除旧数字
		g.fillRect(59, screenHeight - 32 + 4, 6, 9);
		g.fillRect(73, screenHeight - 32 + 4, 14, 9);

		drawClippedImage(g, digits, progress.minutes, 0, 59, screenHeight
				- 32 + 4, 6, 9);
		// Index 0 is drawn at x 81 and index 1 at x 73; one digit gets a 0 in the x 73 slot, e.g.
		// 7 seconds shows as 07.
		byte[]nums=GameState.toDigits(progress.seconds);
		byte[]rsc=new byte[2];
		if(nums.length==1) {
			rsc[0]=nums[0];
			rsc[1]=0;
		} else if(nums.length==2) {
			rsc[0]=nums[0];
			rsc[1]=nums[1];
		}

		drawClippedImage(g, digits, rsc[0], 0, 81, screenHeight
				- 32 + 4, 6, 9);
		drawClippedImage(g, digits, rsc[1], 0, 73, screenHeight
				- 32 + 4, 6, 9);
	}

	/**
	 * Draws the load limit ending at x 148 and the current load ending at x 124, each digit 6
	 * pixels further left.
	 */
	private void drawLoad(Graphics g)
	{
		int s; //负重总数
		s = GameData.getMaxLoad();
		int s1; //负重当前数

		byte nums[] = GameState.toDigits(s);
		for (int ct = 0; ct < nums.length; ct++)
		{
			drawClippedImage(g, digits, nums[ct], 0, 148 - ct
					* 6, screenHeight - 32 + 4, 6, 9);
		}
		s1 = GameData.getLoad();
		nums = GameState.toDigits(s1);
		for (int ct = 0; ct < nums.length; ct++)
		{
			drawClippedImage(g, digits, nums[ct], 0, 124 - ct
					* 6, screenHeight - 32 + 4, 6, 9);
		}
	}

	private void drawTimeOver(Graphics g)
	{
		drawDialog(g, "time over"); //时间到了
	}

	/**
	 * Draws the level's task tips one per 16-pixel line from y 36; the last tip has the level's
	 * required score appended.
	 */
	private void drawTask(Graphics g) //画任务
	{
		drawClippedImage(g, taskBg, 0, 0, 0, 0, screenWidth,
				screenHeight);
		int curGrade = GameData.getLevel(); //取关卡
		int tipCount = Mission.taskTips[curGrade].length; //提示数
		String[]arTip = Mission.taskTips[curGrade];
		g.setColor(0x000000); //画黑色字体
		String curTip;
		// E.g. three tips draw lines at y 36 and 52, and the last one with the score at y 68.
		for (int m2 = 0; m2 < tipCount - 1; m2++) //画前面提示
		{
			g.drawString(arTip[m2], 5, 36 + m2 * 16, g.TOP | g.LEFT);
		}
		curTip = arTip[tipCount - 1] + Integer.toString(Mission.getRequiredScore(curGrade));
		g.drawString(curTip, 5, 36 + (tipCount - 1) * 16, g.TOP | g.LEFT);
	}

	/**
	 * Draws the dialog box and the text chosen by s; dlgY is 0, so the y values are absolute, and
	 * an unknown s draws only the box.
	 */
	private void drawDialog(Graphics g, String s)
	{
		drawClippedImage(g, msgBox, 0, 0, 16, 32, screenWidth, screenHeight);
		int dlgY = 0;
		g.setColor(0x000000);
		if (s.equals("item"))
		{
			g.drawString("名称: " + GameState.getTouchedItem().name, 18, dlgY + 34,
					g.TOP | g.LEFT);
			g.drawString("重量: " + GameState.getTouchedItem().weight, 18, dlgY + 48,
					g.TOP | g.LEFT);
			String sp = GameState.getTouchedItem().description;
			int explainLength = sp.length();
			// Descriptions over 14 characters are logged and not drawn; 7 to 14 characters are
			// split after 6, e.g. 10 characters give 6 on the first line and 4 at y 76.
			if (explainLength > 14)
				System.out.println(">>>>>>>>>explain is too long to display!!");
			else if (explainLength > 6)
			{
				g.drawString("说明: "
						+ sp.substring(0, 6),
						18, dlgY + 62, g.TOP | g.LEFT);
				g
						.drawString(
								sp.substring(6, explainLength),
								18, dlgY + 76, g.TOP | g.LEFT);
			}
			else
				g.drawString("说明: "
						+ sp.substring(0,
								explainLength), 18, dlgY + 62, g.TOP
								| g.LEFT);
			g.drawString("  捡起          放弃", 18, dlgY + 94, g.TOP
					| g.LEFT);
		}
		else if (s.equals("too heavy"))
		{
			g.drawString("背包空间不够!", 42, dlgY + 64, g.TOP | g.LEFT);
		}
		else if (s.equals("in trap"))
		{
			g.drawString("时间被延误!", 42, dlgY + 64, g.TOP | g.LEFT);
		}
		else if (s.equals("prop full"))
		{
			g.drawString("同种道具已满!", 42, dlgY + 64, g.TOP | g.LEFT);
		}
		else if (s.equals("time over"))
		{
			g.drawString("时间已到!", 48, dlgY + 64, g.TOP | g.LEFT);
		}
		else if (s.equals("lift"))
		{
			g.drawString("进入电梯", 48, dlgY + 39, g.TOP | g.LEFT);
			g.drawString("请按下要去的楼层", 23, dlgY + 55, g.TOP
					| g.LEFT);
			g.drawString("(1-" + Mission.floorCounts[GameData.getLevel()] + ")", 58, dlgY + 71,
					g.TOP | g.LEFT);
			g.drawString("按0返回当前楼层", 28, dlgY + 87, g.TOP | g.LEFT);
		}
		else if (s.equals("lift out of work"))
		{
			g.drawString("电梯已坏!", 48, dlgY + 64, g.TOP | g.LEFT);
		}
		else if (s.equals("room locked"))
		{
			g.drawString("房间被锁住了,", 33, dlgY + 54, g.TOP | g.LEFT);
			g.drawString("是否使用", 33, dlgY + 74, g.TOP | g.LEFT);
			g.drawString("   是             否", 18, dlgY + 94, g.TOP
					| g.LEFT);
			drawClippedImage(g, propIcons, 0, 0, 82,
					dlgY + 72, 16, 16); // 钥匙图标
		}
		else if (s.equals("use key failed"))
		{
			g.drawString("使用道具失败!", 36, dlgY + 64, g.TOP | g.LEFT);
		}
		else if (s.equals("unload items"))
		{
			g.drawString("卸下" + GameData.getUnloadCount() + "个营救对象!", 28, dlgY
					+ 64, g.TOP | g.LEFT);
		}
		else if (s.equals("buy prop failed"))
		{
			g.drawString("购买道具失败!", 36, dlgY + 64, g.TOP | g.LEFT);
		}
		else if (s.equals("summary"))
		{
			if (Mission.getResult() == 4)
			{
				g.drawString("您没能逃出险境", 33, dlgY + 54,
						g.TOP | g.LEFT);
				g.drawString("任务失败了!", 38, dlgY + 74, g.TOP
						| g.LEFT);
			}
			else
			{
				int objectCount = Mission.getRescuedCount();
				Item[]socialObjects = Mission.getRescued();
				g.drawString("您救出了" + objectCount + "个对象:", 23, dlgY + 34,
						g.TOP | g.LEFT);
				for (int m3 = 0; m3 < objectCount; m3++)
				{
					// Rescued icons are laid out six per row at y 50, 66, 82 and 98, e.g. object 8
					// goes in the second row at x = 18 + 2*16 = 50; from the 25th object only a
					// log line is written.
					if (m3 < 6)
						drawClippedImage(g, itemIcons, socialObjects[m3].tileKind,
								0, 18 + m3 * 16, dlgY + 50, 16,
								16);
					else if (m3 < 12)
						drawClippedImage(g, itemIcons, socialObjects[m3].tileKind,
								0, 18 + (m3 - 6) * 16, dlgY + 66, 16, 16);
					else if (m3 < 18)
						drawClippedImage(g, itemIcons, socialObjects[m3].tileKind, 0,
								18 + (m3 - 12) * 16, dlgY + 82, 16, 16);
					else if (m3 < 24)
						drawClippedImage(g, itemIcons, socialObjects[m3].tileKind,
								0, 18 + (m3 - 18) * 16, dlgY + 98, 16, 16);
					else
					{
						System.out.println(">>>>>>>>>item list is too long to display!!");
					}
				}
			}
		}
		else if (s.equals("summary2"))
		{
			// The labels show index 0 as weight, 1 as score and 2 as money.
			int[]payoff=Mission.getTotals();
			g.setClip(0, 0, screenWidth, screenHeight); //设置裁剪区
			g.drawString("营救总得分: " + payoff[1], 20, dlgY + 38,
					g.TOP | g.LEFT);
			g.drawString("营救总重量: " + payoff[0], 20, dlgY + 54,
					g.TOP | g.LEFT);
			g.drawString("营救总金钱: " + payoff[2], 20, dlgY + 70,
					g.TOP | g.LEFT);
			int maxPayoff = Mission.getRequiredScore(GameData.getLevel());
			int curLevel = GameData.getLevel();
			// Result 4 or a score below the level's required score fails the level; otherwise the
			// text depends on whether level 4 was cleared in replay mode.
			if (Mission.getResult() == 4
					|| payoff[1] < maxPayoff)
			{ // 没有过关
				if (Mission.getResult() == 4)
					g.drawString("您牺牲了!", 48, dlgY + 94, g.TOP
							| g.LEFT);
				else
					g.drawString("得分太低,不能过关", 23, dlgY + 94, g.TOP
							| g.LEFT);
			}
			else if (payoff[1] >= maxPayoff)
			{
				if (curLevel == 4)
				{
					// Records.unlockHiddenRole runs here, during drawing, each time this branch is
					// painted.
					if (Mission.isReplayMode())
					{
						Records.unlockHiddenRole();
						g.drawString("全部通关", 48, dlgY + 94, g.TOP
								| g.LEFT);
					}
					else
					{
						g.drawString("进入复版", 48, dlgY + 94,
								g.TOP | g.LEFT);
					}
				}
				else
				{
					g.drawString("顺利过关", 48, dlgY + 94, g.TOP
							| g.LEFT);
				}
			}
		}
		else if (s.equals("pause"))
		{
			g.drawString("游戏暂停", 48, dlgY + 64, g.TOP | g.LEFT);
			g.drawString("按暂停键５继续", 30, dlgY + 79, g.TOP | g.LEFT);
		}
		else if (s.equals("state"))
		{
			// Totals are computed with 0 for this view, while the summary path in keyPressed
			// passes the timer's time.
			Mission.computeTotals(0); // 计算当前状态
			int[]payoff=Mission.getTotals();
			g.drawString("营救得分: " + payoff[1], 23, dlgY + 39, g.TOP
					| g.LEFT);
			g.drawString("营救重量: " + payoff[0], 23, dlgY + 39 + 16,
					g.TOP | g.LEFT);
			g.drawString("营救金钱: " + payoff[2], 23, dlgY + 39 + 16 * 2,
					g.TOP | g.LEFT);
			int curLevel = GameData.getLevel();
			g.drawString("过关条件: "+Mission.getRequiredScore(curLevel), 23, dlgY + 39 + 16 * 3, g.TOP
				| g.LEFT); // 显示过关条件
		}
	}

	/**
	 * Draws one frame of a sheet of equal w by h frames at (x, y); the clip hides the rest of the
	 * sheet, e.g. frame 3 in row 1 of 16 by 16 frames draws the image at x-48, y-16.
	 */
	private void drawClippedImage(Graphics g, Image image, 
			int clipBaseX, int clipBaseY, int x, int y, int w, int h)
	{ //绘制裁剪图片
		g.setClip(x, y, w, h); //设置裁剪区
		g.drawImage(image, x - w * clipBaseX, y - h * clipBaseY,
				g.TOP | g.LEFT);
	}

	/**
	 * Same offset rule without setting a clip, for callers that already set a narrower clip such
	 * as a partly visible tile.
	 */
	private void drawImageTile(Graphics g, Image image, 
			int clipBaseX, int clipBaseY, int x, int y, int w, int h)
	{ //绘制图片块，不改变裁剪区
		g.drawImage(image, x - w * clipBaseX, y - h * clipBaseY,
				g.TOP | g.LEFT);
	}

	/**
	 * The logo image is loaded on each paint and its reference dropped after drawing, so it is not
	 * held between paints.
	 */
	private void drawLogo(Graphics g)
	{
		logo = loadImage("/logo.png"); //分批加载图片
		g.setClip(0, 0, screenWidth, screenHeight); //设置裁剪区
		drawClippedImage(g, logo, 0, 0, 0, 0, screenWidth,
				screenHeight);
		logo = null;
	}

	private void drawAltLogo(Graphics g)
	{
		logoAlt = loadImage("/logo1.png");
		g.setClip(0, 0, screenWidth, screenHeight);
		drawClippedImage(g, logoAlt, 0, 0, 0, 0, screenWidth,
				screenHeight);
		logoAlt = null;
	}

	/**
	 * The cursor moves 15 pixels per menu index from y 102 and the difficulty arrow 16 pixels per
	 * level from x 72.
	 */
	private void drawMainMenu(Graphics g)
	{
		g.setClip(0, 0, screenWidth, screenHeight); //设置裁剪区
		drawClippedImage(g, menuBg, 0, 0, 0, 0, screenWidth,
				screenHeight); //画菜单背景

		//画菜单光标与难度箭头
		drawClippedImage(g, lightIcon, 0, 0, 50,
				102 + GameData.getMenuIndex() * 15, 10, 13);
		drawClippedImage(g, arrowIcon, 0, 0, 72 + GameData.getDifficulty() * 16, 202, 7, 4);
	}

	/**
	 * Draws four role icons; the selected one uses frame 2 plus getRoleFrame so it animates, the
	 * others the still frame 2.
	 */
	private void drawNewRoleMenu(Graphics g)
	{
		drawClippedImage(g, newRoleBg, 0, 0, 0, 0, screenWidth,
				screenHeight);
		for (int m2 = 0; m2 < 4; m2++)
		{
			if (m2 == GameData.getRoleIndex())
			{
				if (m2 == 3)
				{
					// The fourth role sits at (8, 34) instead of following the 38-pixel column,
					// and frame 8 is drawn when shopFlag is not 0.
					if (shopFlag == 0)
					{
						drawClippedImage(g, charIcons, 2 + GameData.getRoleFrame(),
								m2, 8, 34, 16, 16);
					}
					else
						//隐藏角色未开启时画锁定图
						drawClippedImage(g, charIcons, 8, m2, 8, 34, 16, 16);
				}
				else
				{
					drawClippedImage(g, charIcons, 2 + GameData.getRoleFrame(),
							m2, 8, 72 + m2 * 38, 16, 16);
				}
			}
			else
			{
				if (m2 == 3)
				{
					if (shopFlag == 0)
						drawClippedImage(g, charIcons, 2, m2, 8, 34, 16, 16);
					else
						//隐藏角色未开启时画锁定图
						drawClippedImage(g, charIcons, 8, m2, 8, 34, 16, 16);
				}
				else
				{
					drawClippedImage(g, charIcons, 2, m2, 8, 72 + m2
							* 38, 16, 16);
				}
			}
		}
		drawClippedImage(g, bottomBar, 0, 0, 0, screenHeight - 16,
				screenWidth, 16); //底部
		// The red label appears only when shopFlag is 1, matching the -5 key that opens the role
		// purchase.
		if(shopFlag==1)
		{
			//画开启字
			g.setColor(0xFF0000);
			g.drawString("开启", 72, screenHeight-16, g.TOP
				| g.LEFT);
		}
	}

	/**
	 * Draws 13 help lines, 14 pixels apart, from the scroll position, so Mission.helpLines must
	 * have at least start + 13 entries.
	 */
	private void drawScrollText(Graphics g)
	{
		g.setClip(0, 0, screenWidth, screenHeight); //设置裁剪区
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, screenWidth, screenHeight - 16);
		int scrollTextLineStartIndex = GameData.getHelpLine(); //取帮助卷动起始行号
		g.setColor(0);
		for (int m3 = 0; m3 < 13; m3++) //画帮助
			g
					.drawString(
							Mission.helpLines[m3 + scrollTextLineStartIndex],
							10, 8 + m3 * 14, g.TOP
									| g.LEFT);
		drawClippedImage(g, bottomBar, 0, 0, 0, screenHeight - 16,
				screenWidth, 16); //底部
	}

	/**
	 * Picks one of five tutorial pages by level, with any level above 3 using the last one, and
	 * draws icons into the gaps left in the text lines.
	 */
	private void drawTutorialPage(Graphics g)
	{
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, screenWidth, screenHeight);
		int curPageNumber = GameData.getLevel();
		g.setColor(0);
		if (curPageNumber == 0)
		{
			g.drawString("救生技能：营救对象分散在各", 10, 10, g.TOP | g.LEFT);
			g.drawString("个房间中，救生员必须在黑暗", 10, 30, g.TOP | g.LEFT);
			g.drawString("中仔细寻找。每个对象有一定", 10, 50, g.TOP | g.LEFT);
			g.drawString("重量，当总重量超过救生员的", 10, 70, g.TOP | g.LEFT);
			g.drawString("负重时，就无法再进行营救。", 10, 90, g.TOP | g.LEFT);
			g.drawString("此时必须回到出口      才能卸", 10, 110, g.TOP | g.LEFT);
			g.drawString("下营救对象继续营救。", 10, 130, g.TOP | g.LEFT);
			g.drawString("本关障碍：      请注意躲避！", 10, 170, g.TOP | g.LEFT);
			drawClippedImage(g, publicTiles, 0, 0, 110, 108, 16, 16);
		}
		else if (curPageNumber == 1)
		{
			g.drawString("救生技能：在多楼层关卡中，", 10, 10, g.TOP | g.LEFT);
			g.drawString("要寻找楼梯            来上下楼", 10, 30, g.TOP | g.LEFT);
			g.drawString("层。也可以使用道具气球      ", 10, 50, g.TOP | g.LEFT);
			g.drawString("上楼，道具钻孔机      下楼。", 10, 70, g.TOP | g.LEFT);
			g.drawString("另外，不少关卡中都有上锁的", 10, 90, g.TOP | g.LEFT);
			g.drawString("房间，就必须携带钥匙      来", 10, 110, g.TOP | g.LEFT);
			g.drawString("开锁，否则无法进入。", 10, 130, g.TOP | g.LEFT);
			g.drawString("本关障碍：      请注意躲避！", 10, 170, g.TOP | g.LEFT);
			drawClippedImage(g, publicTiles, 2, 0, 73, 28, 16, 16);
			drawClippedImage(g, publicTiles, 3, 0, 95, 28, 16, 16);
			drawClippedImage(g, propIcons, 1, 0, 145, 48, 16, 16);
			drawClippedImage(g, propIcons, 2, 0, 110, 68, 16, 16);
			drawClippedImage(g, propIcons, 0, 0, 132, 108, 16, 16);
		}
		else if (curPageNumber == 2)
		{
			g.drawString("救生技能：高层的关卡中，通", 10, 10, g.TOP | g.LEFT);
			g.drawString("过楼梯上下楼速度过慢，可以", 10, 30, g.TOP | g.LEFT);
			g.drawString("使用电梯      ，这样就能立即", 10, 50, g.TOP | g.LEFT);
			g.drawString("到达任意指定的一层。值得强", 10, 70, g.TOP | g.LEFT);
			g.drawString("调的是：需安全脱离的关卡，", 10, 90, g.TOP | g.LEFT);
			g.drawString("救生员必须在时间用完时，站", 10, 110, g.TOP | g.LEFT);
			g.drawString("在出口      ，否则营救失败。", 10, 130, g.TOP | g.LEFT);
			g.drawString("本关障碍：      请注意躲避！", 10, 170, g.TOP | g.LEFT);
			drawClippedImage(g, publicTiles, 4, 0, 60, 48, 16, 16);
			drawClippedImage(g, publicTiles, 0, 0, 50, 128, 16, 16);
		}
		else if (curPageNumber == 3)
		{
			g.drawString("救生技能：在某些关卡中，电", 10, 10, g.TOP | g.LEFT);
			g.drawString("梯      也会在一定时间之后损", 10, 30, g.TOP | g.LEFT);
			g.drawString("坏，要合理利用。因为楼层高", 10, 50, g.TOP | g.LEFT);
			g.drawString("的营救对象一般所得积分奖励", 10, 70, g.TOP | g.LEFT);
			g.drawString("也更高！可以借助辅助道具加", 10, 90, g.TOP | g.LEFT);
			g.drawString("快营救速度，如探测器      就", 10, 110, g.TOP | g.LEFT);
			g.drawString("能直接探索出房间中的对象。", 10, 130, g.TOP | g.LEFT);
			g.drawString("本关障碍：      请注意躲避！", 10, 170, g.TOP | g.LEFT);
			drawClippedImage(g, publicTiles, 4, 0, 26, 28, 16, 16);
			drawClippedImage(g, propIcons, 3, 0, 132, 108, 16, 16);
		}
		else
		{
			g.drawString("救生技能：高难度的关卡中，", 10, 10, g.TOP | g.LEFT);
			g.drawString("必须借助以下实用道具来完成", 10, 30, g.TOP | g.LEFT);
			g.drawString("任务：兴奋剂      能增加行动", 10, 50, g.TOP | g.LEFT);
			g.drawString("速度与视野，对大块头特别有", 10, 70, g.TOP | g.LEFT);
			g.drawString("效！定时器      能增加营救时", 10, 90, g.TOP | g.LEFT);
			g.drawString("间。降落伞      能让救生员直", 10, 110, g.TOP | g.LEFT);
			g.drawString("接回到出口      。", 10, 130, g.TOP | g.LEFT);
			g.drawString("本关障碍：      请注意躲避！", 10, 170, g.TOP | g.LEFT);
			drawClippedImage(g, propIcons, 4, 0, 85, 48, 16, 16);
			drawClippedImage(g, propIcons, 5, 0, 73, 88, 16, 16);
			drawClippedImage(g, propIcons, 6, 0, 73, 108, 16, 16);
			drawClippedImage(g, publicTiles, 0, 0, 73, 128, 16, 16);
		}
		// The obstacle icon is private tile column 3 in the row for the current level.
		drawClippedImage(g, privateTiles, 3, curPageNumber, 70, 168, 16, 16); // 本关障碍图标
	}

	/**
	 * Any exception from Thread.sleep is swallowed, so an interrupted sleep just returns early.
	 */
	private void sleep(long timeout) //休眠
	{
		try
		{
			Thread.sleep(timeout);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Turns key presses into state changes; fixed checks run first, then the switch dispatches by
	 * key, each branch acting on the current state.
	 */
	public final void keyPressed(int keyCode)
	{ //处理游戏画布按键消息
		int currentState = GameState.getState();
		// The splash skip runs before the inputEnabled check, so it works whatever that flag
		// holds.
		if (currentState == 8)
		{ //跳过开场画面
			splashEnabled = false;
			GameState.setState(99);
			repaint();
			return;
		}
		// Other keys are ignored while a movement step is in progress.
		if (!inputEnabled)
			return;
		if (currentState == 49)
		{ //电梯中选择楼层
			if (keyCode == Canvas.KEY_NUM0) //按0返回
			{
				GameState.setState(42);
				return;
			}
			// KEY_NUM0 through KEY_NUM9 are consecutive codes, so this gives the digit; e.g. key 3
			// with four floors selects floor index 2 and enters state 50, and keys out of range
			// are ignored.
			int tempGrade = keyCode - Canvas.KEY_NUM0; // 取要去的楼层
			if (tempGrade >= 1 && tempGrade <= Mission.floorCounts[GameData.getLevel()])
			{
				Mission.selectFloor(tempGrade - 1);
				GameState.setState(50);
			}
			return;
		}
		// Key 5 toggles between idle state 0 and pause 5; resuming passes through state 42 so the
		// game view is redrawn.
		if (keyCode == Canvas.KEY_NUM5) // 暂停与继续
		{
			if (currentState == 0)
			{
				GameState.setState(5);
			}
			else if (currentState == 5)
			{
				GameState.setState(42);
			}
			repaint();
		}
		// Key -7 opens prop choice from state 0 or 31 and closes it from 40 through state 41,
		// which run turns back into 0.
		if (keyCode == -7)
		{ //打开或关闭道具选择
			if (currentState == 0 || currentState == 31)
			{
				GameState.setState(40);
			}
			else if (currentState == 40)
			{
				GameState.setState(41);
			}
		}
		// The state is read again because the steps above may have changed it; once paused, no
		// further handling happens.
		currentState = GameState.getState();
		if (currentState == 5)
			return;
		// The first key after the task screen starts the timer and worker threads and moves to
		// state 31, then falls through to the switch with the new state.
		if (currentState == 30)
		{ //开始游戏线程
			new Thread(progress).start();
			new Thread(worker).start();
			GameState.setState(31);
			repaintPending = true; //防止连续按钮，保证单击执行
			currentState = GameState.getState();
		}
		switch (keyCode)
		{
		case -7:
		case Canvas.KEY_NUM3:
			if (currentState == 2)
			{
				GameState.setState(42);
				return;
			}
			if (currentState == 46)
			{
				GameState.setState(42);
				return;
			}
			// Leaving the shop starts the level and shows its task screen.
			if (currentState == 12)
			{ //离开商店开始关卡
				Mission.startLevel(GameData.getLevel());
				Sound.play("game");
				GameState.setState(28);
				repaintPending = true;
				return;
			}
			if (currentState == 102)
			{
				GameData.setTopListDifficulty(0);
				GameState.setState(11);
				repaintPending = true;
				return;
			}
			if (currentState == 39)
			{
				Mission.reset();
				System.gc();
				GameState.setState(11);
				repaintPending = true;
				Sound.play("menu");
				return;
			}
			if (currentState == 103)
			{
				GameData.cancelRoleSelect();
				GameState.setState(11);
				repaintPending = true;
				return;
			}
			if (currentState == 104)
			{
				if (returnState == 11)
				{
					Mission.reset();
					System.gc();
					GameState.setState(11);
					repaintPending = true;
					return;
				}
				GameState.setState(42);
				return;
			}
			if (currentState == 28)
			{
				GameState.setState(29);
				repaintPending = true;
				return;
			}
			if (currentState == 29)
			{
				GameState.setState(28);
				repaintPending = true;
				return;
			}
			if (currentState == 6)
			{
				GameState.setState(42);
				return;
			}
			if (currentState == 7)
			{
				GameState.setState(6);
				repaint();
				return;
			}
			if (currentState == 99)
			{ //关闭音乐
				Sound.toggle();
				Mission.reset();
				GameState.setState(11);
				repaint();
				Sound.play("menu");
				return;
			}
			if (currentState == 98)
			{ //放弃购买
				if (purchaseType == 2)
				{
					GameState.setState(103);
					repaint();
					return;
				}
				if (purchaseType == 1)
				{
					GameState.setState(12);
					repaint();
					return;
				}
				// Declining a stage purchase ends the run: the player goes to name input if the
				// score qualifies, else to the score list.
				Records.loadTopList(GameData.getDifficulty());
				int topListLevel = GameData.getLevel();
				// Replay mode uses list levels 5 and up, e.g. level 2 in replay is checked as 7.
				if (Mission.isReplayMode())
					topListLevel += 5;
				if (Records.isHighScore(topListLevel, GameData.getScore(), GameData.getRole()))
				{ //可进入排行榜则输入名字
					GameState.setState(100);
					return;
				}
				GameState.setState(39);
				repaintPending = true;
			}
			break;
		case -6:
		case -5:
		case Canvas.KEY_NUM1:
			// In idle play states only key -6 is handled here, opening the in-game menu; other
			// states each have their own action.
			if (currentState != 0 && currentState != 31)
			{
				if (currentState == 2)
				{ //拾取物品
					Item item = GameState.getTouchedItem();
					if (GameData.pickUpItem(item))
					{
						Room.removePickup("item");
						animFrame = 0;
						GameState.setState(73);
						return;
					}
					GameState.setState(43);
					return;
				}
				if (currentState == 46)
				{ //使用钥匙开门
					if (GameData.useProp(0))
					{
						GameState.setState(47);
						return;
					}
					GameState.setState(48);
					return;
				}
				if (currentState == 40)
				{ //使用选中的道具
					animFrame = 0;
					GameState.setState(72);
					return;
				}
				if (currentState == 33)
				{
					// Totals include the timer's time; money and score are added before the pass
					// test, so they count even when the level is failed.
					Mission.computeTotals(progress.getTime());
					int[] payoff = Mission.getTotals();
					GameData.addMoney(payoff[2]);
					GameData.addScore(payoff[1]);
					int maxPayoff = Mission.getRequiredScore(GameData.getLevel());
					if (Mission.getResult() == 4 || payoff[1] < maxPayoff)
					{
						Mission.setFinished(true);
					}
					GameState.setState(34);
					return;
				}
				// Finishing level 4 in replay mode ends the game; otherwise the level advances
				// unless the mission was marked finished.
				if (currentState == 34)
				{
					int nextLevel = GameData.getLevel() + 1;
					if (nextLevel == 5 && Mission.isReplayMode())
					{
						Mission.setFinished(true);
					}
					if (!Mission.isFinished())
					{
						GameData.setLevel(nextLevel);
					}
					// resetLevel runs whether or not the level advanced.
					GameData.resetLevel();
					if (Mission.isFinished())
					{
						Records.resetState();
						Records.loadTopList(GameData.getDifficulty());
						int topListLevel = GameData.getLevel();
						if (Mission.isReplayMode())
							topListLevel += 5;
						if (Records.isHighScore(topListLevel, GameData.getScore(), GameData.getRole()))
						{
							GameState.setState(100);
							return;
						}
						GameState.setState(39);
						repaintPending = true;
						return;
					}
					int level;
					// From level 2 on, stage index level minus 2 must be unlocked, e.g. level 3
					// checks index 1; if it is not, the purchase screen opens with type 0.
					if ((level = GameData.getLevel()) > 1 && !Records.isStageUnlocked(level - 2))
					{ //关卡未开启则提示购买
						purchaseType = 0;
						GameState.setState(98);
						repaint();
						return;
					}
					Sound.play("shop");
					GameState.setState(12);
					repaintPending = true;
					return;
				}
				// Starting the level saves progress first, with the replay flag stored alongside
				// the level.
				if (currentState == 28)
				{ //开始关卡并保存进度
					GameState.setState(30);
					int level = GameData.getLevel();
					Records.setSaved(false);
					Records.saveGame(level, GameData.getScore(), GameData.getMoney(), GameData.getDifficulty(),
							GameData.getRole(), GameData.getProps(), Mission.isReplayMode());
					repaintPending = true;
					return;
				}
				if (currentState == 29)
				{
					GameState.setState(28);
					repaintPending = true;
					return;
				}
				if (currentState == 102)
				{
					GameData.setTopListDifficulty(0);
					GameState.setState(11);
					repaintPending = true;
					return;
				}
				if (currentState == 101)
				{ //名字输入
					Records.confirmChar();
					// The entry is committed after three confirmed characters; until then each
					// confirm accepts one.
					if (Records.getInputLength() == 3)
					{ //输足三个字母
						Records.commitEntry();
						Records.saveTopList(GameData.getDifficulty());
						Records.clearInput();
						GameState.setState(39);
						repaintPending = true;
						return;
					}
					break;
				}
				if (currentState == 39)
				{
					Mission.reset();
					System.gc();
					GameState.setState(11);
					repaintPending = true;
					Sound.play("menu");
					return;
				}
				if (currentState == 104)
				{
					if (returnState == 11)
					{
						Mission.reset();
						System.gc();
						GameState.setState(11);
						repaintPending = true;
						return;
					}
					GameState.setState(42);
					return;
				}
				if (currentState == 103)
				{ //选择角色
					// Key -5 on role selection with the role locked opens the purchase; the other
					// confirm keys then do nothing while the locked role is selected.
					if (shopFlag == 1 && keyCode == -5)
					{ //购买隐藏角色
						purchaseType = 2;
						GameState.setState(98);
						repaint();
						return;
					}
					if (GameData.getRoleIndex() == 3 && shopFlag != 0)
					{
						break;
					}
					GameData.applyRole();
					GameData.resetGame();
					Sound.play("game");
					Mission.startLevel(0);
					GameState.setState(28);
					repaintPending = true;
					return;
				}
				// Main menu index 0 to 5 maps to new game, continue, score list, help, music and
				// quit; other values do nothing.
				if (currentState == 11)
				{ //主菜单
					int item = GameData.getMenuIndex();
					if (item == 0)
					{ //新游戏
						GameData.enterRoleSelect();
						shopFlag = Records.getHiddenRoleLock();
						GameState.setState(103);
						return;
					}
					if (item == 1)
					{ //继续游戏
						Sound.play("game");
						Records.loadGame(true);
						GameData.resetGame();
						GameData.setRole(Records.loadRole());
						GameData.setScore(Records.loadScore());
						GameData.setProps(Records.loadProps());
						GameData.setMoney(Records.loadMoney());
						GameData.setDifficulty(Records.loadDifficulty());
						// Saved levels 5 and up mean replay mode, so the start level is the saved
						// level minus 5.
						if (Records.loadLevel() >= 5)
						{
							Mission.setReplayMode(true);
							Mission.startLevel(Records.loadLevel() - 5);
						}
						else
						{
							Mission.startLevel(Records.loadLevel());
						}
						GameState.setState(28);
						repaintPending = true;
						return;
					}
					if (item == 2)
					{ //排行榜
						Records.loadTopList(GameData.getTopListDifficulty());
						GameState.setState(102);
						repaintPending = true;
						return;
					}
					if (item == 3)
					{ //帮助
						GameData.resetHelp();
						returnState = 11;
						GameState.setState(104);
						repaintPending = true;
						return;
					}
					if (item == 4)
					{ //音乐开关
						Sound.toggle();
						return;
					}
					if (item == 5)
					{ //退出
						midlet.quit();
						return;
					}
					break;
				}
				if (currentState == 12)
				{ //商店
					// Key -5 in the shop offers the money purchase; the other confirm keys buy the
					// selected prop, showing state 13 when that fails.
					if (keyCode == -5)
					{
						purchaseType = 1;
						GameState.setState(98);
						repaint();
						return;
					}
					if (!GameData.buyProp(Shop.getSelected()))
					{
						GameState.setState(13);
					}
					repaintPending = true;
					return;
				}
				// Menu rows 0 to 4 are state, help, quit to main menu, music toggle and return,
				// matching the strings drawn in paint.
				if (currentState == 6)
				{ //游戏中菜单
					if (menuIndex == 2)
					{
						Mission.reset();
						System.gc();
						GameState.setState(11);
						repaintPending = true;
						Sound.play("menu");
						return;
					}
					if (menuIndex == 1)
					{
						GameData.resetHelp();
						returnState = 42;
						GameState.setState(104);
						repaintPending = true;
						return;
					}
					if (menuIndex == 0)
					{
						GameState.setState(7);
						repaint();
						return;
					}
					if (menuIndex == 3)
					{
						Sound.toggle();
						return;
					}
					GameState.setState(42);
					return;
				}
				if (currentState == 7)
				{
					GameState.setState(6);
					repaint();
					return;
				}
				if (currentState == 99)
				{ //打开音乐
					Mission.reset();
					GameState.setState(11);
					repaint();
					Sound.play("menu");
					return;
				}
				// Money and the hidden role are granted only when the message send succeeds;
				// either way the shop or role screen comes back.
				if (currentState == 98)
				{ //确认购买
					if (purchaseType == 1)
					{
						if (sendSms(1))
						{
							GameData.addMoney(1000);
						}
						GameState.setState(12);
						repaint();
						return;
					}
					if (purchaseType == 2)
					{
						if (sendSms(2))
						{
							Records.unlockHiddenRole();
							shopFlag = Records.getHiddenRoleLock();
						}
						GameState.setState(103);
						repaint();
						return;
					}
					// A stage purchase needs both a successful send and Records.unlockStage; if
					// either fails the game ends through the score list path.
					if (sendSms(0) && Records.unlockStage())
					{
						Sound.play("shop");
						GameState.setState(12);
						repaintPending = true;
						return;
					}
					//购买失败后进入排行榜
					Records.loadTopList(GameData.getDifficulty());
					int topListLevel = GameData.getLevel();
					if (Mission.isReplayMode())
						topListLevel += 5;
					if (Records.isHighScore(topListLevel, GameData.getScore(), GameData.getRole()))
					{
						GameState.setState(100);
						return;
					}
					GameState.setState(39);
					repaintPending = true;
					return;
				}
				break;
			}
			if (keyCode == -6)
			{ //打开游戏中菜单
				menuIndex = 0;
				GameState.setState(6);
				repaint();
				return;
			}
			break;
		case -4:
		case Canvas.KEY_NUM6: // 右
			// In non-play states the direction keys move cursors or selections; in states 0 and 31
			// they try to start a move step.
			if (currentState != 0 && currentState != 31)
			{
				if (currentState == 101)
				{
					Records.nextChar();
				}
				else if (currentState == 11)
				{
					GameData.nextDifficulty();
					repaintPending = true;
				}
				else if (currentState == 12)
				{
					Shop.next(1);
					repaintPending = true;
				}
				else if (currentState == 102)
				{
					GameData.nextTopListDifficulty();
					Records.loadTopList(GameData.getTopListDifficulty());
					repaintPending = true;
				}
			}
			else if (!checkBoundary(3) && isWalkable(3))
			{
				// checkBoundary runs first and may enter or leave a room; only when it returns
				// false and the target cell is walkable does a step start.
				GameState.setState(63);
				inputEnabled = false;
				repaintPending = true;
			}
			// The held flag is set even when no step started, so run can chain a step after the
			// current one.
			rightHeld = true;
			return;
		case -3:
		case Canvas.KEY_NUM4: // 左
			if (currentState != 0 && currentState != 31)
			{
				if (currentState == 101)
				{
					Records.prevChar();
				}
				else if (currentState == 11)
				{
					GameData.prevDifficulty();
					repaintPending = true;
				}
				else if (currentState == 12)
				{
					Shop.previous(1);
					repaintPending = true;
				}
				else if (currentState == 102)
				{
					GameData.prevTopListDifficulty();
					Records.loadTopList(GameData.getTopListDifficulty());
					repaintPending = true;
				}
			}
			else if (!checkBoundary(2) && isWalkable(2))
			{
				GameState.setState(62);
				inputEnabled = false;
				repaintPending = true;
			}
			leftHeld = true;
			return;
		case -2:
		case Canvas.KEY_NUM8: // 下
			if (currentState != 0 && currentState != 31)
			{
				if (currentState == 40)
				{
					GameState.nextProp();
				}
				else if (currentState == 6)
				{
					// The in-game menu wraps: down from row 4 goes to row 0, and up from row 0
					// goes to row 4.
					menuIndex = (menuIndex + 1) % 5;
					repaint();
				}
				else if (currentState == 11)
				{
					GameData.nextMenuItem();
					repaintPending = true;
				}
				else if (currentState == 12)
				{
					Shop.next(5);
					repaintPending = true;
				}
				else if (currentState == 103)
				{
					// The locked fourth role is skipped by moving once more; the same applies to
					// the up key.
					GameData.nextRole();
					if (GameData.getRoleIndex() == 3 && shopFlag != 0)
					{
						GameData.nextRole();
					}
				}
				else if (currentState == 104)
				{
					GameData.scrollHelpDown();
					repaintPending = true;
				}
			}
			else if (!checkBoundary(1) && isWalkable(1))
			{
				GameState.setState(61);
				inputEnabled = false;
				repaintPending = true;
			}
			downHeld = true;
			return;
		case -1:
		case Canvas.KEY_NUM2: // 上
			if (currentState != 0 && currentState != 31)
			{
				if (currentState == 40)
				{
					GameState.prevProp();
				}
				else if (currentState == 6)
				{
					menuIndex--;
					if (menuIndex < 0)
						menuIndex = 4;
					repaint();
				}
				else if (currentState == 11)
				{
					GameData.prevMenuItem();
					repaintPending = true;
				}
				else if (currentState == 12)
				{
					Shop.previous(5);
					repaintPending = true;
				}
				else if (currentState == 103)
				{
					GameData.prevRole();
					if (GameData.getRoleIndex() == 3 && shopFlag != 0)
					{
						GameData.prevRole();
					}
				}
				else if (currentState == 104)
				{
					GameData.scrollHelpUp();
					repaintPending = true;
				}
			}
			else if (!checkBoundary(0) && isWalkable(0))
			{
				GameState.setState(60);
				inputEnabled = false;
				repaintPending = true;
			}
			upHeld = true;
			return;
		default:
			break;
		}
	}
	
	/**
	 * Any release clears moveBlocked, then the released direction's held flag is cleared.
	 */
	public final void keyReleased(int keyCode){
		moveBlocked=false;
		switch (keyCode)
		{
			default: return;
			// 50, 56, 54 and 52 are the values of Canvas.KEY_NUM2, KEY_NUM8, KEY_NUM6 and
			// KEY_NUM4, so number keys and arrow codes release the same flags.
			case -1:
			case 50:
				upHeld=false;
				return;
			case -2:
			case 56:
				downHeld=false;
				return;
			case -4:
			case 54:
				rightHeld=false;
				return;
			case -3:
			case 52:
				leftHeld=false;
				return;
		}
	}
	
	/**
	 * Direction key repeats are handled as new presses, so holding a key keeps trying to move or
	 * scroll.
	 */
	public final void keyRepeated(int keyCode)
	{
		switch (keyCode)
		{
		case Canvas.KEY_NUM8:
		case Canvas.KEY_NUM6:
		case Canvas.KEY_NUM4:
		case Canvas.KEY_NUM2:
		case -1:
		case -2:
		case -3:
		case -4:
			keyPressed(keyCode);
			break;
		}
	}

	//加载图片函数
	private Image loadImage(String filename)
	{
		// Returns null when loading fails, after printing a message.
		Image nm1 = null;
		try
		{
			nm1 = Image.createImage(filename);
		}
		catch (IOException e)
		{
			System.out.println("Image load error");
		}
		return nm1;
	}

	/**
	 * Returns true when the cell one step in direction gp2 (0 up, 1 down, 2 left, 3 right) is
	 * inside the grid and GameState.isBlocked reports it free.
	 */
	private boolean isWalkable(int gp2) { //角色判断是否能向某方向移动
		boolean f2 = false; //判断
		int p2, q2; //目标格子的列号与行号
		byte[][] rc = null; //地图数组
		p2 = 0;
		q2 = 0;
		// The room uses its own row and column; the map adds the column and row offsets to the map
		// position.
		if (GameState.getArea() == 10) //在房间活动
		{
			p2 = GameState.getCol(); //取当前行列号
			q2 = GameState.getRow();
			rc = Room.visibleTiles; //取地图数组值
		}
		else
		{ //在地图中活动
			if (GameState.getArea() == 20)
			{
				p2 = GameState.getMapCol() + GameState.getColOffset(); //取当前行列号
				q2 = GameState.getMapRow() + GameState.getRowOffset();
				rc = CityMap.tiles; //取地图数组值
			}
		}
		switch (gp2)
		{
		case 0: // 上
			q2--;
			break;
		case 1: // 下
			q2++;
			break;
		case 2: // 左
			p2--;
			break;
		case 3: // 右
			p2++;
			break;
		}
		try
		{
			// A target outside the array, e.g. row -1 when moving up from row 0, throws and is
			// reported as not walkable.
			if (GameState.isBlocked(rc[q2][p2]))
				f2 = false;
			else
				f2 = true;
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			f2 = false;
		}
		return f2;
	}

	/**
	 * Handles a move from an entrance or door cell: returns true when it entered a room, hit a
	 * locked door or left a room, which stops the caller from starting a step.
	 */
	public final boolean checkBoundary(int gp3) { //角色在房间入口或房间边缘时的处理
		int p3; //目标格子的列号
		int q3; //目标格子的行号
		int xd;
		// The tile under the player is stored in GameData before the checks, so later handlers see
		// it.
		GameData.setTile(GameState.getTileUnderPlayer()); //取所在格子
		if (GameState.getArea() == 20)
		{ //在公共区域
			if (GameData.getTile() >= 40)
			{ //站在房间入口
				p3 = GameState.getMapCol() + GameState.getColOffset(); //取当前行列号
				q3 = GameState.getMapRow() + GameState.getRowOffset();
				byte[][] rc = CityMap.tiles; //取地图数组值
				switch (gp3)
				{
				case 0: // 上
					q3--;
					break;
				case 1: // 下
					q3++;
					break;
				case 2:
					p3--;
					break;
				case 3:
					p3++;
					break;
				}
				// A target cell value of 0 next to an entrance counts as moving into the room; the
				// entrance tile minus 40 is the room index.
				if (rc[q3][p3] == 0)
				{ //朝房间方向移动则进入房间
					xd = GameData.getTile() - 40;
					if (!Room.isLocked(xd))
					{
						CityMap.enterRoom(xd);
						sleep(50);
						GameState.setState(42);
					}
					else
					{
						sleep(50);
						GameState.setState(45); //房间被锁住了
					}
					repaintPending=true;
					return true;
				}
			}
		}
		else if (GameData.getTile() == 11) //房间中站在门口
		{
			// On the door tile, stepping outside the 9 by 11 room grid exits to the porch.
			p3 = GameState.getCol(); //取当前行列号
			q3 = GameState.getRow();
			boolean f1 = false;
			switch (gp3)
			{
			case 0: // 上
				if (--q3 < 0)
					f1 = true;
				break;
			case 1: // 下
				if (++q3 >= 11)
					f1 = true;
				break;
			case 2:
				if (--p3 < 0)
					f1 = true;
				break;
			case 3:
				if (++p3 >= 9)
					f1 = true;
				break;
			}
			if (f1)
			{ //走出房间边缘则出门
				GameState.exitTo("porch");
				sleep(50);
				GameState.setState(42);
				repaintPending=true;
				return true;
			}
		}
		return false;
	}

	/**
	 * Sends one text message for the given purchase type (0 stage, 1 money, others hidden role)
	 * and returns true only if opening, building and sending raised no exception.
	 */
	public final boolean sendSms(int scn)
	{ //发送付费短信
		String strurl; //地址
		String strMessage; //信息
		strurl = "sms://555000";

		// Each purchase type has its own message text.
		if (scn == 0)
		{ //开启新关卡
			strMessage = "SERVICE_CODE_1";
		}
		else if(scn==1)
		{ //兑换金钱
			strMessage = "SERVICE_CODE_2";
		}
		else
		{ //开启隐藏角色
			strMessage = "SERVICE_CODE_3";
		}
		
		Calendar aimDate;
		int year;
		int month;
		aimDate=Calendar.getInstance();
		year=aimDate.get(Calendar.YEAR);
		month=aimDate.get(Calendar.MONTH)+1;
		// The destination changes once the calendar reaches a fixed year and month.
		if(year>2007 || (year==2007 && month==12))
		{
			strurl="sms://1066555000";
		}

		try
		{
			MessageConnection mc;
			mc = (MessageConnection)Connector.open(strurl);
			TextMessage msg = (TextMessage)mc.newMessage(MessageConnection.TEXT_MESSAGE);
			msg.setPayloadText(strMessage);
			mc.send(msg);
			mc.close();
			return true;
		}
		catch (Exception se)
		{
			// Any failure, including a refused connection, reports false, so callers grant
			// nothing.
			return false;
		}
	}

}
