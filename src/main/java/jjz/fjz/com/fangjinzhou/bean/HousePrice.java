/*
 * Fixed table of eight price brackets, each pairing a numeric id with a display label, plus a
 * static lookup from id to label.
 */
package jjz.fjz.com.fangjinzhou.bean;

public enum HousePrice {
    PRICE1(1,"8000以下"),
    PRICE2(2,"8000-1万"),
    PRICE3(3,"1万-1.5万"),
    PRICE4(4,"1.5万-2万"),
    PRICE5(5,"2万-3万"),
    PRICE6(6,"3万-5万"),
    PRICE7(7,"5万-8万"),
    PRICE8(8,"8万以上");
    /**
     1：8000以下
     2：8000-1万
     3：1万-1.5万
     4：1.5万-2万
     5：2万-3万
     6：3万-5万
     7：5万-8万
     8：8万以上
     */
    private final int id;
    private final String name;

    HousePrice(int priceId, String priceName) {
        this.id = priceId;
        this.name = priceName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans values() in declaration order and returns the label of the first id that matches; for
     * example, 3 gives PRICE3's label, while 0 or 9 match nothing and return null.
     */
    public static String getName(int id){
        for (HousePrice price : HousePrice.values()) {
            if (id==price.getId()){
                return price.getName();
            }
        }
        return null;
    }
}
