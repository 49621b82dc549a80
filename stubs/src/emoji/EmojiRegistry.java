package emoji;

import com.vdurmont.emoji.EmojiManager;

/** Stand-in for the app's emoji data: every emoji of com.vdurmont:emoji-java, in a trie. */
public final class EmojiRegistry {
    public static final EmojiTrie trie = new EmojiTrie();

    static {
        for (com.vdurmont.emoji.Emoji source : EmojiManager.getAll()) {
            Emoji emoji = new Emoji(source);
            trie.add(emoji);
        }
    }

    private EmojiRegistry() {
    }
}
