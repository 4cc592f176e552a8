/*
 * Marker contract for a map screen; it adds nothing beyond MyBaseViewController.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController

interface MyAMapViewCon: MyBaseViewController {
}
