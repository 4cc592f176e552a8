/*
 * Declares nothing beyond MyBaseViewController; ReadedListActivity implements it for
 * ReadedListPre.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.view.activity.viewController.MyBaseViewController

interface ReadedListCon : MyBaseViewController {

}
