package com.sylerix.medihome.data.model;

import java.io.Serializable;

/**
 * A local image file shown by ImageFragment.
 */
public class ImageInfo implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }
}
