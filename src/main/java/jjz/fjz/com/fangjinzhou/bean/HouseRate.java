/*
 * Models a rate-list response: it extends BaseBean, reading msg and code through that base class,
 * and adds a list of DataBean rows, each holding a LoanType int, a Value double and a Default int.
 */
package jjz.fjz.com.fangjinzhou.bean;

import java.io.Serializable;
import java.util.List;

public class HouseRate extends BaseBean{

    private List<DataBean> data;

    @Override
    public String toString() {
        // A null data list prints data=null.
        return "HouseRate{msg="+super.getMsg()+
                ", code="+getCode()+
                ", data=" + data +
                '}';
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Primitives, so a row missing any key keeps 0 or 0.0 instead of null, and an absent value
         * cannot be told apart from an explicit zero.
         */
        private int LoanType;
        private double Value;
        private int Default;

        @Override
        public String toString() {
            return "DataBean{" +
                    "LoanType=" + LoanType +
                    ", Value=" + Value +
                    ", Default=" + Default +
                    '}';
        }

        public int getLoanType() {
            return LoanType;
        }

        public void setLoanType(int LoanType) {
            this.LoanType = LoanType;
        }

        public double getValue() {
            return Value;
        }

        public void setValue(double Value) {
            this.Value = Value;
        }

        public int getDefault() {
            return Default;
        }

        public void setDefault(int Default) {
            this.Default = Default;
        }
    }
}
