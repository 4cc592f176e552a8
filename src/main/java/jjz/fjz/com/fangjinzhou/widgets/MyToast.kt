package jjz.fjz.com.fangjinzhou.widgets

import android.content.Context
import android.widget.Toast

/** Shows a short toast; takes any CharSequence (plain or styled text). */
object MyToast {
    fun show(context: Context, msg: CharSequence?) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
