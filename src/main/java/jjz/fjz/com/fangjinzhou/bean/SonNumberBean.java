/*
 * Reply bean for the sub-account list: paging from BaseListBean.DataBeanX and one DataBean per
 * account. Tag is the object each delete button carries, so a click can recover the account's id
 * and its row.
 */
package jjz.fjz.com.fangjinzhou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the company's sub-accounts.
 */
public class SonNumberBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX extends BaseListBean.DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            /**
             * Id is the value the delete Tag carries; Name and Mobile are what the row shows.
             */
            private Integer Id;
            private String Name;
            private String Mobile;

            public Integer getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }

            public String getMobile() {
                return Mobile;
            }

            /**
             * Tag of a row's delete button: the sub-account's id and the row's position.
             */
            public static class Tag {
                /**
                 * Both fields are final, so a row gets a new Tag on each bind rather than having
                 * its Tag updated.
                 */
                private final Integer id;
                private final Integer position;

                public Tag(Integer id, Integer position) {
                    this.id = id;
                    this.position = position;
                }

                public Integer getId() {
                    return id;
                }

                public Integer getPosition() {
                    return position;
                }
            }
        }
    }
}
