// Stand-in for ijkplayer's timed text (subtitles), which cloud streams do not carry.
package tv.privilin.ijk.media.player;

public final class IjkTimedText {
    private final String text;

    public IjkTimedText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
