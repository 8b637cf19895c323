import java.io.IOException;
import java.io.InputStream;

/** 필드를 구성하는 하나의 지역, 규격은 공용!*/

public final class Room {

	public static int maxObjects = 2;
	
	/**
	 * These are per-room capacities. A third addItem or a second addProp throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int maxItems = 2;
	public static int maxProps = 1; 
	
	/**
	 * The grids are 11 rows by 9 columns and indexed [row][column], meaning [y][x]. tiles holds the grid as
	 * loaded from file. tilesBackup holds that grid with items and props drawn in, and
	 * restoreTiles copies it back into tiles. visibleTiles keeps the plain layout that is drawn in the dark.
	 */
	public static byte[][] tiles = new byte[11][9], tilesBackup = new byte[11][9], visibleTiles = new byte[11][9];

	private static int currentIndex;
	
	public int playerX = 0, playerY = 0;

	public int itemCount = 0, propCount = 0;
	private Item[] items;
	public int[] itemX, itemY;
	private ItemTable[] props;
	public int[] propX, propY;
		
	public int randomOffset;

	public boolean locked;
	
	/** 기본 생성자 */
	public Room(int dummy) {
	
		// The arrays are sized once, at construction, so changing maxItems or maxProps later does
		// not resize rooms that already exist.
		items = new Item[maxItems]; itemX = new int[maxItems]; itemY = new int[maxItems]; 
		props = new ItemTable[maxProps]; propX = new int[maxProps]; propY = new int[maxProps]; 

		randomizeOffset();
		locked = false;

	}

	/** 이 방에 아이템 추가 */
	public final void addItem(Item i, int x, int y) { items[itemCount] = i; itemX[itemCount] = x; itemY[itemCount++] = y; }
	/** 이 방에 장애물 추가 */
	public final void addProp(ItemTable it, int x, int y) { props[propCount] = it; propX[propCount] = x; propY[propCount++] = y; }

	/** 아이템 하나를 반환함*/
	public final Item getItem(int number) { return items[number]; }

	/** 장애물 하나 반환함*/
	public final ItemTable getProp(int number) { return props[number]; } 
		
	public final boolean isOccupied(int x, int y) {
		
		for (int i = 0; i < itemCount; i++) {
			if (itemX[i] == x && itemY[i] == y) return true;		
		}
		for (int i = 0; i < propCount; i++) {
			if (propX[i] == x && propY[i] == y) return true;		
		}			
		return false;
		
	}
		
	public final int getCount() { return itemCount + propCount; }
	
	public final static void setCurrentIndex(int i) { currentIndex = i; }
	public final static int getCurrentIndex() { return currentIndex; }
	
	private void randomizeOffset() {
		
		// Selects the map file loadRoom reads. For example, 10 gives /map/room/room10.mp.
		randomOffset = Math.abs(Mission.random.nextInt()) % 30;
		
	}

	/** 방의 randomOffset 번호에 해당하는 파일을 열고 타일을 채워 넣는다. */
    public static final void loadRoom(Room r) { 

    	/* room?.mp */
    	String file = "/map/room/room" + Integer.toString(r.randomOffset); // 예: room10.mp, room0.mp
    	
    	// A single read into a fixed 1000-byte buffer; bytes beyond that are never parsed.
    	int fileLength = 10*100;
    	byte mpSource[] = new byte[fileLength];
    	
        int index = 0; // 기본 index
        byte value = 0; // 해석후 저장하려는 숫자
        
    	int i = 0, j = 0;
  
    	String dir = file + ".mp";
    	InputStream map = null;
    	
    	try { map = Class.forName("Room").getResourceAsStream(dir); } catch (ClassNotFoundException e) { System.out.println("class not found."); }
    	try { map.read(mpSource); map.close(); } catch (IOException e) { System.out.println("read error"); }
    	  	      	
        // The file holds one- or two-digit numbers separated by spaces. A space followed by '\r'
        // also skips the CR-LF pair. Values fill the grid row by row, and reading stops after 99
        // values. For example, "12 3" stores 12 and then 3. A byte that is neither a digit nor a
        // space stores the previous value again.
        while (index < fileLength) {
        	if (mpSource[index]>='0' & mpSource[index]<='9') {
        		value = (byte)(mpSource[index++] - '0'); // 첫 번째 자리 숫자
        		if (mpSource[index]>='0' & mpSource[index]<='9') value = (byte)(value * 10 + mpSource[index++] - '0'); // 두 자리 수인 경우
    		}
    		else if (mpSource[index] == ' ') { index++; if (mpSource[index] == '\r') index += 2;	continue; }
    		
    		tiles[i][j] = value;
    		
    		j++; if (j == 9) { j = 0; i ++;	}
    		if (i == 11) break;
    	}

  }
    
