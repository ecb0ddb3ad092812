package unnamed;

/**
 * How a loaded image of type R comes into its view; ImageRequests shows it at once (none given).
 */
public interface ImageTransition<R> {
}
