/*
 * Holds a version-check reply whose results stay a raw string exposed only by a getter. The
 * Versioninfo inner class models versionName, tfUpgrade, appLink and versionDesc with public
 * fields and plain accessors.
 */
package com.mellator.sell_android_app.result;

/**
 * Description: 版本更新
 */

public class VersionUpdateResult extends BaseResult {
    private String results;

    public String getResults() {
        return results;
    }

    /**
     * Versioninfo is a non-static inner class, so code creating it directly needs an enclosing
     * instance, as in outer.new Versioninfo().
     */
    public class Versioninfo {
        public String versionName;
        public String tfUpgrade;
        public String appLink;


        public String versionDesc;

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getTfUpgrade() {
            return tfUpgrade;
        }

        public void setTfUpgrade(String tfUpgrade) {
            this.tfUpgrade = tfUpgrade;
        }

        public String getAppLink() {
            return appLink;
        }

        public void setAppLink(String appLink) {
            this.appLink = appLink;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public void setVersionDesc(String versionDesc) {
            this.versionDesc = versionDesc;
        }
    }
}
