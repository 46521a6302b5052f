/*
 * Checks the generated bindings against their layouts. For the view bindings, each field must be
 * the very view findViewById returns. The data-bound billing layout must be registered through the
 * merged mapper and refuse a root tagged for another layout.
 */
package pomelo.fruit.watermelon

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pomelo.fruit.watermelon.databinding.AnimationFragBinding
import pomelo.fruit.watermelon.databinding.BillingFragmentBinding
import pomelo.fruit.watermelon.databinding.SingleActivityBinding
import pomelo.fruit.watermelon.databinding.SkindataitemBinding
import pomelo.fruit.watermelon.databinding.SomeMorefragBinding

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /**
     * Layouts are inflated through a context wrapped in AppTheme rather than the bare application.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun viewBindingsBindTheirLayouts() {
        val animation = AnimationFragBinding.inflate(inflater)
        // assertSame checks identity, so each field must be the exact view in the inflated tree,
        // not merely one with the same id.
        assertSame(animation.root.findViewById(R.id.animation_image), animation.animationImage)
        assertSame(animation.root.findViewById(R.id.animatedtext), animation.animatedtext)
        val single = SingleActivityBinding.inflate(inflater)
        // The root of single_activity is itself the main_fraimy view.
        assertSame(single.root, single.mainFraimy)
        assertSame(single.root.findViewById(R.id.datamodels_list), single.datamodelsList)
        assertSame(single.root.findViewById(R.id.oooooo2), single.oooooo2)
        val item = SkindataitemBinding.inflate(inflater)
        assertSame(item.root.findViewById(R.id.skindataitemcheckbttn), item.skindataitemcheckbttn)
        val detail = SomeMorefragBinding.inflate(inflater)
        assertSame(detail.root.findViewById(R.id.frgament_skin_image), detail.frgamentSkinImage)
        assertSame(detail.root.findViewById(R.id.frgament_buttonbottom), detail.frgamentButtonbottom)
    }

    @Test
    fun billingFragmentBindsThroughTheMapperAndRejectsOtherTags() {
        val binding = BillingFragmentBinding.inflate(inflater)
        val root = binding.root
        // getBinding finds the binding stored on the root, showing inflate went through data
        // binding and not plain inflation.
        assertSame(binding, DataBindingUtil.getBinding(root))
        // Every bound field must carry its own id; both lists are in the same order, so one
        // mismatch shows which field is wrong.
        assertEquals(
            listOf(R.id.View, R.id.andddd, R.id.clicText, R.id.cons, R.id.descriptionShort, R.id.ergjoje,
                R.id.fullDescription, R.id.gifon, R.id.userPrivacy, R.id.userTerms, R.id.vidView),
            listOf(binding.View, binding.andddd, binding.clicText, binding.cons, binding.descriptionShort, binding.ergjoje,
                binding.fullDescription, binding.gifon, binding.userPrivacy, binding.userTerms, binding.vidView).map { it.id })

        // bind on a plainly inflated view looks up the mapper by the root's layout tag and builds
        // the same binding.
        val bound = DataBindingUtil.bind<BillingFragmentBinding>(inflater.inflate(R.layout.billing_fragment, null))!!
        assertEquals(R.id.clicText, bound.clicText.id)

        // A root tagged for another layout must be refused with IllegalArgumentException rather
        // than bound.
        val other = inflater.inflate(R.layout.billing_fragment, null).apply { tag = "layout/other_0" }
        assertThrows(IllegalArgumentException::class.java) { BillingFragmentBinding.bind(other) }
    }
}
