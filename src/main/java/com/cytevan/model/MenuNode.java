package com.cytevan.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A region of the province, city and district tree (ConfigManager): title is its name, code its
 * dialing code.
 */
public class MenuNode {

    private String title;
    private String code;
    private String url;
    private List<MenuNode> children = new ArrayList<MenuNode>();

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public List<MenuNode> getChildren() {
        return children;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setChildren(List<MenuNode> children) {
        this.children = children;
    }
}
