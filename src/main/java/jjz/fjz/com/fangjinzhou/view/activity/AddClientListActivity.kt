package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout
import com.quabetro.achengutils.utils.StringUtils
import com.trycatch.mysnackbar.Prompt
import com.trycatch.mysnackbar.TSnackbar

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.adapter.AddClientContentAdapter
import jjz.fjz.com.fangjinzhou.bean.BasePersonBean
import jjz.fjz.com.fangjinzhou.bean.PersonBean
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.view.activity.presenter.AddClientActivityPresenter
import jjz.fjz.com.fangjinzhou.view.activity.viewController.AddClientActivityViewController

/**
 * Edits the clients of a report (request 17 of UserCommit1Activity): rows can be added up to the
 * server's limit and removed; "确定" returns the whole list under the key id as PersonBean.DataBeanX.
 */
class AddClientListActivity : BaseActivity<AddClientActivityPresenter, AddClientActivityViewController>(),
        AddClientActivityViewController, AddClientContentAdapter.ChangeItemListener {

    private val clients = ArrayList<BasePersonBean>()
    private lateinit var adapter: AddClientContentAdapter
    private var limitNum: Int? = null
    private var mSex = "男"

    override fun initPresenter(): AddClientActivityPresenter {
        return AddClientActivityPresenter(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_add_client_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        AutoLayout.auto(this)
        `$`<TextView>(R.id.mTv_title2).text = "客户信息"
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<TextView>(R.id.mTv_title1).text = "确定"
        `$`<View>(R.id.mTv_title1).visibility = View.VISIBLE
        val old = intent.getSerializableExtra(getString(R.string.id)) as PersonBean.DataBeanX?
        if (old?.data != null) clients.addAll(old.data!!)
        adapter = AddClientContentAdapter(this, clients)
        adapter.setChangeItemListener(this)
        val list = `$`<RecyclerView>(R.id.mRv_client_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        `$`<RadioGroup>(R.id.mRg_client_sex).setOnCheckedChangeListener { _, checkedId ->
            mSex = if (checkedId == R.id.mRb_client_woman) "女" else "男"
        }
    }

    override fun initEvent() {
        `$`<View>(R.id.back).setOnClickListener { finish() }
        `$`<View>(R.id.mBt_add_client).setOnClickListener { addClient() }
        `$`<View>(R.id.mTv_title1).setOnClickListener {
            val result = PersonBean.DataBeanX()
            result.data = ArrayList(clients.map { PersonBean.DataBeanX.DataBean(it.name, it.mobile, it.sex) })
            val bundle = Bundle()
            bundle.putSerializable(getString(R.string.id), result)
            setResult(Activity.RESULT_OK, Intent().putExtras(bundle))
            finish()
        }
    }

    private fun addClient() {
        val name = `$`<EditText>(R.id.mEt_add_client_name)
        val phone = `$`<EditText>(R.id.mEt_add_client_phone)
        if (StringUtils.isEmpty(name.text.toString(), phone.text.toString())) {
            showMsg("客户信息必须完整")
        } else if (limitNum != null && clients.size >= limitNum!!) {
            showMsg("最多只能添加${limitNum}个客户")
        } else {
            clients.add(PersonBean.DataBeanX.DataBean(name.text.toString(), phone.text.toString(), mSex))
            adapter.notifyDataSetChanged()
            name.setText("")
            phone.setText("")
        }
    }

    /**
     * The adapter only reports the tap; the bean is removed here and the whole list redrawn.
     */
    override fun removeItem(position: Int, bean: BasePersonBean) {
        clients.remove(bean)
        adapter.notifyDataSetChanged()
    }

    override fun setClientLimit(num: Int?) {
        limitNum = num
    }

    override fun showMsg(msg: String) {
        TSnackbar.make(`$`<View>(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show()
    }
}
