package util;

/** State kept across the ticks of one UiRefreshThread. */
public final class TickCounter {
    /** The query text that suggestions were last asked for. */
    public String lastQuery = "";
}
