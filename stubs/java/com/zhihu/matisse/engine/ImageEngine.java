// Stand-in for Matisse (com.zhihu.matisse, JCenter only, not served): the type of the thumbnail loader
// the app hands to the picker. The system picker the stand-in opens draws its own thumbnails, so no
// member of it is called.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
