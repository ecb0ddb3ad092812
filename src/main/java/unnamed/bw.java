package unnamed;

/**
 * Display options under their short name: g() those of a user's photo.
 */
public class bw {
    public static DisplayOptions g() {
        return ImageOptions.avatarOptions();
    }
}