    public final static void findPlayer(Room r) {
    	
    	for (int rw = 0; rw < 11; rw++) {
    		for (int cl = 0; cl < 9; cl++) {
    			// Tile 4 marks the player's start. If several cells hold 4, the last one in row
    			// order wins. If none does, playerX and playerY keep their previous values.
    			if (tiles[rw][cl] == 4) {
    				r.playerX = cl; r.playerY = rw; // 플레이어 위치
    			}
    		}
    	}
    	 
    }

	/** 방을 입장할 때마다 맵를 다시 초기화하고 각 아이템 타일번호에 아이템 종류를 개별화하여 보여준다. */
    public final static void renderObjects(Room r) { 
    	
    	int itemNumber = r.itemCount; int itemXreference[] = r.itemX; int itemYreference[] = r.itemY;
    	int propNumber = r.propCount; int propXreference[] = r.propX; int propYreference[] = r.propY;

    	// 절대로 tiles는 변화를 주는 일이 없어야 한다!
    	// 아이템은 방에 들어가면서 제자리에 넣는다!

    	for (int i = 0; i < 11; i++) {
    		for (int j = 0; j < 9; j++) {
    			tilesBackup[i][j] = tiles[i][j]; // tiles 배열을 tilesBackup에 복사!
    		}
    	}

    	int blocked[] = new int[maxItems]; int blockedNumber = 0;  // 빈칸이 아니어서 바로 놓지 못한 아이템 번호
    	for (int i = 0; i < itemNumber; i++) {
    		
    		// Tile 2 is the empty cell. Items are drawn as 40 + tileKind and props as 80 + code,
    		// so they stay distinct from map tiles.
    		if (tilesBackup[itemYreference[i]][itemXreference[i]] == 2) tilesBackup[itemYreference[i]][itemXreference[i]] = (byte)(40+r.items[i].tileKind);
    		else {
    			blocked[blockedNumber] = i; blockedNumber++;
    		}
    	}
    	
    	// 원래 위치에 공백이 없다면 다른 곳들을 돌아다니며 알아서 위치하게 한다!
    	for (int i = 0; i < blockedNumber; i++) {
    		// An item whose cell is not empty moves forward one cell at a time, wrapping from
    		// column 9 to the next row and from row 11 back to row 0. The i-- retries the same item
    		// until it lands. The moved coordinates are written back into the room's own
    		// itemX/itemY, so the item keeps its new place on later visits.
    		if (tilesBackup[itemYreference[blocked[i]]][itemXreference[blocked[i]]] != 2) {
    			
    			itemXreference[blocked[i]]++;
    			if (itemXreference[blocked[i]] == 9) { // 가로값을 1 증가시키다가 다음 rw에 도달한다면 
    				itemXreference[blocked[i]] = 0; // 가로값을 0으로 초기화하고
        			itemYreference[blocked[i]]++; // 세로값을 1 증가
    			}
    			if (itemYreference[blocked[i]] == 11) {
    				itemYreference[blocked[i]] = 0;
    			}
    			i--;
    		}
    		else {
    			tilesBackup[itemYreference[blocked[i]]][itemXreference[blocked[i]]] = (byte)(40+r.items[blocked[i]].tileKind);
    		}
    		
    	}
    	
    	// ==========
    	
    	blocked = new int[maxProps]; blockedNumber = 0;  // 빈칸이 아니어서 바로 놓지 못한 장애물 번호
    	for (int i = 0; i < propNumber; i++) {
    		
    		if (tilesBackup[propYreference[i]][propXreference[i]] == 2) tilesBackup[propYreference[i]][propXreference[i]] = (byte)(80+r.props[i].code);
    		else {
    			blocked[blockedNumber] = i; blockedNumber++;
    		}
    	}
    	
    	// 원래 위치에 공백이 없다면 다른 곳들을 돌아다니며 알아서 위치하게 한다!
    	for (int i = 0; i < blockedNumber; i++) {
    		if (tilesBackup[propYreference[blocked[i]]][propXreference[blocked[i]]] != 2) {
    			
    			propXreference[blocked[i]]++;
    			if (propXreference[blocked[i]] == 9) { // 가로값을 1 증가시키다가 다음 rw에 도달한다면 
    				propXreference[blocked[i]] = 0; // 가로값을 0으로 초기화하고
        			propYreference[blocked[i]]++; // 세로값을 1 증가
    			}
    			if (propYreference[blocked[i]] == 11) {
    				propYreference[blocked[i]] = 0;
    			}
    			i--;
    		}
    		else {
    			tilesBackup[propYreference[blocked[i]]][propXreference[blocked[i]]] = (byte)(80+r.props[blocked[i]].code);
    		}
    		
    	}

    }

