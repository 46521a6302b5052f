/*
 * Gson maps the manifest's format version, header object and module list here; any absent key
 * leaves null.
 */
package pomelo.fruit.watermelon.tripak.jsonutilclasses.manifestclasses

import com.google.gson.annotations.SerializedName

/** A pack's manifest.json. */
class ManifestWrapper {
    @SerializedName("format_version") var formatVersion: Int? = null
    @SerializedName("header") var header: Header? = null
    @SerializedName("modules") var modules: List<Module>? = null
}
