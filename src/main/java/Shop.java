/**
 * Holds the ten shop items, each a name and an effect text, and a cursor over them. next and
 * previous move the cursor by step and wrap once, so a step from 0 to 10 keeps it within 0 to 9;
 * previous(1) from 0 gives 9.
 */
public final class Shop {
    public static final String[][] descriptions = {
        {"万能钥匙", "打开锁住的房门"},
        {"气球", "直接到上层楼梯口"},
        {"钻孔机", "直接到下层楼梯口"},
        {"探测器", "房内对象直接出现"},
        {"兴奋剂", "速度和视野增加"},
        {"定时器", "增加营救时间"},
        {"降落伞", "瞬间转移到出发点"},
        {"溜冰鞋", "本关行走速度增加"},
        {"手电筒", "本关视野扩大"},
        {"大背包", "本关载重增大"}
    };
    private static int position;

    public static final void next(int step) {
        position += step;
        if (position >= Shop.descriptions.length) {
            position -= Shop.descriptions.length;
        }
    }

    public static final void previous(int step) {
        position -= step;
        if (position <= -1) {
            position += Shop.descriptions.length;
        }
    }

    public static final int getSelected() {
        return position;
    }
}
