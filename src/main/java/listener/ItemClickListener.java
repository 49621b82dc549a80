package listener;

/** Told of a tap on a list row: its position and the kind of row ("video", "suggestion" or ""). */
public interface ItemClickListener {
    void onItemClick(int position, String viewType);
}
