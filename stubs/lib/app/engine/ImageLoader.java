package app.engine;

/**
 * Part of the photo-picker stand-in (see unnamed.PickerBuilder): the loader the picker would draw
 * its thumbnails with. The system picker the stand-in opens draws its own, so it calls none.
 */
public interface ImageLoader {
}
