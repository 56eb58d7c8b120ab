// Stand-in for the Xiaomi Mimo ad SDK: an ad worker bound to a container.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void loadAndShow(String positionId) throws Exception;

    void recycle() throws Exception;
}
