package app.loader;

import app.engine.ImageLoader;

/** Part of the photo-picker stand-in (see unnamed.PickerBuilder): the loader used when none is set. */
public class DefaultImageLoader implements ImageLoader {
}
