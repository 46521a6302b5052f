/*
 * Gson maps each module entry's type, uuid and version number list here; absent keys stay null.
 */
package pomelo.fruit.watermelon.tripak.jsonutilclasses.manifestclasses

import com.google.gson.annotations.SerializedName

/** One module of a pack's manifest.json. */
class Module {
    @SerializedName("type") var type: String? = null
    @SerializedName("uuid") var uuid: String? = null
    @SerializedName("version") var version: List<Int>? = null
}
