/*
 * Shows a loading screen: once the view exists, it fills the Falanga4 store from two asset folders
 * if the store is empty, then animates a label and an image for a fixed time and finally calls
 * hideAnimations on the host activity, cast to Errant. Seeding runs on the IO dispatcher first, so
 * the animation starts only after it finishes.
 */
package pomelo.fruit.watermelon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pomelo.fruit.watermelon.internalstore.Falanga4

class AnimationFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.animation_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        animStart()
    }

    private fun animStart() {
        val duration = 3000
        val stepDelay = 500L
        var dots = "."

        // The base loading text gains one dot per step after being shown, so the label goes from
        // the plain text to the text plus five dots.
        val buffer = StringBuilder(getString(R.string.mloading))
        var mirrorScale = 1.0f

        // lifecycleScope cancels this coroutine when the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            // Fill the store from the bundled assets on first run
            withContext(Dispatchers.IO) {
                val storeItems = Falanga4.dao.allItems()
                if (storeItems.isNullOrEmpty()) {
                    // Each stored item pairs the title and texture file at the same listing index,
                    // with an empty texture name when the texture listing is null.
                    val titleFiles = context!!.assets.list(Falanga4.titlePack)
                    val textureFiles = context!!.assets.list(Falanga4.exportPack)

                    for (index in titleFiles!!.indices) {
                        Falanga4.dao.addItem(
                            DataModel1(
                                index,
                                titleFiles[index],
                                textureFiles?.get(index) ?: ""
                            )
                        )
                    }
                }
            }

            withContext(Dispatchers.Main) {
                var loadingTime = 0
                // With 3000 ms and 500 ms steps, the loop runs six times, at loadingTime 0 through
                // 2500.
                while (loadingTime < duration) {
                    view!!.findViewById<TextView>(R.id.animatedtext).text = "$buffer"
                    val animationImage =
                        view!!.findViewById<ImageView>(R.id.animation_image)

                    // Mirror the image horizontally on every step
                    animationImage.scaleX = mirrorScale
                    buffer.append(dots)
                    // Switching between 1 and -1 makes each step show the mirror image of the step
                    // before.
                    mirrorScale = if (mirrorScale == 1.0f) -1.0f else 1.0f
                    delay(stepDelay)
                    loadingTime += stepDelay.toInt()
                }

                (activity as Errant).hideAnimations()
            }
        }
    }
}
