/*
 * Gson maps the skins object here: the shared geometry, the skin list and two snake-case names
 * bound by @SerializedName.
 */
package pomelo.fruit.watermelon.tripak.jsonutilclasses.skinsclasses

import com.google.gson.annotations.SerializedName

/** A pack's skins.json. */
class SkinsWrapper {
    @SerializedName("geometry") var geometry: String? = null
    @SerializedName("skins") var skins: List<Skin>? = null
    @SerializedName("serialize_name") var serializeName: String? = null
    @SerializedName("localization_name") var localizationName: String? = null
}
