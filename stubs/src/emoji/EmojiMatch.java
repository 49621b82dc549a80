package emoji;

/** Stand-in for the app's emoji data: an emoji found in a text, with the skin tone after it. */
public final class EmojiMatch {
    public final Emoji emoji;
    /** The skin-tone modifier's code point, or 0 when the two chars after the emoji are none it accepts. */
    public final int modifier;
    public final int startIndex;

    public EmojiMatch(Emoji emoji, String modifier, int startIndex) {
        this.emoji = emoji;
        this.modifier = modifier != null && emoji.acceptsModifier(modifier) ? modifier.codePointAt(0) : 0;
        this.startIndex = startIndex;
    }
}
