/*
 * Describes how one field is laid out: alignment, default content, font size, display and parent
 * flags, names, parent id, sequence number and style type, all stored as strings, with child
 * styles nested in subStyleList to any depth. Accessors pass values through unchanged except
 * getFontSize, which turns the stored size code into an int.
 */
package com.mellator.sell_android_app.result;

import java.util.ArrayList;

public class FieldStyleBean {

    public String alignment;
    public String defaultContent;
    public String fontSize;
    public String isDisplay;
    public String isParent;
    public String itemFieldName;
    public String itemName;
    public String parentId;
    public String seqNo;
    public String styleType;
    /**
     * Child styles of the same type, read through getSubStyle; the list stays null until assigned,
     * since nothing here creates it.
     */
    public ArrayList<FieldStyleBean> subStyleList;

    public ArrayList<FieldStyleBean> getSubStyle() {
        return subStyleList;
    }

    public String getAlignment() {
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public String getDefaultContent() {
        return defaultContent;
    }

    public void setDefaultContent(String defaultContent) {
        this.defaultContent = defaultContent;
    }

    /**
     * Maps "S" to 0 and "M" to 1; any other code, such as "L", falls through to the default 3, so
     * no input ever yields 2.
     */
    public int getFontSize() {
        int ret = 3;
        // Switching on a null string throws NullPointerException, so fontSize must be set before
        // this getter is called.
        switch (fontSize) {
            case "S":
                ret = 0;
                break;
            case "M":
                ret = 1;
                break;
        }
        return ret;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(String isDisplay) {
        this.isDisplay = isDisplay;
    }

    public String getIsParent() {
        return isParent;
    }

    public void setIsParent(String isParent) {
        this.isParent = isParent;
    }

    public String getItemFieldName() {
        return itemFieldName;
    }

    public void setItemFieldName(String itemFieldName) {
        this.itemFieldName = itemFieldName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getStyleType() {
        return styleType;
    }

    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }
}
