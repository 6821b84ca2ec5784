package sticker.callback;

/**
 * Marks an object that holds an activity for RecyclerItemTouchListener. It has no methods.
 */
public interface ActivityOwner {
}
