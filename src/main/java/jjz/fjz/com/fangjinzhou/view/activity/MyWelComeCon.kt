/*
 * Empty view contract for MyWelComeActivity, based on mvp.model.BaseViewController instead.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController

interface MyWelComeCon:BaseViewController {
}
