/*
 * Paged person list that declares code and msg itself and does not extend BaseBean; its counters
 * default to 0, not null.
 */
package jjz.fjz.com.fangjinzhou.bean

import java.io.Serializable

class PersonBean : Serializable {

    var code: Int = 0
    var msg: String? = null

    var data: DataBeanX? = null

    class DataBeanX : Serializable {
        var size: Int = 0
        var counts: Int = 0
        var totalPage: Int = 0
        var page: Int = 0

        var data: List<DataBean>? = null

        class DataBean : BasePersonBean {

            constructor() : super() {}

            /**
             * Sets the inherited fields after BasePersonBean's no-arg constructor has run, so id
             * stays 0.
             */
            constructor(name: String?, mobile: String?, sex: String?) {
                super.name = name
                super.mobile = mobile
                super.sex = sex
            }

        }
    }
}
