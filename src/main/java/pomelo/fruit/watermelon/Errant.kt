/*
 * Shows a two-column grid of DataModel1 items loaded from a DAO, with two tab labels that switch
 * between all items and saved ones only. Every refresh goes through reloadList: it reads the items
 * on the IO dispatcher, then filters them by activeTab and hands them to the adapter on the main
 * thread. The adapter's two callbacks either open a detail fragment or flip an item's saved flag,
 * store it and reload. A full-screen overlay fragment is added on first creation, and
 * hideAnimations reloads the list and removes it.
 */
package pomelo.fruit.watermelon

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pomelo.fruit.watermelon.internalstore.DataModelDao
import pomelo.fruit.watermelon.internalstore.Falanga4

class Errant : AppCompatActivity() {
    internal val dataModelDao: DataModelDao by lazy {
        Falanga4.dao
    }
    private val animationFragment: AnimationFragment by lazy {
        // After a rotation the overlay is the restored fragment, so that one is removed.
        supportFragmentManager.fragments.filterIsInstance<AnimationFragment>().firstOrNull() ?: AnimationFragment()
    }
    lateinit var dataAdapter: SkinDataAdapter

    // When true, only saved items are listed
    var activeTab: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.single_activity)
        setUpTabs()
        // Skipped on restore because the fragment manager brings the overlay back itself, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) showAnimations()
        setViewContentItems()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so changes stored while away show up in the
        // list.
        reloadList()
    }

    private fun setViewContentItems() {
        // Must be assigned before onResume, because reloadList writes to this lateinit adapter.
        dataAdapter = SkinDataAdapter(::showSomeMoreFragment, ::changeSavedStatus)
        val rv = this.findViewById<RecyclerView>(R.id.datamodels_list)
        rv.layoutManager = GridLayoutManager(this, 2)
        this.findViewById<RecyclerView>(R.id.datamodels_list).adapter = dataAdapter
    }

    private fun setUpTabs() {
        val allTab = this.findViewById<TextView>(R.id.uuuu1)
        val savedTab = this.findViewById<TextView>(R.id.oooooo2)

        // The label colours change right away, but the filter reads activeTab only when the load
        // finishes.
        allTab.setOnClickListener {
            savedTab.setTextColor(ContextCompat.getColor(this, R.color.menu_color2))
            activeTab = false; reloadList(); allTab.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
        savedTab.setOnClickListener {
            activeTab = true; savedTab.setTextColor(ContextCompat.getColor(this, R.color.white)); reloadList()
            allTab.setTextColor(ContextCompat.getColor(this, R.color.menu_color2))
        }
    }

    fun showAnimations() {
        supportFragmentManager.beginTransaction()
            .add(R.id.main_fraimy, animationFragment).commit()
    }

    fun hideAnimations() {
        reloadList(); supportFragmentManager.beginTransaction()
            .remove(animationFragment).commit()
    }

    /**
     * Adding to the back stack lets Back remove the detail overlay instead of closing the
     * activity.
     */
    fun showSomeMoreFragment(dm1: DataModel1) {
        supportFragmentManager.beginTransaction().addToBackStack(null)
            .add(R.id.main_fraimy, SomeMoreFragment(dm1)).commit()
    }

    /**
     * The flag is changed on the shared object before saving. For example, true becomes false, and
     * on the saved tab that item drops out after the reload.
     */
    fun changeSavedStatus(dm: DataModel1) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                dm.savedKey = !dm.savedKey
                dataModelDao.updateItem(dm)
                reloadList()
            }
        }
    }

    internal fun reloadList() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val dataList = dataModelDao.allItems()
                withContext(Dispatchers.Main) {
                    if (activeTab) {
                        dataAdapter.dataListItems = dataList.filter { d: DataModel1 -> d.savedKey == true }
                    } else {
                        dataAdapter.dataListItems = dataList
                    }
                    // Redraws the whole grid, since the list is replaced rather than diffed.
                    dataAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
