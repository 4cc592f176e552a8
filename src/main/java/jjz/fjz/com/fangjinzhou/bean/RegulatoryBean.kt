/*
 * Models a paged response shaped like RecommendHistoryBean: a DataBeanx with paging counts and a
 * list of DataBean records. Each record adds status text, image and QR URLs, a car number, copy
 * text, a company name and two nested check models, chengjiaoModel and daikanModel. All values are
 * nullable and start null.
 */
package jjz.fjz.com.fangjinzhou.bean

import java.io.Serializable

class RegulatoryBean : BaseBean() {

    var data: DataBeanx? = null

    open class DataBeanx : Serializable {
        var counts: Int? = null
        var page: Int? = null
        var totalPage: Int? = null
        var size: Int? = null
        var data: List<DataBean>? = null

        open class DataBean : Serializable {
            var Id: Int? = null
            var Status: Int? = null
            var DueNum: Int? = null
            var HNumber: String? = null
            var ClientName: String? = null
            var EstateName: String? = null
            var ClientMobile: String? = null
            var GuardTime: String? = null
            var BaoTime: String? = null
            var DaikanName: String? = null
            var DaikanMobile: String? = null
            var MDName: String? = null
            var DaoTime: String? = null
            var Comment: String? = null
            var ResultContent: String? = null
            var Sex: String? = null
            var QRcodeUrl: String? = null
            var StatusText: String? = null
            var StatusName : String? = null
            var AffirmImgUrl : String? = null
            var ChengjiaoUrl : String? = null
            var ThumbAffirmUrl : String? = null
            var ThumbChengjiaoUrl : String? = null
            var CarNumber : String? = null
            var CopyTxt : String? = null
            var CompanyName : String? = null
            /**
             * Both nested models implement Serializable, since Java serialization of a DataBean
             * fails with NotSerializableException if any non-null referenced object is not
             * serializable.
             */
            var ChengjiaoModel : chengjiaoModel? = null
            var DaikanModel : daikanModel? = null

            /**
             * Carries a check status code with its text in CheckStatusTxt, an image URL, a remark,
             * the checker's name and the check time.
             */
            open class chengjiaoModel : Serializable{
                var CheckStatus : Int? = null
                var CheckStatusTxt : String? = null
                var ChengjiaoUrl : String? = null
                var Remark : String? = null
                var CheckerName : String? = null
                var CheckTime : String? = null
            }

            /**
             * Same shape as chengjiaoModel, but its status text is named StatusTxt, so one
             * property name cannot read both.
             */
            open class daikanModel : Serializable{
                var CheckStatus : Int? = null
                var StatusTxt : String? = null
                var AffirmImgUrl : String? = null
                var Remark : String? = null
                var CheckerName : String? = null
                var CheckTime : String? = null
            }
        }
    }
}
