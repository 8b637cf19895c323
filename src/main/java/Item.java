/** 장면마다 나타나는 아이템 목록 */

public final class Item {

	public String 	name;
	/**
	 * The floor the item lies on; values in these tables run from 0 to 4.
	 */
	public int		floor;
	/**
	 * Weights in the tables run from 5 to 80.
	 */
	public int		weight;
	/**
	 * Prices in the tables run from 200 to 5000.
	 */
	public int		price;
	/**
	 * Every bonus in the tables is 0 or a multiple of 100, up to 500.
	 */
	public int		bonus;
	/**
	 * Room.renderObjects draws an item by writing 40 + tileKind into tilesBackup. The tables use
	 * kinds 0 to 12, so item cells hold 40 to 52; for example, tileKind 9 draws as 49.
	 */
	public int		tileKind;
	public String 	description;

	/**
	 * Arguments arrive as itemKind, name, floor, tileKind, weight, price, bonus, description, so
	 * tileKind comes before weight; for example, (0, name, 0, 1, 10, 200, 300, text) gives
	 * tileKind 1 and weight 10, not the other way round.
	 */
	public Item(int itemKind, String name, int floor, int tileKind, 
			int weight, int price, int bonus, String description) {

	// Each argument is copied into its field as given, with no range checks, so any floor or
	// tileKind value passes through unchanged.
	this.name = name;
	this.floor = floor;
	this.tileKind = tileKind;
	this.weight = weight;
	this.price = price;
	this.bonus = bonus;
	this.description = description;
	
	}

