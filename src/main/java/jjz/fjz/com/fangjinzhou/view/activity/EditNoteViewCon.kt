/*
 * The callbacks EditNotePre drives, beyond the base controller's: the progress dialog, the login
 * redirect and submit success.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.view.activity.viewController.MyBaseViewController

interface EditNoteViewCon : MyBaseViewController {
    fun submitOk()
    fun showProgress()
    fun dismissProgress()
    fun gotoLogin()
}
