package unnamed;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The thumbnail loader the app hands to the picture picker (Matisse).
 */
public class ImageLoaderEngine implements ImageEngine {
}
