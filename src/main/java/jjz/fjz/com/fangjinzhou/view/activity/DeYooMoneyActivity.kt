package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Dialog
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.quabetro.achengutils.utils.AutoLayout
import com.dou361.dialogui.DialogUIUtils
import com.dou361.dialogui.bean.BuildBean
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.trycatch.mysnackbar.Prompt
import com.trycatch.mysnackbar.TSnackbar
import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.adapter.DeYooMoneyContentAdapter
import jjz.fjz.com.fangjinzhou.adapter.HousePropertyTypeAdapter
import jjz.fjz.com.fangjinzhou.bean.MoneySearchBean
import jjz.fjz.com.fangjinzhou.bean.MoneyTypeBean
import jjz.fjz.com.fangjinzhou.bean.Place
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.UserUtil
import jjz.fjz.com.fangjinzhou.widgets.DropDownMenu

class DeYooMoneyActivity : BaseActivity<MoneyPre, MoneyViewCon>(), MoneyViewCon, SwipeRefreshLayout.OnRefreshListener {

    private var firstItemTitle: ArrayList<MoneyTypeBean.DataBean>? = null
    lateinit var root: View
    private var mDropDownMenu: DropDownMenu? = null
    private var firstItemAdapter: HousePropertyTypeAdapter? = null
    private var secondItemAdapter: HousePropertyTypeAdapter? = null
    private var thirdItemAdapter: HousePropertyTypeAdapter? = null
    private var fourthItemAdapter: HousePropertyTypeAdapter? = null
    private var contentAdapter: DeYooMoneyContentAdapter? = null
    private var mLvContentListView: EasyRecyclerView? = null

    private var mTerm: Int? = null
    private var mSpellchar: String? = null
    private var mStatus: Int? = null
    private var mOrder: String? = null

    private var dialogBean: BuildBean? = null
    private var dialog: Dialog? = null

    override fun loadFlagType(data: ArrayList<MoneyTypeBean.DataBean>?) {
        firstItemTitle!!.addAll(data!!)

        val list = ArrayList<Place.DataBean>().apply {
            data.forEach {
                add(Place.DataBean(null, it.Name, it.SpellChar, null))
            }
        }
        firstItemAdapter!!.addData(list)
    }

