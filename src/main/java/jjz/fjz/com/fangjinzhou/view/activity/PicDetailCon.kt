/*
 * Empty view contract that PicDetailActivity implements and passes to PicDetailPre.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController

interface PicDetailCon : BaseViewController {
}
