package emoji;

import com.vdurmont.emoji.Fitzpatrick;

/** Stand-in for the app's emoji data, taken from com.vdurmont:emoji-java: one emoji. */
public final class Emoji {
    public final String unicode;
    public final boolean supportsSkinTone;

    public Emoji(com.vdurmont.emoji.Emoji source) {
        this.unicode = source.getUnicode();
        this.supportsSkinTone = source.supportsFitzpatrick();
    }

    /** Whether text is a skin-tone modifier that this emoji accepts. */
    public boolean acceptsModifier(String text) {
        return supportsSkinTone && Fitzpatrick.fitzpatrickFromUnicode(text) != null;
    }
}
