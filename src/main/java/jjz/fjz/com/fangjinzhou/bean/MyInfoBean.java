/*
 * Models a profile response: a BaseBean envelope wraps a DataBean with name, mobile, avatar, salt
 * and several int flags, plus a nested CompanyBean. Neither nested class implements Serializable,
 * so Java serialization of any object graph that contains them fails with
 * NotSerializableException. Every member is a plain getter or setter with no checks.
 */
package jjz.fjz.com.fangjinzhou.bean;

/**
 * Describe：我的页面bean
 */
public class MyInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String Name;
        private String Mobile;
        /**
         * IsPrimary, IsManager, IsOpen and IsCustService are primitive ints, so a response missing
         * one of them reads 0, the same as an explicit 0.
         */
        private int IsPrimary;
        private int IsManager;
        private String Salt;
        private String Avatar;
        private int IsOpen;
        /**
         * Null when the response has no Company key; getCompany returns it unchecked, so test it
         * for null before reading any company field.
         */
        private CompanyBean Company;
        private int IsCustService;

        public int getIsCustService() {
            return IsCustService;
        }

        public void setIsCustService(int isCustService) {
            IsCustService = isCustService;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public int getIsPrimary() {
            return IsPrimary;
        }

        public int getIsManager() {
            return IsManager;
        }

        public void setIsManager(int isManager) {
            IsManager = isManager;
        }

        public void setIsPrimary(int IsPrimary) {
            this.IsPrimary = IsPrimary;
        }

        public String getSalt() {
            return Salt;
        }

        public void setSalt(String Salt) {
            this.Salt = Salt;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public int getIsOpen() {
            return IsOpen;
        }

        public void setIsOpen(int IsOpen) {
            this.IsOpen = IsOpen;
        }

        public CompanyBean getCompany() {
            return Company;
        }

        public void setCompany(CompanyBean Company) {
            this.Company = Company;
        }

        /**
         * Unlike the int flags on DataBean, Check and IsFx here are boxed Integers, so an absent
         * key gives null, and unboxing it in an int comparison throws NullPointerException.
         */
        public static class CompanyBean {
            private String CompanyName;
            private Integer Check;
            private String LegalPerson;
            /**
             * Gson matches this field by its exact spelling, LagalPersonMobile, so renaming it
             * would change the key read from the response.
             */
            private String LagalPersonMobile;
            private String USCC;
            private Integer IsFx;

            public String getCompanyName() {
                return CompanyName;
            }

            public void setCompanyName(String CompanyName) {
                this.CompanyName = CompanyName;
            }

            public Integer getCheck() {
                return Check;
            }

            public void setCheck(Integer Check) {
                this.Check = Check;
            }

            public String getLegalPerson() {
                return LegalPerson;
            }

            public void setLegalPerson(String legalPerson) {
                LegalPerson = legalPerson;
            }

            public String getLagalPersonMobile() {
                return LagalPersonMobile;
            }

            public void setLagalPersonMobile(String lagalPersonMobile) {
                LagalPersonMobile = lagalPersonMobile;
            }

            public String getUSCC() {
                return USCC;
            }

            public void setUSCC(String USCC) {
                this.USCC = USCC;
            }

            public Integer getIsFx() {
                return IsFx;
            }

            public void setIsFx(Integer isFx) {
                IsFx = isFx;
            }

        }
    }
}
