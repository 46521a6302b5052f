/*
 * Gson maps the header's name, uuid and version number list to these nullable fields; absent keys
 * stay null.
 */
package pomelo.fruit.watermelon.tripak.jsonutilclasses.manifestclasses

import com.google.gson.annotations.SerializedName

/** The header of a pack's manifest.json. */
class Header {
    @SerializedName("name") var name: String? = null
    @SerializedName("uuid") var uuid: String? = null
    @SerializedName("version") var version: List<Int>? = null
}
