/*
 * One entry of the skins array: @SerializedName binds the snake-case localization_name key to its
 * camel-case property, and absent keys stay null.
 */
package pomelo.fruit.watermelon.tripak.jsonutilclasses.skinsclasses

import com.google.gson.annotations.SerializedName

/** One skin of a pack's skins.json. */
class Skin {
    @SerializedName("localization_name") var localizationName: String? = null
    @SerializedName("geometry") var geometry: String? = null
    @SerializedName("texture") var texture: String? = null
    @SerializedName("type") var type: String? = null
}
