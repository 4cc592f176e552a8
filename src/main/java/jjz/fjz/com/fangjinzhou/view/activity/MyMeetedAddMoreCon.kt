/*
 * Empty view contract that MyMeetedAddMoreActivity implements and MyMeetedAddMorePre drives.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.view.activity.viewController.MyBaseViewController

interface MyMeetedAddMoreCon:MyBaseViewController {
}
