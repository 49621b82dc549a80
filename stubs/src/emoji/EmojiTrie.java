package emoji;

import java.util.HashMap;

/** Stand-in for the app's emoji data: a trie of the emojis' unicode texts, char by char. */
public final class EmojiTrie {
    public final Node root = new Node();

    public void add(Emoji emoji) {
        Node node = root;
        for (char c : emoji.unicode.toCharArray()) {
            node = node.children.computeIfAbsent(c, key -> new Node());
        }
        node.emoji = emoji;
    }

    public static final class Node {
        /** The emoji whose text ends at this node, or null. */
        public Emoji emoji;
        final HashMap<Character, Node> children = new HashMap<>();

        public static boolean hasChild(Node node, char c) {
            return node.children.containsKey(c);
        }

        public static Node child(Node node, char c) {
            return node.children.get(c);
        }
    }
}
