/*
 * Plain holder of this plugin's version name and update time, read as public fields.
 */
package com.ixderia.sdk.ads.xiaomiofficial;

public class XiaomiOfficialVersion {
    public String mVersionName = "V2.1.1-0903";
    public String mUpdateTime = "2018-09-17";
}