    /**
     * The current room is chosen by CityMap's current index and then by this class's current index.
     */
    public final static Room getCurrentRoom() { return Mission.floors[CityMap.getCurrentIndex()].rooms[getCurrentIndex()]; }
    
    public final static boolean isLocked(int index) { return Mission.floors[CityMap.getCurrentIndex()].rooms[index].locked; }
    
	public final static void removePickup(String identifier) { // 현재 위치의 아이템이나 소품을 제거한다.
		
		int x = GameState.getCol(), y = GameState.getRow();
		// Both grids are cleared so that a later restoreTiles does not bring the removed object
		// back.
		tilesBackup[y][x] = 2; tiles[y][x] = 2; // 타일도 공백으로!
		
		// 현재 위치의 아이템 / 소품 제거
		
		Room r = getCurrentRoom();
		
		if (identifier.equals("item")) {
			int itemNumber = r.itemCount; int itemXreference[] = r.itemX; int itemYreference[] = r.itemY;
			
			boolean itemFound = false;
			for (int i = 0; i < itemNumber; i++) {
				
		    	// Once the match is found, every later entry moves down one slot and closes the
		    	// gap. For example, with three items and the match at index 1, entry 2 moves to
		    	// index 1 and the count becomes 2.
		    	if (itemXreference[i] == x && itemYreference[i] == y) itemFound = true; 
		    	
		    	if (itemFound == true) {
		    		if (i < itemNumber - 1) { // 마지막 원소가 아닐 때에만 복사!
			    		r.items[i] = r.items[i+1]; // 다음 원소를 앞으로 당긴다
			    		itemXreference[i] = itemXreference[i+1]; itemYreference[i] = itemYreference[i+1];		    			
		    		}
		    	}

			}
			
			r.itemCount = itemNumber-1; // 아이템 개수 하나 감소
		}
		
		else if (identifier.equals("prop")) {
			int propNumber = r.propCount; int propXreference[] = r.propX; int propYreference[] = r.propY;
	    	
			boolean propFound = false;
			for (int i = 0; i < propNumber; i++) {
				
		    	if (propXreference[i] == x && propYreference[i] == y) propFound = true; 
		    	
		    	if (propFound == true) {
		    		if (i < propNumber - 1) { // 마지막 원소가 아닐 때에만 복사!
			    		r.props[i] = r.props[i+1]; // 다음 원소를 앞으로 당긴다
			    		propXreference[i] = propXreference[i+1]; propYreference[i] = propYreference[i+1];		    			
		    		}
		    	}

			}
			
			r.propCount = propNumber-1;  // 장애물 개수 하나 감소
		}
    	
	}
    
    public static final void restoreTiles() { // 맵을 다시 리스토어한다. (타일)
    	
    	for (int rw = 0; rw < 11; rw++) {
    		for (int cl = 0; cl < 9; cl++) {
    			tiles[rw][cl] = tilesBackup[rw][cl];
    		}
    	}
    		
	}
 
} // Room class member variables and methods.
