package adapter;

/**
 * What a list row stands for (ItemInfo.type): each kind of row reports its own number.
 */
public interface ItemType {
    int getType();
}
