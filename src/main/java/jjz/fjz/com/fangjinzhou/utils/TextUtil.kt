/*
 * Helpers for views: two methods color part of a string red, one uppercases ASCII letters for a
 * car number, and one binds a one-item copy popup to a TextView that writes to the text
 * ClipboardManager. They share no state and need no call order.
 */
package jjz.fjz.com.fangjinzhou.utils

import android.app.Activity
import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.ClipboardManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.quabetro.achengutils.utils.StringUtils
import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.widgets.MyToast
import jjz.fjz.com.fangjinzhou.widgets.PopupList

object TextUtil {

    /** 修改颜色  */
    fun shapeColor(str:String,context: Context):SpannableStringBuilder{
        // Empty input returns an empty builder without the padding.
        if (StringUtils.isEmpty(str))return SpannableStringBuilder("")
        // These track the indices of the first and last digit, and everything between them turns
        // red: "A1b23c" gives start 1 and last 4, so "1b23" is colored. With no digit, start stays
        // null and no span is set.
        var start:Int? = null
        var last = 0
        for (num in 0..str.length-1){
            if (str[num]>='0'&&str[num]<='9'){
                if(start==null)start = num
                last = num
            }
        }
        val spannable=SpannableStringBuilder(str)

        val spanRed = ForegroundColorSpan(ContextCompat.getColor(context,R.color.toolbar_red))
        // The span end is exclusive, so last + 1 takes in the last digit.
        start?.let { spannable.setSpan(spanRed, it, last+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        // Added after setSpan, so the four spaces lie outside the exclusive span.
        spannable.append("    ")
        return spannable
    }

    /** 修改颜色  */
    fun shapeTextViewColor(textView: TextView?,str:String?,start:Int=1,end:Int?=null){
        if (textView==null||str==null)return
        val spannable=SpannableStringBuilder(str)

        val spanRed = ForegroundColorSpan(ContextCompat.getColor(textView.context,R.color.toolbar_red))
        // The defaults color from index 1 to the end, so "¥100" gets "100" in red.
        spannable.setSpan(spanRed, start, end?:str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannable
    }
    /**
     * 小写转大写
     */
    fun toCarNumber(src:String):String{
        if (StringUtils.isEmpty(src))return ""
        val stringBuilder = StringBuilder()
        val s = src.toCharArray()
        for (x in s.indices) {
            if (s[x] in 'a'..'z') {
                // Each lowercase ASCII letter sits 32 above its capital, so "ab12" becomes "AB12";
                // other characters pass through unchanged.
                s[x] = (s[x] - 32)
            }
            stringBuilder.append(s[x])
        }
        return stringBuilder.toString()
    }

    /** 实现文本复制功能  */
    @JvmOverloads
    fun copyTextByTV(tv:TextView,activity:Activity,str:String=""){
        val popupList = PopupList(tv.context)
        // The list has one entry, so position 0 below is the copy action.
        popupList.bind(tv,arrayListOf<String>("复制"),
                object :PopupList.PopupListListener{
            override fun showPopupList(adapterView: View?, contextView: View?, contextPosition: Int): Boolean {

                return true
            }
            override fun onPopupListClick(contextView: View?, contextPosition: Int, position: Int) {
                when(position){
                    0->{
                        try {
                            //得到剪贴板管理器
                            val cmb:ClipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // An empty str copies the TextView's text as it is at click time.
                            cmb.text=if (StringUtils.isEmpty(str))tv.text else str
                            MyToast.show(tv.context,"复制成功！")
                        } catch (e:Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
    }

}
