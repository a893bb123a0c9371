package com.sylerix.medihome.component.custom;

import app.engine.ImageLoader;

/**
 * Image engine handed to the photo picker (PickerBuilder.imageEngine). The picker shows its
 * thumbnails in the system's document picker, which draws them itself, so no load call reaches it.
 */
public class Glide4Engine implements ImageLoader {
}
