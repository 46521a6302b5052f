/*
 * Shows a list of DataModel1 items as RecyclerView rows, each with an image loaded by Glide and a
 * favourite button. The owner assigns dataListItems, and each bind reads the item at that
 * position. A tap on the row calls openClick and a tap on the button calls changeFaveStatus, both
 * with that item. The item's savedKey flag picks the button drawable and the row background.
 */
package pomelo.fruit.watermelon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

class SkinDataAdapter(private val openClick:(DataModel1)->Unit,internal val changeFaveStatus:(DataModel1)->Unit) :
    RecyclerView.Adapter<SkinDataAdapter.SkinDataVH>() {
    /**
     * Read by position on every bind, so it must match the row count that getItemCount last gave
     * the RecyclerView.
     */
    var dataListItems = listOf<DataModel1>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkinDataVH {
        return SkinDataVH(LayoutInflater.from(parent.context).inflate(R.layout.skindataitem,parent,false))
    }

    override fun onBindViewHolder(holder: SkinDataVH, position: Int) {
        holder.setSkinData(dataListItems[position])
        holder.itemView.setOnClickListener {
            openClick(dataListItems[position])

        }

    }

    override fun getItemCount() = dataListItems.size

    inner class SkinDataVH(private val pView:View):RecyclerView.ViewHolder(pView){


        /**
         * Runs on every bind, so a recycled row gets a new listener, a new image and new drawables
         * for its new item. This keeps it from showing the previous item's favourite state.
         */
        fun setSkinData(dm: DataModel1){


            pView.findViewById<ImageButton>(R.id.skindataitemcheckbttn).setOnClickListener {
                changeFaveStatus(dm)
            }

            Glide.with(pView.context).load(dm.titleImagePath).into(pView.findViewById<ImageView>(R.id.skindataitem_image))



            pView.findViewById<ImageButton>(R.id.skindataitemcheckbttn).background = ContextCompat.getDrawable(
                pView.context,if(dm.savedKey){
                    R.drawable.ic_faved
                }else{
                    R.drawable.ic_gene
                })

            pView.background = ContextCompat.getDrawable(
                pView.context,if(dm.savedKey){
                    R.drawable.background_selected1
                }else{
                    R.drawable.plain_background
                })



        }
    }
}
