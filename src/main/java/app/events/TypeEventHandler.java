package app.events;

import model.ItemInfo;

public class TypeEventHandler {
    /**
     * item 类型
     *
     * @param itemInfo type 信息
     */
    public void onTypeEvent(ItemInfo itemInfo) {
        // The type is read and discarded; a null itemInfo or itemType throws NullPointerException.
        itemInfo.type.hashCode();
    }
}
