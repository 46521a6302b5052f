/*
 * Pairs a model id with title and filed image names, building their paths from Falanga4 prefixes
 * on every read; savedKey stays mutable.
 */
package pomelo.fruit.watermelon

import pomelo.fruit.watermelon.internalstore.Falanga4
import java.io.Serializable

data class DataModel1(
    val modelId: Int,
    val modelTitleImage: String,
    val modelFiledImage: String,
    var savedKey: Boolean = false
) : Serializable {
    val titleImagePath: String get() = "${Falanga4.assetUriPrefix}${Falanga4.titlePack}${this.modelTitleImage}"
    val filedImagePath: String get() = "${Falanga4.exportPack}${this.modelFiledImage}"

}