	/**
	 * Shared by all rooms and holds only the stage built last by createItems.
	 */
	public static Item[] items;
	/**
	 * Rebuilds the shared items array for stage s, which must be below
	 * Mission.itemCounts.length. The array length comes from itemCounts[s], so each case
	 * below must fill exactly that many slots: fewer leaves trailing nulls, and more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final void createItems(int s) {
		
		if (s >= Mission.itemCounts.length) System.out.println("ERROR in createItems(int sceneNumber)");
		
		int arraySize = Mission.itemCounts[s];
		
		// The new array takes the place of the previous stage's array. Rooms that stored Item
		// objects through Room.addItem keep those objects, even though they no longer appear in
		// items.
		items = new Item[arraySize];

		// Only stages 0 to 4 have lists. They fill 10, 10, 12, 12 and 20 slots, and these counts
		// must match itemCounts. Any other s keeps the all-null array made above.
		switch (s) {
			// Every row in this stage lies on floor 0 and uses tile kinds 0, 1 or 2.
			case 0:
				// Each row reads (itemKind, name, floor, tileKind, weight, price, bonus,
				// description). Within a stage, floor never decreases down the list.
				items[0] = new Item(0, "\u5eb7\u7199\u5927\u8f9e\u5178", 0, 0, 60, 3000, 0, "\u5168\u4e16\u754c\u6700\u539a\u7684\u5b57\u5178");					
				items[1] = new Item(0, "\u91d1\u5eb8\u5168\u96c6", 0, 0, 30, 2000, 0, "\u98de\u96ea\u8fde\u5929\u5c04\u767d\u9e7f\u7b11\u4e66\u795e\u4fa0\u501a\u78a7\u9e33");					
				items[2] = new Item(0, "\u6307\u73af\u738b", 0, 0, 20, 1000, 100, "\u98ce\u9761\u5168\u7403\u7684\u9b54\u5e7b\u5c0f\u8bf4");					
				items[3] = new Item(0, "\u7cbe\u88c5\u56db\u5927\u540d\u8457", 0, 0, 40, 2000, 0, "\u770b\u591a\u5c11\u904d\u90fd\u4e0d\u4f1a\u538c");					
				items[4] = new Item(0, "\u8475\u82b1\u5b9d\u5178", 0, 1, 10, 200, 300, "\u6b32\u7ec3\u795e\u529f \u6325\u5200\u81ea\u5bab");					
				items[5] = new Item(0, "\u4e09\u56fd\u6f14\u4e49", 0, 0, 30, 1500, 200, "\u6570\u98ce\u6d41\u4eba\u7269\u8fd8\u770b\u4eca\u671d");					
				items[6] = new Item(0, "\u4e0a\u4e0b\u4e94\u5343\u5e74", 0, 0, 70, 5000, 0, "\u4eba\u7c7b\u6587\u660e\u7684\u53d1\u5c55\u53f2");					
				items[7] = new Item(0, "\u53a8\u795e\u79d8\u5f55", 0, 1, 20, 800, 300, "\u6709\u7a7a\u53bb\u73a9\u73a9\u300a\u53a8\u884c\u5929\u4e0b\u300b\u5427");					
				items[8] = new Item(0, "\u4e09\u5b57\u7ecf", 0, 2, 10, 1500, 0, "\u4eba\u4e4b\u521d\u6027\u672c\u5584");					
				items[9] = new Item(0, "\u56db\u5e93\u5168\u4e66", 0, 0, 40, 3000, 100, "\u5305\u7f57\u4e07\u8c61\u7684\u767e\u79d1\u5168\u4e66");					
				// Without this break, control would fall into case 1 and overwrite all ten slots
				// with the next stage's rows.
				break;			
			// Slots 0 to 4 lie on floor 0 and slots 5 to 9 on floor 1, so this stage spans two
			// floors.
			case 1:
				items[0] = new Item(1, "\u5c0f\u751c\u751c", 0, 3, 45, 2000, 100, "\u56fd\u9645\u77e5\u540d\u5973\u6b4c\u624b");					
				items[1] = new Item(1, "\u674e\u900d\u9065", 0, 4, 60, 2000, 0, "\u591a\u60c5\u7537\u4eba");					
				items[2] = new Item(1, "\u5965\u5c3c\u5c14", 0, 4, 75, 2500, 0, "\u56fd\u9645\u77e5\u540d\u7403\u661f");					
				items[3] = new Item(1, "\u6ce2\u65af\u732b", 0, 5, 10, 500, 300, "\u6709\u70b9\u5a07\u6c14\u7684\u5ba0\u7269");					
				items[4] = new Item(1, "\u53e4\u8463\u82b1\u74f6", 0, 6, 20, 1500, 200, "\u660e\u6e05\u65f6\u671f\u7684\u85cf\u54c1");					
				items[5] = new Item(1, "\u9093\u6ce2\u513f", 1, 7, 40, 4000, 0, "\u7ae5\u661f");					
				items[6] = new Item(1, "\u963f\u6241", 1, 4, 65, 5000, 0, "\u4e00\u4e2a\u5931\u8d25\u7684\u653f\u6cbb\u5bb6");					
				items[7] = new Item(1, "\u5a74\u513f", 1, 7, 25, 3500, 400, "\u4e0d\u77e5\u8c01\u5bb6\u7684\u5b69\u5b50");					
				items[8] = new Item(1, "\u94b1\u7bb1", 1, 8, 15, 2000, 500, "\u8eab\u5916\u4e4b\u7269");					
				// Tile kind 9 is shared by the rows at slots 9 here and 10 and 14 in stage 4, so
				// all three draw as tile 49.
				items[9] = new Item(1, "\u7b14\u8bb0\u672c\u7535\u8111", 1, 9, 5, 2000, 0, "IBM T81");					
				break;			
			// This stage spans floors 0 to 2, with four rows on each floor, which fills all twelve
			// slots.
			case 2:
				items[0] = new Item(1, "\u5317\u4eac\u733f\u4eba\u5934\u9aa8", 0, 6, 30, 1500, 0, "\u8001\u7956\u5148\u7684\u5934\u9aa8");					
				items[1] = new Item(1, "\u53e4\u94b1\u5e01", 0, 6, 20, 1000, 400, "\u6218\u56fd\u65f6\u671f\u7684\u5957\u5e01");					
				items[2] = new Item(1, "\u5510\u4e09\u5f69", 0, 6, 50, 2000, 0, "\u6770\u51fa\u7684\u624b\u5de5\u827a\u54c1");					
				items[3] = new Item(1, "\u5b59\u5b50\u5175\u6cd5\u7af9\u7b80", 0, 2, 40, 1500, 200, "\u4e09\u5341\u516d\u8ba1");					
				items[4] = new Item(1, "\u5175\u9a6c\u4fd1", 1, 6, 70, 4000, 0, "\u79e6\u59cb\u7687\u7684\u6770\u4f5c");					
				items[5] = new Item(1, "\u6e05\u660e\u4e0a\u6cb3\u56fe", 1, 2, 10, 1500, 200, "\u660e\u6e05\u65f6\u671f\u7684\u7e41\u534e\u666f\u8c61");					
				items[6] = new Item(1, "\u5e72\u5c06\u83ab\u90aa", 1, 6, 30, 2500, 0, "\u8457\u540d\u7684\u795e\u5175");					
				items[7] = new Item(1, "\u6728\u4e43\u4f0a", 1, 6, 40, 2000, 300, "\u53e4\u57c3\u53ca\u7684\u6587\u7269");					
				// This is the only row with tile kind 10, so it is the only item that draws as
				// tile 50.
				items[8] = new Item(1, "\u6d77\u6d0b\u4e4b\u5fc3", 2, 10, 10, 1000, 500, "\u6cf0\u5766\u5c3c\u514b\u53f7\u7684\u60e8\u5267");					
				items[9] = new Item(1, "\u6050\u9f99\u5316\u77f3", 2, 6, 50, 4000, 0, "\u4e00\u4e2a\u706d\u7edd\u7684\u65cf\u7fa4");					
				items[10] = new Item(1, "\u56db\u5341\u4e8c\u7ae0\u7ecf", 2, 1, 20, 2000, 200, "\u97e6\u5c0f\u5b9d\u7684\u6536\u85cf");					
				// This is the only row with tile kind 11, so it draws as tile 51. Its weight of 80
				// ties for the highest in the tables.
				items[11] = new Item(1, "\u795e\u5dde\u5341\u53f7", 2, 11, 80, 5000, 0, "\u53ef\u80fd\u8fd8\u53ea\u662f\u6a21\u578b");					
				break;			
			// This stage spans floors 0 to 3, with three rows on each floor, which fills all
			// twelve slots.
			case 3:
				items[0] = new Item(1, "\u80a5\u80d6\u75c7\u60a3\u8005", 0, 4, 70, 2500, 0, "\u592a\u91cd\u4e86");					
				items[1] = new Item(1, "\u5c0f\u5973\u5b69", 0, 7, 30, 1000, 300, "\u5929\u751f\u4e3d\u8d28\u7684\u5c0f\u5973\u5b69");					
				items[2] = new Item(1, "\u5916\u79d1\u5927\u592b", 0, 4, 60, 2000, 200, "\u624b\u672f\u53f0\u4e0a\u9547\u5b9a\u81ea\u82e5");					
				items[3] = new Item(1, "\u5973\u533b\u751f", 1, 3, 45, 1500, 200, "\u4f3c\u4e4e\u5c31\u662f\u5979\u9020\u6210\u7684\u4e8b\u6545");					
				items[4] = new Item(1, "\u5fc3\u810f\u75c5\u60a3\u8005", 1, 4, 55, 3000, 0, "\u5fc3\u810f\u8981\u597d\u597d\u4fdd\u62a4");					
				items[5] = new Item(1, "\u4f24\u6b8b\u4eba\u58eb", 1, 4, 60, 2500, 0, "\u66fe\u662f\u8db3\u7403\u5065\u5c06");					
				items[6] = new Item(1, "\u5973\u62a4\u58eb", 2, 3, 50, 2000, 200, "\u679c\u7136\u5f88\u6f02\u4eae");					
				items[7] = new Item(1, "\u5185\u79d1\u5927\u592b", 2, 4, 55, 2500, 0, "\u7531\u5185\u800c\u5916\u7684\u4fdd\u517b");					
				items[8] = new Item(1, "\u9ebb\u9189\u79d1\u5927\u592b", 2, 4, 60, 2000, 200, "\u73b0\u5728\u81ea\u5df1\u4e5f\u660f\u5012\u4e86");					
				items[9] = new Item(1, "\u7537\u62a4\u58eb", 3, 7, 40, 2000, 500, "\u7a00\u6709\u7684\u804c\u4e1a");					
				items[10] = new Item(1, "\u79d1\u5ba4\u4e3b\u4efb", 3, 4, 65, 4000, 200, "\u4e25\u5389\u7684\u8001\u5934");					
				items[11] = new Item(1, "\u9662\u957f", 3, 4, 60, 5000, 200, "\u56e0\u4e3a\u4e2a\u4eba\u4f5c\u98ce\u95ee\u9898\u6b63\u5728\u63a5\u53d7\u8c03\u67e5");					
				break;			
			// This stage spans all five floors, 0 to 4, with four rows on each: slots 0 to 3, 4 to
			// 7, 8 to 11, 12 to 15 and 16 to 19.
			case 4:
				items[0] = new Item(1, "\u95e8\u536b", 0, 4, 70, 1500, 0, "\u770b\u95e8\u7684\u58ee\u6c49");					
				items[1] = new Item(1, "\u6e05\u6d01\u5de5", 0, 3, 45, 1500, 0, "\u626b\u5730\u7684\u963f\u59e8");					
				// Tile kind 12 is the highest in the tables. It appears here and at slot 6, so
				// both rows draw as tile 52.
				items[2] = new Item(1, "\u590d\u5370\u673a", 0, 12, 20, 1000, 200, "\u4e00\u79cd\u529e\u516c\u7528\u5177");					
				items[3] = new Item(1, "\u4eba\u4e8b\u6863\u6848", 0, 1, 10, 1000, 100, "\u8bb0\u5f55\u7740\u6240\u6709\u5458\u5de5\u7684\u8d44\u6599");					
				items[4] = new Item(1, "\u804c\u5458", 1, 4, 60, 2000, 0, "\u6700\u8f9b\u82e6\u7684\u5de5\u4eba");					
				items[5] = new Item(1, "\u8d22\u52a1", 1, 3, 50, 1500, 0, "\u4e00\u4e2a\u6708\u603b\u8981\u8f9b\u82e6\u90a3\u51e0\u5929");					
				items[6] = new Item(1, "\u6295\u5f71\u4eea", 1, 12, 10, 1000, 200, "\u4e00\u79cd\u529e\u516c\u7528\u5177");					
				items[7] = new Item(1, "\u8d22\u52a1\u62a5\u8868", 1, 0, 20, 1500, 200, "\u8bb0\u5f55\u7740\u653f\u5e9c\u8d22\u52a1\u72b6\u51b5");					
				items[8] = new Item(1, "\u79d8\u4e66", 2, 3, 40, 2000, 0, "\u5e74\u8f7b\u6f02\u4eae\u7684\u5c0f\u59d0");					
				items[9] = new Item(1, "\u4fdd\u5b89", 2, 4, 75, 2500, 0, "\u62f3\u51fb\u51a0\u519b");					
				items[10] = new Item(1, "\u7b14\u8bb0\u672c\u7535\u8111", 2, 9, 5, 1000, 200, "SONY 808");					
				items[11] = new Item(1, "\u5408\u540c\u526f\u672c", 2, 2, 10, 1500, 300, "\u7559\u4f5c\u5907\u4efd\u7528");					
				items[12] = new Item(1, "\u4e3b\u4efb", 3, 4, 60, 3000, 0, "\u80a5\u5934\u5927\u8033");					
				items[13] = new Item(1, "\u5de5\u7a0b\u5e08", 3, 4, 55, 2500, 0, "\u9ad8\u79d1\u6280\u7ba1\u7406\u4eba\u624d");					
				items[14] = new Item(1, "\u670d\u52a1\u5668", 3, 9, 30, 2000, 200, "\u601d\u79d1 \u672a\u77e5\u578b\u53f7");					
				items[15] = new Item(1, "\u673a\u5bc6\u6587\u4ef6", 3, 2, 10, 1500, 400, "\u79d8\u5bc6");					
				items[16] = new Item(1, "\u533a\u957f", 4, 4, 60, 3500, 0, "\u65e5\u7406\u4e07\u673a");					
				// This row holds the largest price, 5000, together with the largest bonus, 500,
				// and the top weight, 80.
				items[17] = new Item(1, "\u5e02\u957f", 4, 4, 80, 5000, 500, "\u60a8\u8f9b\u82e6\u4e86");					
				items[18] = new Item(1, "\u652f\u7968\u7c3f", 4, 1, 5, 1500, 300, "\u4e22\u4e86\u5c31\u9ebb\u70e6\u5927\u4e86");					
				items[19] = new Item(1, "\u4fdd\u9669\u7bb1", 4, 8, 35, 3000, 400, "\u4f3c\u4e4e\u8981\u5bc6\u7801\u624d\u80fd\u6253\u5f00");					
				break;
			// Any stage number above 4 ends here with no rows written. The array then has
			// itemCounts[s] slots, and every one of them is null.
			default:
				break;
		}
	}

}
