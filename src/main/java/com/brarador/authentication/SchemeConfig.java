/*
 * Gson maps the JSON key "andr_scheme" onto the androidScheme field.
 */
package com.brarador.authentication;

import com.google.gson.annotations.SerializedName;

class SchemeConfig {
    @SerializedName("andr_scheme")
    String androidScheme;
}
