/*
 * Base fragment that gives its subclasses shared helpers: turning a title into a short file name
 * without emojis or symbols, loading and showing an interstitial ad, a non-cancelable loading
 * dialog, a snackbar, and a badge on the saved tab. loadInterstitialAd fills the interstitialAd
 * field, showInterstitialAd reads it, and the ad's dismiss callback clears it, so another ad must
 * be loaded before a second one can be shown. showLoadingDialog stores its dialog in alertDialog,
 * and dismissLoadingDialog closes whatever that field holds. Subclasses pass their layout to the
 * constructor, and the package's click listeners call these helpers on their owner fragment.
 */
package app.download;

import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;

import ads.AdLoadListener;
import ads.AdRequest;
import ads.LoadAdError;
import common.FullScreenCallback;
import emoji.Emoji;
import emoji.EmojiMatch;
import emoji.EmojiRegistry;
import emoji.EmojiTrie;
import in.vinit.glipshare.R;
import interstitial.InterstitialAd;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class BaseAdFragment extends Fragment {
    /**
     * Holds the most recent loading dialog; it is null until showLoadingDialog first runs and is
     * never reset afterward.
     */
    public AlertDialog alertDialog;
    /**
     * Null while no ad is ready: it is set only by a successful load and cleared when loading
     * starts, when loading fails, or when the shown ad is dismissed.
     */
    public InterstitialAd interstitialAd;
    // Material holds a snackbar that waits behind a shown one only weakly, so the latest is kept.
    private Snackbar snackbar;

    /**
     * contentLayoutId is the layout resource the Fragment inflates as its view, e.g.
     * R.layout.fragment_status passed by SavedStatusFragment.
     */
    public BaseAdFragment(int contentLayoutId) {
        super(contentLayoutId);
    }


    // Removes emojis and characters that are not allowed in file names, and limits the length
    public final String sanitizeName(String fileName) {
        // The name is trimmed first, and the emoji positions found below are indexes into this
        // trimmed text, which is also the text that gets copied.
        String validName = StringsKt.trim(fileName).toString();
        StringBuilder output = new StringBuilder(validName.length());
        char[] text = validName.toCharArray();
        ArrayList<EmojiMatch> list = new ArrayList<>();
        // Position where the next emoji search begins; after a match it jumps past the emoji and
        // any two-character modifier.
        int start = 0;
        // Collects the emojis in the text, taking the longest match at each position
        search:
        while (true) {
            int modifierLength;
            EmojiMatch match;
            if (start < text.length) {
                int nextStart = start + 1;
                int matchEnd = -1;
                int end = nextStart;
                // Grows the candidate end one char at a time while the trie still has a path, and
                // remembers in matchEnd the longest prefix that is a complete emoji.
                while (true) {
                    if (end <= text.length) {
                        EmojiTrie trie = EmojiRegistry.trie;
                        Objects.requireNonNull(trie);
                        if (start < 0 || start > end || end > text.length) {
                            throw new ArrayIndexOutOfBoundsException("start " + start
                                    + ", end " + end + ", length " + text.length);
                        }
                        EmojiTrie.Node node = trie.root;
                        int index = start;
                        // 1: exact match, 2: possible match, 3: no match
                        int matchState;
                        // Walks the trie from the root over text[start..end): exact when it ends
                        // on a node holding an emoji, possible when the path exists but holds
                        // none, no match when some char has no child.
                        while (true) {
                            if (index >= end) {
                                if (node.emoji != null) {
                                    matchState = 1;
                                } else {
                                    matchState = 2;
                                }
                                break;
                            }
                            if (!EmojiTrie.Node.hasChild(node, text[index])) {
                                matchState = 3;
                                break;
                            }
                            node = EmojiTrie.Node.child(node, text[index]);
                            index++;
                        }
                        // An exact match is recorded but the search keeps extending, so a longer
                        // emoji that begins with a shorter one wins.
                        if (matchState == 1) {
                            matchEnd = end;
                            end++;
                            continue;
                        }
                        // State 3 falls through to stop extending: the longest match found so far
                        // is used or, with none, start moves ahead by one, e.g. for a plain letter
                        // that begins no emoji.
                        if (matchState != 3) {
                            end++;
                            continue;
                        }
                    }
                    if (matchEnd != -1) {
                        // Looks the matched text up in the trie a second time to get its Emoji
                        // object.
                        String emojiText = new String(text, start, matchEnd - start);
                        EmojiTrie trie = EmojiRegistry.trie;
                        Objects.requireNonNull(trie);
                        char[] emojiChars = emojiText.toCharArray();
                        int length = emojiText.length();
                        if (length < 0 || length > emojiChars.length) {
                            throw new ArrayIndexOutOfBoundsException("start " + 0
                                    + ", end " + length + ", length " + emojiChars.length);
                        }
                        EmojiTrie.Node node = trie.root;
                        int index = 0;
                        Emoji foundEmoji;
                        while (true) {
                            if (index >= length) {
                                foundEmoji = node.emoji;
                                break;
                            }
                            if (!EmojiTrie.Node.hasChild(node, emojiChars[index])) {
                                foundEmoji = null;
                                break;
                            }
                            node = EmojiTrie.Node.child(node, emojiChars[index]);
                            index++;
                        }
                        String modifier;
                        // Takes the two chars after the emoji as a possible modifier when they
                        // exist; otherwise the modifier is null.
                        if (matchEnd + 2 <= text.length) {
                            modifierLength = 2;
                            modifier = new String(text, matchEnd, 2);
                        } else {
                            modifierLength = 2;
                            modifier = null;
                        }
                        match = new EmojiMatch(foundEmoji, modifier, start);
                        break;
                    }
                    start = nextStart;
                    continue search;
                }
            } else {
                modifierLength = 2;
                match = null;
            }
            // A null match means start has reached the end of the text, which ends the search.
            if (match == null) {
                break;
            }
            list.add(match);
            int startIndex = match.startIndex;
            // The resume point is the match start plus the emoji's own unicode length, plus 2 more
            // when the match reports a modifier.
            int endIndex = match.emoji.unicode.length() + startIndex;
            if (match.modifier == 0) {
                modifierLength = 0;
            }
            start = endIndex + modifierLength;
        }

        // Rebuilds the name by copying the text between matches and skipping each emoji span and
        // its modifier chars, then appending whatever follows the last match.
        int copied = 0;
        for (EmojiMatch sequence : list) {
            output.append(validName, copied, sequence.startIndex);
            output.append("");
            int startIndex = sequence.startIndex;
            int endIndex = sequence.emoji.unicode.length() + startIndex;
            copied = (sequence.modifier != 0 ? 2 : 0) + endIndex;
        }

        String finalName = output.append(validName.substring(copied)).toString();
        // Each listed character is removed wherever it occurs rather than replaced, so "a/b:c"
        // becomes "abc".
        List<String> illegalCharacters = Arrays.asList(new String[]{"#", "%", "&", "{", "}"
                , "\\", "<", ">", "*", "?", "/", "$", "!", "'", "\"", ":", "@", "+", "`", "|", "="});
        for (String illegalCharacter : illegalCharacters) {
            if (StringsKt.contains(finalName, illegalCharacter, false)) {
                finalName = StringsKt.replace(finalName, illegalCharacter, "", false);
            }
        }
        // Names over 31 chars are cut to their first 30: a 40-char name keeps 30, while a name of
        // exactly 31 is left as is.
        if (finalName.length() > 31)
            finalName = finalName.substring(0, 30);
        // Trimming again drops spaces exposed by the removals or by the cut.
        return StringsKt.trim(finalName).toString();
    }


    /**
     * Drops any ad still held, so showInterstitialAd only logs while a new ad is loading.
     */
    public final void loadInterstitialAd() {
        this.interstitialAd = null;
        // The callback is attached to each ad once it has loaded. Dismissing clears the field, so
        // the same ad is never shown twice.
        final FullScreenCallback fullScreenCallback = new FullScreenCallback() {
            @Override
            public final void onAdDismissedFullScreenContent() {
                Log.d("dev_test", "Ad dismissed fullscreen content.");
                BaseAdFragment.this.interstitialAd = null;
            }

            @Override
            public final void onAdImpression() {
                Log.d("dev_test", "Ad recorded an impression.");
            }

            @Override
            public final void onAdClicked() {
                Log.d("dev_test", "Ad was clicked.");
            }

            @Override
            public final void onAdShowedFullScreenContent() {
                Log.d("dev_test", "Ad showed fullscreen content.");
            }
        };
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(requestBuilder);
        // On success the loaded object is cast to InterstitialAd and given the callback; on
        // failure the field stays null.
        InterstitialAd.load(requireContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new AdLoadListener() {
            @Override
            public final void onAdLoaded(Object loadedAd) {
                BaseAdFragment.this.interstitialAd = (InterstitialAd) loadedAd;
                BaseAdFragment.this.interstitialAd.setFullScreenContentCallback(fullScreenCallback);
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError adError) {
                BaseAdFragment.this.interstitialAd = null;
            }
        });

    }

    /**
     * msg is toasted only when an ad is shown; with no ad ready, the call only logs.
     */
    public final void showInterstitialAd(String msg) {
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(requireActivity());
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            Log.d("dev_test", "The interstitial ad wasn't ready yet.");
        }

    }

    /**
     * Each call builds and shows a new dialog and replaces alertDialog, so only the latest dialog
     * can be closed through dismissLoadingDialog. Back presses and outside taps cannot cancel it,
     * so every path needs a matching dismissLoadingDialog call.
     */
    public final void showLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.Style_Dialog_Rounded_Corner);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_loading, null);
        builder.setView(view);
        this.alertDialog = builder.create();
        this.alertDialog.setCancelable(false);
        Dialog dialog = this.alertDialog;
        dialog.show();
    }

    /**
     * Does nothing before any dialog has been shown; the field is not cleared, so later calls
     * dismiss the same dialog again.
     */
    public final void dismissLoadingDialog() {
        AlertDialog dialog = this.alertDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * Shows nothing when the fragment has no view; the snackbar itself is attached to the
     * activity's content view, not to this fragment's view.
     */
    public final void showSnackbar(String msg) {
        View rootView = getView();
        if (rootView != null)
            (snackbar = Snackbar.make(requireActivity().findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG)).show();
    }

    /**
     * Only makes the badge on the saved item of the activity's bottom bar visible; the bar itself
     * is not shown or hidden here. requireActivity throws if the fragment is detached.
     */
    public final void showBottomNav() {
        ((BottomNavigationView) requireActivity().findViewById(R.id.nav_bar)).getOrCreateBadge(R.id.nav_saved).setVisible(true);
    }
}
