package emoji;

import com.vdurmont.emoji.EmojiManager;

import java.util.HashMap;

/** Stand-in for the app's emoji data: every emoji of com.vdurmont:emoji-java, by unicode and in a trie. */
public final class EmojiRegistry {
    public static final HashMap<String, Emoji> emojiMap = new HashMap<>();
    public static final EmojiTrie trie = new EmojiTrie();

    static {
        for (com.vdurmont.emoji.Emoji source : EmojiManager.getAll()) {
            Emoji emoji = new Emoji(source);
            emojiMap.put(emoji.unicode, emoji);
            trie.add(emoji);
        }
    }

    private EmojiRegistry() {
    }
}
