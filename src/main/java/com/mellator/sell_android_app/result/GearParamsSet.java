/*
 * Holds a list of gear parameter entries as a BaseResult and offers a lookup by parameter key.
 * getParamsSet walks paramList and builds a fresh HashMap from each entry's paramKey to the entry,
 * so callers can find a parameter by key instead of scanning the list.
 */
package com.mellator.sell_android_app.result;

import java.util.ArrayList;
import java.util.HashMap;

public class GearParamsSet extends BaseResult {

    public ArrayList<GearParamBean> paramList;



    public ArrayList<GearParamBean> getParamList() {
        return paramList;
    }

    public void setParamList(ArrayList<GearParamBean> paramList) {
        this.paramList = paramList;
    }

    /**
     * GearParamBean is a non-static inner class, so each instance belongs to an enclosing
     * GearParamsSet and must be created through one.
     */
    public class GearParamBean {
        public String paramId;
        public String paramKey;
        public String gid;
        public String enabled;
        public String paramCaption;
        public String paramName;

        /**
         * Argument order is paramId, gid, paramName, paramCaption, paramKey, enabled, which
         * differs from the field declaration order; all arguments are strings, so swapped
         * arguments still compile.
         */
        public GearParamBean(String paramId, String gid, String paramName, String paramCaption, String paramKey,String enabled) {
            this.paramId = paramId;
            this.gid = gid;
            this.paramName = paramName;
            this.paramCaption = paramCaption;
            this.paramKey = paramKey;
            this.enabled = enabled;
        }


        public String getGid() {
            return gid;
        }

        public String getEnabled() {
            return enabled;
        }

        public String getParamCaption() {
            return paramCaption;
        }

        public String getParamId() {
            return paramId;
        }

        public String getParamKey() {
            return paramKey;
        }

        public String getParamName() {
            return paramName;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setEnabled(String enabled) {
            this.enabled = enabled;
        }

        public void setParamCaption(String paramCaption) {
            this.paramCaption = paramCaption;
        }

        public void setParamId(String paramId) {
            this.paramId = paramId;
        }

        public void setParamKey(String paramKey) {
            this.paramKey = paramKey;
        }

        public void setParamName(String paramName) {
            this.paramName = paramName;
        }

    }

    /**
     * Builds a new map on each call: an empty list gives an empty map, a null paramList throws
     * NullPointerException, and the raw return type leaves callers to cast values to
     * GearParamBean.
     */
    public HashMap getParamsSet(){
        HashMap<String,GearParamBean> map = new HashMap<String,GearParamBean>();
        for (GearParamBean item:paramList
             ) {
            // When two entries share a paramKey the later one replaces the earlier, so the map can
            // hold fewer entries than the list.
            map.put(item.paramKey,item);
        }
        return map;
    }

}
