package unnamed;

/**
 * One hot-search tag of the search screen: its text and its colours (hex strings without '#').
 */
public class TagItem {
    public String text;
    public String textColor;
    public String backgroundColor;
    public String borderColor;
}
