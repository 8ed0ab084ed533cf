/*
 * Holds the rows for the shop info edit page. Each row is an Item with a key, a value and an int
 * type.
 */
package com.velvovex.r2.bean;

import java.util.List;

/**
 * 店铺信息编辑页的条目列表：每条一个名称、一个值
 */
public class ShopInfoHelpBean {
    /**
     * Null until setItemList is called.
     */
    private List<Item> itemList;

    public List<Item> getItemList() {
        return itemList;
    }

    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }

    /**
     * Static nested, so rows can be created without a ShopInfoHelpBean instance.
     */
    public static class Item {
        private String key;
        private String value;
        private int type;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
