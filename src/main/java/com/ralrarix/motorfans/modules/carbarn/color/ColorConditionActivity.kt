/*
 * Shows a selectable list of car colors and returns the picked one to the calling activity. A
 * caller launches it through start with the colors and the current selection, and getIntentInfo
 * reads them back. initView then registers the view-holder mappings, binds the data set to a
 * RecyclerView adapter and fills it with an all-colors entry, followed by a header and each color.
 * Tapping an entry sets RESULT_OK with the chosen color under EXTRA_COLOR_SELECTED, or null for
 * the all-colors entry, and finishes.
 */
package com.ralrarix.motorfans.modules.carbarn.color

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.annotation.Keep
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.zenderen.android.framework.CommonActivity
import com.ralrarix.motorfans.R
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2
import com.ralrarix.motorfans.modules.global.api.CarColor
import kotlinx.android.synthetic.main.app_activity_color_condition.*
import osp.leobert.android.pandora.Pandora
import osp.leobert.android.pandora.PandoraBoxAdapter
import osp.leobert.android.pandora.rv.DataSet
import osp.leobert.android.pandora.rv.DateVhMappingPool
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet
import osp.leobert.android.pandora.rv.ViewHolderCreator

class ColorConditionActivity : CommonActivity(), Contract.View {

    @Keep
    companion object Starter {
        private const val EXTRA_LIST_COLORS = "extra_list_colors"
        /**
         * Public so the caller can read the result; a null value under this key means the
         * all-colors entry was chosen.
         */
        const val EXTRA_COLOR_SELECTED = "extra_color_selected"

        /**
         * Both extras may be null; the result arrives in the caller's onActivityResult with the
         * given request code.
         */
        fun start(context: Activity,
                  code:Int,
                  allData: ArrayList<CarColor>?,
                  selected: CarColor?) {
            context.startActivityForResult(Intent(context, ColorConditionActivity::class.java)
                    .putExtra(EXTRA_LIST_COLORS, allData)
                    .putExtra(EXTRA_COLOR_SELECTED, selected), code)
        }
    }

    private var colorList: ArrayList<CarColor>? = null

    /**
     * Built once by an immediately invoked lambda; colorId -1 lets createVo match it against a
     * selection with the same id.
     */
    private val allColor = {
        CarColor().apply {
            colorId = -1
            name = "全部颜色"
        }
    }()

    private lateinit var selectedColor:CarColor

    override fun getIntentInfo() {
        super.getIntentInfo()
        // Unchecked cast of the list; when no selection was passed, selectedColor falls back to
        // allColor so the all-colors row starts selected.
        colorList = intent.getSerializableExtra(EXTRA_LIST_COLORS) as ArrayList<CarColor>?
        selectedColor = intent.getSerializableExtra(EXTRA_COLOR_SELECTED) as CarColor?
                ?: allColor
    }

    override fun setContentViewId(): Int =R.layout.app_activity_color_condition

    override fun initPresenter() {
    }

    override fun initListener() {

    }


    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView() {
        // Mappings are registered before the adapter is built and before any item is added.
        mountDataSource(dataSet)

        color_condition_toolbar.displayLeft(R.drawable.ic_back, View.OnClickListener {
            onBackPressed()
        })
        color_condition_toolbar.setTitle("选择颜色")

        color_condition_rv.layoutManager = LinearLayoutManager(this@ColorConditionActivity)
        adapter = RvAdapter2(dataSet)
        color_condition_rv.adapter = adapter

        Pandora.bind2RecyclerViewAdapter((dataSet.realDataSet) as PandoraBoxAdapter<*>, adapter)

        color_condition_rv.layoutManager = LinearLayoutManager(context)
        // Every add happens between startTransaction and endTransaction; new items should stay
        // inside this pair.
        dataSet.startTransaction()
        // With no selection both ids are -1, so this row is selected; with a selected id of 5 it
        // is not, and the color with id 5 is.
        createVo(allColor, selectedColor)?.run { dataSet.add(this) }
        // The header and colors are added only for a non-null, non-empty list; null entries are
        // skipped.
        colorList?.takeIf { x -> x.size > 0 }?.apply {
            dataSet.add(SectionVO2.Impl("可选颜色"))
            forEach {
                it ?: return@forEach
                createVo(it, selectedColor)?.run { dataSet.add(this) }

            }
        }
        dataSet.endTransaction()

    }

    /**
     * Returns null for a null color; isSelected is set only when a selection is given, by
     * comparing colorId.
     */
    fun createVo(x: CarColor?, selected: CarColor?): ColorConditionVO2.Impl? {
        return x?.let {
            ColorConditionVO2.Impl(it)
                    .also {
                        impl ->
                        selected?.let {
                            impl.isSelected = x.colorId == selected.colorId
                        }
                    }
        }
    }

    val dataSet: PandoraRealRvDataSet<DataSet.Data<*, *>> =
        PandoraRealRvDataSet<DataSet.Data<*, *>>(Pandora.real())

    private lateinit var adapter: RvAdapter2<PandoraRealRvDataSet<DataSet.Data<*, *>>>

    override fun mountDataSource(dataSet: PandoraRealRvDataSet<DataSet.Data<*, *>>) {
        dataSet.registerDVRelation(SectionVO2.Impl::class.java, SectionVH2.Creator(null))
        // The subtype token picks the creator: Creator2 when isAll() is true, Creator otherwise;
        // one2N reports these two subtypes.
        dataSet.registerDVRelation(object : DateVhMappingPool.DVRelation<ColorConditionVO2.Impl> {
            // "A" marks the all-colors entry, "B" a single color
            override fun subTypeToken(data: ColorConditionVO2.Impl): String {
                return if (data.isAll()) "A" else "B"
            }

            override fun one2N(): Int = 2

            override fun getDataClz(): Class<ColorConditionVO2.Impl> = ColorConditionVO2.Impl::class.java

            override fun getVhCreator(subTypeToken: String): ViewHolderCreator<*> {
                return when (subTypeToken) {
                    "A" -> ColorConditionVH2.Creator2(object : ColorConditionVH2.ItemInteract {
                        override fun select(vo: ColorConditionVO2?) {

                            // Both creators report the same way: the all-colors entry yields a
                            // null extra, any other entry the color from content(), then the
                            // screen finishes.
                            setResult(Activity.RESULT_OK,
                                    Intent()
                                            .putExtra(EXTRA_COLOR_SELECTED,
                                                    if (vo?.isAll() == true) null else vo!!.content()
                                            ))
                            finish()
                        }
                    })
                    else -> ColorConditionVH2.Creator(object : ColorConditionVH2.ItemInteract {
                        override fun select(vo: ColorConditionVO2?) {
                            setResult(Activity.RESULT_OK,
                                    Intent()
                                            .putExtra(EXTRA_COLOR_SELECTED,
                                                    if (vo?.isAll() == true) null else vo!!.content()
                                            ))
                            finish()
                        }
                    })
                }
            }

        })
    }


    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
    }
}
