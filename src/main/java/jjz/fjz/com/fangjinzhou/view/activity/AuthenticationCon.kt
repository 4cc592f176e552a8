/*
 * Lets the presenter hand fetched profile data to the view or clear its stored user.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.bean.MyInfoBean
import jjz.fjz.com.fangjinzhou.view.activity.viewController.MyBaseViewController

interface AuthenticationCon : MyBaseViewController {
    fun clearUser()
    fun loadData(data: MyInfoBean.DataBean?)


}