    override fun showProgress() {
        if (dialogBean == null) {
            dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true)
        }
        if (dialog == null) {
            dialog = dialogBean!!.show()
        } else {
            if (!dialog!!.isShowing) dialog!!.show()
        }
    }

    override fun dismissProgress() {
        if (dialog != null && dialog!!.isShowing) dialog!!.dismiss()
    }

    override fun showMsg(msg: String) {
        TSnackbar.make(`$`(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show()
    }

    override fun notLogin() {
    }

    override fun showEmpty() {
    }

    override fun gotoLogin() {
        UserUtil.gotoLogin(this)
    }

    override fun noNet() {
    }

    override fun noMore() {
        loadMoneyList(ArrayList())
    }

    override fun loadMoneyList(data: ArrayList<MoneySearchBean.DataBeanX.DataBean>) {
        contentAdapter!!.addAll(data)
    }

    override fun initPresenter(): MoneyPre {
        return MoneyPre(this)
    }

    override fun initEvent() {
        `$`<View>(R.id.back).setOnClickListener { onBackPressed() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        AutoLayout.auto(this)
        `$`<View>(R.id.mTv_title1).visibility = View.GONE
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_deyoo_money)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE

        root = `$`(R.id.rl)
        mDropDownMenu = `$`(R.id.dropDownMenu)
        mDropDownMenu!!.setDraPadding(-25)
        mDropDownMenu!!.setPaddingRight(40)
        val headers = ArrayList<String>().apply {
            add("标的分类")
            add("投资状态")
            add("投资期限")
            add("排序")
        }

        val firstItem = View.inflate(context, R.layout.layout_house_property_housetype, null)
        val secondItem = View.inflate(context, R.layout.layout_house_property_housetype, null)
        val thirdItem = View.inflate(context, R.layout.layout_house_property_housetype, null)
        val fourthItem = View.inflate(context, R.layout.layout_house_property_housetype, null)

        val headersContent = ArrayList<View>().apply {
            add(firstItem)
            add(secondItem)
            add(thirdItem)
            add(fourthItem)
        }

        val firstItemContent = firstItem.findViewById<ListView>(R.id.mLv_house_type)
        val secondItemContent = secondItem.findViewById<ListView>(R.id.mLv_house_type)
        val thirdItemContent = thirdItem.findViewById<ListView>(R.id.mLv_house_type)
        val fourthItemContent = fourthItem.findViewById<ListView>(R.id.mLv_house_type)

        firstItemContent.divider = ContextCompat.getDrawable(context, R.color.text_def)
        firstItemContent.dividerHeight = 1
        secondItemContent.divider = ContextCompat.getDrawable(context, R.color.text_def)
        secondItemContent.dividerHeight = 1
        thirdItemContent.divider = ContextCompat.getDrawable(context, R.color.text_def)
        thirdItemContent.dividerHeight = 1
        fourthItemContent.divider = ContextCompat.getDrawable(context, R.color.text_def)
        fourthItemContent.dividerHeight = 1

        firstItemAdapter = HousePropertyTypeAdapter(getContext(firstItemContent))
        firstItemContent.adapter = firstItemAdapter
        firstItemTitle = ArrayList()

        firstItemContent.setOnItemClickListener { parent, view, position, id ->
            firstItemAdapter!!.selectedOne(position)
            mSpellchar = firstItemTitle!![position].SpellChar
            mDropDownMenu!!.closeMenu()
            onRefresh()
        }

        secondItemAdapter = HousePropertyTypeAdapter(getContext(secondItemContent))
        secondItemContent.adapter = secondItemAdapter
        val secondItemTitle = ArrayList<Place.DataBean>().apply {
            add(Place.DataBean(null, "不限", null, null))
            add(Place.DataBean(1, "投标中", null, null))
            add(Place.DataBean(2, "还款中", null, null))
            add(Place.DataBean(3, "已完成", null, null))
        }
        secondItemAdapter!!.addData(secondItemTitle)
        secondItemContent.setOnItemClickListener { parent, view, position, id ->
            secondItemAdapter!!.selectedOne(position)
            mStatus = secondItemTitle[position].id
            mDropDownMenu!!.closeMenu()
            onRefresh()
        }

        thirdItemAdapter = HousePropertyTypeAdapter(getContext(thirdItemContent))
        thirdItemContent.adapter = thirdItemAdapter
        val thirdItemTitle = ArrayList<Place.DataBean>().apply {
            add(Place.DataBean(null, "不限", null, null))
            add(Place.DataBean(1, "1~3个月", null, null))
            add(Place.DataBean(2, "3~6个月", null, null))
            add(Place.DataBean(3, "6~12个月", null, null))
            add(Place.DataBean(4, "12个月以上", null, null))
        }
        thirdItemAdapter!!.addData(thirdItemTitle)
        thirdItemContent.setOnItemClickListener { parent, view, position, id ->
            thirdItemAdapter!!.selectedOne(position)
            mTerm = thirdItemTitle[position].id
            mDropDownMenu!!.closeMenu()
            onRefresh()
        }

        fourthItemAdapter = HousePropertyTypeAdapter(getContext(fourthItemContent))
        fourthItemContent.adapter = fourthItemAdapter
        val fourthItemTitle = ArrayList<Place.DataBean>().apply {
            add(Place.DataBean(null, "年化", "nhll", null))
            add(Place.DataBean(null, "期限", "tzqx", null))
        }
        fourthItemAdapter!!.addData(fourthItemTitle)
        fourthItemContent.setOnItemClickListener { parent, view, position, id ->
            fourthItemAdapter!!.selectedOne(position)
            mOrder = fourthItemTitle[position].firstPyin
            mDropDownMenu!!.closeMenu()
            onRefresh()
        }

        val content = View.inflate(context, R.layout.layout_house_property_content, null)
        mLvContentListView = content.findViewById(R.id.mLv_house_property_content)

        val lm = LinearLayoutManager(context)
        lm.orientation = LinearLayoutManager.VERTICAL
        mLvContentListView!!.setLayoutManager(lm)
        mLvContentListView!!.setRefreshListener(this)
        contentAdapter = DeYooMoneyContentAdapter(getContext(mLvContentListView))
        contentAdapter!!.setMore(R.layout.view_more, RecyclerArrayAdapter.OnLoadMoreListener { mPresenter.getMoneyData(mStatus, mTerm, mOrder, mSpellchar, ++mPresenter.page) })

        contentAdapter!!.setOnItemClickListener(RecyclerArrayAdapter.OnItemClickListener {
            if (it >= contentAdapter!!.getAllData().size) {
                showMsg("数据异常，请稍后重试")
            } else {
                val bundle = Bundle()
                bundle.putString(getString(R.string.id), contentAdapter!!.getItem(it).Id)
                openActivity(DeYooMoneyDetailActivity::class.java, bundle)
            }
        })

        mLvContentListView!!.setAdapter(contentAdapter)

        mDropDownMenu!!.setDropDownMenu(headers, headersContent, content)
    }

    override fun onRefresh() {
        if (contentAdapter != null && contentAdapter!!.getAllData().isNotEmpty()) contentAdapter!!.clear()
        mPresenter.getMoneyData(mStatus, mTerm, mOrder, mSpellchar, 1)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_deyoo_money
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }

}
